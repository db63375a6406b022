/*
 * Wraps an interstitial ad around the base controller. A constructor or load() builds the request
 * and passes it to the loader, and the base class reports back through renderAd or onLoadError,
 * which tell the InternalAdListener. show() then needs a loaded ad: it registers the listener with
 * AdManager and either plays the ad's content in place through a player callback or starts
 * InterstitialAdActivity with the ad packed into a Bundle. The listener, the ad and the
 * firedEvents set are shared by show, the callbacks and destroy. destroy undoes what show set up.
 */
package com.elderix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.core.MainThreadHandler;
import com.elderix.sdk.media.content.AdContent;
import com.elderix.sdk.media.content.StaticContent;
import com.elderix.sdk.media.content.VideoContent;
import com.elderix.sdk.tracking.AdEvent;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.ViewFactory.PlayerCallback;
import com.torrobex.sdk.AdDisplayRule;
import com.torrobex.sdk.AdRequest;
import com.torrobex.sdk.ErrorCode;
import com.torrobex.sdk.InterstitialAdActivity;
import com.torrobex.sdk.InterstitialAd.InternalAdListener;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterstitialAd extends AbstractAdController {
    /**
     * Set by setAdListener and cleared by destroy; getContainer hands it to the base class, and
     * show registers it with AdManager.
     */
    private InternalAdListener adListener = null;
    private int enterAnimId = -1;
    private int exitAnimId = -1;
    private boolean useCustomAnim = false;
    private boolean autoCloseWhenEngaged = false;
    private Map<String, Object> extras = null;
    /**
     * Created fresh on each show() that has content, so the impression can be reported once per
     * show; null before the first show.
     */
    private Set<AdEvent> firedEvents = null;
    private AdDisplayRule adConfig = null;
    private long loadDelay = 0L;

    public InterstitialAd(Context context, AdRequest request) {
        // The base constructor runs before the field initializers, so adConfig is still null and
        // loadDelay 0 when they are passed to requestAd below; extras is also still null, because
        // the three-argument constructor sets it only after this call returns.
        super(context, false, request);
        logTag = "InterstitialAd_AD";
        // Bound to the main looper, so anything posted through this handler runs on the UI thread
        // whatever thread built the ad.
        handler = new MainThreadHandler(Looper.getMainLooper());
        this.context = context;

        if (this.context != null) {
            // All setup depends on the context; with a null context only a log line is written,
            // and no session, manager or request is set up.
            sessionId = ConfigManager.getInstance(context).getSessionId();
            adManager = AdManager.getInstance(context);
            adFormat = 1;
            keyPrefix = adManager.getKeyPrefix();
            testMode = adManager.isTestMode();
            requestAd(request, adConfig, loadDelay);
            Logger.debug(logTag, this + "Interstitial Ad init");
        } else {
            Logger.debug(logTag, this + "init context is null");
        }
    }

    public InterstitialAd(Context context, Map<String, Object> extras, AdRequest request) {
        this(context, request);
        // Set only after the delegated constructor has run, so the first requestAd cannot see
        // these extras; show() reads them.
        this.extras = extras;
    }

    private void requestAd(AdRequest request, AdDisplayRule adConfig, long loadDelay) {
        if (adLoader != null) {
            // The request goes out only when a loader exists and is not closed; otherwise
            // the call does nothing.
            if (!adLoader.isClosed()) {
                // A null request sends a null placement; requestInfo is the shared field that
                // updateRequestInfo fills in load().
                adLoader.request(request != null ? request.getPlacement() : null, adConfig, loadDelay, requestInfo);
            }
        }
    }

    public void setAdListener(InternalAdListener listener) {
        Logger.debug(logTag, this + "setAdListener is null " + (listener == null));
        adListener = listener;

        // A listener attached after the ad has already loaded gets onAdLoaded at once, so a load
        // that finished earlier is not missed.
        if (ad != null) {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }

    @Override
    protected Object getContainer() {
        // The listener is the container object given to the base class; it is null before
        // setAdListener and after destroy.
        return adListener;
    }

    @Override
    protected boolean isViewReady() {
        // Returns true in every state, since nothing is drawn until show().
        return true;
    }

    @Override
    protected void renderAd() {
        // Loading only tells the listener the ad is ready; the ad appears later, when the caller
        // calls show().
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void onLoadError(ErrorCode errorCode) {
        // With no listener attached, a load error is dropped without any notice.
        if (adListener != null) {
            adListener.onAdError(errorCode);
        }
    }

    public void load(boolean reportLoadEvent, long cacheTtl, AdRequest request) {
        // Any Throwable is logged and swallowed, so load errors never reach the caller.
        try {

            // Runs before requestAd so the requestInfo sent with the request already reflects this
            // request.
            updateRequestInfo(request, true);

            requestAd(request, adConfig, loadDelay);

            // The request's own timeout when set, otherwise 0
            long requestTimeout = 0L;
            // A negative timeout counts as unset: a timeout of -1 becomes 0, while 5000 is passed
            // on as 5000.
            if (request != null && request.getTimeout() >= 0) {
                requestTimeout = request.getTimeout();
            }

            loadAd(requestTimeout, reportLoadEvent, cacheTtl);

        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    public void show() {
        // The log shows whether both the ad and the context are present; if either is missing,
        // show() does nothing.
        Logger.debug(logTag, this + " show " + (ad != null && context != null));

        if (ad != null && context != null) {
            if (adListener != null) {
                // Paired with removeAdListener in destroy, which needs the same listener object to
                // undo this.
                AdManager.getInstance(context).addAdListener(adListener);
            }

            AdContent adContent = ad.getContent();
            if (adContent != null) {
                // Must exist before bindViewListener runs, because onShow checks this set before
                // it reports the impression.
                firedEvents = new HashSet<AdEvent>();
                // The listener passed here is captured by the callbacks, so a listener set later
                // with setAdListener does not receive player events from this show.
                bindViewListener(adListener);

                if (adContent instanceof StaticContent) {
                    StaticContent staticContent = (StaticContent) adContent;
                    staticContent.show();
                } else if (adContent instanceof VideoContent) {
                    VideoContent videoContent = (VideoContent) adContent;
                    videoContent.show();
                }
            } else {
                // No content to render in place: show the ad in its own activity
                Intent intent = new Intent();
                intent.setClass(context, InterstitialAdActivity.class);
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
                // that is not itself an Activity, such as the application context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                Bundle bundle = new Bundle();
                // The activity gets the ad as its toString() text, not as an object.
                bundle.putString("PROFILE", ad.toString());
                bundle.putString("PLACEMENT", placementId);
                bundle.putString("TOKEN", adRequestId);
                // The flag goes in as an int, 1 for true and 0 for false, not as a boolean.
                bundle.putInt("IS_AUTO_CLOSE_WHEN_ENGAGED", autoCloseWhenEngaged ? 1 : 0);
                bundle.putString("PLACEMENT_GROUP", placementType != null ? placementType : "");
                bundle.putLong("app_req_token", cacheTtl);
                bundle.putInt("seq_no", formatType);
                bundle.putInt("ad_break_type", sourceType);
                bundle.putLong("ad_break_value", sourceId);
                bundle.putLong("cppt", getPosition());
                bundle.putInt("cue_point_type", sourceCategory);
                bundle.putLong("cue_point_value", getDuration());

                // SILENT_START is put in the bundle only when extras exist; then a missing key
                // means true, and a present key takes its value as a Boolean.
                if (extras != null) {
                    boolean silentStart = false;

                    if (extras.containsKey("SILENT_START")) {
                        silentStart = (Boolean)extras.get("SILENT_START");
                    } else {
                        silentStart = true;
                    }

                    bundle.putBoolean("SILENT_START", silentStart);
                }

                bundle.putParcelable("request_info", requestInfo);

                // When useCustomAnim is set, the enter animation id goes to the activity as well.
                // The transition is overridden right after startActivity, which works only for an
                // Activity context.
                if (useCustomAnim) {
                    bundle.putInt("ENTER_ANIM_ID", enterAnimId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(enterAnimId, exitAnimId);
                    }

                } else {
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void destroy() {
        try {
            if (context != null) {
                if (adListener != null) {
                    // Undoes the registration made in show, and runs before the field is
                    // cleared so the same listener object is removed.
                    AdManager.getInstance(context).removeAdListener(adListener);
                }
            }

            // Cleared before the content is released; callbacks already bound still hold the
            // listener that was captured in show.
            adListener = null;

            if (ad != null) {
                AdContent adContent = ad.getContent();
                if (adContent != null) {
                    // Emptying the set stops the impression branch in onShow() from firing again for
                    // this content.
                    if (firedEvents != null) {
                        firedEvents.clear();
                    }
                    adContent.release();
                    // Drops the ad's reference to the released content, so the content object is
                    // no longer reached through the ad.
                    ad.setContent(null);
                }
            }
            // Runs last, after this class's listener and content have been torn down.
            super.destroy();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    // Forwards player events to the tracking reports and the listener
    private void bindViewListener(final InternalAdListener adListener) {

        // Built once per show from the request id, for example "abc" gives "abc_00". The same key
        // goes to bindAdEvents and to reportImpression in onShow.
        final String impressionKey = adRequestId + "_00";
        PlayerCallback callback = new PlayerCallback() {

            @Override
            public void onStart() {
                // Each callback catches its own exception, so a failing report or listener call is
                // logged and does not reach the player.
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Start");
                    // When the player starts, it goes through the base onAdLoaded, not through the
                    // listener directly.
                    onAdLoaded();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onStop() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Stop");
                    // When the player stops, it goes to the base onAdDestroyed; the listener is
                    // told of a close only through onClose.
                    onAdDestroyed();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onClick(String clickKey) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Click");
                    // The listener hears of the click only when reportClick returns true; the mute
                    // and unmute handlers below work the same way.
                    if (reportClick(clickKey)) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onMute(String muteKey) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Mute");
                    if (reportMute(muteKey)) {
                        if (adListener != null) {
                            adListener.onAdMuted();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onUnmute(String unmuteKey) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Unmute");
                    if (reportUnmute(unmuteKey)) {
                        if (adListener != null) {
                            adListener.onAdUnmuted();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onReplay(String replayKey) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Replay");
                    // A replay is reported for tracking only, with no listener call.
                    reportReplay(replayKey);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onClose() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Dismiss");
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onShow() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Show");
                    if (adListener != null) {
                        // onAdStarted fires on every onShow, but the impression below fires only
                        // while IMPRESSION is not yet in the set.
                        adListener.onAdStarted();
                    }

                    if (firedEvents != null && !firedEvents.contains(AdEvent.IMPRESSION)) {
                        firedEvents.add(AdEvent.IMPRESSION);

                        // Impression reporting is driven from this show callback; onImpression below
                        // only logs.
                        if (reportImpression(impressionKey)) {
                            if (adListener != null) {
                                adListener.onAdImpression();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onPlaybackStart() {
                try {
                    // The playback milestones from here through onSkip go to the base reports
                    // only, and the listener is not told of them.
                    reportStart();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onFirstQuartile() {
                try {
                    reportFirstQuartile();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onMidpoint() {
                try {
                    reportMidpoint();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onThirdQuartile() {
                try {
                    reportThirdQuartile();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onComplete() {
                try {
                    reportComplete();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onSkip() {
                try {
                    reportSkip();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onVideoStarted() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Video Start");
                    if (adListener != null) {
                        adListener.onVideoStarted();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onVideoEnded() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Video End");
                    if (adListener != null) {
                        // The end of video reaches the listener as onAdCompleted, not as a
                        // separate video-ended event.
                        adListener.onAdCompleted();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onProgress(int width, int height) {
                try {
                    if (adListener != null) {
                        // Passes width and height straight through to the listener, with nothing
                        // checked or reported.
                        adListener.onAdProgress(width, height);
                    }

                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onRewind() {
                try {
                    reportRewind();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onProgressTrackers(List<String> progressCpptList) {
                try {
                    // The whole list from the player is handed to reportProgress as it is.
                    reportProgress(progressCpptList);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onPause() {
                try {
                    reportPause();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onResume() {
                try {
                    reportResume();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onError(String message) {
                try {
                    // A player error is reported for tracking only; unlike onLoadError, it does
                    // not reach the listener.
                    reportAdError(message);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onRewarded() {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Rewarded");
                    if (adListener != null) {
                        adListener.onAdRewarded();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onImpression(String token) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Impression");
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onViewableImpression(String token) {
                try {
                    Logger.debug(logTag, InterstitialAd.this + "Viewable Impression");
                    // Uses the token that the player supplies, not the impressionKey built in
                    // bindViewListener.
                    reportViewableImpression(token);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onViewAttached() {
                try {
                    reportViewAttached();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onViewDetached() {
                try {
                    reportViewDetached();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        };

        // Both null arguments are passed as they stand. The callback is attached to the current
        // ad, so binding must follow the firedEvents setup in show().
        BaseAdView.bindAdEvents(ad, callback, null, null, impressionKey);
    }
}
