/*
 * Exposes a container's view and lets callers set its title.
 */
package com.torrobex.sdk;

import android.view.View;

public interface AdContainer {
    View getView();
    void setTitle(String title);
}
