/*
 * Abstract task that loads an ad for an AdSession with options and keywords, and must supply
 * release.
 */
package com.torrobex.sdk;

import android.content.Context;

import java.util.Map;

public abstract class StreamAdLoader implements AdTask {
    public abstract void load(Context context, AdSession session,
            Map<String, Object> options, Map<String, Object> keywords);

    public abstract void release();
}
