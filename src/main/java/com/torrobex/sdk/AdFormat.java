/*
 * Marker interface with no methods, taken as the format argument of SimpleAdLoader.load.
 */
package com.torrobex.sdk;

public interface AdFormat {
}
