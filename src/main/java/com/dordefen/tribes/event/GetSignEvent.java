/*
 * Empty class with no fields or methods, so an instance holds no data.
 */
package com.dordefen.tribes.event;

public class GetSignEvent {
}
