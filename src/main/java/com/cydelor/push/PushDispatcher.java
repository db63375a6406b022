/*
 * Routes an opened push intent: registered IntentHandlers are asked in order first, and only when
 * none consumes it is a target activity built from the intent's extras and started. The single
 * shared instance holds the handler list, so a handler must be added before dispatch is called to
 * take part.
 */
package com.cydelor.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydelor.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcher {

    private List<IntentHandler> handlers = new ArrayList<>();

    /**
     * Holder idiom: the instance is created by class initialization the first time getInstance
     * runs.
     */
    private static class InstanceHolder {
        private static PushDispatcher instance = new PushDispatcher();
    }

    public static PushDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private void startIntentActivity(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Intent pushIntent = PushMessageNotification.buildIntentFromExtras(context, intent);
            if (null != pushIntent) {
                // Android requires a new-task flag when an activity is started from a non-Activity
                // context such as a receiver or the application context, which is what callers may
                // pass here.
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(pushIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void addHandler(IntentHandler handler) {
        if (handler == null) {
            return;
        }
        if (handlers == null) return;
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public void dispatch(Context context, Intent intent) {
        boolean intercept = interceptByHandlers(context, intent);
        // a handler that consumed the intent stops the default handling
        if (!intercept) {
            startIntentActivity(context, intent);
        }
    }

    public boolean interceptByHandlers(Context context, Intent intent) {
        boolean handled = false;

        try {
            if (handlers == null || handlers.isEmpty()) {
                return false;
            }

            // The first handler returning true wins and later ones are skipped; if a handler
            // throws, handled is still false from the earlier calls, so dispatch falls back to the
            // default activity.
            for (IntentHandler h : handlers) {
                if (h != null) {
                    handled = h.handle(context, intent);
                    if (handled) {
                        break;
                    }
                }
            }

            return handled;
        } catch (Exception e) {
            Logger.logException("PushModule", e);
        }

        return handled;
    }
}
