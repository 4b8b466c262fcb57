/*
 * An empty class with no fields or methods of its own.
 */
package com.dordefen.configs.model;

public class MyCollectList {
}
