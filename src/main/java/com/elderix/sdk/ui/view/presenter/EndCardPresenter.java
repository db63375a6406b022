/*
 * Presents an end card: it collects the base views plus a card view, card title and card footer
 * from a CardElements source, registers them with the transition and hides the card views. It
 * needs a listener that is also a CardTransition, stored as overlay; without one getViews returns
 * null. isActive and isCardReady return false. As a result, the inherited suspend flushes only a
 * stopped transition and reverses a running one, after which a running overlay animates the card.
 */
package com.elderix.sdk.ui.view.presenter;

import android.view.View;

import com.elderix.sdk.ui.view.host.contract.CardControl;
import com.elderix.sdk.ui.view.host.contract.CardElements;
import com.elderix.sdk.ui.view.host.contract.CardTransition;
import com.elderix.sdk.ui.view.host.contract.ViewControl;
import com.elderix.sdk.ui.view.host.contract.ViewTransition;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ViewUtils;

public class EndCardPresenter extends BasePresenter implements ViewControl, CardControl {
    /**
     * Same object as viewProvider, kept with its card-specific type.
     */
    private final CardElements factory;
    /**
     * The listener as a CardTransition. A later listener that is not one leaves the previous value
     * in place.
     */
    private CardTransition overlay;

    public EndCardPresenter(CardElements c) {
        super(c);
        factory = c;
    }

    @Override
    public View[] getViews() {
        if ( listener == null || overlay == null ) return null;

        View contentView = null;
        // Visibility is read from viewProvider, which is the same object as factory.
        if ( viewProvider.isVisibleFully() )
            contentView = factory.getContentView();

        View frameView = factory.getFrameView();
        listener.setTarget(frameView);

        View background = factory.getBackgroundView();
        listener.addView(background);

        View buttonView = null;
        View label = null;
        View badge = null;

        String text = viewProvider.getLabel();
        if ( !StringUtils.isEmpty(text) ) {
            buttonView = factory.getButtonView();
            frameView.setAlpha(0f);
            label = factory.findView(text, new View[]{buttonView, frameView});
            badge = factory.getBadgeView();
        }

        // Each card view is added to the transition before being hidden below.
        View animator = factory.getCardView();
        listener.addView(animator);
        View title = factory.getCardTitle();
        listener.addView(title);
        View footer = factory.getCardFooter();
        listener.addView(footer);

        // Card views stay hidden until the card is shown
        ViewUtils.setVisibility(View.GONE, animator, title, footer);

        // Nine fixed slots: button, label and badge are null with an empty label, and content is
        // null when not fully visible.
        return new View[]{background,
                           frameView,
                           buttonView,
                           label,
                           contentView,
                           animator,
                           title,
                           footer,
                           badge};
    }

    @Override
    public void setListener(ViewTransition listener) {
        super.setListener(listener);
        if ( listener instanceof CardTransition )
            overlay = (CardTransition) listener;
    }

    @Override
    public boolean isCardReady() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int getIndex() {
        return factory.getWidth();
    }

    @Override
    public int getCount() {
        return factory.getHeight();
    }

    @Override
    public void suspend() {
        super.suspend();

        // Runs after the base commit, flush and reverse sequence.
        if ( overlay != null ) {
            if ( overlay.isRunning() )
                overlay.animateCard();
        }
    }
}
