package com.elderix.sdk.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler the SDK posts its callbacks through (built on the main looper).
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
