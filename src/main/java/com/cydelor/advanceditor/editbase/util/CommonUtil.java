package com.cydelor.advanceditor.editbase.util;

import android.app.Activity;
import android.os.Handler;

public class CommonUtil {

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    /** Runs the task on a worker thread; the handler is the caller's, for the task to post back to. */
    public static void runAsync(Activity activity, Runnable task, Handler handler) {
        new Thread(task, "editor-async").start();
    }
}
