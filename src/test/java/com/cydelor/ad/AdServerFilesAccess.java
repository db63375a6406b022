/*
 * Public pass-throughs to the package-private AdServerFiles, so ad tests in other packages can
 * start the shared server and SDK and use the same polling wait.
 */
package com.cydelor.ad;

import android.app.Application;

import java.util.function.BooleanSupplier;

/** AdServerFiles for the ad tests of other packages. */
public final class AdServerFilesAccess {
    private AdServerFilesAccess() {
    }

    public static void initSdk(Application app) throws Exception {
        AdServerFiles.initSdk(app);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AdServerFiles.waitFor(condition);
    }
}
