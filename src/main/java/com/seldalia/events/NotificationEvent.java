/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.seldalia.events;

public class NotificationEvent {
}
