/*
 * Plays a list of video ads full screen, growing out of the rectangle the ad had on the launching
 * screen and shrinking back into it on close. onCreate reads the ad list and that rectangle from
 * the intent, binds views, then runs loadVideo, setVideoSource and bindAdInfo for the current
 * index. nextVideo, previousVideo, onCompleted and onShutdown replay the same three steps.
 * VideoPlayer callbacks start playback and fire impression pings once per ad. A sliding panel
 * pauses the video, fires click tracking, and shows the click-through page in an embedded WebView
 * or hands it to an external browser, with shared flags such as panelExpanded, videoPaused,
 * firstVideo and videoCached keeping these paths in step.
 */
package com.elvivia.tva.activities;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.elvivia.tva.R;
import com.elvivia.tva.utils.LocaleContextWrapper;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.custom_widgets.NonLeakingWebView;
import com.elvivia.tva.custom_widgets.PullBackLayout;
import com.elvivia.tva.custom_widgets.ShadowLayout;
import com.elvivia.tva.custom_widgets.VideoPlayer;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.sdk.UrlPinger;
import com.elvivia.tva.sliding_up_panel.SlidingUpPanelLayout;
import com.elvivia.tva.vast.VideoData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * PullBackLayout callbacks drive pull-to-close and next/previous swipes, and VideoPlayer.Listener
 * callbacks (onReady, onCompleted, onShutdown) drive playback, so most state changes arrive here
 * as callbacks on the UI thread.
 */
@SuppressWarnings("ALL")
public class AdViewActivity extends Activity implements PullBackLayout.PullBackCallback, VideoPlayer.Listener {
    public static final String TAG = AdViewActivity.class.getSimpleName();
    /**
     * Shared by every animateIn call for the enter scale/translate animation.
     */
    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Filled from display metrics in bindViews, then used to size the scroll view, sliding panel
     * and tip image, and as the divisor for the entry scale factors.
     */
    private int screenHeight;
    /**
     * Position in ads of the ad on screen; nextVideo and onCompleted wrap it back to 0 past the
     * end, and previousVideo never moves it below 0.
     */
    private int videoIndex;
    /**
     * Ratio of the source ad rectangle to the screen, computed in the pre-draw listener of
     * onCreate; animateIn starts from it and animateOut returns to it.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Recreated by every loadVideo, so fireUrls only works once loadVideo has run at least once.
     */
    private UrlPinger eventFirer;
    /**
     * Set when the tip dialog fires so onReady does not schedule it again for later ads; the
     * dialog's Done button clears it.
     */
    private boolean tipShown;
    /**
     * True while playback was paused by pauseForInfo or onPause; onPause skips pausing again when
     * it is already set.
     */
    private boolean videoPaused;
    /**
     * Cleared by setVideoSource and set by onReady; onBackPressed passes it to stopVideo to tell
     * whether playback ever began.
     */
    private boolean videoStarted;
    private com.elvivia.tva.utils.CacheConfig cacheSettings;
    /**
     * Taken from VideoAdManager.getProxyCache in loadVideo whenever caching is enabled.
     */
    private HttpProxyCacheServer proxyCache;
    private Dialog tipDialog;
    private Handler handler;
    /**
     * Whether the proxy cache reported the current ad's video in loadVideo. It decides whether the
     * spinner appears and whether onReady fades the overlay.
     */
    private boolean videoCached;
    /**
     * Per-ad guard for impression pings, reset by loadVideo and set by fireImpressions.
     */
    private boolean impressionsFired;
    private Context context;
    private FrameLayout overlayLayout;
    private ShadowLayout shadowLayout;
    private ScrollView scrollView;
    /**
     * The entry ads.get(videoIndex) chosen by loadVideo; the panel, dismiss listener and player
     * callbacks all read it, so it must be set before any of them run.
     */
    private VideoData currentAd;
    /**
     * Orientation at launch, read from the intent; animateOut compares it with the current
     * configuration to choose its exit animation.
     */
    private int orientation;
    private PullBackLayout pullBackLayout;
    private LinearLayout dragView;
    private LinearLayout bottomBar;
    private NonLeakingWebView webView;
    private TextView actionText;
    private VideoPlayer videoPlayer;
    private String videoUrl;
    private String userAgent;
    private ProgressBar progressBar;
    private SlidingUpPanelLayout slidingLayout;
    private ProgressBar webProgressBar;
    /**
     * Bounds of the ad in the launching screen, in the same screen coordinates as
     * getLocationOnScreen, used to place the overlay at the start of animateIn.
     */
    private int adTop;
    private int adLeft;
    private int adWidth;
    private int adHeight;
    /**
     * Offset from the overlay's on-screen position to the source rectangle, used as the start of
     * animateIn and the end of animateOut.
     */
    private int translationX;
    private int translationY;
    private int screenWidth;
    /**
     * Replaced by the list passed in the intent; stays this empty list if the intent has no
     * extras.
     */
    private ArrayList<VideoData> ads = new ArrayList<>();
    /**
     * True between the panel reaching EXPANDED and reaching COLLAPSED. While it is set, onReady
     * and onResume do not start playback, and back presses collapse the panel instead of closing.
     */
    private boolean panelExpanded = false;
    private boolean webLoaded = false;
    private boolean closing = false;
    /**
     * Set only when onPause itself paused the video, so onResume resumes only playback that the
     * lifecycle interrupted.
     */
    private boolean resumeVideo = false;
    /**
     * One-shot guard so the dismiss listener launches the external browser once; onResume sets it
     * again after returning from that browser.
     */
    private boolean dismissEnabled = true;
    /**
     * Set when the panel leaves COLLAPSED for an intermediate state without having been expanded.
     * A later COLLAPSED then does not call resumeVideo, because nothing was paused.
     */
    private boolean panelDragged = false;
    /**
     * True until the first onReady, which always fades the entry overlay away and then clears it.
     */
    private boolean firstVideo = true;
    /**
     * Top position reported when a pull-to-close finishes; onBackPressed applies it to the overlay
     * before the exit animation.
     */
    private int restoreTop = 0;

    /**
     * Pings each URL with the device HTTP user agent through eventFirer. A null list is only
     * logged and an empty one does nothing.
     */
    private void fireUrls(List<String> fireUrls) {
        Logger.debug(TAG, "entered fireUrls");
        if (fireUrls != null) {
            for (String url : fireUrls) {
                Logger.verbose(TAG, "\tfiring url:" + url);
                eventFirer.sendPing(url, userAgent);
            }
        } else {
            Logger.debug(TAG, "\turl list is null");
        }
    }

    /**
     * Makes ads[index] the current ad, clears the impression guard and picks the URL the player
     * will use. With caching on, the player always gets the URL returned by proxyCache.a for the
     * ad's URL; proxyCache.b only decides videoCached and whether a spinner fades in, which is
     * skipped for the first video. With caching off, the raw URL is used and the spinner always
     * fades in. An index outside the list throws, is printed and swallowed, and leaves the
     * previous ad in place.
     */
    private void loadVideo(int index) {
        try {
            VideoData currentAd = ads.get(index);
            this.currentAd = currentAd;
            impressionsFired = false;
            if (cacheSettings.isCachingEnabled()) {
                proxyCache = VideoAdManager.getProxyCache();
                if (proxyCache != null && proxyCache.isCached(currentAd.videoUrl)) {
                    Logger.debug(TAG, "video cached");
                    videoCached = true;
                    videoUrl = proxyCache.getProxyUrl(currentAd.videoUrl);
                } else {
                    Logger.debug(TAG, "video not cached");
                    videoCached = false;
                    if (!firstVideo)
                        fadeInProgress(800);
                    proxyCache = VideoAdManager.getProxyCache();
                    videoUrl = proxyCache.getProxyUrl(currentAd.videoUrl);
                }
            } else {
                Logger.debug(TAG, "caching disabled");
                fadeInProgress(800);
                videoUrl = currentAd.videoUrl;
            }
            // Hands this ad's time-based tracking events to the player before its source is set.
            videoPlayer.setTrackingEventMap(currentAd.timeTrackingEvents);
            Logger.debug(TAG, "video url : " + currentAd.videoUrl);
            // A new pinger per ad; fireImpressions and fireClickTracking depend on it existing.
            eventFirer = new UrlPinger();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the bottom bar and click-through panel for currentAd, so it must run after
     * loadVideo. It also clears webLoaded so the next panel expansion loads this ad's page.
     */
    private void bindAdInfo(final int videoIndex) {
        try {
            boolean openInWebView;
            webLoaded = false;
            // A non-zero isWebview means the click-through opens inside the embedded WebView; zero
            // means it goes to an external browser when the panel is dismissed.
            openInWebView = currentAd.isWebview != 0;
            // Example: an actionName of "  Install " shows as "Install"; a null or empty name
            // shows "Swipe Up".
            if (currentAd.actionName != null && !currentAd.actionName.isEmpty()) {
                actionText.setText(currentAd.actionName.trim());
            } else {
                actionText.setText("Swipe Up");
            }
            // The page and its progress bar stay hidden until the panel expands or
            // ProgressChromeClient reports 100 percent.
            webView.setVisibility(View.GONE);
            webProgressBar.setVisibility(View.GONE);
            Logger.debug("isWebCheck","init :"+ Boolean.toString(openInWebView));
            if (currentAd.videoClickThrough != null && !currentAd.videoClickThrough.trim().isEmpty()) {
                Logger.debug(TAG, "url received :" + currentAd.videoClickThrough);
                if (currentAd.isWebview == 0) {
                    webView.loadUrl(null);
                } else {
                    // For in-app ads the page is preloaded now and its progress shown, so
                    // expanding the panel can show it without a fresh load.
                    webView.loadUrl(currentAd.videoClickThrough);
                    webProgressBar.setVisibility(View.VISIBLE);
                }
                // Tells the panel whether the click-through stays in-app, matching the captured
                // value used by the dismiss listener below.
                slidingLayout.setFlagForExternalBrowser(openInWebView);
            } else {
                // With no click-through URL the bar is made INVISIBLE, so it keeps its layout
                // space but cannot be seen.
                slidingLayout.setFlagForExternalBrowser(false);
                bottomBar.setVisibility(View.INVISIBLE);
            }
            final boolean isWebCheck=openInWebView;
            // The listener is replaced on every bind, so only the current ad's rule applies. It
            // opens the browser only when a click-through exists, the ad is not in-app, the
            // activity is not closing and dismissEnabled is still set. It then clears
            // dismissEnabled so repeated dismiss events cannot launch the browser again before
            // onResume.
            slidingLayout.setOnWebViewDismissListener(new SlidingUpPanelLayout.WebViewDismissListener() {
                @Override
                public void onDismissInternalWebView() {
                    Logger.debug("isWebCheck", "onDismissInternalWebView :" + Boolean.toString(isWebCheck));
                    try {
                        if (currentAd.videoClickThrough != null && !currentAd.videoClickThrough.isEmpty() && !isWebCheck && !closing && dismissEnabled) {
                            openExternalUrl(currentAd.videoClickThrough);
                            dismissEnabled = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the overlay visible at once. The spinner fades in from transparent over ms
     * milliseconds only when the current video is not cached, and becomes VISIBLE as that
     * animation starts.
     */
    private void fadeInProgress(int ms) {
        try {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null && !videoCached) {
                Animation animationFadeOut = new AlphaAnimation(0, 1);
                animationFadeOut.setInterpolator(new AccelerateInterpolator());
                animationFadeOut.setDuration(ms);
                animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                progressBar.startAnimation(animationFadeOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ad list, source rectangle, launch orientation and start index from the intent.
     * getInt yields 0 for a missing key, so a missing index starts at the first ad. A null list
     * calls finish(), but onCreate still runs the remaining setup after this returns.
     */
    private void readIntent() {
        try {
            Intent activityIntent = getIntent();
            Bundle intentExtras = activityIntent.getExtras();
            ads = (ArrayList<VideoData>) intentExtras.getSerializable("VIDEO_AD_DATA");
            adTop = intentExtras.getInt("com.elvivia.vastad.discover.top");
            adLeft = intentExtras.getInt("com.elvivia.vastad.discover.left");
            adWidth = intentExtras.getInt("com.elvivia.vastad.discover.width");
            adHeight = intentExtras.getInt("com.elvivia.vastad.discover.height");
            orientation = intentExtras.getInt("com.elvivia.vastad.discover.orientation");
            videoIndex = intentExtras.getInt("index");
            if (ads == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setupWebView, setupSlidingPanel and the entry-animation maths, which all
     * read screenWidth and screenHeight set here. It also registers this activity with the player
     * and the pull-back layout so their callbacks reach it.
     */
    private void bindViews() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
            overlayLayout = (FrameLayout) findViewById(R.id.layout_overlay);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            pullBackLayout = (PullBackLayout) findViewById(R.id.topLevelLayout);
            shadowLayout = (ShadowLayout) findViewById(R.id.shadowLayout);
            dragView = (LinearLayout) findViewById(R.id.dragView);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            bottomBar = (LinearLayout) findViewById(R.id.bottom_type_bar);
            actionText = (TextView) findViewById(R.id.name);
            webProgressBar = (ProgressBar) findViewById(R.id.webview_progress);
            videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
            videoPlayer.setListener(this);
            // The player starts in its expanded state, sized against the full screen height.
            videoPlayer.setExpandState(true, screenHeight);
            // Device user agent sent with every tracking ping by fireUrls.
            userAgent = System.getProperty("http.agent");
            pullBackLayout.setCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bindViews to have set the screen size, because the scroll view holding the page is
     * sized to the full screen.
     */
    private void setupWebView() {
        try {
            scrollView.getLayoutParams().height = screenHeight;
            scrollView.getLayoutParams().width = screenWidth;
            webView = (NonLeakingWebView) findViewById(R.id.webview);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            // ProgressChromeClient drives webProgressBar and reveals the page once loading reaches
            // 100.
            webView.setWebChromeClient(new ProgressChromeClient());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Pages can call Android.showToast(message) through this bridge; it is only added
                // on API 17 and above.
                webView.addJavascriptInterface(new JsBridge(this), "Android");
            }
            webView.bringToFront();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Lets page media start without a tap; the setter only exists from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            // App cache and database files live under the app's private files directory.
            settings.setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            // Caps the app cache at 8192 bytes.
            settings.setAppCacheMaxSize(8192);
            settings.setAppCacheEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets a secure page load some insecure content, as the
                // platform defines that mode.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } else {
                // Older platforms: try the setter reflectively
                try {
                    // getMethod throws NoSuchMethodException when the setter is absent, which
                    // lands in the catch below. The 2 passed is the platform's value of
                    // MIXED_CONTENT_COMPATIBILITY_MODE.
                    Method m = WebSettings.class.getMethod("setMixedContentMode", int.class);
                    if (m == null) {
                        Log.e("WebSettings", "Error getting setMixedContentMode method");
                    } else {
                        m.invoke(webView.getSettings(), 2);
                        Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE");
                    }
                } catch (Exception ex) {
                    Log.e("WebSettings", "Error calling setMixedContentMode: " + ex.getMessage(), ex);
                }
            }
            // Page loads keep the default handling; on any SSL error the error is logged and
            // handler.cancel() stops the load.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    Logger.debug(TAG, "on error :" + error);
                    handler.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects panel states to playback. EXPANDED pauses the video and fires click tracking only
     * on the first entry, loads the click-through once and shows it. COLLAPSED restores the bar
     * and resumes playback unless the panel was only dragged. Any other state marks a drag when
     * starting from collapsed and hides the bar. Example: drag up sets panelDragged, EXPANDED
     * pauses and clears it, then COLLAPSED resumes. It uses webView, so it must follow
     * setupWebView.
     */
    private void setupSlidingPanel() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingLayout.getLayoutParams().width = screenWidth;
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Logger.info(TAG, "onPanelStateChanged " + newState);
                try {
                    if (newState != null && newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                        // Keeps the panel content above the player while the page is showing.
                        dragView.bringToFront();
                        if (!panelExpanded)
                            pauseForInfo();
                        panelDragged = false;
                        panelExpanded = true;
                        if (currentAd.videoClickThrough != null && !currentAd.videoClickThrough.isEmpty()) {
                            // Skips the reload when bindAdInfo's preload already reached 100
                            // percent, as recorded in webLoaded.
                            if (!webLoaded) {
                                dragView.bringToFront();
                                Logger.debug(TAG, "webView url: " + currentAd.videoClickThrough);
                                webView.loadUrl(currentAd.videoClickThrough);
                            }
                            webView.setVisibility(View.VISIBLE);
                        }
                    } else if (newState != null && newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                        panelExpanded = false;
                        if (currentAd.videoClickThrough == null || currentAd.videoClickThrough.isEmpty()) {
                            bottomBar.setVisibility(View.INVISIBLE);
                        } else {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                        if (!panelDragged) {
                            videoPlayer.resumeVideo();
                            videoPaused = false;
                        }
                    } else {
                        // Dragging an expanded panel does not count as a drag, so collapsing it
                        // still resumes the video paused by the expansion.
                        if (!panelExpanded)
                            panelDragged = true;
                        bottomBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the URL chosen by loadVideo to the player and clears videoStarted; it does nothing
     * unless cacheSettings, videoUrl and the player all exist. With caching on, a cached later ad
     * gets a plain overlay cross-fade and anything else gets the spinner, and the URL is passed as
     * a String. With caching off it is parsed into a Uri. Exceptions are ignored here.
     */
    private void setVideoSource() {
        try {
            videoStarted = false;
            if (cacheSettings != null && videoUrl != null && videoPlayer != null) {
                if (cacheSettings.isCachingEnabled() && videoPlayer != null) {
                    if (!firstVideo && videoCached) {
                        fadeOutOverlayShowing();
                    } else {
                        fadeInProgress(800);
                    }
                    videoPlayer.setVideoUrl(videoUrl);
                } else {
                    Logger.debug(TAG, "caching disabled video uri setting");
                    Uri uri = Uri.parse(videoUrl);
                    videoPlayer.setVideoUrl(uri);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the spinner at once, then fades the overlay from opaque to transparent over 1000 ms
     * and marks it INVISIBLE when done.
     */
    private void fadeOutOverlay() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (overlayLayout != null) {
                Animation animationFadeOut = new AlphaAnimation(1, 0);
                animationFadeOut.setInterpolator(new AccelerateInterpolator());
                animationFadeOut.setDuration(1000);
                animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayLayout.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                overlayLayout.startAnimation(animationFadeOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fade as fadeOutOverlay, but it leaves the spinner alone and forces the overlay visible
     * at the start. This gives a brief visible cross-fade when switching to an already cached ad.
     */
    private void fadeOutOverlayShowing() {
        try {
            if (overlayLayout != null) {
                Animation animationFadeOut = new AlphaAnimation(1, 0);
                animationFadeOut.setInterpolator(new AccelerateInterpolator());
                animationFadeOut.setDuration(1000);
                animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                });
                overlayLayout.startAnimation(animationFadeOut);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pings the ad's impression URLs at most once per ad. onRestart re-prepares the same ad
     * without calling loadVideo, so the guard stays set and no second impression is sent.
     */
    private void fireImpressions() {
        Logger.debug(TAG, "entered processImpressions");
        if (!impressionsFired) {
            fireUrls(currentAd.impressionEvents);
            impressionsFired = true;
        }
    }

    /**
     * Pauses only if the player is playing. Click tracking still fires whenever a player exists,
     * so each first expansion of the panel counts as a click.
     */
    private void pauseForInfo() {
        Logger.debug(TAG, "entered infoClicked:");
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pauseVideo();
                videoPaused = true;
            }
            fireClickTracking();
        }
    }

    /**
     * Sends the ad's click-tracking pings; the click-through URL is only logged here.
     */
    private void fireClickTracking() {
        Logger.debug(TAG, "entered processClickThroughEvent:");
        String url = currentAd.videoClickThrough;
        Logger.debug(TAG, "clickThrough url: " + url);
        fireUrls(currentAd.videoClickTracking);
    }

    /**
     * Stops the current video, advances and loads the next ad, wrapping at the end. Example: with
     * 3 ads and index 2, index becomes 3, which exceeds 2, so it resets to 0. loadVideo must come
     * first because setVideoSource reads videoUrl and videoCached and bindAdInfo reads currentAd.
     */
    private void nextVideo() {
        try {
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.stopVideo(true);
            }
            videoIndex++;
            Logger.debug(TAG, "video Index :" + videoIndex);
            if (videoIndex <= ads.size() - 1) {
                loadVideo(videoIndex);
                setVideoSource();
                bindAdInfo(videoIndex);
            } else {
                videoIndex = 0;
                loadVideo(videoIndex);
                setVideoSource();
                bindAdInfo(videoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves back one ad without wrapping; at index 0 nothing happens and the current video keeps
     * playing.
     */
    private void previousVideo() {
        try {
            if (videoIndex >= 1) {
                videoIndex--;
                Logger.debug(TAG, "video Index :" + videoIndex);
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.stopVideo(true);
                }
                loadVideo(videoIndex);
                setVideoSource();
                bindAdInfo(videoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last teardown step, run from the end of the exit animation just before finish().
     */
    private void releaseViews() {
        try {
            tipDialog = null;
            bottomBar = null;
            pullBackLayout.removeAllViews();
            dragView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the page progress and bottom bar, then tears the WebView down, detaching it from its
     * parent before destroy() and nulling the references. This runs during back handling before
     * the exit animation.
     */
    private void destroyWebView() {
        try {
            if (webProgressBar != null) {
                webProgressBar.setVisibility(View.GONE);
                webProgressBar = null;
            }
            if (bottomBar != null) {
                bottomBar.setVisibility(View.INVISIBLE);
            }
            if (webView != null) {
                webView.removeJavascriptInterface("");
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.setWebChromeClient(null);
                webView.clearFocus();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen tip dialog whose image is as tall as the screen. Only the Done button
     * turns the stored tip setting off, so dismissing by back or an outside tap lets the tip
     * appear again when the activity is next opened.
     */
    private void showTipDialog() {
        try {
            tipDialog = new Dialog(context, R.style.TitleDialog);
            View view = getLayoutInflater().inflate(R.layout.tip_layout, null);
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_tip);
                imageView.getLayoutParams().height = (screenHeight);
                TextView done = (TextView) view.findViewById(R.id.tv_tip_done);
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        cacheSettings.setTipEnabled(false);
                        tipShown = false;
                    }
                });
            }
            tipDialog.getWindow().setGravity(Gravity.FILL);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setContentView(view);
            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player failure callback: it reloads the same ad from scratch with the spinner showing, in
     * the usual load, source, bind order.
     */
    @Override
    public void onShutdown() {
        Logger.error(TAG, "entered onError -- (MediaPlayer callback)");
        loadVideo(videoIndex);
        fadeInProgress(800);
        setVideoSource();
        bindAdInfo(videoIndex);
    }

    @Override
    public void onPullStart() {
    }

    @Override
    public void onPullProgress(float progress) {
    }

    /**
     * Keeps the top position where the pull ended for the overlay, then uses back handling. If the
     * panel is expanded, that collapses it instead of closing.
     */
    @Override
    public void onPullFinished(int top) {
        restoreTop = top;
        onBackPressed();
    }

    @Override
    public void onPullCancel() {
        Logger.debug(TAG, "onPullCancel");
    }

    /**
     * Swipe gestures from PullBackLayout move through the ad list.
     */
    @Override
    public void onPullNext() {
        nextVideo();
    }

    @Override
    public void onPullPrevious() {
        previousVideo();
    }

    /**
     * Places the overlay over the source ad rectangle, scaled from its top-left corner, then
     * animates it to full size. The duration is 300 ms times DiscoverActivity.scale; a scale of 2
     * gives 600 ms. When the move ends, the spinner appears unless the proxy cache's isCached check, the
     * one loadVideo uses, holds for the ad's URL, and the player is revealed.
     */
    public void animateIn() {
        long duration = (long) (300.0F * DiscoverActivity.scale);
        overlayLayout.setPivotX(0);
        overlayLayout.setPivotY(0);
        overlayLayout.setScaleX(scaleX);
        overlayLayout.setScaleY(scaleY);
        overlayLayout.setTranslationX(translationX);
        overlayLayout.setTranslationY(translationY);
        overlayLayout.animate().setDuration(duration).scaleX(1).scaleY(1).translationX(0).translationY(0).setInterpolator(decelerateInterpolator).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ads != null && currentAd != null && currentAd.videoUrl != null) {
                    if (!VideoAdManager.getProxyCache().isCached(currentAd.videoUrl)) {
                        fadeInProgress(500);
                    }
                }
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (overlayLayout != null) {
            // At the same time the overlay's alpha rises from 0.6 to 1 over 500 ms, with its
            // background set as the animation starts.
            Animation animationFadeOut = new AlphaAnimation(0.6f, 1);
            animationFadeOut.setInterpolator(new AccelerateInterpolator());
            animationFadeOut.setDuration(500);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    overlayLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_textColorPrimary));
                }
            });
            overlayLayout.startAnimation(animationFadeOut);
        }
    }

    /**
     * Shrinks the overlay back into the source rectangle over 500 ms and runs runnable at the end
     * on API 16 and above, or at once on older platforms. If orientation changed since launch, the
     * rectangle no longer matches the screen. In that case the overlay shrinks about its centre
     * with no translation and fades to alpha 0 instead.
     */
    public void animateOut(final Runnable runnable) {
        boolean alpha = false;
        if (getResources().getConfiguration().orientation != orientation) {
            overlayLayout.setPivotX(overlayLayout.getWidth() / 2);
            overlayLayout.setPivotY(overlayLayout.getHeight() / 2);
            translationX = 0;
            translationY = 0;
            alpha = true;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            overlayLayout.animate().setDuration(500L).scaleX(scaleX).scaleY(scaleY).translationX(translationX).translationY(translationY).withEndAction(runnable);
        } else {
            overlayLayout.animate().setDuration(500L).scaleX(scaleX).scaleY(scaleY).translationX(translationX).translationY(translationY);
            runnable.run();
        }
        if (alpha) overlayLayout.animate().alpha(0);
        if (overlayLayout != null) {
            // A parallel view animation fades the overlay from 1 to 0.5 and sets it GONE at the
            // end.
            Animation animationFadeOut = new AlphaAnimation(1, 0.5f);
            animationFadeOut.setInterpolator(new AccelerateInterpolator());
            animationFadeOut.setDuration(500L);
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    overlayLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    overlayLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_textColorPrimary));
                }
            });
            overlayLayout.startAnimation(animationFadeOut);
        }
    }

    /**
     * Fires click tracking before starting an ACTION_VIEW intent in a new task. Failures, such as
     * no app able to handle the URL, are printed and swallowed.
     */
    public void openExternalUrl(String url) {
        try {
            Logger.debug(TAG, "url " + url);
            if (url != null && !url.isEmpty()) {
                fireClickTracking();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The locale wrapper is applied to the application context, so this activity's base context
     * comes from the application context, not the passed one.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context contextWithLocale = LocaleContextWrapper.wrap(newBase.getApplicationContext());
        super.attachBaseContext(contextWithLocale);
    }

    /**
     * Playback finished: advance to the next ad with the same wrap-around as nextVideo, without
     * stopping the player first.
     */
    @Override
    public void onCompleted() {
        Logger.debug(TAG, "entered onCOMPLETION -- (MediaPlayer callback)");
        try {
            videoIndex++;
            if (videoIndex <= ads.size() - 1) {
                loadVideo(videoIndex);
                setVideoSource();
                bindAdInfo(videoIndex);
            } else {
                videoIndex = 0;
                loadVideo(videoIndex);
                setVideoSource();
                bindAdInfo(videoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player prepared. Playback starts only while the panel is collapsed; otherwise the COLLAPSED
     * handler resumes it later. Impressions fire even when the panel is open. The bar is visible
     * with a click-through and a collapsed panel, GONE while expanded, and INVISIBLE otherwise.
     * The overlay fades out for the first video and for any uncached video, so a first uncached
     * video triggers the fade twice.
     */
    @Override
    public void onReady() {
        Logger.debug(TAG, "entered onPrepared called --(MediaPlayer callback) ....about to play");
        if (shadowLayout != null) {
            shadowLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_textColorPrimary));
        }
        if (!panelExpanded) {
            videoPlayer.playVideo();
            videoStarted = true;
            videoPaused = false;
        }
        videoPlayer.setVisibility(View.VISIBLE);
        fireImpressions();
        if (currentAd.videoClickThrough != null && !currentAd.videoClickThrough.trim().isEmpty() && !panelExpanded) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (panelExpanded) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
        }
        if (firstVideo) {
            fadeOutOverlay();
            firstVideo = false;
        }
        if (!videoCached)
            fadeOutOverlay();
        // The tip is scheduled 1 second after playback starts, once per activity, and only while
        // the stored tip setting is on.
        if (cacheSettings.isTipEnabled() && !tipShown) {
            if (handler == null)
                handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTipDialog();
                    tipShown = true;
                }
            }, 1000);
        }
    }

    /**
     * With the panel expanded, back only collapses it. Otherwise it closes. closing blocks the
     * dismiss listener from opening the browser, the player is stopped with a flag saying whether
     * it started, the overlay is shown at the pull position and the WebView is destroyed. The exit
     * animation then releases views and finishes.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("myLog", "onBackpressed");
        if (panelExpanded)
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        else {
            try {
                if (shadowLayout != null)
                    shadowLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_transparent));
                closing = true;
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.GONE);
                    if (videoStarted)
                        videoPlayer.stopVideo(true);
                    else
                        videoPlayer.stopVideo(false);
                    videoPlayer.cleanUpMediaPlayer();
                }
                overlayLayout.setVisibility(View.VISIBLE);
                overlayLayout.setTop(restoreTop);
                destroyWebView();
                animateOut(new Runnable() {
                    @Override
                    public void run() {
                        releaseViews();
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No window transition, because animateOut already animated the close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Setup order matters: readIntent supplies ads and bounds, bindViews the screen size and
     * views, loadVideo the URL that setVideoSource needs, and setupWebView the WebView used by the
     * panel and bindAdInfo. The entry animation only runs on a fresh start. Example: an ad 540x300
     * at (0,200) on a 1080x1920 screen with the overlay at (0,0) gives scale 0.5 by 0.15625 and
     * translation (0,200).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.elvivia.tva.activities.AdViewActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view);
        context = this;
        cacheSettings = new com.elvivia.tva.utils.CacheConfig(getApplicationContext());
        readIntent();
        bindViews();
        loadVideo(videoIndex);
        setVideoSource();
        setupWebView();
        setupSlidingPanel();
        bindAdInfo(videoIndex);
        try {
            if (savedInstanceState == null) {
                overlayLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the entry animation runs once, after
                        // layout has fixed the overlay's screen position; returning true lets that
                        // frame draw.
                        overlayLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        int[] location = new int[2];
                        overlayLayout.getLocationOnScreen(location);
                        translationX = adLeft - location[0];
                        translationY = adTop - location[1];
                        scaleX = (float) adWidth / screenWidth;
                        scaleY = (float) adHeight / screenHeight;
                        animateIn();
                        return true;
                    }
                });
            }
            if (Build.VERSION.SDK_INT > 9) {
                // Lifts all StrictMode thread-policy checks for the UI thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "entered on onDestroy --(life cycle event)");
        super.onDestroy();
    }

    /**
     * Pauses only when not already paused and records in resumeVideo that the lifecycle did it, so
     * a video paused for the open panel stays paused after returning.
     */
    @Override
    protected void onPause() {
        Logger.debug(TAG, "entered on onPause --(life cycle event)");
        super.onPause();
        if (videoPlayer != null && !videoPaused) {
            Logger.debug("onPause", "called");
            videoPlayer.pauseVideo();
            resumeVideo = true;
            videoPaused = true;
        }
    }

    /**
     * Gives the player its source again on return from the stopped state; the resulting onReady
     * restarts playback unless the panel is expanded.
     */
    @Override
    protected void onRestart() {
        Logger.debug(TAG, "entered on onRestart");
        setVideoSource();
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.debug(TAG, "in onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Re-arms dismissEnabled so that after coming back from the external browser, the next dismiss
     * can open it again. Playback resumes only if onPause paused it and the panel is collapsed.
     */
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.elvivia.tva.activities.AdViewActivity");
        try {
            Logger.debug(TAG, "entered on onResume");
            super.onResume();
            dismissEnabled = true;
            if (resumeVideo && !panelExpanded) {
                videoPlayer.resumeVideo();
                videoPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Logger.debug(TAG, "entered onSaveInstanceState ");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.elvivia.tva.activities.AdViewActivity");
        Logger.debug(TAG, "entered onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.debug(TAG, "entered on onStop");
        super.onStop();
    }

    /**
     * Object exposed to page JavaScript as "Android"; it keeps the context it was built with and
     * shows a short toast with any message a page passes.
     */
    private static class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors page load progress on webProgressBar. At 100 it reveals the page and sets webLoaded
     * so the EXPANDED handler skips reloading, then hides the bar.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            webProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                webView.setVisibility(View.VISIBLE);
                webLoaded = true;
                webProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
