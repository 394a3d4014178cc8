/*
 * Event with no fields; receivers react only to its type.
 */
package com.dorvalia.icon.event;

public class EventEmpty {
}
