/*
 * Pairs a playback stage from Events with a success flag, both fixed in the constructor and
 * exposed by no getter.
 */
package com.elvivia.tva.entities;

public class StatusEvent {

    public enum Events {
        SUCCESS,
        RENDERING,
        RENDERED,
        DISPLAYED
    }

    private Events event;
    private boolean success;

    public StatusEvent(Events event, boolean success) {
        this.event = event;
        this.success = success;
    }
}
