/*
 * Plays a list of video ads full screen one after another, with a sliding panel that either shows
 * the current ad's click-through page in a WebView or opens it in an external browser. onCreate
 * reads the list, start index, seek position and tracking map from the intent, then runs
 * initViews, loadVideo, playVideo, initWebView, initSlidingPanel and bindVideoData in that order.
 * Every later switch of video repeats loadVideo, playVideo and bindVideoData. VideoPlayer
 * callbacks (onReady, onCompleted, onShutdown) and PullBackLayout callbacks (next, previous, pull
 * to dismiss) drive playback. Shared flags such as panelExpanded, pausedByUser, firstVideo,
 * videoCached and impressionsSent decide whether video resumes, whether the progress overlay shows
 * and whether tracking URLs fire.
 */
package com.elvivia.tva.activities;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elvivia.tva.R;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.utils.LocaleContextWrapper;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.custom_widgets.NonLeakingWebView;
import com.elvivia.tva.custom_widgets.PullBackLayout;
import com.elvivia.tva.custom_widgets.ShadowLayout;
import com.elvivia.tva.custom_widgets.VideoPlayer;
import com.elvivia.tva.enums.TRACKING_EVENTS_TYPE;
import com.elvivia.tva.sdk.EventBus;
import com.elvivia.tva.sdk.UrlPinger;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.sliding_up_panel.SlidingUpPanelLayout;
import com.elvivia.tva.sliding_up_panel.SlidingUpPanelLayout.PanelState;
import com.elvivia.tva.vast.VideoData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FullScreenVideoActivity extends Activity implements
        View.OnClickListener, PullBackLayout.PullBackCallback, VideoPlayer.Listener {

    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final String TAG = FullScreenVideoActivity.class
            .getSimpleName();
    /**
     * Replaced in readIntentExtras by the deserialized ad list; videoIndex always indexes into it.
     */
    private ArrayList<VideoData> videoList = new ArrayList<>();
    /**
     * URL handed to the player, set by loadVideo: a proxy URL from the video cache when caching is
     * enabled, otherwise the ad's raw video URL.
     */
    private String videoSource;
    private String userAgent;
    /**
     * True while the panel is EXPANDED. It stops onReady from autoplaying and onResume from
     * resuming, and makes back collapse the panel instead of closing.
     */
    private boolean panelExpanded = false;
    /**
     * Set when the WebView reports 100% progress and reset for each video in bindVideoData; if
     * still false when the panel expands, the click-through page is loaded then.
     */
    private boolean pageLoaded = false;
    /**
     * Set in onBackPressed; once true, the panel's dismiss listener no longer opens the
     * click-through externally.
     */
    private boolean dismissed = false;
    /**
     * Set by onPause when it, not the user, paused playback; onResume resumes only when this is
     * true.
     */
    private boolean pausedWhilePlaying = false;
    private boolean isWebview;
    /**
     * Lets the dismiss listener open the external browser once; cleared after opening and set
     * again in every onResume.
     */
    private boolean clickThroughPending = true;
    /**
     * Set when the panel moves into an intermediate state while not expanded, and cleared only on
     * reaching EXPANDED; while true, a COLLAPSED state does not resume the video.
     */
    private boolean dragging = false;
    /**
     * True until the first onReady, so the first video always shows the progress overlay and then
     * hides it.
     */
    private boolean firstVideo = true;
    /**
     * Whether the current video was already in the proxy cache when loaded; cached videos skip the
     * progress bar and fade the overlay out instead.
     */
    private boolean videoCached;
    /**
     * Start position from the "duration" extra; onReady applies it once and zeroes it, so later
     * videos start from the beginning.
     */
    private int seekPosition;
    private int videoIndex;
    private int screenHeight;
    private int screenWidth;
    /**
     * Cleared by each playVideo and set when onReady starts playback; onBackPressed passes it to
     * stopVideo.
     */
    private boolean autoPlayStarted;
    /**
     * Marks playback as paused on purpose, by opening the panel or by onPause, so onPause does not
     * pause again; cleared whenever playback resumes.
     */
    private boolean pausedByUser;
    /**
     * True only for the first load when the launching screen passes its own tracking map;
     * loadVideo consumes it and clears it.
     */
    private boolean fromVideoFeed;
    /**
     * Per-video guard: loadVideo resets it and processImpressions sets it, so impression URLs fire
     * at most once per load.
     */
    private boolean impressionsSent;
    /**
     * Prevents onReady from scheduling the tip dialog again once it has been shown; the dialog's
     * Done button clears it.
     */
    private boolean tipShown;

    /**
     * Recreated in every loadVideo; fireUrls needs it, so a video must be loaded before any
     * impression or click tracking.
     */
    private UrlPinger urlTracker;

    private VideoData currentVideo;

    private NonLeakingWebView webView;
    private VideoPlayer videoPlayer;


    private ImageView closeIcon;

    private TextView actionNameText;

    private ProgressBar progressBar;

    private PullBackLayout pullBackLayout;

    private FrameLayout overlayLayout;

    private ProgressBar webProgressBar;
    private ScrollView scrollView;

    private LinearLayout bottomBar;

    private ShadowLayout shadowLayout;
    private LinearLayout dragView;

    private SlidingUpPanelLayout slidingLayout;


    private Context context;
    private Dialog tipDialog;

    private CacheConfig settings;
    /**
     * Tracking map from the intent extras, used only for the first video when fromVideoFeed is
     * set.
     */
    private HashMap<TRACKING_EVENTS_TYPE, Vector<String>> trackingEventMap;

    /**
     * Created lazily in onReady to post the delayed tip dialog; resetState and onDestroy remove
     * its pending callbacks.
     */
    private Handler handler;

    private HttpProxyCacheServer videoCache;



    /**
     * Sends one ping per URL through urlTracker with the device's http.agent user agent; a null
     * list is only logged and nothing is sent.
     */
    private void fireUrls(List<String> urls) {
        Logger.debug(TAG, "entered fireUrls");
        if (urls != null) {
            for (String url : urls) {
                Logger.verbose(TAG, "\tfiring url:" + url);
                urlTracker.sendPing(url, userAgent);
            }
        } else {
            Logger.debug(TAG, "\turl list is null");
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.debug(TAG, "in onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        Logger.debug(TAG, "entered onSaveInstanceState ");
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Makes the video at position current and picks the URL the player will use, without starting
     * playback. With caching on, a cached video gets its proxy URL and videoCached true; an
     * uncached one still gets a proxy URL, and shows the spinner unless it is the first video,
     * because playVideo already shows it for the first. With caching off the raw URL is used and
     * the spinner always shows. An out-of-range position throws inside the try, so currentVideo
     * keeps the previous ad.
     */
    private void loadVideo(int position) {
        try {
            VideoData data = videoList.get(position);
            currentVideo = data;
            // Reset for the new video so onReady fires its impressions once.
            impressionsSent = false;

            if (settings.isCachingEnabled()) {
                videoCache = VideoAdManager.getProxyCache();

                if (videoCache != null&&videoCache.isCached(data.videoUrl)) {
                    Logger.debug(TAG, "video cached");
                    videoCached = true;
                    videoSource = videoCache.getProxyUrl(data.videoUrl);

                } else {
                    Logger.debug(TAG, "video not cached");
                    videoCached = false;
                    if (!firstVideo) {
                        showProgressBar(700);

                    }
                    videoCache = VideoAdManager.getProxyCache();
                    videoSource = videoCache.getProxyUrl(data.videoUrl);

                }
            } else {
                Logger.debug(TAG, "caching disabled");
                showProgressBar(700);
                videoSource = data.videoUrl;

            }
            // For a feed launch the intent's tracking map replaces the ad's own, and impressions
            // count as already sent, so processImpressions skips them for this video; the flag is
            // cleared so later videos use their own timeTrackingEvents.
            if (fromVideoFeed) {
                videoPlayer.setTrackingEventMap(trackingEventMap);
                fromVideoFeed = false;
                impressionsSent = true;
            } else {
                videoPlayer.setTrackingEventMap(data.timeTrackingEvents);

            }



            Logger.debug(TAG, "video url : " +data.videoUrl);
            urlTracker = new UrlPinger();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Updates the panel for currentVideo, so loadVideo must run first and initWebView and
     * initSlidingPanel must have set webView and slidingLayout. An isWebview of 0 means the
     * click-through opens externally; any other value preloads it in the WebView. The WebView and
     * its progress bar start hidden and become visible when the page reaches 100% or the panel
     * expands.
     */
    private void bindVideoData(int position) {

        try {
            pageLoaded = false;
            if (currentVideo.isWebview == 0) {
                isWebview = false;
            } else {
                isWebview = true;
            }

            if (currentVideo.actionName != null
                    && !currentVideo.actionName.isEmpty()) {
                actionNameText.setText(currentVideo.actionName.trim());
            } else {
                // Label used when the ad has no action name.
                actionNameText.setText("Swipe Up");
            }
            webView.setVisibility(View.GONE);
            webProgressBar.setVisibility(View.GONE);
            Logger.debug("isWebCheck", "init :" + Boolean.toString(isWebview));
            if (currentVideo.videoClickThrough != null
                    && !currentVideo.videoClickThrough.trim().isEmpty()) {



                Logger.debug(TAG,
                        "url received :" + currentVideo.videoClickThrough);

                // External-browser ads load nothing into the WebView; their page opens through the
                // dismiss listener set below.
                if (currentVideo.isWebview == 0) {
                    webView.loadUrl(null);

                } else {
                    webView.loadUrl(currentVideo.videoClickThrough);
                    webProgressBar.setVisibility(View.VISIBLE);

                }

                slidingLayout.setFlagForExternalBrowser(isWebview);

            } else {

                // Without a click-through URL the panel gets false and the bottom bar is hidden,
                // keeping its layout space.
                slidingLayout.setFlagForExternalBrowser(false);
                bottomBar.setVisibility(View.INVISIBLE);
            }

            // Set again on every bind, and it reads currentVideo when called, so it always acts on
            // the ad now showing. It opens the page only for a non-empty URL, in external mode,
            // before dismissal and while clickThroughPending is true. Clearing the flag afterward
            // limits it to one browser launch per onResume.
            slidingLayout
                    .setOnWebViewDismissListener(new SlidingUpPanelLayout.WebViewDismissListener() {
                        @Override
                        public void onDismissInternalWebView() {
                            Logger.debug("isWebCheck",
                                    "onDismissInternalWebView :" + Boolean.toString(isWebview));
                            try {

                                if (currentVideo.videoClickThrough != null
                                        && !currentVideo.videoClickThrough.isEmpty()) {
                                    if (!isWebview) {
                                        if (!dismissed) {
                                            if (clickThroughPending) {
                                                openClickThrough(currentVideo.videoClickThrough);
                                                clickThroughPending = false;
                                            }
                                        }
                                    }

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
     * Shows the overlay and, only when the current video is not cached, fades the progress bar in
     * from fully transparent over durationInMillis. The bar is made VISIBLE when the animation
     * starts; for a cached video only the overlay appears.
     */
    private void showProgressBar(int durationInMillis) {
        Logger.debug(TAG, "showProgressBar");

        try {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }

            if (progressBar != null && !videoCached) {
                Animation anim;

                anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(durationInMillis);
                anim.setAnimationListener(new Animation.AnimationListener() {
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
                progressBar.startAnimation(anim);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads the ad list ("VIDEO_AD_DATA"), start index ("index"), seek position ("duration"), feed
     * flag and tracking map. If the intent has no extras, the exception is caught and the defaults
     * stay: an empty list and index 0.
     */
    private void readIntentExtras() {
        try {

            Bundle bundle = getIntent().getExtras();
            videoList = (ArrayList<VideoData>) bundle
                    .getSerializable("VIDEO_AD_DATA");
            videoIndex = bundle.getInt("index");
            seekPosition = bundle.getInt("duration");
            fromVideoFeed = bundle.getBoolean("isFromVideoFeed", false);

            trackingEventMap = (HashMap<TRACKING_EVENTS_TYPE, Vector<String>>) bundle
                    .getSerializable("trackingEvents");

            if (videoList == null) {
                // finish() only schedules the close; onCreate still runs its remaining steps, and
                // their exceptions are caught.
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Measures the screen first because its height and width size the player, scroll view, panel
     * and tip image. It also registers this activity as the listener for the player, the close
     * icon and the pull-back layout, and reads the user agent that fireUrls sends.
     */
    private void initViews() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            closeIcon = (ImageView) findViewById(R.id.icon_close);
            closeIcon.setOnClickListener(this);
            overlayLayout = (FrameLayout) findViewById(R.id.layout_overlay);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);

            pullBackLayout = (PullBackLayout) findViewById(R.id.topLevelLayout);
            shadowLayout = (ShadowLayout) findViewById(R.id.shadowLayout);
            dragView = (LinearLayout) findViewById(R.id.dragView);
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            bottomBar = (LinearLayout) findViewById(R.id.bottom_type_bar);

            actionNameText = (TextView) findViewById(R.id.name);
            webProgressBar = (ProgressBar) findViewById(R.id.webview_progress);
            videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
            videoPlayer.setListener(this);
            videoPlayer.setExpandState(true, screenHeight);
            userAgent = System.getProperty("http.agent");
            pullBackLayout.setCallback(this);

            Animation overlayFadeIn;


            // The overlay fades from 70% to full opacity over 800 ms and switches to the primary
            // text colour as the fade starts.
            if (overlayLayout != null) {
                overlayFadeIn = new AlphaAnimation(0.7f, 1.0f);
                overlayFadeIn.setInterpolator(new AccelerateInterpolator());
                overlayFadeIn.setDuration(800);
                overlayFadeIn.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }


                    @Override
                    public void onAnimationStart(Animation animation) {
                        overlayLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_textColorPrimary));

                    }
                });

                overlayLayout.startAnimation(overlayFadeIn);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sets up the WebView that shows in-app click-through pages. JavaScript and DOM storage are
     * on, and pages can call ToastBridge.showToast through the name "Android". Progress updates go
     * to ProgressChromeClient, and the scroll view is sized to the full screen.
     */
    private void initWebView() {
        try {
            scrollView.getLayoutParams().height = screenHeight;
            scrollView.getLayoutParams().width = screenWidth;


            webView = (NonLeakingWebView) findViewById(R.id.webview);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.setWebChromeClient(new ProgressChromeClient());
            webView.addJavascriptInterface(new ToastBridge(this), "Android");

            webView.bringToFront();

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            // setMediaPlaybackRequiresUserGesture exists from API 17, so pages can autoplay media
            // there without a tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }

            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(false);
            // 1024 * 8 = 8192 bytes of application cache.
            webSettings.setAppCacheMaxSize(1024 * 8);
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(2);
            } else {
                // older versions only expose this setting through reflection
                try {
                    Method m = WebSettings.class.getMethod("setMixedContentMode", int.class);
                    if (m == null) {
                        Log.e("WebSettings", "Error getting setMixedContentMode method");
                    } else {
                        m.invoke(webView.getSettings(), 2);
                        Log.i("WebSettings", "Successfully set MIXED_CONTENT_COMPATIBILITY_MODE");
                    }
                } catch (Exception ex) {
                    // A failed lookup or invoke is only logged, so the rest of the WebView setup
                    // still runs.
                    Log.e("WebSettings", "Error calling setMixedContentMode: " + ex.getMessage(), ex);
                }
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // Any certificate error is logged and the load is stopped through
                // handler.cancel().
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
     * Reacts to panel states. EXPANDED: the first expansion pauses the video and fires click
     * tracking, the page loads if it has not yet, and the WebView shows. COLLAPSED: the bottom bar
     * shows only if there is a click-through, and the video resumes unless a drag was flagged. Any
     * other state hides the bar. Example: dragging up from collapsed sets dragging, then EXPANDED
     * clears it; back then collapses and resumes the video.
     */
    private void initSlidingPanel() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingLayout.getLayoutParams().width = screenWidth;
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState,
                                                  PanelState newState) {
                Logger.info(TAG, "onPanelStateChanged " + newState);

                try {
                    if ((newState != null && newState
                            .equals(PanelState.EXPANDED))) {

                        dragView.bringToFront();

                        // The guard makes click tracking fire once per expansion, even if EXPANDED
                        // is reported again while already open.
                        if (!panelExpanded) {
                            onInfoClicked();
                        }

                        dragging = false;
                        panelExpanded = true;

                        if (currentVideo.videoClickThrough != null
                                && !currentVideo.videoClickThrough
                                .isEmpty()) {
                            if (!pageLoaded) {
                                dragView.bringToFront();
                                webView.loadUrl(currentVideo.videoClickThrough);
                            }

                            webView.setVisibility(View.VISIBLE);
                        }

                    } else if (newState != null
                            && newState.equals(PanelState.COLLAPSED)) {
                        panelExpanded = false;


                        if (currentVideo.videoClickThrough == null
                                || currentVideo.videoClickThrough.isEmpty()) {
                            bottomBar.setVisibility(View.INVISIBLE);
                        } else {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                        if (!dragging) {

                            videoPlayer.resumeVideo();
                            pausedByUser = false;

                        }

                    } else {
                        if (!panelExpanded) {
                            dragging = true;

                        }
                        bottomBar.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Hands videoSource to the player; actual playback starts in onReady once the player is
     * prepared. It does nothing if settings, source or player is missing. With caching on, the
     * first or an uncached video shows the spinner and a cached later video fades the overlay out;
     * without caching the source is passed as a parsed Uri instead of a String.
     */
    private void playVideo() {

        try {
            autoPlayStarted = false;
            if (settings == null || videoSource == null || videoPlayer == null) {


            } else {


                if (settings.isCachingEnabled()) {


                    if (videoPlayer != null) {

                        if (firstVideo || videoCached == false) {
                            showProgressBar(700);

                        } else {
                            fadeOutOverlay();
                        }
                    }
                    videoPlayer.setVideoUrl(videoSource);

                } else {
                    Logger.debug(TAG, "caching disabled video uri setting");

                    Uri myUri = Uri.parse(videoSource);
                    videoPlayer.setVideoUrl(myUri);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Hides the progress bar at once, then fades the overlay to transparent over 1000 ms and makes
     * it INVISIBLE when the fade ends.
     */
    private void hideProgressBar() {


        try {
            Logger.debug(TAG, "hideProgressBar");


            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);

            }
            if (overlayLayout != null) {
                Animation anim;

                anim = new AlphaAnimation(1.0f, 0.f);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(1000);
                anim.setAnimationListener(new Animation.AnimationListener() {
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
                overlayLayout.startAnimation(anim);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Used for cached videos after the first: the overlay shows, fades out over 900 ms and is made
     * INVISIBLE at the end.
     */
    private void fadeOutOverlay() {

        try {

            if (overlayLayout != null) {

                Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setDuration(900);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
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
                overlayLayout.startAnimation(fadeOut);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Only the close icon registers this listener, so a click acts like back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Player error callback: reloads and restarts the same index, then rebinds its panel. The
     * progress bar shows again only if that video is not cached.
     */
    @Override
    public void onShutdown() {
        Logger.error(TAG, "entered onError -- (MediaPlayer callback)");
        // handle error here
        loadVideo(videoIndex);
        showProgressBar(700);
        playVideo();
        bindVideoData(videoIndex);

    }

    /**
     * Called when the player is prepared. It applies any pending seek, plays unless the panel is
     * open, shows the player and close icon, fires impressions once, sets the bottom bar for the
     * panel state, hides the progress overlay when needed and may schedule the tip dialog.
     */
    @Override
    public void onReady() {

        Logger.debug(TAG,
                "entered onPrepared called --(MediaPlayer callback) ....about to play");

        if (shadowLayout != null) {

            shadowLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_textColorPrimary));

        }
        if (seekPosition > 0) { // apply skip time if needed

            videoPlayer.seekTo(seekPosition);
            seekPosition = 0;
        }
        // With the panel open the video stays paused; the COLLAPSED handler resumes it later.
        if (!panelExpanded) {
            videoPlayer.playVideo();

            autoPlayStarted = true;
            pausedByUser = false;

        }

        videoPlayer.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);

        processImpressions();

        // Bottom bar: VISIBLE when a click-through exists and the panel is collapsed, GONE while
        // expanded, otherwise INVISIBLE.
        if (currentVideo.videoClickThrough != null
                && !currentVideo.videoClickThrough.trim().isEmpty() && !panelExpanded) {
            bottomBar.setVisibility(View.VISIBLE);
        } else if (panelExpanded) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
        }

        // The first video and any uncached video hide the overlay here. A cached later video needs
        // no hide because playVideo already faded its overlay out.
        if (firstVideo) {

            hideProgressBar();
            firstVideo = false;

        }
        if (videoCached == false) {


            hideProgressBar();

        }
        // The tip appears 1000 ms after playback starts, once per activity while tips are enabled
        // in CacheConfig; only its Done button turns the setting off.
        if (settings.isTipEnabled()) {
            if (!tipShown) {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTipDialog();
                        tipShown = true;
                    }
                }, 1000);
            }
        }
    }

    /**
     * Moves to the next video and wraps to the start. Example: with 3 ads, finishing index 2 makes
     * it 3, which is greater than 2, so index 0 plays again.
     */
    @Override
    public void onCompleted() {
        Logger.debug(TAG, "entered onCOMPLETION -- (MediaPlayer callback)");
        // video has finished play .. time to playNext
        try {
            videoIndex++;
            if (videoIndex <= videoList.size() - 1) {
                loadVideo(videoIndex);
                playVideo();
                bindVideoData(videoIndex);
            } else {
                videoIndex = 0;
                loadVideo(videoIndex);
                playVideo();
                bindVideoData(videoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Back pressed and panel colapsed
     * <p/>
     * finish
     * <p/>
     * Back pressed and panel expanded
     * <p/>
     * collapse panel
     */

    @Override
    public void onBackPressed() {
        Logger.debug("myLog", "onBackpressed");

        if (panelExpanded) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
        } else

        {
            try {
                if (shadowLayout != null) {

                    shadowLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.tva_transparent));

                }
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.GONE);


                    // The player is stopped with autoPlayStarted, then cleaned up. dismissed is
                    // set before the WebView is torn down, so the dismiss listener can no longer
                    // open a browser.
                    if (autoPlayStarted) {
                        videoPlayer.stopVideo(true);
                    } else {
                        videoPlayer.stopVideo(false);
                    }

                    videoPlayer.cleanUpMediaPlayer();
                }
                dismissed = true;


                overlayLayout.setVisibility(View.INVISIBLE);
                // Posts true on the app's EventBus for subscribers outside this activity.
                EventBus.getBus().post(true);
                destroyWebView();
                resetState();
                finish();

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Fires the ad's click-tracking URLs, then opens the URL with ACTION_VIEW in a new task. If no
     * app can open it, the exception is caught after tracking has already fired; null or empty
     * URLs do nothing.
     */
    public void openClickThrough(String url) {
        try {
            Logger.debug(TAG, "url " + url);
            if (url != null && !url.isEmpty()) {
                processClickThroughEvent();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds a full-screen dialog from tip_layout with its image stretched to screen height. Done
     * dismisses it and turns the tip off in settings. Cancelling by back or an outside touch
     * leaves the setting on. Uses the context field, so onCreate must have set it.
     */
    private void showTipDialog() {
        try {

            tipDialog = new Dialog(context, R.style.TitleDialog);

            LayoutInflater mInflater = getLayoutInflater();

            View view = mInflater.inflate(R.layout.tip_layout, null);

            if (view != null) {

                ImageView tipImage = ((ImageView) view.findViewById(R.id.iv_tip));
                tipImage.getLayoutParams().height = screenHeight;

                TextView done = ((TextView) view.findViewById(R.id.tv_tip_done));
                done.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        tipDialog.dismiss();
                        settings.setTipEnabled(false);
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
     * Mirrors page load progress in webProgressBar; at 100 it shows the WebView, marks the page
     * loaded and hides the bar. After destroyWebView nulls the bar, these callbacks do nothing.
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, final int progress) {
            super.onProgressChanged(view, progress);

            if (webProgressBar != null) {
                webProgressBar.setProgress(progress);
                if (progress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    pageLoaded = true;
                    webProgressBar.setVisibility(View.GONE);

                }
            }
        }


    }

    /**
     * Tears down the WebView: it drops the chrome client, clears focus, children and history,
     * detaches it from its parent and then destroys it. Nulling webView and webProgressBar makes
     * later callbacks and resetState skip them.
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
     * Fires the current video's impression URLs only if this load has not sent them yet.
     */
    private void processImpressions() {
        Logger.debug(TAG, "entered processImpressions");
        if (!impressionsSent) {
            Logger.debug(TAG, "inside entered processImpressions");
            fireUrls(currentVideo.impressionEvents); // fire impressions

            impressionsSent = true;

        }

    }

    /**
     * Called on the first panel expansion: it pauses a playing video and marks it as paused by the
     * user, so onPause will not pause again and collapsing resumes it. Click tracking fires even
     * if the video was not playing.
     */
    private void onInfoClicked() {
        Logger.debug(TAG, "entered infoClicked:");

        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pauseVideo();
                pausedByUser = true;
            }
            processClickThroughEvent();
        }

    }

    /**
     * Fires the current video's click-tracking URLs; the click-through URL itself is only logged.
     */
    private void processClickThroughEvent() {
        Logger.debug(TAG, "entered processClickThroughEvent:");
        String clickThroughUrl = currentVideo.videoClickThrough;
        Logger.debug(TAG, "clickThrough url: " + clickThroughUrl);
        fireUrls(currentVideo.videoClickTracking);

    }

    @Override
    public void onPullCancel() {
        Logger.debug(TAG, "onPullCancel");
    }

    @Override
    public void onPullProgress(float progress) {

    }

    /**
     * Hides the overlay, player and close icon at once, then takes the back path. With the panel
     * expanded, that path only collapses it.
     */
    @Override
    public void onPullFinished(int direction) {
        if (overlayLayout != null && videoPlayer != null && closeIcon != null) {
            overlayLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);

        }
        onBackPressed();
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullPrevious() {
        // The pull-back layout's previous gesture; previousVideo does nothing at index 0.
        previousVideo();

    }

    @Override
    public void onPullNext() {

        nextVideo();

    }

    /**
     * Stops a playing video, then advances with the same wrap-around as onCompleted, so pulling
     * next on the last ad returns to index 0.
     */
    private void nextVideo() {
        try {

            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stopVideo(true);
                }
            }


            videoIndex++;

            Logger.debug(TAG, "video Index :" + videoIndex);

            if (videoIndex <= videoList.size() - 1) {
                loadVideo(videoIndex);
                playVideo();
                bindVideoData(videoIndex);

            } else {

                videoIndex = 0;
                loadVideo(videoIndex);
                playVideo();
                bindVideoData(videoIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Moves back one video only when videoIndex is at least 1; at index 0 nothing happens and
     * there is no wrap to the end.
     */
    private void previousVideo() {
        try {
            {

                if (videoIndex >= 1) {


                    videoIndex--;

                    Logger.debug(TAG, "video Index :" + videoIndex);

                    if (videoPlayer != null) {
                        if (videoPlayer.isPlaying()) {
                            videoPlayer.stopVideo(true);
                        }
                    }

                    loadVideo(videoIndex);
                    playVideo();
                    bindVideoData(videoIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Every resource lookup in this activity goes through the locale wrapper applied to the
     * application context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase.getApplicationContext()));
    }

    /**
     * The order matters: setContentView must precede the view lookups in initViews, and settings
     * and videoPlayer must exist before loadVideo. initWebView and initSlidingPanel must come
     * before bindVideoData, which uses webView and slidingLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view);
        try {
            context = this;
            settings = new CacheConfig(getApplicationContext());
            readIntentExtras();
            initViews();
            loadVideo(videoIndex);
            playVideo();
            initWebView();
            initSlidingPanel();
            bindVideoData(videoIndex);
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.VISIBLE);
            }

            if (videoList != null && currentVideo != null && currentVideo.videoUrl!= null) {
                if (!VideoAdManager.getProxyCache().isCached(currentVideo.videoUrl)) {
                }
            }
            // Relaxes StrictMode on this thread so network and disk work on the main thread raise
            // no penalties.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private static class ToastBridge {
        Context context;


        ToastBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from onBackPressed before finish. It resets the first-video and cache flags,
     * removes pending tip callbacks, drops view and dialog references and removes the children of
     * the pull-back and drag layouts.
     */
    private void resetState() {



        try {

            firstVideo = true;
            videoCached = false;


            if (webProgressBar != null) {
                webProgressBar.setVisibility(View.GONE);
                webProgressBar = null;

            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (tipDialog != null) {
                tipDialog = null;
            }
            if (bottomBar != null) {
                bottomBar = null;
            }

            pullBackLayout.removeAllViews();

            dragView.removeAllViews();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "entered on onDestroy --(life cycle event)");
        // Removes a pending tip runnable so the dialog is not shown after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {

        Logger.debug(TAG, "entered onStart");

        super.onStart();
    }

    @Override
    protected void onRestart() {

        Logger.debug(TAG, "entered on onRestart");
        // Passes the video URL to the player again on return from the background, so a new onReady
        // prepares and plays it unless the panel is open.
        playVideo();



        super.onRestart();

    }

    @Override
    protected void onResume() {
        try {
            Logger.debug(TAG, "entered on onResume");

            super.onResume();
            // Reset on every resume, so coming back from the browser allows one more external
            // launch.
            clickThroughPending = true;
            // Resumes only playback that onPause stopped, and only while the panel is collapsed.
            if (pausedWhilePlaying && !panelExpanded) {
                videoPlayer.resumeVideo();
                pausedByUser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "entered on onPause --(life cycle event)");
        super.onPause();

        if (videoPlayer != null) {
            // Skips videos already paused by the panel; otherwise it pauses and sets both flags,
            // so onResume knows to resume.
            if (!pausedByUser) {
                Logger.debug("onPause", "called");
                videoPlayer.pauseVideo();
                pausedWhilePlaying = true;
                pausedByUser = true;

            }
        }
    }

    @Override
    protected void onStop() {
        Logger.debug(TAG, "entered on onStop");
        super.onStop();
    }


}
