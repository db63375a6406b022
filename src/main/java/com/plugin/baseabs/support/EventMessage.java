/*
 * Carries one string message over the event bus; it has no setter.
 */
package com.plugin.baseabs.support;

public class EventMessage {
    private String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
