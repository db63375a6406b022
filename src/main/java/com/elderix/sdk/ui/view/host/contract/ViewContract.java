/*
 * Declares three interfaces and no behavior. ViewElements looks up the views, size, label and
 * eligibility of an ad layout; ViewControl exposes a set of views with an index, count and
 * begin/suspend/finish steps; ViewTransition describes a transition with a target and duration
 * that can be prepared, committed, rolled back, reversed, applied and disposed. CardContract and
 * EmbedContract extend these roles.
 */
package com.elderix.sdk.ui.view.host.contract;

import android.view.View;

import com.elderix.sdk.config.event.TrackingEvent;

public interface ViewContract {
    interface ViewElements {
        View getContentView();
        View findView(String id, View[] arr);
        View createView(TrackingEvent event, long duration);
        boolean isEligible(TrackingEvent event);
        View getFrameView();
        View getBackgroundView();
        View getHeaderView();
        View getFooterView();
        View getTitleView();
        View getImageView();
        View getButtonView();
        View getBadgeView();
        View getLogoView();
        View getOverlayView();
        int getWidth();
        int getHeight();
        boolean isVisibleFully();
        String getLabel();
        boolean isEnabled();
    }

    interface ViewControl {
        void setListener(ViewTransition listener);
        View[] getViews();
        View getPrimaryView();
        boolean isActive();
        int getIndex();
        int getCount();
        void begin();
        void suspend();
        void finish();
    }

    interface ViewTransition {
        int getTargetType();
        TrackingEvent getParent();
        void setDuration(long duration);
        void setTarget(View target);
        void addView(View view);
        boolean isRunning();
        void prepare();
        void commit();
        void rollback();
        void flush();
        void reverse();
        void apply();
        void dispose();
    }
}
