/*
 * Extends the ViewContract roles for an embedded ad. The elements expose the ad spec, player, ad
 * view, tag and anchor view; the control adds JSON config, slot attachment and show, hide, pause,
 * resume and close; the handle builds Runnable actions from JSON detail and accepts the spec and
 * an event listener.
 */
package com.elderix.sdk.ui.view.host.contract;

import android.view.View;

import com.elderix.sdk.core.AdSpec;
import com.elderix.sdk.core.player.AdPlayer;
import com.elderix.sdk.ui.renderer.AdEvents;

import org.json.JSONObject;

public interface EmbedContract {
    interface EmbedElements extends ViewContract.ViewElements {
        AdSpec getAdSpec();
        AdPlayer getResource();
        View getAdView();
        String getAdTag();
        View getAnchorView();
    }

    interface EmbedControl extends ViewContract.ViewControl {
        void setConfig(JSONObject config);
        String getTargetId();
        View getTrackingView();
        void attachSlot();
        void show();
        void hide();
        void pauseAd();
        void resumeAd();
        void close();
    }

    interface EmbedHandle extends ViewContract.ViewTransition {
        Runnable buildAction(JSONObject detail);
        void setAdSpec(AdSpec spec);
        void setCallbacks(AdEvents.AdEventListener listener);
    }
}
