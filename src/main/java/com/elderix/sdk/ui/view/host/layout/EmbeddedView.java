/*
 * Lays out an ad whose content supplies its own view. The constructor takes that view from the
 * ad's content and gives it the shared content id, so the container can be aligned to it. Layout
 * params are centered, and each size change resets the container's left/right alignment and
 * re-applies it only for a match-parent width with a non-match-parent height. Release frees the
 * content and detaches it from the ad before the base release, and start notifies playable content
 * once the base start succeeds.
 */
package com.elderix.sdk.ui.view.host.layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderix.sdk.media.content.AdContent;
import com.elderix.sdk.media.content.PlayableContent;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.CardView;
import com.elderix.sdk.ui.view.ad.ViewController;
import com.elderix.sdk.ui.view.ad.ViewFactory;
import com.torrobex.sdk.AdSize;

public class EmbeddedView extends CardView {
    /**
     * The content's own view, laid out centered inside the card.
     */
    private View anchorView = null;
    private AdContent adContent = null;

    EmbeddedView(Context c, AdType t, Ad d, ViewFactory.PlayerCallback l) {
        super(c, t, d, l);

        // The ad's content is dereferenced directly, so it must be non-null here.
        adContent = d.getContent();
        anchorView = adContent.getView();
        if (anchorView != null) {
            // The content id lets computeContentRect align the container to this view.
            anchorView.setId(CONTENT_VIEW_ID);
        }
    }

    @Override
    protected RelativeLayout.LayoutParams copyViewParams() {
        return createCenteredParams();
    }

    @Override
    public void release() {
        // The content is released and cleared from the ad before the base release runs.
        if (adContent != null) {
            adContent.release();
            adData.setContent(null);
        }

        super.release();
    }

    @Override
    public void applyLayoutSize(AdSize size) {
        super.applyLayoutSize(size);
        // Runs after the base applies the new size, so the rules use the updated adSize.
        computeContentRect();
    }

    @Override
    public boolean start() {
        // Playable content is notified only when the base start returned true.
        if (super.start()) {
            if (adContent != null && adContent instanceof PlayableContent) {
                ((PlayableContent) adContent).onStarted();
            }
            return true;
        }
        return false;
    }

    // Aligns the container with the content view when only the width matches the parent.
    private void computeContentRect() {
        RelativeLayout.LayoutParams containerParam = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (containerParam != null) {
            // Passing 0 as the anchor removes any earlier alignment rule, so a change of size
            // leaves no stale rule.
            containerParam.addRule(RelativeLayout.ALIGN_LEFT, 0);
            containerParam.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        }

        if (adSize.isMatchParentWidth() && !adSize.isMatchParentHeight()) {
            if (containerParam != null && anchorView != null) {
                // Alignment uses anchorView's id, so it applies only when anchorView exists.
                containerParam.addRule(RelativeLayout.ALIGN_LEFT, anchorView.getId());
                containerParam.addRule(RelativeLayout.ALIGN_RIGHT, anchorView.getId());
            }

            // When contentHeight is negative, the root and container heights are set directly to
            // the requested size height.
            if (contentHeight < 0) {
                rootView.getLayoutParams().height = adSize.getHeight();
                container.getLayoutParams().height = adSize.getHeight();
            }
        }

        if (containerParam != null) {
            // Setting the params again makes the layout apply the changed rules.
            container.setLayoutParams(containerParam);
        }
        if (anchorView != null) {
            // A fresh centered params object is used on each layout pass.
            anchorView.setLayoutParams(createCenteredParams());
        }
    }

    public static class EmbeddedFactory implements ViewFactory {
        @Override
        public ViewController create(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return newInstance(context, adType, ad, callback);
        }

        public BaseAdView newInstance(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return new EmbeddedView(context, adType, ad, callback);
        }
    }
}
