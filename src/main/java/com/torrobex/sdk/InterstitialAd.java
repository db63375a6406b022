/*
 * Wraps a core interstitial ad and relays its events to an app listener, adding itself as the ad
 * argument. The constructor creates a default AdRequest and calls initialize, which builds the
 * core ad with null options, keeps the caller's context and creates a handler on the main looper.
 * setAdListener wraps a PublicAdListener in an InternalAdListener that, for each event, either
 * calls the app at once or posts the call through that handler. load and loadInternal store the
 * request's timeout in the inherited timeout field before the core loads, and the relays read that
 * field; start and stop forward to the core's show and destroy.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elderix.sdk.core.MainThreadHandler;
import com.torrobex.sdk.log.SdkLog;

import java.util.Map;

public class InterstitialAd extends BaseAd {
    /**
     * Built in initialize, which the constructor calls, so it exists before setAdListener can run;
     * each event that is not delivered inline goes through it.
     */
    private Handler handler = null;

    /** The core ad of this interstitial ad. */
    private com.elderix.sdk.InterstitialAd adCore = null;
    /** The context passed in at construction. */
    private Context context = null;
    /** The load options for this ad. */
    private AdRequest loadOptions = null;

    /**
     * Initializes an interstitial ad.
     *
     * @param activityContext the {@link android.content.Context} of the ad
     */
    public InterstitialAd(final Context activityContext) {
        super();

        // This request is the one the core gets at construction; later load calls pass their own
        // request and leave this field as it is.
        this.loadOptions = new AdRequest();
        // Options are passed as null, so the core receives only the request.
        this.initialize(activityContext, null, this.loadOptions);
    }

    /**
     * Creates the core ad and the main thread handler.
     *
     * @param context the activity context
     * @param options the options to pass to the core.
     * @param loadOptions the load options to pass to the core.
     */
    private void initialize(final Context context, final Map<String, Object> options, final AdRequest loadOptions) {
        // The context is passed on as given, unlike AdSize, which keeps only the application
        // context; the same reference is stored in the context field.
        this.adCore = new com.elderix.sdk.InterstitialAd(context, options, loadOptions);
        this.context = context;
        // Built on the main looper, so posted events run on the main thread whichever thread the
        // core reports from.
        this.handler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * Sets an ad listener. A null listener clears the core's listener.
     * Callbacks run directly when there is no timeout and the ad is ready,
     * otherwise they are posted to the main thread.
     *
     * @param listener the ad listener
     */
    public void setAdListener(final PublicAdListener listener) {
        // Clearing hands null to the core; runnables already posted by an earlier wrapper still
        // hold the old listener and will still call it.
        if (listener == null) {
            this.adCore.setAdListener(null);
        } else {
            // A new wrapper is built on each call and captures this listener, and the core is
            // handed that wrapper at the end.
            InternalAdListener internalListener = new InternalAdListener() {
                @Override
                public void onAdLoaded() {
                    // Inline delivery needs both a zero timeout and isReady(); e.g. with timeout 0
                    // and the ad ready, the listener runs before the core's call returns, while
                    // with timeout 5000, or an ad not yet ready, the call is posted and runs
                    // later.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        // Only Exception is caught, so a listener throw is logged through SdkLog
                        // instead of unwinding into the core; an Error would still pass through.
                        try {
                            listener.onAdLoaded(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        // The choice is made when the core reports, not when the runnable runs, so
                        // changing timeout afterwards does not pull an already posted event back
                        // inline.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The posted call needs its own try because it runs later from the
                                // handler, where the try around the inline call does not apply.
                                try {
                                    listener.onAdLoaded(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdProgress(final int current, final int total) {
                    // current and total are final so the posted runnable can capture them; they
                    // are forwarded unchanged with no range check, e.g. 3 of 10 arrives as 3 and
                    // 10.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdProgress(InterstitialAd.this, current, total);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdProgress(InterstitialAd.this, current, total);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdError(final ErrorCode error) {
                    // The core's ErrorCode instance is forwarded as is, e.g. NO_FILL_ERROR, which
                    // prints as [103] No Fill Error.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdError(InterstitialAd.this, error);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdError(InterstitialAd.this, error);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClicked() {
                    // Each event re-tests the rule on its own, so a click and a close may take
                    // different paths if isReady() changes between them.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdClicked(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdClicked(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClosed() {
                    // Handler posts run in the order they were queued, but an inline close can
                    // overtake events still waiting in that queue.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdClosed(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdClosed(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdStarted() {
                    // With a non-zero timeout the rule sends every event, start included, through
                    // the handler, even once the ad is ready.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdStarted(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdStarted(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdCompleted(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdCompleted(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdSkipped(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdSkipped(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdImpression() {
                    // Like every other relay, this one reads timeout afresh, so a load with a new
                    // request changes how later impressions are delivered.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdImpression(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdImpression(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                // Nothing is relayed for destroy, since PublicAdListener has no matching callback.
                @Override
                public void onAdDestroyed() {

                }

                @Override
                public void onAdPaused() {
                    // Paused and resumed reach PublicAdListener only; the separate AdListener
                    // interface has no such callbacks.
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdPaused(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdPaused(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdResumed() {
                    if (InterstitialAd.this.timeout == 0 && InterstitialAd.this.isReady()) {
                        try {
                            listener.onAdResumed(InterstitialAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdResumed(InterstitialAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }
            };

            // Only the wrapper is registered with the core; the app's listener is reached solely
            // through it.
            this.adCore.setAdListener(internalListener);
        }
    }

    /**
     * Load an ad
     *
     * @param options the load options as the first argument
     */
    public void load(final AdRequest options) {
        // Auto display is on and -1 is passed as the load timeout; a null request is allowed and
        // is replaced in loadInternal.
        this.loadInternal(true, -1, options);
    }

    /**
     * The internal load method. A null {@link AdRequest} is replaced by one
     * with a zero timeout and the core's placement.
     *
     * @param isAutoDisplay passed on to the core.
     * @param loadTimeout passed on to the core.
     * @param options the {@link AdRequest} of this ad.
     */
    void loadInternal(final boolean isAutoDisplay, long loadTimeout, final AdRequest options) {
        AdRequest processedOptions = options;

        if (processedOptions == null) {
            processedOptions = new AdRequest();
            // A zero timeout makes events eligible for inline delivery once the ad is ready.
            processedOptions.setTimeout(0);
            // The placement is read back from the core rather than left unset.
            processedOptions.setPlacement(this.adCore.getPlacementId());
        }

        // Must come before load, because callbacks fired during the load read timeout to
        // choose direct or posted delivery.
        this.timeout = processedOptions.getTimeout();
        // isAutoDisplay and loadTimeout go to the core unchanged; neither affects the timeout
        // field that the relays read.
        this.adCore.load(isAutoDisplay, loadTimeout, processedOptions);
    }

    public void stop() {
        // stop forwards to the core's destroy; the wrapper passes nothing on to the app when the
        // core reports onAdDestroyed.
        this.adCore.destroy();
    }

    public void start() {
        // start only forwards to the core's show; any events that follow come back through the
        // wrapper.
        this.adCore.show();
    }

    /**
     * App-facing callbacks, each given this InterstitialAd as the ad; it repeats AdListener's
     * callbacks and adds paused and resumed.
     */
    public static interface PublicAdListener {

        public void onAdLoaded(final BaseAd ad);

        public void onAdProgress(final BaseAd ad, final int current, final int total);

        public void onAdError(final BaseAd ad, final ErrorCode error);

        public void onAdClicked(final BaseAd ad);

        public void onAdClosed(final BaseAd ad);

        public void onAdStarted(final BaseAd ad);

        public void onAdCompleted(final BaseAd ad);

        public void onAdSkipped(final BaseAd ad);

        public void onAdImpression(final BaseAd ad);

        public void onAdPaused(final BaseAd ad);

        public void onAdResumed(final BaseAd ad);
    }

    /**
     * Core-facing callbacks with no ad argument, which the wrapper in setAdListener supplies;
     * implementers must define all but the four default methods, which do nothing.
     */
    public static interface InternalAdListener {
        public void onAdLoaded();

        public void onAdProgress(final int current, final int total);

        public void onAdError(final ErrorCode error);

        public void onAdClicked();

        public void onAdClosed();

        public void onAdStarted();

        public void onAdCompleted();

        public void onAdSkipped();

        public void onAdImpression();

        public void onAdPaused();

        public void onAdResumed();

        void onAdDestroyed();

        // Reported by the core with no AdListener counterpart.
        default void onAdMuted() {
        }

        default void onAdUnmuted() {
        }

        default void onVideoStarted() {
        }

        default void onAdRewarded() {
        }
    }
}
