/*
 * Marker interface with no methods, passed as the session to StreamAdLoader.load.
 */
package com.torrobex.sdk;

public interface AdSession {
}
