package com.cydelor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class AdUiUtil {

    /**
     * Runs the task on the handler after the delay, unless the page it belongs to is closing by
     * then.
     */
    public static void postDelayed(final Context context, final Runnable task, Handler handler, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && NetworkUtil.isActivityDestroyed((Activity) context)) {
                    return;
                }
                task.run();
            }
        }, delayMillis);
    }
}
