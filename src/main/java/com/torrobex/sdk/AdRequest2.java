/*
 * Marker interface with no methods, passed as the request to ConfigAdLoader.load.
 */
package com.torrobex.sdk;

public interface AdRequest2 {
}
