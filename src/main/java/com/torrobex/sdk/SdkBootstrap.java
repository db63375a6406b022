/*
 * Static entry points that create the ad manager on init and shut it down, logging any failure
 * instead of throwing.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elderix.sdk.core.AdManager;

public class SdkBootstrap {
    public static synchronized void init(final Context ctx,
            final boolean useLocation, final boolean bypassUserConsent) {
        // The booleans become 1 or 0; the second flag fills the userTestMode parameter, and no
        // user UUID is passed.
        initInternal(ctx, useLocation ? 1 : 0, bypassUserConsent ? 1 : 0, null);
    }

    private static synchronized void initInternal(final Context ctx,
            final int useLocation, final int userTestMode,
            final String userUUID) {
        // Catching Throwable means even Errors raised during creation are only logged under the
        // AdSdkAPI tag.
        try {
            final AdManager adManager = AdManager.create(ctx, useLocation, userTestMode,
                    userUUID);
            // Only an Activity context is also registered as the manager's activity.
            if (ctx instanceof Activity) {
                adManager.setActivity((Activity) ctx);
            }
        } catch (Throwable e) {
            Log.e("AdSdkAPI", "Error", e);
        }
    }

    public static void shutdown(final Context ctx) {
        // Only Exception is caught here, so Errors still reach the caller.
        try {
            final AdManager adManager = AdManager.getInstance(ctx);
            adManager.shutdown();
        } catch (Exception e) {
            Log.e("AdSdkAPI", e.getMessage(), e);
        }
    }
}
