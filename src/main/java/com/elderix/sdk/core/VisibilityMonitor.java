package com.elderix.sdk.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elderix.sdk.ui.view.VisibilityState;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.util.ViewUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches the ad views that are on a window. Every CHECK_INTERVAL ms it measures how much of
 * each is on screen; a view that is viewable is brought to the foreground (shown and started),
 * one that no longer is goes to the background. A view taken off goes to the background.
 */
public class VisibilityMonitor {
    static final long CHECK_INTERVAL = 200;

    private final Set<BaseAdView> views = ConcurrentHashMap.newKeySet();
    private final Map<Integer, View> trackingViews = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            for (BaseAdView adView : views) {
                update(adView);
            }
            if (!views.isEmpty()) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public void register(BaseAdView adView) {
        views.add(adView);
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    public void unregister(BaseAdView adView) {
        if (views.remove(adView)) {
            trackingViews.remove(adView.getInstanceId());
            if (adView.isShown()) {
                adView.onBackground();
            }
        }
    }

    public void onViewAttached(View view, int instanceId) {
        trackingViews.put(instanceId, view);
    }

    private void update(BaseAdView adView) {
        View root = adView.getViewableView();
        if (root == null) {
            return;
        }
        VisibilityState state = new VisibilityState();
        Rect visible = ViewUtils.getScreenRect(root);
        state.viewRect = new Rect(0, 0, root.getWidth(), root.getHeight());
        state.screenRect = visible;
        state.percentage = visible != null ? ViewUtils.getVisiblePercentage(root, visible) : 0f;
        state.viewableRatio = state.percentage / 100d;
        adView.setViewabilityInfo(state);

        boolean viewable = adView.isViewable();
        if (viewable && !adView.isShown()) {
            adView.onForeground();
        } else if (!viewable && adView.isShown()) {
            adView.onBackground();
        }
    }
}
