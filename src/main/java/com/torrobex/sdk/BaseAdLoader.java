/*
 * Abstract task that loads an ad from a context, an AdContext, a size, options and keywords.
 */
package com.torrobex.sdk;

import android.content.Context;

import java.util.Map;

public abstract class BaseAdLoader implements AdTask {
    public abstract void load(Context context, AdContext ctx, AdSize size,
            Map<String, Object> options, Map<String, Object> keywords);
}
