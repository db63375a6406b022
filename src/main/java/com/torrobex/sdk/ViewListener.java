/*
 * Callback interface with two no-argument notifications, onShow and onHide.
 */
package com.torrobex.sdk;

public interface ViewListener {
    void onShow();
    void onHide();
}
