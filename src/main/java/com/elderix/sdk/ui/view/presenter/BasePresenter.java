/*
 * Drives an ad view through a ViewTransition: it pulls views from a ViewElements provider,
 * registers some of them with the transition, and maps its lifecycle calls onto the transition's
 * prepare, rollback, commit, flush, reverse and dispose steps. setListener must run first, because
 * getViews returns null and begin and suspend do nothing while the listener is null. The current
 * TrackingEvent from the listener's getParent decides which optional views are fetched. Its state
 * decides whether suspend and finish treat the ad as dismissed or replaying. Subclasses reuse the
 * provider and listener fields and override getViews and the interaction checks.
 */
package com.elderix.sdk.ui.view.presenter;

import android.view.View;

import com.elderix.sdk.core.event.TrackingEvent;
import com.elderix.sdk.model.Ad.AdState;
import com.elderix.sdk.ui.view.host.contract.ViewControl;
import com.elderix.sdk.ui.view.host.contract.ViewElements;
import com.elderix.sdk.ui.view.host.contract.ViewTransition;
import com.elderix.sdk.util.StringUtils;

public class BasePresenter implements ViewControl {
    /**
     * Source of every view; fixed at construction and package-visible so subclasses read it
     * directly.
     */
    final ViewElements viewProvider;
    /**
     * Set only through setListener and null until then.
     */
    ViewTransition listener;

    public BasePresenter(ViewElements provider) {
        viewProvider = provider;
    }

    @Override
    public View[] getViews() {
        if ( listener == null  ) return null;

        View contentView = null;
        // Content is included only when the provider reports full visibility; otherwise its slot
        // stays null.
        if ( viewProvider.isVisibleFully() )
            contentView = viewProvider.getContentView();

        View frameView = viewProvider.getFrameView();
        // The frame is made the transition's target before any other view is added to it.
        listener.setTarget(frameView);

        View background = viewProvider.getBackgroundView();
        listener.addView(background);

        View header = viewProvider.getHeaderView();
        View footer = null;
        View title = null;
        View image = null;
        // Footer, title and image are fetched only for an eligible current event; a null event is
        // passed straight to isEligible.
        if ( viewProvider.isEligible(listener.getParent()) ) {
            footer = viewProvider.getFooterView();
            title = viewProvider.getTitleView();
            image = viewProvider.getImageView();
        }

        View buttonView = null;
        View label = null;
        View badge = null;

        // With a label present the frame starts hidden behind the button
        String text = viewProvider.getLabel();
        if ( !StringUtils.isEmpty(text) ) {
            buttonView = viewProvider.getButtonView();
            frameView.setAlpha(0f);
            // The label view is looked up by its text among the button and frame views.
            label = viewProvider.findView(text, new View[]{buttonView, frameView});
            badge = viewProvider.getBadgeView();
        }

        View logoView = viewProvider.getLogoView();
        listener.addView(logoView);

        // Slot order is fixed and unused slots hold null, so callers must skip nulls; with an
        // empty label, for example, indexes 3 (button), 4 (label) and 10 (badge) are null.
        return new View[] {background,
                           logoView,
                           frameView,
                           buttonView,
                           label,
                           viewProvider.getOverlayView(),
                           contentView,
                           footer,
                           title,
                           image,
                           badge,
                           header};
    }

    @Override
    public View getPrimaryView() {
        // Reads the listener without a null check, so setListener has to come first.
        return viewProvider.createView(listener.getParent(), listener.getTargetType());
    }

    @Override
    public void setListener(ViewTransition listener) {
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
        // Starts as interactive; it becomes false only when the provider is enabled and the
        // current event is in DISMISS or REPLAY state. A disabled provider or a null event leaves
        // it true.
        boolean interact = true;
        if ( viewProvider.isEnabled() ) {
            TrackingEvent event = listener.getParent();
            if ( event != null ) {
                interact = !(event.state == AdState.DISMISS
                             || event.state == AdState.REPLAY) ;
            }

        }
        return interact;
    }

    @Override
    public int getIndex() {
        return viewProvider.getWidth();
    }

    @Override
    public int getCount() {
        return viewProvider.getHeight();
    }

    @Override
    public void begin() {
        if ( listener != null ) {
            listener.prepare();
            listener.rollback();
        }
    }

    @Override
    public void suspend() {
        if ( listener != null ) {
            // Commit always comes first, then the flush and reverse checks.
            listener.commit();

            // Flushes when the transition is stopped or the presenter is active, and reverses only
            // when it is running and inactive. For example, running and active flushes; stopped
            // and inactive flushes; running and inactive reverses. The second check re-reads both
            // values after any flush.
            if ( !listener.isRunning() || isActive() )
                listener.flush();

            if ( listener.isRunning() && !isActive() )
                listener.reverse();
        }
    }

    @Override
    public void finish() {
        // All three conditions must hold; otherwise finish does nothing.
        if (viewProvider.isEnabled() && listener != null && listener.getParent() != null) {
            TrackingEvent current = listener.getParent();
            // A dismissed event hands its duration to the transition. A replayed one is reversed,
            // applied and disposed in that order. Other states change nothing.
            if (current.state == AdState.DISMISS ) {
                long lastDuration = current.duration;
                listener.setDuration(lastDuration);
            } else if (current.state == AdState.REPLAY ) {
                listener.reverse();
                listener.apply();
                listener.dispose();
            }
        }
    }
}
