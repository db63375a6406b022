/*
 * Classifies each gesture by its dominant axis once either offset passes the touch slop, then
 * returns true from interception so the rest of the gesture comes to onTouchEvent. The mode field
 * holds that choice until the finger lifts or the gesture is cancelled, and downX/downY hold the
 * start point that both methods measure from.
 */
package com.elvivia.tva.custom_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The player's gesture layer. A vertical drag moves the content and reports its progress; let
 * go past a quarter of the height it finishes (with the top it ended at), else it springs back.
 * A horizontal swipe asks for the next (leftwards) or previous (rightwards) ad.
 */
public class PullBackLayout extends FrameLayout {
    private final int touchSlop;
    private PullBackCallback callback;
    private float downX;
    private float downY;
    private int mode; // 0 none, 1 vertical pull, 2 horizontal swipe

    public interface PullBackCallback {
        void onPullStart();

        void onPullProgress(float progress);

        void onPullFinished(int top);

        void onPullCancel();

        void onPullNext();

        void onPullPrevious();
    }

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(PullBackCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            mode = 0;
            // Returning false on a down lets the children receive the gesture until a direction is
            // chosen.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // A drag must pass the slop and also beat the other axis; with a slop of 16, a
            // diagonal of 30 px down and 20 px left counts as a pull.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                mode = 1;
                if (callback != null) {
                    callback.onPullStart();
                }
            } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                mode = 2;
            }
        }
        return mode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 0) {
                    // When no child consumed the down, interception is not run for moves, so the
                    // axis is chosen here instead.
                    onInterceptTouchEvent(ev);
                }
                if (mode == 1 && getHeight() > 0) {
                    setChildrenTranslation(dy);
                    if (callback != null) {
                        // Progress is the share of the height dragged, capped at 1: 500 px on a
                        // 2000 px layout gives 0.25.
                        callback.onPullProgress(Math.min(1f, Math.abs(dy) / getHeight()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == 1) {
                    // With a 2000 px height the limit is 500 px, so a release at dy = 600 finishes
                    // and a release at 400 springs back; a cancel always springs back. Finishing
                    // leaves the children where they are and passes the signed offset as the top.
                    if (Math.abs(dy) > getHeight() / 4f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (callback != null) {
                            callback.onPullFinished((int) dy);
                        }
                    } else {
                        setChildrenTranslation(0);
                        if (callback != null) {
                            callback.onPullCancel();
                        }
                    }
                } else if (mode == 2 && ev.getActionMasked() == MotionEvent.ACTION_UP && callback != null) {
                    // A leftward swipe (negative dx) asks for the next ad; dx cannot be zero here
                    // because the swipe already passed the slop.
                    if (dx < 0) {
                        callback.onPullNext();
                    } else {
                        callback.onPullPrevious();
                    }
                }
                mode = 0;
                return true;
            default:
                return true;
        }
    }

    private void setChildrenTranslation(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }
}
