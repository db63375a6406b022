/*
 * Abstract task that loads an ad for an AdPlacement and size with options and keywords, and must
 * supply release.
 */
package com.torrobex.sdk;

import android.content.Context;

import java.util.Map;

public abstract class SizedAdLoader implements AdTask {
    public abstract void load(Context context, AdPlacement placement,
            AdSize size, Map<String, Object> options,
            Map<String, Object> keywords);

    public abstract void release();
}
