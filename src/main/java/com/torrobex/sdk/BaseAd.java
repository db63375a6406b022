/*
 * Base for ads: holds a timeout; isReady() returns ViewUtils.isMainThread().
 */
package com.torrobex.sdk;

import com.elderix.sdk.util.ViewUtils;

public abstract class BaseAd {

    protected long timeout = 0L;

    protected boolean isReady() {
        return ViewUtils.isMainThread();
    }
}
