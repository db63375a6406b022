package com.elderix.sdk.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The inner frame of a card that a callback draws into.
 */
public class InnerView extends RelativeLayout {
    public InnerView(Context context) {
        super(context);
    }
}
