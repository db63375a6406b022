/*
 * Collects the same views as BasePresenter.getViews except the logo: nothing for the logo is
 * fetched or added to the transition, and the returned array has eleven slots instead of twelve.
 * All lifecycle and interaction behaviour is inherited unchanged.
 */
package com.elderix.sdk.ui.view.presenter;

import android.view.View;

import com.elderix.sdk.ui.view.host.contract.ViewControl;
import com.elderix.sdk.ui.view.host.contract.ViewElements;
import com.elderix.sdk.util.StringUtils;

public class SimplePresenter extends BasePresenter implements ViewControl {
    public SimplePresenter(ViewElements c) {
        super(c);
    }

    @Override
    public View[] getViews() {
        // As in the base class, setListener must have been called or no views are produced.
        if ( listener == null  ) return null;

        View contentView = null;
        if ( viewProvider.isVisibleFully() )
            contentView = viewProvider.getContentView();

        View frameView = viewProvider.getFrameView();
        listener.setTarget(frameView);

        View background = viewProvider.getBackgroundView();
        listener.addView(background);

        View header = viewProvider.getHeaderView();
        View footer = null;
        View title = null;
        View image = null;
        if ( viewProvider.isEligible(listener.getParent()) ) {
            footer = viewProvider.getFooterView();
            title = viewProvider.getTitleView();
            image = viewProvider.getImageView();
        }

        View buttonView = null;
        View label = null;
        View badge = null;

        String text = viewProvider.getLabel();
        if ( !StringUtils.isEmpty(text) ) {
            buttonView = viewProvider.getButtonView();
            frameView.setAlpha(0f);
            label = viewProvider.findView(text, new View[]{buttonView, frameView});
            badge = viewProvider.getBadgeView();
        }

        // Slots shift down by one from the base layout: frame is index 1, label index 3 and badge
        // index 9, and null entries mark views that were not fetched.
        return new View[] {background,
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
}
