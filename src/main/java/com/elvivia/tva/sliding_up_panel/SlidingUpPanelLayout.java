/*
 * Measures both children to its own full size and lays the panel out at a top chosen by the stored
 * state: 0 when expanded, the full height when hidden, and otherwise the height minus the bar's
 * measured height. A touch that starts at or below the panel's top is followed, and on lift its
 * vertical distance and the state decide between expanding, collapsing and calling the dismiss
 * listener. Every state change goes through setPanelState, which relayouts and notifies each slide
 * listener.
 */
package com.elvivia.tva.sliding_up_panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the main content (full size) and a panel that shows only its first child (the
 * bottom bar) while COLLAPSED and covers the screen while EXPANDED. Tapping or dragging the bar up
 * expands the panel when its page opens in-app (setFlagForExternalBrowser(true)); otherwise the
 * panel stays collapsed and the WebViewDismissListener is told, so the page opens outside. A drag
 * down on an expanded panel collapses it.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface WebViewDismissListener {
        void onDismissInternalWebView();
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private WebViewDismissListener dismissListener;
    private PanelState state = PanelState.COLLAPSED;
    /**
     * Set by setFlagForExternalBrowser and false until then, so a tap on the collapsed bar goes to
     * the dismiss listener, if one is set.
     */
    private boolean inAppBrowser;
    private float downY;
    /**
     * Whether the current gesture began on the panel; gestures that began above it are ignored.
     */
    private boolean touchOnPanel;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setOnWebViewDismissListener(WebViewDismissListener listener) {
        dismissListener = listener;
    }

    /** True: the panel's page opens in-app, so the panel may expand. */
    public void setFlagForExternalBrowser(boolean inApp) {
        inAppBrowser = inApp;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // DRAGGING is never stored, so layout only ever sees the other four states.
        if (newState == null || newState == state || newState == PanelState.DRAGGING) {
            return;
        }
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getPanel();
        // Iterating over a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (PanelSlideListener l : new ArrayList<>(listeners)) {
            // The offset is 1 for EXPANDED and 0 for every other state, with no values in between.
            l.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedHeight() {
        View panel = getPanel();
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            View bar = ((ViewGroup) panel).getChildAt(0);
            // A missing, non-group or GONE bar gives 0, which places the collapsed panel fully
            // off-screen, as in HIDDEN.
            return bar.getVisibility() == GONE ? 0 : bar.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child gets exactly this size, so the panel is as tall as the layout and its
        // position alone decides how much of it shows.
        int exactW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exactW, exactH);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        View panel = getPanel();
        if (panel != null) {
            int top;
            switch (state) {
                case EXPANDED:
                    top = 0;
                    break;
                case HIDDEN:
                    top = height;
                    break;
                default:
                    // COLLAPSED, ANCHORED and DRAGGING share this case: on a 1920 px layout with a
                    // 144 px bar the panel spans 1776 to 3696, showing only the bar.
                    top = height - collapsedHeight();
                    break;
            }
            panel.layout(0, top, width, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // While collapsed, the panel's top is the bar's top, so only touches on the bar count;
            // while expanded the top is 0 and any touch counts.
            touchOnPanel = panel != null && ev.getY() >= panel.getTop();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchOnPanel) {
            float dy = ev.getY() - downY;
            // Only a move past the slop toward the other state is taken from the children: up on a
            // collapsed panel, down on an expanded one. Once the move is taken, onTouchEvent sees
            // the rest of the gesture, and downY keeps the value recorded here.
            return (state == PanelState.COLLAPSED && dy < -touchSlop) || (state == PanelState.EXPANDED && dy > touchSlop);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                View panel = getPanel();
                touchOnPanel = panel != null && ev.getY() >= panel.getTop();
                // Declining a down that starts above the panel means this view receives no more of
                // that gesture.
                return touchOnPanel;
            case MotionEvent.ACTION_UP:
                if (!touchOnPanel) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (state == PanelState.EXPANDED && dy > touchSlop) {
                    setPanelState(PanelState.COLLAPSED);
                } else if (state == PanelState.COLLAPSED && dy <= touchSlop) {
                    if (inAppBrowser) {
                        setPanelState(PanelState.EXPANDED);
                    } else if (dismissListener != null) {
                        dismissListener.onDismissInternalWebView();
                    }
                }
                return true;
            default:
                return touchOnPanel;
        }
    }
}
