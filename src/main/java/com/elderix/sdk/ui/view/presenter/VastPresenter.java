/*
 * Presents a video ad whose player comes from an EmbedElements source. getViews gathers the base
 * views plus the player's background and ad view. It then wires the AdPlayer so completion
 * reverses the transition and the tracker's start and quartile callbacks become tracking events,
 * and finally sets the ad tag and loads the player. It needs a listener that is also an
 * EmbedHandle, stored as tracker; without one getViews returns null, and setConfig and close do
 * nothing. show, hide, pauseAd and resumeAd each send one named tracking event to the current
 * AdPlayer and skip a null player.
 */
package com.elderix.sdk.ui.view.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elderix.sdk.media.player.AdPlayer;
import com.elderix.sdk.ui.video.AdEvents;
import com.elderix.sdk.ui.view.host.contract.EmbedControl;
import com.elderix.sdk.ui.view.host.contract.EmbedElements;
import com.elderix.sdk.ui.view.host.contract.EmbedHandle;
import com.elderix.sdk.ui.view.host.contract.ViewTransition;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class VastPresenter extends BasePresenter implements EmbedControl {
    /**
     * Same object as viewProvider, typed for player access.
     */
    private final EmbedElements player;
    /**
     * Main-thread handler that runs the tracker's config actions.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The listener as an EmbedHandle. A later listener that is not one leaves the previous value
     * in place.
     */
    private EmbedHandle tracker;

    public VastPresenter(EmbedElements p) {
        super(p);
        player = p;
    }

    @Override
    public View[] getViews() {
        if ( listener == null || tracker == null ) return null;

        View contentView = null;
        if ( viewProvider.isVisibleFully() )
            contentView = viewProvider.getContentView();

        View frameView = viewProvider.getFrameView();
        listener.setTarget(frameView);

        View background = player.getBackgroundView();
        listener.addView(background);

        // This one AdPlayer receives the completion listener, the tracking events and the load
        // below.
        final AdPlayer adPlayer = player.getResource();

        // The listener field is read when playback completes, so a later setListener changes which
        // transition gets reversed.
        adPlayer.setListener(new AdPlayer.AdPlayerListener() {
            @Override
            public void onComplete() {
                listener.reverse();
            }
        });

        View playerView = player.getAdView();
        listener.addView(playerView);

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

        View overlay = viewProvider.getOverlayView();

        // Report video progress to the player's tracking
        tracker.setCallbacks(new AdEvents.AdEventListener() {
            // Start and each quartile map to one named event on the player.
            @Override
            public void onStart() {
                adPlayer.trackEvent("AdVideoStart");
            }

            @Override
            public void onFirstQuartile() {
                adPlayer.trackEvent("AdVideoFirstQuartile");
            }

            @Override
            public void onMidpoint() {
                adPlayer.trackEvent("AdVideoMidpoint");
            }

            @Override
            public void onThirdQuartile() {
                adPlayer.trackEvent("AdVideoThirdQuartile");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onUnmute() {

            }

            @Override
            public void onTrackingUrls(List<String> args) {

            }
        });

        // The tag is set before load; a failure in either is logged and the views are still
        // returned.
        try {
            adPlayer.setAdTag(getTargetId());
            adPlayer.load();
        } catch (Exception ex) {
            Logger.log(ex);
        }

        // Eleven slots in the same order as SimplePresenter. The player view is registered on the
        // transition but not returned.
        return new View[]{background,
                          frameView,
                          buttonView,
                          label,
                          overlay,
                          contentView,
                          footer,
                          title,
                          image,
                          badge,
                          header};
    }

    @Override
    public void setListener(ViewTransition listener) {
        super.setListener(listener);
        if ( listener instanceof EmbedHandle )
            tracker = (EmbedHandle) listener;
    }

    @Override
    public String getTargetId() {
        return player.getAdTag();
    }

    @Override
    public View getTrackingView() {
        return player.getAnchorView();
    }

    @Override
    public void attachSlot() {
        // A null player is skipped, and attach errors are logged rather than thrown.
        try
        {
            AdPlayer adPlayer = player.getResource();

            if ( adPlayer != null )
            {
                adPlayer.attach();
            }
        }
        catch ( Exception ex )
        {
            Logger.log(ex);
        }
    }

    @Override
    public void setConfig(JSONObject config) {
        // The action built from the config runs later on the main thread, not inline.
        if ( tracker != null )
            handler.post(tracker.buildAction(config));
    }

    @Override
    public void show() {
        AdPlayer adPlayer = player.getResource();

        if ( adPlayer != null ) {
            adPlayer.trackEvent("AdClickThru");
        }
    }

    @Override
    public void hide() {
        AdPlayer adPlayer = player.getResource();

        if ( adPlayer != null ) {
            adPlayer.trackEvent("AdImpression");
        }
    }

    /**
     * pauseAd and resumeAd both record AdInteraction, so tracking cannot tell them apart.
     */
    @Override
    public void pauseAd() {
        AdPlayer adPlayer = player.getResource();

        if ( adPlayer != null ) {
            adPlayer.trackEvent("AdInteraction");
        }
    }

    @Override
    public void resumeAd() {
        AdPlayer adPlayer = player.getResource();

        if ( adPlayer != null ) {
            adPlayer.trackEvent("AdInteraction");
        }
    }

    @Override
    public void close() {
        // Does nothing until an EmbedHandle listener has been set.
        if ( tracker != null)
            tracker.setAdSpec(player.getAdSpec());
    }
}
