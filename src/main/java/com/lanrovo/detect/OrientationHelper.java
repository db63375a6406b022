/*
 * Listens to the orientation sensor from construction onward and keeps the latest reading snapped
 * to a right angle, where any thread can read it. The listener is enabled only when the sensor can
 * report. It is disabled when the activity passed as the context is destroyed.
 */
package com.lanrovo.detect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held: getOrientation is the device rotation rounded to 0, 90, 180 or
 * 270 degrees (0 until the sensor reports).
 */
public class OrientationHelper {
    /**
     * Written on the sensor callback and read by getOrientation from any thread, hence volatile.
     */
    private volatile int orientation = 0;

    public OrientationHelper(Context context) {
        OrientationEventListener listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    // Snaps to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 90, and
                    // 350 gives 360 and then 0.
                    orientation = ((degrees + 45) / 90 * 90) % 360;
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
            // With a context that is not an activity, nothing here ever disables the listener.
            if (context instanceof Activity) {
                disableOnDestroy((Activity) context, listener);
            }
        }
    }

    private static void disableOnDestroy(final Activity activity, final OrientationEventListener listener) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                // Callbacks registered on the application see every activity, so only the one
                // passed in disables the listener; unregistering stops further calls.
                if (a == activity) {
                    listener.disable();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public int getOrientation() {
        return orientation;
    }
}
