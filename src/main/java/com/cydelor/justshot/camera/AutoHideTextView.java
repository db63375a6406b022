/*
 * Shows a text view that hides itself after a delay. show() makes it visible and queues a message
 * whose what is GONE, and the nested handler applies that value when the message arrives. Each
 * show() first drops any pending hide, so repeated calls restart the countdown instead of
 * stacking.
 */
package com.cydelor.justshot.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class AutoHideTextView extends AppCompatTextView {

    // The message's "what" is the visibility to apply to the view.
    private static class HideHandler extends Handler {

        /**
         * Held weakly so that a queued hide does not keep a detached view alive. If the reference
         * is cleared, the message does nothing.
         */
        private final WeakReference<AutoHideTextView> viewRef;

        HideHandler(AutoHideTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() == null || msg == null) {
                return;
            }
            viewRef.get().setVisibility(msg.what);
        }
    }

    private Handler handler;
    private long hiddenDelay = 3000;

    public AutoHideTextView(Context context) {
        super(context);
    }

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        // Before the first show() the handler is null, so this only hides.
        if (handler != null && handler.hasMessages(View.GONE)) {
            handler.removeMessages(View.GONE);
        }
        setVisibility(View.GONE);
    }

    public void show() {
        // Created lazily, so the handler binds to the Looper of the thread that first calls
        // show(). Hide messages are delivered on that thread.
        if (handler == null) {
            handler = new HideHandler(this);
        }
        if (handler.hasMessages(View.GONE)) {
            handler.removeMessages(View.GONE);
        }
        setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(View.GONE, hiddenDelay);
    }

    /**
     * Zero or negative delays are ignored. A new delay only affects hides queued by later show()
     * calls.
     */
    public void setHiddenDelay(long delay) {
        if (delay > 0) {
            this.hiddenDelay = delay;
        }
    }
}
