/*
 * Abstract task that loads from an AdRequest2 with options and keywords, and whose subclasses must
 * also supply release.
 */
package com.torrobex.sdk;

import android.content.Context;

import java.util.Map;

public abstract class ConfigAdLoader implements AdTask {
    public abstract void load(Context context, AdRequest2 req,
            Map<String, Object> options, Map<String, Object> keywords);

    public abstract void release();
}
