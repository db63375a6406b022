/*
 * Lazily creates one shared Otto Bus; resetBus drops it, so the next getBus call makes a fresh
 * one.
 */
package com.elvivia.tva.sdk;

import com.squareup.otto.Bus;

public class EventBus {
    private static Bus bus;

    public static Bus getBus() {

        if (bus == null) {
            bus = new Bus();
        }

        return bus;
    }

    public static void resetBus() {
        bus = null;
    }
}
