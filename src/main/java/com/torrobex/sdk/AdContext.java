/*
 * Marker interface with no methods, used as the context argument of BaseAdLoader.load.
 */
package com.torrobex.sdk;

public interface AdContext {
}
