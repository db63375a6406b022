/*
 * Drives one ad placement from load request to rendering and event reporting. loadAd resets the
 * per-request state and releases any earlier ad view. If the manager is ready, it loads at once;
 * otherwise timeoutChecker polls on the handler until the manager is ready or the timeout runs
 * out. canLoad gates each attempt, and doLoad fetches the ad either synchronously (timeout 0, main
 * thread only) or through an AdLoadCallback whose results are posted back to the handler.
 * Subclasses supply the container, view readiness, rendering and error delivery, while playback
 * and click events pass through fireEvent, which remembers first occurrences in firedEvents.
 */
package com.elderix.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ConfigFlags;
import com.elderix.sdk.config.data.AdMetadata;
import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.core.load.AdLoadResult;
import com.elderix.sdk.core.event.AdEventInfo;
import com.elderix.sdk.callback.AdLoadCallback;
import com.elderix.sdk.callback.AdReadyCallback;
import com.elderix.sdk.storage.AdStorage;
import com.elderix.sdk.tracking.AdEvent;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ViewUtils;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.Placement;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.torrobex.sdk.AdDisplayRule;
import com.torrobex.sdk.AdRequest;
import com.torrobex.sdk.ErrorCode;
import com.torrobex.sdk.InternalRequestInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class AbstractAdController {
    /**
     * Tag passed to Logger with every log line of this controller.
     */
    protected String logTag = "";
    protected Context context = null;
    protected AdManager adManager = null;
    protected Ad ad = null;
    protected String placementId = null;
    protected String placementType = null;
    protected String adRequestId = null;
    protected String sessionId = null;
    /**
     * Part of cacheKey and of every tracked and fired event.
     */
    protected int adFormat = 1;
    /**
     * Set on each loadAd from the loader, or 1 when there is no loader.
     */
    protected int formatType;
    /**
     * The three source fields are taken from the loader's display rule on each loadAd and are -1
     * when there is no rule.
     */
    protected int sourceType;
    protected long sourceId;
    protected int sourceCategory;
    protected Rect visibleRect = new Rect();
    /**
     * Events already fired for the current ad view; loadAd clears it when it releases the previous
     * view.
     */
    protected Set<AdEvent> firedEvents = new HashSet<>();
    protected WeakReference<View> viewRef = null;
    /**
     * First part of cacheKey.
     */
    protected String keyPrefix = "";
    protected BaseAdView adView = null;
    protected String mediationName = null;
    /**
     * Fetched from the manager on each loadAd and passed to every trackEvent call.
     */
    protected int adPosition = -1;
    /**
     * Index of the previous ad content view inside its parent, captured before that view is
     * released; -1 when there was none.
     */
    protected int viewIndex = -1;

    /**
     * Used without a null check in loadAd, so it must be assigned before loadAd runs with a
     * non-null adManager.
     */
    protected Handler handler = null;

    /**
     * Never negative; 0 selects the synchronous load path in doLoad.
     */
    protected long timeoutMs = 0;
    /**
     * elapsedRealtime taken when loadAd starts, the base for the timeout poll and for tracked
     * event times.
     */
    protected long requestStartTime = 0;
    /**
     * Stays -1 until the first loadAd that gets past the manager check.
     */
    protected long cacheTtl = -1;

    protected InternalRequestInfo requestInfo = null;
    protected AdStorage adLoader = null;
    protected ViewGroup parentView = null;
    /**
     * True once the current load attempt has reached any outcome; doLoad and destroy use a false
     * value to drop the cache entry of an unfinished asynchronous load.
     */
    protected boolean loadFinished = false;
    protected boolean destroyed = false;

    protected boolean ready = false;
    protected boolean testMode = false;
    protected boolean viewabilityEnabled = true;

    /**
     * Counts every loadAd call, including ones that fail at once; shown in toString.
     */
    protected int loadCount = 0;

    protected int processId = android.os.Process.myPid();

    /**
     * Built in doLoad as keyPrefix_placementId_adFormat, e.g. prefix "k", placement "p1", format 1
     * gives "k_p1_1".
     */
    private String cacheKey = null;

    /**
     * Weak keys let registered views be garbage collected without being unregistered.
     */
    protected WeakHashMap<View, String> registeredViews = null;

    public AbstractAdController(Context context, boolean useBreak, AdRequest request) {
        init(context, useBreak, request);
    }

    /**
     * With a null context, adLoader and adManager stay null, so loadAd reports error 110 instead
     * of loading.
     */
    private void init(Context context, boolean useBreak, AdRequest request)
    {
        if(context != null) {
            this.context = context;
            this.adLoader = new AdStorage(this.context, ConfigFlags.DEBUG);
            if( useBreak ) {
                this.adLoader.enableBreak();
            }
            this.adManager = AdManager.getInstance(this.context);
        }

        // Created even when context is null, because destroy and clearRegisteredViews use it
        // without a null check.
        this.registeredViews = new WeakHashMap<View, String>();

        updateRequestInfo(request, false);
    }

    /**
     * Builds a new InternalRequestInfo when a request is given or newRequestId is true; with a
     * null request and false it keeps the old one. With a null request and true, the stored
     * placementId and a null request are used.
     */
    void updateRequestInfo(AdRequest request, boolean newRequestId) {
        boolean isNewRequest = (request != null);
        isNewRequest |= newRequestId;

        if( request != null ) {
            if( ConfigFlags.DEBUG ) {
                if( (this.placementId != null) && !this.placementId.equals(request.getPlacement()) ) {
                    Logger.log("Request info's placement is different previous placement. Current: " + request.getPlacement() + " Previous: " + this.placementId);
                }
            }

            // A request without a placement maps to the empty string, so placementId is non-null
            // after any request.
            this.placementId = (request.getPlacement() != null) ? request.getPlacement() : "";
            if( this.adManager != null ) {
                Placement p = this.adManager.getPlacement(this.placementId);
                // placementType changes only when the manager knows the placement; otherwise the
                // previous value stays.
                if( p != null ) {
                    this.placementType = p.getType();
                }
                this.adManager.registerPlacement(this.placementId);
            }
        }

        if( isNewRequest && this.adManager != null ) {
            this.requestInfo = new InternalRequestInfo(this.placementId, this.adManager.getSessionInfo(), request);
        }
    }

    /**
     * reportLoadEvent chooses both whether a load is reported and where cacheTtl comes from, e.g.
     * false with defaultPreLoadCacheExpire 3600 sets cacheTtl to 3600 instead of the manager's
     * TTL.
     */
    protected void loadAd(final long timeout, final boolean reportLoadEvent, long defaultPreLoadCacheExpire) {
        this.loadFinished = false;
        this.loadCount++;

        // Without a manager nothing can load: a null context (also the state after destroy) gives
        // 110, any other cause 102.
        if( adManager == null ) {
            this.loadFinished = true;
            if(context == null) {
                Logger.log(logTag, this + "context is null");
                this.onLoadError(new ErrorCode(110, "context is null"));
            }
            else {
                Logger.log(logTag, this + "internal error");
                this.onLoadError(new ErrorCode(102, "internal error"));
            }
            return;
        }

        // Cancels a poll left over from an earlier loadAd, so only one checker runs against the
        // new requestStartTime.
        this.handler.removeCallbacks(timeoutChecker);

        requestStartTime = SystemClock.elapsedRealtime();
        // A negative timeout is clamped to 0, which takes the synchronous path.
        this.timeoutMs = (timeout < 0) ? 0 : timeout;
        this.adRequestId = this.adManager.getRequestId();
        this.mediationName = this.adManager.getMediationName();
        this.adPosition = this.adManager.getAdPosition(this.placementId);

        this.cacheTtl = reportLoadEvent ? this.adManager.getCacheTtl() : defaultPreLoadCacheExpire;

        this.formatType = (adLoader != null) ? this.adLoader.getFormatType() : 1;

        // Captured before the old view is released, because release detaches it; this call also
        // records parentView.
        this.viewIndex = indexOfAdView(this.adView);
        if(this.adView != null) {
            this.adView.stop();
            this.adView.release();
            this.adView = null;
            // Clearing lets the new ad's events count as first-time again.
            this.firedEvents.clear();
        }

        AdDisplayRule displayRule = (adLoader != null) ? adLoader.getDisplayRule() : null;
        this.sourceType = (displayRule != null) ? displayRule.getMode() : -1;
        this.sourceId = (displayRule != null) ? displayRule.resolveDelay() : -1;
        this.sourceCategory = (displayRule != null && displayRule.getParams() != null) ? displayRule.getParams().getType() : -1;

        Logger.log(logTag, this + "loadAd timeout: %s", String.valueOf(timeout));
        // When the manager is already ready, the load is reported and the attempt starts at once.
        if( this.adManager.isReady() ) {
            reportLoad(reportLoadEvent);

            if (this.canLoad()) {
                this.doLoad();
            }
        }
        else {
            // Not ready yet, so the load report waits until the manager signals readiness.
            this.adManager.addReadyCallback(new AdReadyCallback() {
                @Override
                public void onReady() {
                    reportLoad(reportLoadEvent);
                }
            });

            // With no time to wait, the request fails at once with 104; event 16 is tracked later,
            // once the manager becomes ready.
            if (0 == this.timeoutMs) {
                this.loadFinished = true;
                this.adManager.addReadyCallback(new AdReadyCallback() {
                    @Override
                    public void onReady() {
                        trackEvent(16, requestStartTime, adPosition, mediationName);
                    }
                });

                this.onLoadError(createAdError(this.placementId, 104, testMode));
            } else {
                // The first check comes after at most 100 ms, e.g. timeout 250 waits 100 ms and
                // timeout 40 waits 40 ms.
                long timeoutDelay = 100 <= this.timeoutMs ? 100 : this.timeoutMs;
                Logger.log(logTag, this + "loadAd delay: %s", String.valueOf(timeoutDelay));
                this.handler.postDelayed(timeoutChecker, timeoutDelay);
            }
        }
    }

    // Polls until the SDK is ready or the load timeout has elapsed.
    protected Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Once ready, the attempt runs and polling stops because nothing is posted again.
                if( adManager.isReady() ) {
                    if( canLoad() ) {
                        doLoad();
                    }
                    return;
                }

                // Elapsed time is measured from requestStartTime, set by the loadAd call that
                // started this poll.
                long elapsedTime = SystemClock.elapsedRealtime() - requestStartTime;

                // On timeout, the failure is reported as 104 (not ready) through createAdError.
                if( elapsedTime >= timeoutMs) {
                    loadFinished = true;

                    Logger.log(logTag, AbstractAdController.this + "loadAd timeout: %s", String.valueOf(timeoutMs));
                    onLoadError(AbstractAdController.createAdError(placementId, 104, testMode));
                }
                else {
                    // Sleeps until the next 100 ms step or the deadline, whichever is sooner, e.g.
                    // timeout 250 and elapsed 200 gives 50 ms, after which the check above fails
                    // the request.
                    long timeoutDelay = timeoutMs - elapsedTime;
                    timeoutDelay = 100 <= timeoutDelay ? 100 : timeoutDelay;
                    handler.postDelayed(timeoutChecker, timeoutDelay);
                }
            } catch(Exception e) {
                // An exception ends the poll, since no further check is posted.
                Logger.logException(e);
            }
        }
    };

    /**
     * Checks in this order: hibernation (108), missing container, destroyed (112) and guard time
     * (103). The first match marks the load finished and stops the rest. A missing container only
     * tracks event 14; onLoadError is not called for it.
     */
    private boolean canLoad() {
        boolean canLoad = true;

        if( adManager.isHibernating() ) {
            loadFinished = true;
            Logger.log(logTag, this + "SDK hibernate");
            onLoadError(createAdError(placementId, 108, testMode));

            canLoad = false;
        }
        else if(getContainer() == null) {
            loadFinished = true;
            trackEvent(14, requestStartTime, adPosition, mediationName);

            canLoad = false;
        }
        else if(destroyed) {
            loadFinished = true;
            Logger.log(logTag, this + "App destroyed");
            trackEvent(7, requestStartTime, adPosition, mediationName);
            onLoadError(createAdError(placementId, 112, testMode));

            canLoad = false;
        }
        else if( adManager.isInGuardTime(placementId) ) {
            loadFinished = true;
            Logger.log(logTag, this + "Request in guard time");
            trackEvent(3, requestStartTime, adPosition, mediationName);
            onLoadError(createAdError(placementId, 103, testMode));

            canLoad = false;
        }

        return canLoad;
    }

    private void doLoad() {
        // An asynchronous load that is still pending keeps its old cache entry; that entry is
        // removed under the old key before the key is rebuilt.
        if(this.cacheKey != null && this.timeoutMs > 0 && !this.loadFinished) {
            clearCachedAd(this.cacheKey);
        }

        this.cacheKey = this.keyPrefix + "_" + this.placementId + "_" + this.adFormat;
        // The synchronous path reads the ad directly and renders on the calling thread, so it
        // requires the main thread.
        if(this.timeoutMs == 0) {
            if( ViewUtils.isMainThread() ) {
                AdLoadResult result = new AdLoadResult();
                // On failure, loadNow returns null and leaves the reason in result.resultCode,
                // which is tracked and mapped through createLoadError with timeout 0.
                Ad nAd = adLoader.loadNow(this.cacheKey, this.adFormat, result, this.requestInfo);

                this.loadFinished = true;
                this.ad = nAd;
                if(this.ad != null) {
                    // An ad without a ready view is not rendered and counts as error 102.
                    if(isViewReady()) {
                        Logger.log(logTag, this + "loadAd on ready");
                        trackEvent(1, requestStartTime, adPosition, mediationName);
                        renderAd();
                    } else {
                        Logger.log(logTag, this + "loadView fail");
                        trackEvent(15, requestStartTime, adPosition, mediationName);
                        onLoadError(createAdError(placementId, 102, testMode));
                    }
                } else {
                    Logger.log(logTag, this + "loadAd on failed , result: %d", result.resultCode);
                    trackEvent(result.resultCode, requestStartTime, adPosition, mediationName);
                    onLoadError(createLoadError(placementId, result.resultCode, 0, testMode));
                }
            } else {
                // Called off the main thread with timeout 0, the load fails with 110 and is
                // tracked as event 17.
                this.onLoadError(new ErrorCode(110, "Error: loadAd(0) MUST be called on the UI thread"));
                Logger.log(logTag, "Error: loadAd(0) MUST be called on the UI thread");
                trackEvent(17, requestStartTime, adPosition, mediationName);
            }
        } else {
            // Rendering and error delivery are posted to the handler, so isViewReady, renderAd and
            // onLoadError run on the handler's thread.
            this.adLoader.load(this.cacheKey, this.timeoutMs, this.adFormat, new AdLoadCallback() {
                @Override
                public void onLoaded(final Ad newAd) {
                    Logger.log(logTag, AbstractAdController.this + "loadAd on ready");

                    loadFinished = true;
                    // An ad that arrives after destroy is discarded and reported as 102, with
                    // event 7 tracked.
                    if( destroyed ) {
                        Logger.log(logTag, AbstractAdController.this + " ad was be destoryed");
                        ad = null;
                        trackEvent(7, requestStartTime, adPosition, mediationName);
                        onLoadError(createAdError(placementId, 102, testMode));
                    }
                    else {
                        ad = newAd;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isViewReady()) {
                                        trackEvent(1, requestStartTime, adPosition, mediationName);
                                        renderAd();
                                    } else {
                                        Logger.log(logTag, AbstractAdController.this + " load View failed");
                                        trackEvent(15, requestStartTime, adPosition, mediationName);
                                        onLoadError(createAdError(placementId, 102, testMode));
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(final int result) {
                    loadFinished = true;
                    trackEvent(result, requestStartTime, adPosition, mediationName);

                    Logger.log(logTag, AbstractAdController.this + "loadAd on failed , result: %d", result);

                    ad = null;
                    // If the handler is missing, the failure is only tracked and logged, and
                    // onLoadError is not called.
                    if(handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    onLoadError(createLoadError(placementId, result, timeoutMs, testMode));
                                } catch(Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                    }
                }
            }, this.requestInfo);
        }
    }

    /**
     * Receives every load failure; it may run inside loadAd itself, from the timeout poll or from
     * a posted runnable.
     */
    protected abstract void onLoadError(ErrorCode err);

    /**
     * Checked after an ad arrives; false turns the load into error 102.
     */
    protected abstract boolean isViewReady();

    /**
     * Called only after an ad is set and isViewReady returned true.
     */
    protected abstract void renderAd();

    /**
     * A null result makes canLoad refuse the load.
     */
    protected abstract Object getContainer();

    protected void onAdLoaded() {}

    /**
     * Uses the cacheTtl chosen in loadAd, so it must run after that assignment.
     */
    private void reportLoad(boolean reportLoadEvent) {
        if(reportLoadEvent) {
            this.adManager.trackLoad(this.cacheTtl, this.placementId, this.getAdInfoJson(), -1L, 1, this.requestInfo);
        }
    }

    /**
     * Runs only once, guarded by destroyed. A later loadAd still finds the manager, so it reaches
     * canLoad and fails there with 112 unless hibernation or a missing container stops it first.
     */
    public void destroy() {
        Logger.log(this.logTag, this + " call destroy");

        if( this.destroyed == false ) {
            // A pending asynchronous load leaves its cache entry, so that entry is removed.
            if (this.timeoutMs > 0 && !this.loadFinished) {
                clearCachedAd(this.cacheKey);
            }

            if(this.adLoader != null) {
                this.adLoader.release();
            }
            this.registeredViews.clear();
            this.context = null;
            this.destroyed = true;
        }
    }

    private void clearCachedAd(String cacheKey) {
        if( cacheKey != null ) {
            // A null key means doLoad never ran, so there is nothing to remove.
            adManager.getAdCache().remove(this.placementId, cacheKey);
        }
    }

    protected void onAdDestroyed() {}

    /**
     * Returns an empty string when logging is off, so log calls that prefix it add nothing;
     * otherwise it ends with "=> " to lead into the message.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if( Logger.isEnabled() ) {
            sb.append("pid[").append(this.processId).append("]");
            sb.append("tid[").append(Thread.currentThread().getId()).append("]");
            sb.append("Key[").append(keyPrefix).append("]");
            sb.append("Aid[").append(getCreativeId()).append("]");
            sb.append("V[").append(isViewable()).append("]");
            sb.append("T[").append(adRequestId).append("]");
            sb.append("F[").append(loadFinished).append("]");
            sb.append("D[").append(destroyed).append("]");
            sb.append("L[").append(loadCount).append("]");
            sb.append("P[").append(placementId).append("]");
            sb.append("TM[").append(testMode).append("]");
            sb.append("C[").append( context == null).append("]");
            sb.append("R[").append(ready).append("]");
            sb.append("=> ");
        }

        return sb.toString();
    }

    /**
     * Known codes keep their value and get a matching message; every other code, including 103
     * itself, becomes 103 "No Fill". For example, createAdError("p1", 104, true) gives 104 with
     * "Request Test AD(p1), SDK Init Not Ready Error", and a null placement prints as "null".
     */
    public static ErrorCode createAdError(String placementId, int error, boolean testMode) {
        if( placementId == null ) {
            placementId = "null";
        }

        String testModeDescription = "";
        if( testMode ) {
            testModeDescription = "Test ";
        }

        int errorCode = error;

        String errorMessage;
        switch(error) {
            case 101:
                errorMessage = String.format("Request %sAD(%s), Server Error", testModeDescription, placementId);
                break;
            case 100:
                errorMessage = String.format("Request %sAD(%s), Network Error", testModeDescription, placementId);
                break;
            case 104:
                errorMessage = String.format("Request %sAD(%s), SDK Init Not Ready Error", testModeDescription, placementId);
                break;
            case 107:
                errorMessage = String.format("Request %sAD(%s), Ad Not Serving Error", testModeDescription, placementId);
                break;
            case 108:
                errorMessage = String.format("Request %sAD(%s), SDK hibernate", testModeDescription, placementId);
                break;
            case 109:
                errorMessage = String.format("Request %sAD(%s), storage space not enough", testModeDescription, placementId);
                break;
            case 110:
                errorMessage = String.format("Request %sAD(%s), context is null", testModeDescription, placementId);
                break;
            case 111:
                errorMessage = String.format("Request %sAD(%s), AD render error", testModeDescription, placementId);
                break;
            case 112:
                errorMessage = String.format("Request %sAD(%s), APP canceled this request", testModeDescription, placementId);
                break;
            case 102:
                errorMessage = String.format("Request %sAD(%s), Internal Error", testModeDescription, placementId);
                break;
            default:
                errorCode = 103;
                errorMessage = String.format("Request %sAD(%s), No Fill Error", testModeDescription, placementId);
                break;
        }

        return new ErrorCode(errorCode, errorMessage);
    }

    /**
     * Maps loader result codes to public error codes and puts the timeout into the message, e.g.
     * result 6 with timeout 500 gives 106 "Request AD(p1)(500), invalid placement". Results 4, 5,
     * 12 and 18 all become 104, and unknown results become 103.
     */
    public static ErrorCode createLoadError(String placementId, int error, long timeout, boolean testMode) {
        if( placementId == null ) {
            placementId = "null";
        }

        String testModeDescription = "";
        if( testMode ) {
            testModeDescription = "Test ";
        }

        // Every branch below assigns errorCode, so this initial value is never returned as is.
        int errorCode = 103;

        String errorMessage;
        switch(error) {
            case 4:
            case 5:
            case 12:
            case 18:
                errorCode = 104;
                errorMessage = String.format("Request %sAD(%s)(%d), SDK Init Not Ready Error", testModeDescription, placementId, timeout);
                break;
            case AdStorage.TIMEOUT:
                errorCode = 105;
                errorMessage = String.format("Request %sAD(%s), timeout for %d milliseconds", testModeDescription, placementId, timeout);
                break;
            case AdStorage.NETWORK_ERROR:
                errorCode = 100;
                errorMessage = String.format("Request %sAD(%s)(%d), Network Error", testModeDescription, placementId, timeout);
                break;
            case 6:
                errorCode = 106;
                errorMessage = String.format("Request %sAD(%s)(%d), invalid placement", testModeDescription, placementId, timeout);
                break;
            case AdStorage.CANCELED:
                errorCode = 112;
                errorMessage = String.format("Request %sAD(%s)(%d), APP canceled this request", testModeDescription, placementId, timeout);
                break;
            case 19:
                errorCode = 113;
                errorMessage = String.format("Request %sAD(%s)(%d), package name is inconsistent", testModeDescription, placementId, timeout);
                break;
            case 13:
                errorCode = 109;
                errorMessage = String.format("Request %sAD(%s)(%d), storage space not enough", testModeDescription, placementId, timeout);
                break;
            case 15:
                errorCode = 102;
                errorMessage = String.format("Request %sAD(%s)(%d), internal error", testModeDescription, placementId, timeout);
                break;
            case 11:
                errorCode = 107;
                errorMessage = String.format("Request %sAD(%s)(%d), Ad Not Serving Error", testModeDescription, placementId, timeout);
                break;
            case 8:
                errorCode = 108;
                errorMessage = String.format("Request %sAD(%s)(%d), SDK hibernate", testModeDescription, placementId, timeout);
                break;
            default:
                errorCode = 103;
                errorMessage = String.format("Request %sAD(%s)(%d), No Fill Error", testModeDescription, placementId, timeout);
                break;
        }

        return new ErrorCode(errorCode, errorMessage);
    }

    /**
     * False without an ad or with viewability disabled; otherwise the manager decides for this
     * placement and ad type.
     */
    public boolean isViewable() {
        return (this.ad != null && this.viewabilityEnabled) ? this.adManager.isViewable(this.placementId, this.ad.getAdType()) : false;
    }

    public String getPlacementId() { return this.placementId; }

    public long getCacheTtl() {
        return this.cacheTtl;
    }

    public int getFormatType() { return this.formatType; }

    public int getSourceType() { return this.sourceType; }

    public long getSourceId() { return this.sourceId; }

    /**
     * -1 when no ad view exists; the same holds for getDuration.
     */
    public long getPosition() { return ( this.adView != null ) ? this.adView.getPosition() : -1; }

    public int getSourceCategory() { return this.sourceCategory; }

    public long getDuration() { return ( this.adView != null ) ? this.adView.getDuration() : -1; }

    /**
     * 0 when no ad is loaded.
     */
    public int getCreativeId() {
        return (this.ad != null) ? this.ad.getCreativeId() : 0;
    }

    /**
     * Does nothing without a manager; otherwise adds the request-level fields (request id, format,
     * cacheTtl, source values, request info) to the given values.
     */
    protected void trackEvent(int series, long time, int adPosition, String mediationName) {
        if( this.adManager != null ) {
            this.adManager.trackEvent(this.adRequestId, this.placementId, this.adFormat, series, time, adPosition, mediationName, this.cacheTtl, this.formatType, this.sourceType, this.sourceId, this.requestInfo);
        }
    }

    /**
     * Report methods that take a request id store it, so later events without an id reuse it.
     */
    protected boolean reportImpression(String adRequestId) {
        this.adRequestId = adRequestId;
        return fireEvent(AdEvent.IMPRESSION);
    }

    protected boolean reportViewableImpression(String adRequestId) {
        this.adRequestId = adRequestId;
        return fireEvent(AdEvent.VIEWABLE_IMPRESSION);
    }

    /**
     * Fires click tracking before the click; the result reflects only whether the click itself was
     * sent.
     */
    protected boolean reportClick(String adRequestId) {
        this.adRequestId = adRequestId;
        fireEvent(AdEvent.CLICK_TRACKING);
        return fireEvent(AdEvent.CLICK);
    }

    protected boolean reportMute(String adRequestId) {
        this.adRequestId = adRequestId;
        return fireEvent(AdEvent.MUTE);
    }

    protected boolean reportUnmute(String adRequestId) {
        this.adRequestId = adRequestId;
        return fireEvent(AdEvent.UNMUTE);
    }

    protected boolean reportStart() {
        return fireEvent(AdEvent.START);
    }

    protected boolean reportReplay(String adRequestId) {
        this.adRequestId = adRequestId;
        return fireEvent(AdEvent.REPLAY);
    }

    protected boolean reportRewind() {
        return fireEvent(AdEvent.REWIND);
    }

    protected boolean reportFirstQuartile() {
        return fireEvent(AdEvent.FIRST_QUARTILE);
    }

    protected boolean reportMidpoint() {
        return fireEvent(AdEvent.MIDPOINT);
    }

    protected boolean reportThirdQuartile() {
        return fireEvent(AdEvent.THIRD_QUARTILE);
    }

    protected boolean reportComplete() {
        return fireEvent(AdEvent.COMPLETE);
    }

    protected boolean reportSkip() {
        return fireEvent(AdEvent.SKIP);
    }

    /**
     * Milestones pass through unchanged to the event info.
     */
    protected boolean reportProgress(List<String> progressMilestones) {
        return fireEvent("*", AdEvent.PROGRESS, this.adFormat, progressMilestones, null);
    }

    protected boolean reportPause() {
        return fireEvent(AdEvent.PAUSE);
    }

    protected boolean reportResume() {
        return fireEvent(AdEvent.RESUME);
    }

    /**
     * The send decision is ignored for attach and detach events.
     */
    protected void reportViewAttached() {
        fireEvent(AdEvent.VIEW_ATTACHED);
    }

    protected void reportViewDetached() {
        fireEvent(AdEvent.VIEW_DETACHED);
    }

    protected boolean reportAdError(String errMsg) {
        return fireEvent("*", AdEvent.AD_ERROR, this.adFormat, null, errMsg);
    }

    protected boolean reportAdMarkerClick() {
        return fireEvent(AdEvent.AD_MARKER_CLICK);
    }

    /**
     * The shorter overloads fill in the current adFormat, dispatch type "*", no milestones and no
     * message.
     */
    private boolean fireEvent(AdEvent event) {
        return this.fireEvent(event, this.adFormat);
    }

    private boolean fireEvent(AdEvent event, int adFormat) {
        return this.fireEvent("*", event, adFormat);
    }

    private boolean fireEvent(String dispatchType, AdEvent event, int adFormat) {
        return this.fireEvent(dispatchType, event, adFormat, null, null);
    }

    private boolean fireEvent(String dispatchType, AdEvent event, int adFormat, List<String> progressMilestones, String message) {
        // The first occurrence of an event is always sent; repeats only if the ad allows them.
        boolean eventFirst = !firedEvents.contains(event);
        if (eventFirst) {
            firedEvents.add(event);
        }

        AdEventInfo eventInfo = new AdEventInfo();
        eventInfo.ad = this.ad;
        eventInfo.adFormat = this.adFormat;
        eventInfo.placementId = this.placementId;
        eventInfo.dispatchType = dispatchType;
        eventInfo.requestId = this.adRequestId;
        eventInfo.firstTime = eventFirst;
        eventInfo.shouldSend = eventFirst || (ad != null && ad.isRepeatable(event));
        eventInfo.event = event;
        eventInfo.progressMilestones = progressMilestones;
        // COMPLETE reports the last quartile as its sequence; other events use the view's current
        // sequence, and -1 is used when there is no view.
        eventInfo.sequence = this.adView != null ?
                ((event == AdEvent.COMPLETE) ? this.adView.getLastQuartile() : this.adView.getSequence()) :
                -1;
        eventInfo.lastQuartile = this.adView != null ? this.adView.getLastQuartile() : -1;
        if( ad != null ) {
            eventInfo.forceImpression = ad.getForceImpression();
        }
        // Parameters are looked up under dispatchType concatenated with the event's string form.
        eventInfo.params = this.adView != null ? this.adView.getEventParams(dispatchType + event) : null;
        eventInfo.message = message;
        eventInfo.cacheTtl = this.cacheTtl;
        eventInfo.metaphor = this.adView != null ? this.adView.getMetaphor() : -1;
        eventInfo.mediaIntelSampling = this.adView != null ? this.adView.getMediaIntelSampling() : -1;
        eventInfo.voc = this.adView != null ? this.adView.getVoc() : -1;
        eventInfo.position = this.adView != null ? this.adView.getPosition() : -1;
        eventInfo.autoPlay = this.adView != null ? this.adView.getAutoPlay() : -1;
        eventInfo.duration = this.adView != null ? this.adView.getDuration() : -1;
        eventInfo.requestInfo = this.requestInfo;

        // Dereferences adManager without a check, so events need a controller created with a
        // context.
        adManager.sendEvent(this.adRequestId, eventInfo);

        // Tells the caller whether this occurrence counts as sent, i.e. first-time or repeatable.
        return eventInfo.shouldSend;
    }

    /**
     * As a side effect, stores the parent in parentView. The content view must be a
     * RelativeLayout, or the cast throws; -1 results when the view, its content or its parent is
     * missing.
     */
    protected int indexOfAdView(BaseAdView adView) {
        int index = -1;

        if( adView != null ) {
            RelativeLayout layout = ((RelativeLayout)adView.getContentView());
            if( layout != null ) {
                ViewGroup parent = (ViewGroup) layout.getParent();
                if( parent != null ) {
                    parentView = parent;
                    index = parent.indexOfChild(layout);
                }
            }
        }

        return index;
    }

    /**
     * Falls back to "[]" when there is no loader or manager, metadata is disabled, or the
     * placement has no info.
     */
    protected String getAdInfoJson() {
        String adInfo = "[]";
        AdMetadata aMetadata;
        if( this.adLoader != null && this.adManager != null && this.adLoader.isMetadataEnabled() ) {
            aMetadata = this.adManager.getAdMetadata(this.placementId);
        }
        else {
            aMetadata = null;
        }

        if( aMetadata != null && aMetadata.getInfo() != null ) {
            adInfo = aMetadata.getInfo().toJson();
        }

        return adInfo;
    }

    /**
     * Unregisters every tracked view from the current ad view, then forgets them. Without an ad
     * view, the registrations are kept.
     */
    void clearRegisteredViews() {
        if( this.adView != null && this.registeredViews.size() > 0 ) {
            for(View view : this.registeredViews.keySet()) {
                this.adView.unregisterView(view);
            }
            this.registeredViews.clear();
        }
    }
}
