/*
 * Marker interface with no methods, passed as the placement to SizedAdLoader.load.
 */
package com.torrobex.sdk;

public interface AdPlacement {
}
