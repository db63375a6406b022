/*
 * Connects an ad's renderer (AdEvents) to a host view obtained from a WebViewBridge and to the
 * caller's PlayerCallback. The constructor builds the renderer and wires its event, flush and
 * binder listeners, so renderer and binder events are forwarded to the callback. Host pause and
 * resume drive activate/deactivate and the display start/end callbacks, and boolean flags make
 * repeated calls no-ops. Video callbacks pass playback state and progress to the renderer, and
 * JSON commands arriving in onAdEvent are dispatched to renderer methods. The attach-state
 * listener keeps the controller registered with the AdManager's view tracker while the host view
 * is attached.
 */
package com.elderix.sdk.ui.view.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elderix.sdk.VideoEventListener;
import com.elderix.sdk.WebViewBridge;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ViewUtils;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.ui.AdBinder;
import com.elderix.sdk.ui.renderer.AdEvents;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.VisibilityState;
import com.elderix.sdk.ui.view.controller.ViewControllerContract;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class HostViewController implements VideoEventListener, ViewControllerContract {
    /**
     * Used to reach the AdManager singleton and to build the overlay view.
     */
    private final Context context;
    private final AdType adModel;
    private final Ad adItem;
    private final AdEvents adRenderer;
    private final ViewFactory.PlayerCallback callback;
    private final AdSettings settings;
    /**
     * Random value in 0..99998; two controllers can draw the same id.
     */
    private final int instanceId;
    /**
     * Host bridge; every use is null-checked, and getHostView returns null while it is absent.
     */
    private WebViewBridge viewSource;
    private OverlayView overlayView;
    /**
     * Created on the first updateVisibility call and null before it.
     */
    private VisibilityState visibility;

    /**
     * True between activate and deactivate; also cleared on detach from the window and when a
     * video completes without replay.
     */
    private boolean attached;
    /**
     * Lets suspendForVisibility and resumeFromSuspend call the renderer once per change, even if
     * they are called repeatedly.
     */
    private boolean suspended;
    /**
     * Set when a video completes without replay; while set, activate does nothing until a "replay"
     * command clears it.
     */
    private boolean paused;
    /**
     * Guards the display callbacks so onDisplayStart and onDisplayEnd alternate.
     */
    private boolean displayed;
    /**
     * Ensures the show time is recorded at most once per controller, and only when trackingKey is
     * non-null.
     */
    private boolean trackingStarted;
    private String trackingKey;

    /**
     * Last reported progress, used to seek back when the video completes.
     */
    private int lastPosition;
    /**
     * -1 means no type has been reported yet, so the first video callback always forwards its
     * type.
     */
    private int playbackState = -1;

    public HostViewController(Context context, AdType adModel, Ad adData, ViewFactory.PlayerCallback callback) {
        this.context = context;
        this.adModel = adModel;
        this.adItem = adData;
        this.callback = callback;
        this.settings = AdManager.getInstance(context).getSettings();
        this.adRenderer = createRenderer(context, settings, adData, callback);
        this.instanceId = new Random().nextInt(99999);
    }

    @Override
    public void resumeIfAttached() {
        // The renderer is resumed only while the controller is activated.
        if (attached && adRenderer != null) {
            adRenderer.resumeAd();
        }
    }

    @Override
    public VisibilityState getVisibility() {
        return visibility;
    }

    @Override
    public void updateVisibility(VisibilityState visibility) {
        // The controller keeps its own VisibilityState, created once with empty rects; the
        // argument is not stored, and only viewableRatio is refreshed, and only when a bridge is
        // present.
        if (this.visibility == null) {
            this.visibility = new VisibilityState();
            this.visibility.screenRect = new Rect();
            this.visibility.viewRect = new Rect();
        }

        if (viewSource != null) {
            this.visibility.viewableRatio = (float) viewSource.reportViewableRatio();
        }
    }

    @Override
    public int getAdTypeOrdinal() {
        // UNKNOWN maps to Integer.MAX_VALUE, which is larger than any real ordinal.
        return adModel == AdType.UNKNOWN ? Integer.MAX_VALUE : adModel.ordinal();
    }

    @Override
    public int getInstanceId() {
        return instanceId;
    }

    @Override
    public String getDefaultKey() {
        return "default";
    }

    @Override
    public OverlayView getOverlayView() {
        // Created lazily with a 0x0 layout; later calls return the same instance.
        if (overlayView == null) {
            overlayView = new OverlayView(context);
            overlayView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
        return overlayView;
    }

    @Override
    public boolean isDisplayable() {
        // The checks short-circuit in order, so focus, overlay and shown state are not checked
        // when the host is not attached to a window.
        return isAttachedToWindow() && hasWindowFocus() && getOverlayView().isVisible() && ViewUtils.isViewShown(getHostView());
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public boolean isSufficientlyVisible() {
        // Same checks as isDisplayable, plus a visibility threshold computed from the current
        // visibility state and the renderer's duration.
        return isAttachedToWindow() && hasWindowFocus()
                && ViewUtils.isVisibleEnough(getVisibility(), getDuration())
                && getOverlayView().isVisible()
                && ViewUtils.isViewShown(getHostView());
    }

    @Override
    public boolean hasWindowFocus() {
        View host = getHostView();
        return host != null && host.hasWindowFocus();
    }

    @Override
    public void resumeFromSuspend() {
        // Resumes only from a real suspension; a call while not suspended does nothing.
        if (suspended) {
            suspended = false;

            if (adRenderer != null) {
                adRenderer.resumeSuspended();
            }
        }
    }

    @Override
    public void suspendForVisibility() {
        // Suspends only once; a second call is ignored until resumeFromSuspend runs.
        if (!suspended) {
            suspended = true;

            if (adRenderer != null) {
                adRenderer.suspendAd();
            }
        }
    }

    @Override
    public void onHostPaused() {
        // Pausing tears down the activation before ending display; resume runs the reverse order.
        deactivate();
        endDisplay();
    }

    @Override
    public void onHostResumed() {
        activate();
        beginDisplay();
    }

    @Override
    public boolean isReady() {
        // Always reports ready.
        return true;
    }

    @Override
    public void stopRendering() {
        if (adRenderer != null) {
            adRenderer.stop();
        }
    }

    @Override
    public void onVideoStarted(int type) {
        if (adRenderer != null) {
            // The type is forwarded only when it changes, but syncState runs on every start.
            if (playbackState != type) {
                playbackState = type;
                adRenderer.setPlaybackState(type);
            }
            adRenderer.syncState();
        }
    }

    // Dispatches a JSON event of the form {"type": ...} to the renderer or the callback.
    @Override
    public void onAdEvent(String request) {
        // Any Throwable, from malformed JSON or from the renderer, is logged and not rethrown. The
        // type is lower-cased and defaults to "", so {"type":"Replay"} reaches the replay case and
        // a missing or unknown type matches nothing.
        try {
            JSONObject object = new JSONObject(request);
            String type = object.optString("type", "").toLowerCase();
            switch (type) {
                case "view_attached": {
                    callback.onViewAttached();
                    break;
                }
                case "click": {
                    adRenderer.click();
                    break;
                }
                case "mute": {
                    adRenderer.mute();
                    break;
                }
                case "unmute": {
                    adRenderer.unmute();
                    break;
                }
                case "replay": {
                    // Clearing paused lets the next onHostResumed activate the renderer again.
                    paused = false;
                    adRenderer.replay();
                    break;
                }
                case "pause": {
                    adRenderer.pause();
                    break;
                }
                case "resume": {
                    adRenderer.play();
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onVideoProgress(int type, int progress) {
        if (adRenderer != null) {
            if (playbackState != type) {
                playbackState = type;
                adRenderer.setPlaybackState(type);
            }
            lastPosition = progress;
            adRenderer.setProgress(progress);
        }
    }

    @Override
    public void onVideoCompleted(boolean replay) {
        // replay=false marks the controller paused and not attached, so activate is blocked until
        // a replay command; in both cases the renderer seeks back to the last reported progress.
        paused = !replay;
        if (paused) {
            attached = false;
        }
        if (adRenderer != null) {
            adRenderer.seekTo(lastPosition);
        }
    }

    private void setRegistered(boolean attach) {
        // Does nothing when the manager has no view tracker.
        AdManager manager = AdManager.getInstance(context);
        if (manager.getViewTracker() != null) {
            if (attach) {
                manager.getViewTracker().register(this);
            } else {
                manager.getViewTracker().unregister(this);
            }
        }
    }

    /**
     * The callback parameter shadows the field; each forwarding listener checks it for null before
     * use.
     */
    private AdEvents createRenderer(Context context, AdSettings settings, Ad data, ViewFactory.PlayerCallback callback) {
        AdEvents renderer = new AdEvents(context, settings, data, callback);
        renderer.setEventCallback(new AdEvents.EventCallback() {
            @Override
            public void onEvent(String request) {
                if (callback != null) {
                    callback.onEvent(request);
                }
            }

            @Override
            public void onCustomEvent(String message) {
                if (callback != null) {
                    callback.onCustomEvent(message);
                }
            }
        });
        // Renderer parameters come from the shared AdManager settings.
        renderer.setParams(settings.getParams());

        AdBinder presenter = createPresenter(data, callback);
        renderer.setBinder(presenter);

        // viewSource is read when a flush happens, not at construction, so a bridge set later is
        // still flushed.
        renderer.setFlushListener(new AdEvents.FlushListener() {
            @Override
            public void onFlush() {
                if (viewSource != null) {
                    viewSource.flush2();
                }
            }
        });

        return renderer;
    }

    /**
     * The binder is built from the ad data, and each of its lifecycle events is forwarded
     * one-to-one to the PlayerCallback.
     */
    private AdBinder createPresenter(Ad data, ViewFactory.PlayerCallback callback) {
        AdBinder presenter = AdBinder.create(data);
        presenter.setType(data.getType());
        presenter.setListener(new AdEvents.AdEventListener() {
            @Override
            public void onLoaded() {
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onStarted();
                }
            }

            @Override
            public void onPaused() {
                if (callback != null) {
                    callback.onPaused();
                }
            }

            @Override
            public void onResumed() {
                if (callback != null) {
                    callback.onResumed();
                }
            }

            @Override
            public void onMuted() {
                if (callback != null) {
                    callback.onMuted();
                }
            }

            @Override
            public void onUnmuted() {
                if (callback != null) {
                    callback.onUnmuted();
                }
            }

            @Override
            public void onReplayed() {
                if (callback != null) {
                    callback.onReplayed();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onTrackingUrls(List<String> list) {
                if (callback != null) {
                    callback.onTrackingUrls(list);
                }
            }
        });
        return presenter;
    }

    private int getDuration() {
        // Calls the renderer without a null check.
        return adRenderer.getDuration();
    }

    private boolean isAttachedToWindow() {
        View v = getHostView();
        // Reports false below API 19, where View.isAttachedToWindow does not exist, and when there
        // is no host view.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && v != null && v.isAttachedToWindow();
    }

    private void endDisplay() {
        if (displayed) {
            displayed = false;
            if (callback != null) {
                callback.onDisplayEnd();
            }
        }
    }

    /**
     * On the first start only, the show time is recorded under trackingKey; onDisplayStart fires
     * on every transition from hidden to displayed.
     */
    private void beginDisplay() {
        if (!displayed) {
            displayed = true;
            if (!trackingStarted && trackingKey != null) {
                trackingStarted = true;
                AdManager.getInstance(context).recordShowTime(trackingKey, System.currentTimeMillis());
            }
            if (callback != null) {
                callback.onDisplayStart();
            }
        }
    }

    private void activate() {
        // Skipped when already active or when paused after completion. Starts the bridge, then
        // activates the renderer and attaches it to the host view, which may be null.
        if (!attached && !paused) {
            if (viewSource != null) {
                viewSource.start2();
            }

            if (adRenderer != null) {
                adRenderer.setActive(true);
                adRenderer.attachTo(getHostView());
            }

            attached = true;
        }
    }

    private void deactivate() {
        // Reverses activate: stops the bridge and releases the renderer, once per activation.
        if (attached) {
            if (viewSource != null) {
                viewSource.stop2();
            }

            if (adRenderer != null) {
                adRenderer.release();
            }

            attached = false;
        }
    }

    /**
     * Registers with the view tracker on focus gain and unregisters on focus loss.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            setRegistered(hasFocus);
        }
    };

    // Keeps the controller registered with the view tracker while the host view is attached.
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setRegistered(true);
            // The focus listener is added only on Lollipop or later.
            if (v.getViewTreeObserver() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching clears attached without stopping the bridge or releasing the renderer.
            attached = false;
            setRegistered(false);
            if (v.getViewTreeObserver() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            }
        }
    };

    private View getHostView() {
        if (viewSource != null) {
            return viewSource.getAdView();
        }
        return null;
    }

    /**
     * Factory that returns a new HostViewController for each create call.
     */
    public static class ControllerFactory implements ViewFactory {
        @Override
        public ViewController create(Context context, AdType adType, Ad ad, ViewFactory.PlayerCallback callback) {
            return newController(context, adType, ad, callback);
        }

        public ViewControllerContract newController(Context context, AdType adType, Ad ad, ViewFactory.PlayerCallback callback) {
            return new HostViewController(context, adType, ad, callback);
        }
    }
}
