/*
 * Wraps a NativeAdController as the public native ad: it builds the controller with a fresh
 * AdRequest, turns an application AdListener into an AdCallback for the controller, and exposes
 * loading, view registration, content getters and teardown. Callbacks reach the listener either
 * directly or through a handler on the main looper, chosen per call from the timeout stored by the
 * last load and from isReady(). MediaView renders an ad by binding its own renderer to that ad's
 * controller.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elderix.sdk.NativeAdController;
import com.elderix.sdk.core.MainThreadHandler;
import com.elderix.sdk.ui.view.OverlayView;
import com.torrobex.sdk.log.SdkLog;

import java.util.List;
import java.util.Map;

public class NativeAd extends BaseAd {

    /**
     * Full-screen setting handed unchanged to the renderer by MediaView.setFullScreenMode.
     */
    public enum FullScreenMode {
        NONE,
        RIGHT_SIDE_UP,
        LEFT_SIDE_UP;
    }

    /**
     * Describes an ad slot of a given width and height, identified either by a placement string or
     * by a view; each constructor leaves the other one null.
     */
    public static class AdSlot {
        private String placement;
        private int width;
        private int height;
        private View view;

        public AdSlot(String placement, int width, int height) {
            this.placement = placement;
            this.width = width;
            this.height = height;
            this.view = null;
        }

        public AdSlot(View view, int width, int height) {
            this.placement = null;
            this.width = width;
            this.height = height;
            this.view = view;
        }

        public String getPlacement() {
            return this.placement;
        }
    }

    /**
     * Built on the main looper; callbacks that are not delivered inline are posted here.
     */
    private Handler mainHandler = null;
    private NativeAdController adManager = null;
    /**
     * Created once per NativeAd and handed to the controller at construction; loads pass their own
     * request separately.
     */
    private AdRequest requestInfo = null;

    public NativeAd(Context context) {
        super();

        this.mainHandler = new MainThreadHandler(Looper.getMainLooper());
        this.requestInfo = new AdRequest();
        this.adManager = new NativeAdController(context, this.requestInfo);
    }

    /**
     * A null listener is ignored and the controller keeps whatever callback it had.
     */
    public void setAdListener(final AdListener listener) {
        if (listener != null) {
            // Every method of this adapter follows one rule: call the listener inline only when
            // timeout is 0 and isReady() is true, otherwise post the call to mainHandler. Listener
            // exceptions are caught and logged with SdkLog on both paths so they never propagate
            // into the controller. Example: after loadAd(new AdRequest()) the timeout is -1, so
            // even callbacks arriving on the main thread are posted and run later.
            AdCallback adAgent = new AdCallback() {
                @Override
                public void onAdError(final ErrorCode error) {
                    // timeout is read when the callback fires, so it reflects the most recent load
                    // rather than the one that produced this event.
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdError(NativeAd.this, error);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        // Posting defers delivery until the main looper reaches it, so the
                        // listener sees the event after the code that raised it has moved on.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdError(NativeAd.this, error);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdLoaded(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdLoaded(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClicked() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdClicked(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdClicked(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClosed() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdClosed(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdClosed(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdStarted() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdStarted(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdStarted(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdCompleted() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdCompleted(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdCompleted(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdSkipped(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdSkipped(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdImpression() {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdImpression(NativeAd.this);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onAdImpression(NativeAd.this);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdProgress(final int current, final int total) {
                    if (timeout == 0
                            && isReady()) {
                        try {
                            listener.onAdProgress(NativeAd.this, current, total);
                        } catch (Exception e) {
                            SdkLog.logException(e);
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    listener.onAdProgress(NativeAd.this, current, total);
                                } catch (Exception e) {
                                    SdkLog.logException(e);
                                }
                            }
                        });
                    }
                }
            };

            // Installed only once the adapter is complete; the controller holds this adapter, and
            // the adapter holds the listener.
            this.adManager.setAdListener(adAgent);
        }

    }

    /**
     * Loads as active with no cue point (-1).
     */
    public void loadAd(AdRequest request) {
        this.loadAdInternal(true, -1, request);
    }

    /**
     * A null request is replaced by a fresh one whose timeout ends as the controller's default.
     * The request's timeout, -1 if never set, then becomes this ad's timeout for callback routing.
     */
    void loadAdInternal(boolean isActive, long cuePointTime, AdRequest request) {

        if (request == null) {
            request = new AdRequest();
            request.setTimeout(60000L);
            request.setTimeout(this.adManager.getDefaultTimeout());
        }

        // Stored before load so callbacks fired during load already route through the main
        // handler.
        this.timeout = request.getTimeout();
        this.adManager.load(isActive, cuePointTime, request);
    }

    /**
     * Passes the ad view and the incentive views list, unchecked, to the controller's
     * registerViewForInteraction.
     */
    public void registerViews(View adView, List incentiveViews) {
        this.adManager.registerViewForInteraction(adView, incentiveViews);
    }

    /**
     * Only asks the controller to unregister its view; release is the call that destroys the
     * controller.
     */
    public void destroy() {
        this.adManager.unregisterView();
    }

    public String getTitle() {
        return this.adManager.getTitle();
    }

    /**
     * getAdSlot and getIconUrl both read the controller's icon slot; getIconUrl returns that
     * slot's placement string, or null when the controller has no icon.
     */
    public AdSlot getAdSlot() {
        return this.adManager.getIcon();
    }

    public String getDescription() {
        return this.adManager.getBody();
    }

    public String getIconUrl() {
        AdSlot icon = this.adManager.getIcon();
        return icon != null ? icon.getPlacement() : null;
    }

    public void release() {
        this.adManager.destroy();
    }

    /**
     * Overlay view whose rendering is delegated to a NativeAdRenderer created per instance,
     * optionally with a config map.
     */
    public static class MediaView extends OverlayView {

        private NativeAdController.NativeAdRenderer renderer = null;

        public MediaView(Context context) {
            super(context);
            this.renderer = new NativeAdController.NativeAdRenderer(context, this, null);
        }

        public MediaView(Context context, Map<String, Object> configs) {
            super(context);
            this.renderer = new NativeAdController.NativeAdRenderer(context, this, configs);
        }

        /**
         * Destroys the renderer; separate from NativeAd.release, which destroys the controller.
         */
        public void release() {
            this.renderer.destroy();
        }

        /**
         * Binds the renderer to the given ad's controller; ad must not be null.
         */
        public void setNativeAd(NativeAd ad) {
            this.renderer.bind(ad.adManager);
        }

        public void setFullScreenMode(FullScreenMode mode) {
            this.renderer.setFullScreenMode(mode);
        }

        public void setTouchListener(View.OnTouchListener l) {
            this.renderer.setTouchListener(l);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Each window visibility change is passed to the renderer's setOrientation as the
            // visibility value.
            this.renderer.setOrientation(visibility);
        }

        /**
         * Returns the renderer's resize result for the given size.
         */
        public boolean handleTouch(AdSize size) {
            return this.renderer.resize(size);
        }
    }

}
