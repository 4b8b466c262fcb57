/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.dordefen.tribes.event;

public class LoginEvent {
}
