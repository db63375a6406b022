/*
 * Abstract task that loads an ad from a context, an AdFormat, a size, options and keywords.
 */
package com.torrobex.sdk;

import android.content.Context;

import java.util.Map;

public abstract class SimpleAdLoader implements AdTask {
    public abstract void load(Context context, AdFormat format, AdSize size,
            Map<String, Object> options, Map<String, Object> keywords);
}
