/*
 * Card-specific extensions of the three ViewContract roles: card view access, a readiness check
 * and a card animation.
 */
package com.elderix.sdk.ui.view.host.contract;

import android.view.View;

public interface CardContract {
    interface CardElements extends ViewContract.ViewElements {
        View getCardView();
        View getCardTitle();
        View getCardFooter();
    }
    interface CardControl extends ViewContract.ViewControl {
        boolean isCardReady();
    }
    interface CardTransition extends ViewContract.ViewTransition {
        void animateCard();
    }
}
