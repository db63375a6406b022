/*
 * Receives named events, either alone or with an accompanying data string.
 */
package com.torrobex.sdk;

public interface EventListener {
    void onEvent(String event);
    void onEvent(String event, String data);
}
