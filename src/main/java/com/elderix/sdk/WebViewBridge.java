/*
 * Connects native code to a stream-ad page. Native calls build JavaScript text around the page's
 * SDK object and post it to the main thread, where it is prefixed with "javascript:" and handed to
 * the container's setTitle. The page calls back through the annotated methods. A loadAd call's
 * parsed token and targeting become an AdRequest passed to the AdStreamListener, and video
 * callbacks go on to the VideoEventListener. Until loadAd stores a token, start2, stop2, flush2
 * and viewability reports quote the string "null" instead.
 */
package com.elderix.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.elderix.sdk.config.ConfigFlags;
import com.elderix.sdk.config.DebugConfig;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.ViewUtils;
import com.torrobex.sdk.AdContainer;
import com.torrobex.sdk.AdRequest;
import com.torrobex.sdk.KeyedValue;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONObject;

public class WebViewBridge {

    /**
     * Computed once when the class loads; when false, isViewable leaves out the attached-to-window
     * test.
     */
    private static final boolean attachCheckEnabled = ViewUtils.isAttachStateSupported();

    /**
     * Weak, so the bridge does not keep the container alive; every use re-reads it and does
     * nothing once it has been cleared.
     */
    private WeakReference<AdContainer> webViewRef;
    /**
     * Bound to the main looper, so every posted script runs on the main thread.
     */
    private Handler handler;
    private VideoEventListener videoListener;
    private AdStreamListener adListener;
    private String jsObjectName;
    /**
     * Assigned only in loadAd from the page's params, so it is null before then.
     */
    private String token;
    private String placement;
    private boolean destroyed;
    /**
     * Set by the first loadAd call and never cleared, so each bridge serves at most one ad
     * request.
     */
    private boolean requested;
    /**
     * The page's ratio times 100, as last reported; 0.0 until the first report arrives.
     */
    private double viewableRatio;
    private Context context;

    /**
     * A bridge between the native SDK and the stream-ad page shown in container. jsObjectName is
     * the page's SDK object the native side calls; placement is the name this bridge is known by
     * in the page (it receives the viewable ratio).
     */
    public WebViewBridge(Context context, AdContainer container, String jsObjectName, String placement, AdStreamListener adListener, VideoEventListener videoListener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(container);
        this.handler = new Handler(Looper.getMainLooper());
        this.jsObjectName = jsObjectName;
        this.placement = placement;
        this.adListener = adListener;
        this.videoListener = videoListener;
    }

    public void start2() {
        // The start call is skipped while ViewUtils reports the context inactive; stop2 has no
        // such check.
        if (!ViewUtils.isInactive(context)) {
            evaluateScript(jsObjectName + ".start(" + quotedToken() + ");");
        }
    }

    public void stop2() {
        evaluateScript(jsObjectName + ".stop(" + quotedToken() + ");");
    }

    private String quotedToken() {
        // String.valueOf turns a null token into "null", and quote escapes it and adds double
        // quotes so it can be pasted into script text, e.g. abc becomes "abc".
        return JSONObject.quote(String.valueOf(token));
    }

    private boolean isViewable(View view) {
        boolean result;

        // With the attach check, the window must be visible, the view attached and the window
        // focused; without it only visibility and focus are tested.
        if (attachCheckEnabled) {
            if (DebugConfig.isDebug) {
                Logger.debug("WindowVisibility[" + view.getWindowVisibility() + "] isAttached[" + view.isAttachedToWindow() + "] hasWindowFocus[" + view.hasWindowFocus() + "]");
            }
            result = view != null && view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow() && view.hasWindowFocus();
        } else {
            result = view != null && view.getWindowVisibility() == View.VISIBLE && view.hasWindowFocus();
        }

        return result;
    }

    /*
    interface for JS
     */
    @JavascriptInterface
    public void getWebViewLocation() {
        try {
            // Nothing is sent if the container has been collected, and any failure while measuring
            // is only logged.
            if (webViewRef != null) {
                AdContainer container = webViewRef.get();
                if (container != null) {
                    View container_view = container.getView();
                    sendLocation(buildLocationJson(container_view));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void sendLocation(String location) {
        // The location JSON contains only double quotes, which lets it sit inside this
        // single-quoted argument.
        evaluateScript("if(" + jsObjectName + " !== undefined){" + jsObjectName + ".onLocation('" + location + "');}");
    }

    @JavascriptInterface
    public void loadAd(String params) {
        // Only the first call is served; every later call reports error code 103 to adListener.
        if (requested) {
            if (adListener != null) {
                adListener.onErrorCode(103);
            }
        } else {
            // Set before the destroyed check and the parsing, so a call that finds no token or
            // throws still uses up the single request.
            requested = true;
            final AdRequest request = new AdRequest();
            try {
                if (destroyed) {
                    Logger.debug("The WebView has been destroyed");
                } else {
                    JSONObject json = new JSONObject(params);
                    String newToken = json.optString("token", null);
                    if (newToken != null) {
                        token = newToken;
                        request.setPlacement("STREAM");
                        // A missing timeout defaults to 1, so only an explicit 0 can reach the
                        // posted branch below.
                        request.setTimeout(json.optLong("timeout", 1L));

                        JSONObject targeting = json.optJSONObject("targeting");
                        if (targeting != null) {
                            Iterator<String> iterator = targeting.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                KeyedValue val = new KeyedValue();
                                // The targeting value's string form goes into the KeyedValue via
                                // setKey and is added under the JSON key; e.g. {"age":30} adds tag
                                // age holding "30".
                                val.setKey(targeting.get(key).toString());
                                request.addAudienceTag(key, val);
                            }
                        }

                        // A non-zero timeout, or a call already on the main thread, dispatches at
                        // once; a timeout of 0 off the main thread is posted to the main handler
                        // instead.
                        if (request.getTimeout() != 0 || ViewUtils.isMainThread()) {
                            dispatchAd(request);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchAd(request);
                                }
                            });
                        }
                    } else {
                        // The request is dropped and the reason only shows in the page console.
                        logToConsole("There is no token for request");
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    private void dispatchAd(AdRequest request) {
        try {
            if (adListener != null) {
                // Reports success with start time -1 and the token stored by loadAd; a listener
                // exception is logged, not rethrown.
                adListener.onAdResult(true, -1L, request, token);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @JavascriptInterface
    public void onAdEvent(String event) {
        // Each page video callback is forwarded only when a videoListener was given.
        if (videoListener != null) {
            videoListener.onAdEvent(event);
        }
    }

    @JavascriptInterface
    public void onVideoStart(String token, int length) {
        if (videoListener != null) {
            videoListener.onVideoStarted(length);
        }
    }

    @JavascriptInterface
    public void onVideoProgress(String token, int msec, int percentage) {
        if (videoListener != null) {
            videoListener.onVideoProgress(msec, percentage);
        }
    }

    @JavascriptInterface
    public void onVideoComplete(String token, boolean interrupted) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(interrupted);
        }
    }

    private void evaluateScript(final String script) {
        // Checked when posting and again on the main thread before the container is touched.
        if (!destroyed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!destroyed) {
                            AdContainer container = webViewRef.get();
                            if (container != null) {
                                String url = "javascript:" + script;

                                if (ConfigFlags.logEnabled) {
                                    Logger.debug(url);
                                }

                                // The script reaches the page as a "javascript:" URL set through
                                // setTitle; Throwable is caught so no failure escapes the posted
                                // task.
                                container.setTitle(url);
                            }
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }

    private void logToConsole(final String message) {
        // The message is placed inside a single-quoted literal as is, so callers pass fixed text
        // without single quotes.
        evaluateScript("console.log('" + message + "');");
    }

    @JavascriptInterface
    public String info() {
        // Returned to the page as JSON text; if a put fails, whatever was added before it is still
        // returned.
        JSONObject res = new JSONObject();

        try {
            res.put("sdk_version", DeviceInfo.getSdkVersion());
            res.put("support_version", 1);
        } catch (Throwable t) {
            Logger.error(t);
        }

        return res.toString();
    }

    @JavascriptInterface
    public void receiveViewableRatio(double ratio) {
        // Stores the ratio as a percentage, e.g. 0.42 becomes 42.0.
        viewableRatio = 100.0 * ratio;
    }

    /**
     * Posts a script that asks the page for the ratio of the current bounds and feeds the answer
     * back into receiveViewableRatio under the placement name, then returns at once with the value
     * from an earlier report, 0.0 before any.
     */
    public double reportViewableRatio() {
        if (webViewRef != null) {
            AdContainer container = webViewRef.get();
            if (container != null && container.getView() != null) {
                View container_view = container.getView();
                String bound = buildLocationJson(container_view);
                // Hand-built JSON whose bound entry is already JSON text from buildLocationJson.
                String param = "{\n\"token\": " + quotedToken() + ",\n\"bound\": " + bound + "\n}";
                String function = jsObjectName + ".getViewableRatio(" + param + ")";
                String js = placement + ".receiveViewableRatio(" + function + ");";
                evaluateScript(js);
            }
        }
        return viewableRatio;
    }

    public void flush2() {
        // Guarded like sendLocation, so the flush is only attempted when the page object is not
        // undefined.
        evaluateScript("if(" + jsObjectName + " !== undefined){" + jsObjectName + ".flush(" + quotedToken() + ");}");
    }

    /**
     * Null when the container has been collected.
     */
    public View getAdView() {
        View view = null;
        if (webViewRef != null) {
            AdContainer container = webViewRef.get();
            if (container != null) {
                view = container.getView();
            }
        }

        return view;
    }

    /**
     * Corners are the local visible rect divided by the view size; e.g. a 200 by 100 view with
     * visible rect (50,0)-(200,100) gives left_top [0.25,0.0] and right_bottom [1.0,1.0].
     */
    private String buildLocationJson(View view) {
        Rect screenRect = ViewUtils.getScreenRect(view);
        String info;
        // Needs both a screen rect and a viewable window; otherwise the fallback reports 0 percent
        // and every coordinate as -1, with the real width and height.
        if (screenRect != null && isViewable(view)) {
            float percentage = ViewUtils.getVisiblePercentage(view, screenRect);
            final Rect viewLocalVisibleRect = new Rect();
            view.getLocalVisibleRect(viewLocalVisibleRect);
            // The inverses turn pixel edges into fractions of the view's width and height.
            final float widthInverse = 1.0f / view.getWidth();
            final float heightInverse = 1.0f / view.getHeight();
            info = "{\"percentage\":" + percentage
                    + ",\"width\":" + view.getWidth()
                    + ",\"height\":" + view.getHeight()
                    + ",\"left_top\":[" + viewLocalVisibleRect.left * widthInverse + "," + viewLocalVisibleRect.top * heightInverse + "]"
                    + ",\"right_top\":[" + viewLocalVisibleRect.right * widthInverse + "," + viewLocalVisibleRect.top * heightInverse + "]"
                    + ",\"left_bottom\":[" + viewLocalVisibleRect.left * widthInverse + "," + viewLocalVisibleRect.bottom * heightInverse + "]"
                    + ",\"right_bottom\":[" + viewLocalVisibleRect.right * widthInverse + "," + viewLocalVisibleRect.bottom * heightInverse + "]"
                    + ",\"screen_left\":" + screenRect.left
                    + ",\"screen_top\":" + screenRect.top
                    + ",\"screen_right\":" + screenRect.right
                    + ",\"screen_bottom\":" + screenRect.bottom
                    + "}";
        } else {
            info = String.format("{\"percentage\":0,\"width\":%d,\"height\":%d,\"left_top\":[-1,-1],"
                            + "\"right_top\":[-1,-1],\"left_bottom\":[-1,-1],\"right_bottom\":[-1,-1],"
                            + "\"screen_left\":-1,\"screen_top\":-1,\"screen_right\":-1,\"screen_bottom\":-1}",
                    view.getWidth(), view.getHeight());
        }

        return info;
    }
}
