/*
 * Keeps the process's Application in a static field so that code without a Context can reach it.
 */
package com.plugin.util.util;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class ApplicationHolder {

    @SuppressLint("StaticFieldLeak")
    private static Application application;


    public static void setApplication(Application app) {
        // Only the first non-null value is kept; later calls have no effect.
        if (application == null) {
            application = app;
        }
    }

    public static Application getApplication() {
        // not initialised yet: look the application up through ActivityThread
        if (application == null) {
            try {
                // The lookup uses reflection on the hidden ActivityThread API. Any reflection
                // failure is printed and ends in the NullPointerException below, and a null
                // application throws at once.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
                Object app = activityThread.getMethod("getApplication").invoke(thread);
                if (app == null) {
                    throw new NullPointerException("u should init first");
                }
                setApplication((Application) app);
                return application;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            throw new NullPointerException("u should init first");
        }
        return application;
    }

}
