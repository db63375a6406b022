package com.elderix.sdk.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The on-screen container of an ad view. It tells its listener when it is attached to or
 * detached from a window, when its window's visibility or focus changes, and when its own
 * visibility changes.
 */
public class OverlayView extends RelativeLayout {
    private ViewListener viewListener = null;
    private boolean attached = false;

    public interface ViewListener {
        void onAttached();

        void onDetached();

        void onWindowVisibilityChanged(int visibility);

        void onWindowFocusChanged(boolean toFocus);

        void onParentVisibilityChanged(View root, int visibility);
    }

    public OverlayView(Context context) {
        super(context);
    }

    /** A listener set while the view is on a window is told so at once. */
    public void setViewableViewListener(ViewListener listener) {
        this.viewListener = listener;
        if (attached && listener != null) {
            listener.onAttached();
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /** Attached and laid out with a size. */
    public boolean isReady() {
        return attached && getWidth() > 0 && getHeight() > 0;
    }

    /** It and all its ancestors are visible. */
    public boolean isDisplayable() {
        return isShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (viewListener != null) {
            viewListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if (viewListener != null) {
            viewListener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewListener != null) {
            viewListener.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewListener != null) {
            viewListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (viewListener != null) {
            viewListener.onParentVisibilityChanged(changedView, visibility);
        }
    }
}
