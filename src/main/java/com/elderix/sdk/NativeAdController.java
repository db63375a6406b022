/*
 * Loads a native ad through the inherited loader and exposes its title, body, call to action and
 * icon, preferring the mediated NativeAd2 values when the ad content is a CustomEventContent. The
 * app's AdCallback is wrapped in an AdEventListener that catches each callback's exceptions and
 * forwards video callbacks only when the callback class has a public method named onVideoStart.
 * registerViewForInteraction either attaches the given views to the mediated ad or puts one shared
 * ClickListener on them. NativeAdRenderer builds a BaseAdView for a controller's ad inside an
 * OverlayView and maps its player events to the controller's report methods and to the listener.
 * The controller's adBound and sessionOpened flags keep one renderer per ad and limit a later
 * reuse to ads that allow it.
 */
package com.elderix.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.core.MainThreadHandler;
import com.elderix.sdk.media.content.AdContent;
import com.elderix.sdk.mediation.content.CustomEventContent;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.TextAsset;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.ad.AdPlayer;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.ViewFactory;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.torrobex.sdk.AdCallback;
import com.torrobex.sdk.AdDisplayRule;
import com.torrobex.sdk.AdRequest;
import com.torrobex.sdk.AdSize;
import com.torrobex.sdk.ErrorCode;
import com.torrobex.sdk.NativeAd;
import com.torrobex.sdk.NativeAd2;
import com.torrobex.sdk.ViewLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NativeAdController extends AbstractAdController {
    private ClickListener clickListener = null;
    private AdEventListener adListener = null;
    /**
     * When set and still reachable, ClickListener.onTouch hands every touch to this listener
     * instead of doing its own tap handling.
     */
    private WeakReference<View.OnTouchListener> touchListener = null;
    /**
     * Read by NativeAdRenderer.bind through isClickable and passed to the renderer's
     * setAutoControlVolume.
     */
    private boolean clickable = true;
    /**
     * Read by NativeAdRenderer.bind through isEnabled and passed to the renderer's onFocus.
     */
    private boolean enabled = true;
    /**
     * Passed unchanged, together with startTime, to every adLoader.request call made by requestAd.
     */
    private AdDisplayRule adOptions = null;
    private long startTime = 0L;
    /**
     * Set by the first bind that takes ownership of the ad and not cleared in this class, so any
     * later owning bind counts as a reused session.
     */
    private AtomicBoolean sessionOpened = new AtomicBoolean(false);
    /**
     * True while one renderer owns this ad: set by bind's compareAndSet and cleared by
     * NativeAdRenderer.release when that owning renderer lets go.
     */
    private AtomicBoolean adBound = new AtomicBoolean(false);
    /**
     * Pre-incremented for each reused session before it is passed to setNativeProgress, so the
     * first reuse sends 1, the second 2.
     */
    private int sessionIndex = 0;
    /**
     * Set by setAdListener when the callback class has an onVideoStart method, and read by the
     * wrapper's video callbacks.
     */
    private boolean hasVideoStart = false;

    private AdSettings settings = null;
    private JSONObject nativeConfig = null;
    private JSONObject placementConfig = null;

    /**
     * Internal callback set fed by the renderer and the load path; setAdListener builds the
     * implementation that forwards to the app's AdCallback.
     */
    interface AdEventListener {
        void onAdLoaded();
        void onProgress(int currentPosition, int duration);

        void onAdError(ErrorCode errorCode);

        void onAdClicked();

        void onAdImpression();

        void onAdMuted();

        void onAdUnmuted();

        void onVideoStarted();

        void onVideoEnded();
    }

    public NativeAdController(Context context, AdRequest adRequest) {
        super(context, false, adRequest);
        this.logTag = "NATIVE_AD";
        this.handler = new MainThreadHandler(Looper.getMainLooper());
        // With a null context no session id, click listener, settings or request are set up; the
        // controller stays inert apart from the log line.
        if(this.context != null) {
            this.sessionId = ConfigManager.getInstance(this.context).getSessionId();
            this.clickListener = new ClickListener();
            this.adFormat = 1;
            this.settings = this.adManager.getSettings();
            this.nativeConfig = this.settings.getNativeConfig();
            this.placementConfig = this.settings.getPlacementConfig();
            // Starts a request at once, with null options and a start time of 0, since those
            // fields still hold their initial values.
            this.requestAd(adRequest, this.adOptions, this.startTime);
            Logger.debug(this.logTag, this + "Native Ad init");
        } else {
            Logger.debug(this.logTag, this + "init context is null");
        }
    }

    protected AdEventListener getAdListener() {
        return this.adListener;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Does nothing when there is no loader or it is closed; a null adRequest sends a null
     * placement.
     */
    private void requestAd(AdRequest adRequest, AdDisplayRule adOptions, long startTime) {
        if(this.adLoader != null && !this.adLoader.isClosed()) {
            String placementId = adRequest != null?adRequest.getPlacement():null;
            this.adLoader.request(placementId, adOptions, startTime, this.requestInfo);
        }

    }

    public void setAdListener(final AdCallback listener) {
        Logger.debug(this.logTag, this + "setAdListener");
        if(listener == null) {
            // A null callback removes the wrapper, so later events reach no app code.
            this.adListener = null;
        } else {
            if(listener != null) {
                // Video callbacks are only forwarded when the listener declares onVideoStart
                Method[] methods = listener.getClass().getMethods();
                int length = methods.length;

                // getMethods covers public methods, inherited ones included; hasVideoStart is only
                // ever set to true here, so it stays true for any later listener as well.
                for(int i = 0; i < length; ++i) {
                    Method method = methods[i];
                    if(method.getName().equals("onVideoStart")) {
                        this.hasVideoStart = true;
                        break;
                    }
                }
            }

            // Each callback is wrapped in its own try/catch so an exception thrown by app code is
            // logged and does not propagate into the SDK.
            this.adListener = new NativeAdController.AdEventListener() {
                @Override
                public void onAdError(ErrorCode errorCode) {
                    try {
                        listener.onAdError(errorCode);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onAdLoaded() {
                    try {
                        listener.onAdLoaded();
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onAdClicked() {
                    try {
                        listener.onAdClicked();
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onAdImpression() {
                    try {
                        listener.onAdImpression();
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onAdMuted() {
                    try {
                        listener.onAdMuted();
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onAdUnmuted() {
                    try {
                        listener.onAdUnmuted();
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                @Override
                public void onVideoStarted() {
                    // The video callbacks are forwarded as onAdStarted, onAdCompleted and
                    // onAdProgress, and only when hasVideoStart is set.
                    if(NativeAdController.this.hasVideoStart) {
                        try {
                            listener.onAdStarted();
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }

                }

                @Override
                public void onVideoEnded() {
                    if(NativeAdController.this.hasVideoStart) {
                        try {
                            listener.onAdCompleted();
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }

                }

                @Override
                public void onProgress(int currentPosition, int duration) {
                    if(NativeAdController.this.hasVideoStart) {
                        try {
                            listener.onAdProgress(currentPosition, duration);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }

                }
            };
            // If an ad is already loaded when the listener arrives, onAdLoaded fires right away
            // so a late listener does not miss it.
            if(this.ad != null && this.adListener != null) {
                this.adListener.onAdLoaded();
            }
        }

    }

    @Override
    protected Object getContainer() {
        // Returns the wrapped listener, which is null until setAdListener receives a callback.
        return this.adListener;
    }

    @Override
    protected boolean isViewReady() {
        // Always ready, as rendering here means only notifying the listener.
        return true;
    }

    /**
     * Reaches only a listener present at this moment; one set afterwards gets onAdLoaded from
     * setAdListener instead.
     */
    @Override
    protected void renderAd() {
        if(this.adListener != null) {
            this.adListener.onAdLoaded();
        }

    }

    @Override
    protected void onLoadError(ErrorCode errorCode) {
        // Errors that arrive before a listener is set are dropped; setAdListener replays
        // onAdLoaded only, not errors.
        if(this.adListener != null) {
            this.adListener.onAdError(errorCode);
        }

    }

    public void load(boolean reportLoadEvent, long cacheTtl, AdRequest nextAdRequest) {
        try {
            this.updateRequestInfo(nextAdRequest, true);
            this.requestAd(nextAdRequest, this.adOptions, this.startTime);
            // A missing request or negative timeout falls back to 60000 ms, the value
            // getDefaultTimeout returns; a timeout of 0 is kept as given.
            long timeout = nextAdRequest != null && nextAdRequest.getTimeout() >= 0L?nextAdRequest.getTimeout():60000L;
            this.loadAd(timeout, reportLoadEvent, cacheTtl);
        } catch (Throwable e) {
            // Any Throwable, Errors included, is logged and swallowed, so load never throws to the
            // caller.
            Logger.error(e);
        }

    }

    public long getDefaultTimeout() {
        return 60000L;
    }

    /**
     * The bound view started showing the ad; the manager keeps when, for the placement.
     */
    void start() {
        if(this.adManager != null) {
            this.adManager.recordShowTime(this.placementId, System.currentTimeMillis());
        }
    }

    /**
     * The bound view stopped showing it.
     */
    void stop() {
        if(this.adManager != null) {
            this.adManager.recordShowTime(this.placementId, -1L);
        }
    }

    private void bindClickListeners(View view) {
        // The same ClickListener instance serves as both click and touch listener on every
        // registered view.
        view.setOnClickListener(this.clickListener);
        view.setOnTouchListener(this.clickListener);
    }

    public void registerViewForInteraction(View view,List views) {
        Logger.debug(this.logTag, this + "registerViewForInteraction");
        // The mediated NativeAd2 is resolved only when the ad content is a CustomEventContent;
        // otherwise ad is null and the SDK's own click handling is used.
        AdContent content = this.ad == null?null:this.ad.getContent();
        CustomEventContent customContent = content != null && content instanceof CustomEventContent?(CustomEventContent)content:null;
        NativeAd2 ad = customContent != null?customContent.getNativeAd():null;
        // A mediated ad with no views gets nothing attached, and the previously registered view is
        // not unregistered.
        if(ad != null && (views == null || views.size() == 0)) {
            Logger.debug(this.logTag, this + "CustomEventAdapter registerViewForInteraction but data = null || List size = 0");
        } else if (ad != null) {
            // The mediated ad's destroy is called before the new views are attached to it.
            ad.destroy();

            for(int i = 0; i < views.size(); ++i) {
                Object object = views.get(i);
                // Entries that are null or not Views are skipped, both here and in the branch
                // below.
                if(object != null && object instanceof View) {
                    ad.attach((View)object);
                }
            }
        } else {
            // Listeners on the previously registered root are cleared first, even when the new
            // arguments are then rejected.
            this.unregisterView();
            if(view != null && this.ad != null && views != null && views.size() != 0) {
                // Only the root is remembered, weakly; unregisterView clears listeners by walking
                // this root's subtree, so a listed view outside that subtree keeps the
                // ClickListener.
                this.viewRef = new WeakReference(view);

                for(int i = 0; i < views.size() ; ++i){
                    Object object = views.get(i);
                    if(object != null && object instanceof View) {
                        View v = (View)object;
                        this.bindClickListeners(v);
                    }
                }

            } else {
                Logger.debug(this.logTag, this + "registerViewForInteraction but view == null or data == null || List size== 0");
            }

        }
    }

    public void unregisterView() {
        Logger.debug(this.logTag, this + "unregisterView");
        // If the root has already been collected, nothing is cleared and viewRef is left in place.
        if(this.viewRef != null && this.viewRef.get() != null) {
            this.clearListeners(this.viewRef.get());
            this.viewRef = null;
        }

    }

    /**
     * Clears click and touch listeners whoever set them, recursing into children but stopping at a
     * NativeAd.MediaView, whose children keep theirs.
     */
    private void clearListeners(View view) {
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        if(view instanceof ViewGroup && !(view instanceof NativeAd.MediaView)) {
            ViewGroup viewGroup = (ViewGroup)view;

            for(int i = 0; i < viewGroup.getChildCount(); ++i) {
                this.clearListeners(viewGroup.getChildAt(i));
            }
        }

    }

    public String getTitle() {
        if(this.ad == null) {
            return null;
        } else {
            // The mediated ad's title wins; the TITLE1 text asset is the fallback, and null is
            // returned when neither gives a value.
            String title = this.clearCachedAd("title");
            if(title == null) {
                Asset titleObj = this.ad.getAsset(AdImageSlot.TITLE1);
                if(titleObj != null) {
                    title = ((TextAsset)titleObj).getText();
                }
            }

            return title;
        }
    }

    public NativeAd.AdSlot getIcon() {
        if(this.ad == null) {
            return null;
        } else {
            AdContent content = this.ad.getContent();
            // A mediated ad with a layout view returns that view with the layout's width and
            // height, ahead of any ICON1 asset.
            if(content instanceof CustomEventContent) {
                NativeAd2 nativeAd = ((CustomEventContent)content).getNativeAd();
                ViewLayout layout = nativeAd != null?nativeAd.getLayout():null;
                if(layout != null && layout.getView() != null) {
                    return new NativeAd.AdSlot(layout.getView(), layout.getWidth(), layout.getHeight());
                }
            }

            Asset iconObj = this.ad.getAsset(AdImageSlot.ICON1);
            if(iconObj != null) {
                AdImage icon = (AdImage)iconObj;
                // The path is prefixed with sessionId by plain concatenation, e.g. a session id
                // "s1" and a path "/i.png" give "s1/i.png".
                return new NativeAd.AdSlot(this.sessionId + icon.getPath(), icon.getWidth(), icon.getHeight());
            } else {
                return null;
            }
        }
    }

    public String getCallToAction() {
        if(this.ad == null) {
            return null;
        } else {
            // Mediated call-to-action text first, then the CALL_TO_ACTION text asset, else null.
            String cta = this.clearCachedAd("call_to_action");
            if(cta == null) {
                Asset ctaObj = this.ad.getAsset(AdImageSlot.CALL_TO_ACTION);
                if(ctaObj != null) {
                    cta = ((TextAsset)ctaObj).getText();
                }
            }

            return cta;
        }
    }

    public String getBody() {
        if(this.ad == null) {
            return null;
        } else {
            // Mediated description first, then the DESC1 text asset, else null.
            String description = this.clearCachedAd("body");
            if(description == null) {
                Asset descObj = this.ad.getAsset(AdImageSlot.DESC1);
                if(descObj != null) {
                    description = ((TextAsset)descObj).getText();
                }
            }

            return description;
        }
    }

    protected boolean isClickable() {
        return this.clickable;
    }

    public void setBounds(Rect rect) {
        // bind and resize set this to the renderer's media size at origin 0,0.
        this.visibleRect = rect;
    }

    /**
     * Returns the mediated ad's title, call to action or description for the keys "title",
     * "call_to_action" and "body"; any other key, or content that is not mediated, gives null, so
     * callers fall back to their own assets.
     */
    private String clearCachedAd(String key) {
        AdContent content = this.ad == null?null:this.ad.getContent();
        CustomEventContent customContent = content != null && content instanceof CustomEventContent ?(CustomEventContent)content:null;
        NativeAd2 nativeAd = customContent != null?customContent.getNativeAd():null;
        if(nativeAd != null) {
            switch(key) {
                case "title":
                    return nativeAd.getTitle();
                case "call_to_action":
                    return nativeAd.getCallToAction();
                case "body":
                    return nativeAd.getDescription();
                default:
                    break;
            }
        }

        return null;
    }

    private class ClickListener
            implements View.OnClickListener, View.OnTouchListener {
        private ClickListener() {
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch listener that is set and still reachable takes over completely, and its
            // return value decides whether the event is consumed.
            if(NativeAdController.this.touchListener != null && NativeAdController.this.touchListener.get() != null) {
                return NativeAdController.this.touchListener.get().onTouch(v, event);
            } else {
                // Without one, a touch that adView judges to be a tap triggers its performClick.
                if(NativeAdController.this.adView != null && NativeAdController.this.adView.isTapGesture(event)) {
                    NativeAdController.this.adView.performClick();
                }

                // The event is always consumed, even without an adView, so the view's own click
                // handling is not reached through normal touches.
                return true;
            }
        }
    }

    /**
     * Shows a controller's ad inside an OverlayView; one renderer can be bound to controllers in
     * turn, and each bind tears down the old view before building a new one.
     */
    public static class NativeAdRenderer {
        private String logTag = "NATIVE_AD";
        private NativeAdController owner = null;
        private BaseAdView renderer = null;
        private OverlayView container = null;
        private View.OnTouchListener touchListener = null;
        private AdEventListener listener = null;
        private Map<String, Object> extras = null;
        private long createdAt = 0L;
        private Activity activity = null;
        private Handler handler = null;
        /**
         * The flags, counters and pid below are shown by toString; sessionCount counts every bind
         * call, rejected ones included.
         */
        boolean destroyed;
        boolean bound;
        int sessionCount;
        int pid;

        public NativeAdRenderer(Context context, OverlayView container, Map<String, Object> extras) {
            this.destroyed = false;
            this.bound = false;
            this.sessionCount = 0;
            this.pid = android.os.Process.myPid();
            this.createdAt = SystemClock.elapsedRealtime();
            this.container = container;
            this.extras = extras;
            this.handler = new MainThreadHandler(Looper.getMainLooper());
            // The activity is taken here only from an Activity context; bind may fill it later
            // from the controller's context.
            if(context != null && context instanceof Activity) {
                this.activity = (Activity)context;
            }

            Logger.debug(this.logTag, this + "init");
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Returns an empty string when logging is off, so each log message built as this plus
            // text carries no state prefix.
            if(Logger.isEnabled()) {
                builder.append("MediaView ");
                builder.append("pid[").append(this.pid).append("]");
                builder.append("tid[").append(Thread.currentThread().getId()).append("]");
                builder.append("Key[").append(this.createdAt).append("]");
                builder.append("Aid[").append(this.owner != null ? this.owner.getCreativeId() : 0).append("]");
                builder.append("V[").append(this.owner != null ? this.owner.isViewable() : false).append("]");
                builder.append("T[").append(this.renderer != null ? this.renderer.getRendererName() : "-1").append("]");
                builder.append("D[").append(this.destroyed).append("]");
                builder.append("S[").append(this.sessionCount).append("]");
                builder.append("P[").append(this.renderer != null ? this.renderer.getTrackingKey() : "null").append("]");
                // True when there is no container or it has no context.
                builder.append("C[").append(this.container == null || this.container.getContext() == null).append("]");
                builder.append("R[").append(this.bound).append("]");
                builder.append("=> ");
            }

            return builder.toString();
        }

        public void destroy() {
            // An exception during release or view removal is swallowed, and destroyed then stays
            // false.
            try {
                release(this.owner);
                this.container.removeAllViews();
                this.destroyed = true;
            } catch (Exception e) {
            }

            Logger.debug(this.logTag, this + "destroy");
        }

        /**
         * Hides and releases the renderer, and frees owner's ad when this renderer is the one
         * showing it.
         */
        private void release(NativeAdController owner) {
            if(this.renderer != null) {
                this.renderer.hide();
                this.renderer.release();
                this.bound = false;
            }

            // The reference check means only the renderer that owns the ad clears adBound, after
            // which another renderer can take the ad.
            if(owner != null && owner.adView == this.renderer) {
                owner.adView = null;
                owner.adBound.set(false);
            }
        }

        public void bind(final NativeAdController nativeAd) {
            // bound stays false until the whole setup below succeeds.
            ++this.sessionCount;
            this.bound = false;
            // A null controller or one with no loaded ad leaves the current view and owner in
            // place.
            if(nativeAd != null && nativeAd.ad != null) {
                NativeAdController previous = this.owner;
                this.owner = nativeAd;
                // The listener is read once per bind; a listener set on the controller afterwards
                // is not seen until the next bind.
                this.listener = this.owner.getAdListener();

                try {
                    // The previous controller's ad is freed before the new view is built, so it
                    // can be bound elsewhere.
                    release(previous);
                    // Nulled first so that if creation throws, this renderer keeps no reference to
                    // the released view.
                    this.renderer = null;
                    this.container.removeAllViews();
                    // ViewFactory picks the view from the ad's template type; the callback maps
                    // player events to the controller's report methods and to the listener.
                    this.renderer = (BaseAdView) ViewFactory.forType(nativeAd.ad.getTemplateType()).create(this.container.getContext(), AdType.NATIVE, nativeAd.ad, new AdPlayer.PlayerCallback() {
                        @Override
                        public void onStart() {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Start");
                                // Records the current time as the placement's show time.
                                nativeAd.start();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onStop() {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Stop");
                                nativeAd.stop();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onClick(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Click");
                                // onAdClicked reaches the listener only when reportClick returns
                                // true; mute, unmute and impression below follow the same rule.
                                if(nativeAd.reportClick(trackingKey) && NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onAdClicked();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onMute(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Mute");
                                if(nativeAd.reportMute(trackingKey) && NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onAdMuted();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onUnmute(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Unmute");
                                if(nativeAd.reportUnmute(trackingKey) && NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onAdUnmuted();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onReplay(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Replay");
                                nativeAd.reportReplay(trackingKey);
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        // Show, hide and close events are ignored, and so is onReady below.
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onHide() {
                        }

                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onImpression(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Impression");
                                if(nativeAd.reportImpression(trackingKey) && NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onAdImpression();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onViewableImpression(String trackingKey) {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Viewable Impression");
                                nativeAd.reportViewableImpression(trackingKey);
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onPlaybackStart() {
                            try {
                                nativeAd.reportStart();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onFirstQuartile() {
                            try {
                                nativeAd.reportFirstQuartile();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onMidpoint() {
                            try {
                                nativeAd.reportMidpoint();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onThirdQuartile() {
                            try {
                                nativeAd.reportThirdQuartile();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onComplete() {
                            try {
                                nativeAd.reportComplete();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onSkip() {
                            try {
                                nativeAd.reportSkip();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onVideoStarted() {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Video Start");
                                if(NativeAdRenderer.this.listener != null) {
                                    // Reaches the app only if the controller's wrapper has
                                    // hasVideoStart set.
                                    NativeAdRenderer.this.listener.onVideoStarted();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onVideoEnded() {
                            try {
                                Logger.debug(NativeAdRenderer.this.logTag, NativeAdRenderer.this + "Video End");
                                if(NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onVideoEnded();
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onProgress(int currentPosition, int duration) {
                            try {
                                if(NativeAdRenderer.this.listener != null) {
                                    NativeAdRenderer.this.listener.onProgress(currentPosition, duration);
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onRewind() {
                            try {
                                nativeAd.reportRewind();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onProgressTrackers(List<String> eventTrackers) {
                            try {
                                nativeAd.reportProgress(eventTrackers);
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onResume() {
                            try {
                                nativeAd.reportResume();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onPause() {
                            try {
                                nativeAd.reportPause();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onError(String code) {
                            try {
                                nativeAd.reportAdError(code);
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onViewAttached() {
                            try {
                                nativeAd.reportViewAttached();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }

                        @Override
                        public void onViewDetached() {
                            try {
                                nativeAd.reportViewDetached();
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }
                    });
                    // If the factory returns null, bound stays false and the controller's adBound
                    // is not touched.
                    if(this.renderer != null) {
                        // Falls back to the controller's context when the constructor did not get
                        // an Activity.
                        if(this.activity == null && nativeAd.context instanceof Activity) {
                            this.activity = (Activity)nativeAd.context;
                        }

                        if(this.activity != null) {
                            this.renderer.onActivityAttached(this.activity);
                        }

                        this.renderer.setTrackingKey(nativeAd.placementId);
                        this.renderer.setLabel(nativeAd.placementType);
                        this.renderer.setSlotId(nativeAd.adRequestId);
                        // The stored touch listener is applied to every new view, so one set
                        // before binding still takes effect.
                        this.renderer.setTouchListener(this.touchListener);
                        this.renderer.setAutoControlVolume(this.owner.isClickable());
                        this.renderer.onFocus(this.owner.isEnabled());
                        this.renderer.applyOptions(this.extras);
                        this.renderer.setRequestInfo(this.owner.requestInfo);
                        this.renderer.setEventListener(this.container);
                        this.renderer.setPlayedTime(nativeAd.getCacheTtl());
                        this.renderer.setVolume(nativeAd.getFormatType());
                        this.renderer.setStartPosition(nativeAd.getSourceType());
                        this.renderer.setViewableTime(nativeAd.getSourceId());
                        this.renderer.setEndPosition(nativeAd.getSourceCategory());
                        nativeAd.clearRegisteredViews();
                        // The bounds become the media size at origin, e.g. 320x180 media gives
                        // Rect(0, 0, 320, 180).
                        nativeAd.setBounds(new Rect(0, 0, this.renderer.getMediaWidth(), this.renderer.getMediaHeight()));
                        // A bound ad cannot be bound again; a second session is only allowed when the ad data permits reuse
                        if(!nativeAd.adBound.compareAndSet(false, true)) {
                            // Another renderer already owns the ad: this view is built but paused,
                            // and adView keeps pointing to the owner's view.
                            this.renderer.pauseNativeRenderer();
                            Logger.debug(this.logTag, this + "The NativeAd cannot be reused");
                        } else {
                            nativeAd.adView = this.renderer;
                            // Example, rebinding the same controller: release clears its adBound,
                            // so the compareAndSet above succeeds, sessionOpened is already true,
                            // and a reusable ad gets setNativeProgress(1) while a non-reusable one
                            // is paused.
                            if(!nativeAd.sessionOpened.compareAndSet(false, true)) {
                                if(!nativeAd.ad.isReusable()) {
                                    this.renderer.pauseNativeRenderer();
                                    Logger.debug(this.logTag, this + "The NativeAd cannot be reused");
                                } else {
                                    this.renderer.setNativeProgress(++nativeAd.sessionIndex);
                                    Logger.debug(this.logTag, this + "New session for reused NativeAd");
                                }
                            }
                        }

                        // Set even when the view was paused as a duplicate or non-reusable
                        // session.
                        this.bound = true;
                    }
                } catch (Exception e) {
                    // An exception after partial setup leaves bound false, though the controller
                    // may already have been updated.
                    Logger.error(e);
                }

                Logger.debug(this.logTag, this + "setNativeAd");
            } else {
                Logger.debug(this.logTag, this + "setNativeAd but nativeAd == null || ad data == null");
            }

        }

        public void setTouchListener(View.OnTouchListener touchListener) {
            Logger.debug(this.logTag, this + "setTouchListener");
            // Kept so that later binds pass it on, and applied at once if a view exists.
            this.touchListener = touchListener;
            if(this.renderer != null) {
                this.renderer.setTouchListener(this.touchListener);
            }

        }

        public void setFullScreenMode(NativeAd.FullScreenMode fullScreenMode) {
            if(this.renderer != null && fullScreenMode != null) {
                // The mode's name is upper-cased and sent to the view as an extra event.
                this.renderer.onExtraEvent(fullScreenMode.toString().toUpperCase());
            }

        }

        public void setOrientation(int orientation) {
        }

        public boolean resize(AdSize size) {
            Logger.debug(this.logTag, this + "resize width=" + size.getWidth() + " height=" + size.getHeight() + " is null " + (this.renderer == null));
            // Returns false when nothing is bound yet; owner is always set whenever renderer is,
            // because bind assigns owner before it creates the view.
            if(this.renderer != null) {
                this.renderer.applyLayoutSize(size);
                // The owner's bounds follow the new media size, again at origin 0,0.
                this.owner.setBounds(new Rect(0, 0, this.renderer.getMediaWidth(), this.renderer.getMediaHeight()));
                return true;
            } else {
                return false;
            }
        }
    }
}
