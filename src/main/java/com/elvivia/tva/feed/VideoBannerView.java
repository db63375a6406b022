/*
 * Drives one video ad banner inside a feed item. The constructor binds the item's child views and
 * sizes the player. loadVideoAd() then picks an ad at random from the list given to setAdData()
 * and resolves its playback source, through the proxy cache when caching is on.
 * setAdDisplayValues() fills the text, logo, thumbnail and action button, and initVideoPlayer()
 * hands the source to VideoPlayer. The player calls back onReady(), which plays only when the
 * banner is fully on screen, and onCompleted() or onShutdown(), which load another random ad and
 * repeat that sequence. The flags isVideoStarted, canPlay, isMuted and isInView are shared by the
 * click, focus and attach handlers to decide whether a call starts, resumes, pauses or opens full
 * screen.
 */
package com.elvivia.tva.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.picasso.Picasso;
import com.elvivia.tva.R;
import com.elvivia.tva.activities.FullScreenVideoActivity;
import com.elvivia.tva.activities.WebViewActivity;
import com.elvivia.tva.utils.AdIdProvider;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.utils.NetworkUtils;
import com.elvivia.tva.custom_widgets.CircularImageView;
import com.elvivia.tva.custom_widgets.VideoPlayer;
import com.elvivia.tva.enums.TRACKING_EVENTS_TYPE;
import com.elvivia.tva.sdk.EventBus;
import com.elvivia.tva.sdk.UrlPinger;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.vast.VideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import okhttp3.Response;

/**
 * One instance receives both the item's view clicks and the player's lifecycle callbacks, so both
 * paths read and write the same playback flags.
 */
public class VideoBannerView implements View.OnClickListener, VideoPlayer.Listener {
    public static final String TAG = VideoBannerView.class.getSimpleName();
    private CacheConfig cacheConfig;
    private String feedUrl;
    private boolean impressionsFired;
    /**
     * Static, so each new instance overwrites it with the http.agent system property and all
     * instances send tracking pings with that value.
     */
    private static String userAgent;
    private LinearLayout container;
    private Context context;
    /**
     * Derived from the layout params in pixels; a MATCH_PARENT param (-1) converts to a negative
     * value, which is why setUpView() and setShowAction() test MATCH_PARENT separately before
     * comparing these against dp thresholds.
     */
    private float heightDp, widthDp;
    /**
     * Held by reference once setAdData() runs, and sent whole to the full-screen activity together
     * with adIndex.
     */
    private ArrayList<VideoData> adList = new ArrayList<>();
    private VideoData currentAd;
    private RelativeLayout headerView, footerView, videoContainer;
    private CircularImageView brandImage;
    private TextView titleView, sponsoredView, descView;
    private VideoPlayer videoPlayer;
    private FrameLayout overlayView;
    private boolean isAutoPlay;
    private ProgressBar progressBar;
    private String videoSource;
    private ImageView thumbnailView,playButton,volumeButton,expandButton;
    private UrlPinger urlTracker;
    private HttpProxyCacheServer videoCache;
    private boolean isHeader, isFooter, showAction;
    private Button actionButton;
    private ViewGroup.LayoutParams layoutParams;
    private boolean isInView;
    private boolean isVideoStarted;
    /**
     * Set only by loadVideoAd() while caching is enabled; it chooses between a quick fade-in and a
     * progress-bar fade in initVideoPlayer() and showProgressBar().
     */
    private boolean isVideoCached;
    /**
     * Starts true, so the first playback is silent; startVideo() reapplies this state to the
     * player every time it plays.
     */
    private boolean isMuted = true;
    /**
     * Position of currentAd in adList, passed to full screen so it can open on the same ad.
     */
    private int adIndex;
    /**
     * Cleared only after a feed request is actually sent, so with a null feedUrl it stays true and
     * later plays check again.
     */
    public boolean firstPlay = true ;
    /**
     * Gate read by startVideo(); opening full screen clears it and regaining window focus sets it
     * again.
     */
    private boolean canPlay = true ;

    public VideoBannerView(Context context, View itemView, ViewGroup.LayoutParams layoutParams) {
        // The whole setup is wrapped in one try, so a failed lookup or cast leaves every field
        // after it unassigned while construction still succeeds.
        try {
            this.context = context;
            this.layoutParams = layoutParams;


            heightDp = AdIdProvider.pxToDp(this.layoutParams.height, this.context);
            widthDp = AdIdProvider.pxToDp(this.layoutParams.width, this.context);



            headerView = (RelativeLayout) itemView.findViewById(R.id.header);
            footerView = (RelativeLayout) itemView.findViewById(R.id.footer);
            videoContainer = (RelativeLayout) itemView.findViewById(R.id.video_container);
            brandImage = (CircularImageView) itemView.findViewById(R.id.civ_brand);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            sponsoredView = (TextView) itemView.findViewById(R.id.tv_sponsored);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            videoPlayer = (VideoPlayer) itemView.findViewById(R.id.video_player);
            videoPlayer.setListener(this);
            // Raw pixel sizes are passed, so a MATCH_PARENT or WRAP_CONTENT param reaches the
            // player as its negative constant.
            videoPlayer.setHeightWidth(this.layoutParams.height, this.layoutParams.width);


            overlayView = (FrameLayout) itemView.findViewById(R.id.frame_overlay);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_video_thumbnail);
            // The thumbnail stays hidden until onReady() decides not to autoplay; loadVideoAd()
            // only loads the image and raises it in z-order.
            thumbnailView.setVisibility(View.GONE);

            playButton = (ImageView) itemView.findViewById(R.id.icon_play);
            volumeButton = (ImageView) itemView.findViewById(R.id.icon_volume);
            expandButton = (ImageView) itemView.findViewById(R.id.icon_expand);
            actionButton = (Button) itemView.findViewById(R.id.btn_action);

            playButton.setOnClickListener(this);
            volumeButton.setOnClickListener(this);
            expandButton.setOnClickListener(this);
            videoContainer.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            // Refreshed on every construction; see the static field.
            userAgent = System.getProperty("http.agent");
            cacheConfig = new CacheConfig(this.context);



            Logger.info(TAG, "Banner height in dp :"+heightDp);
            Logger.info(TAG, "Banner width :"+widthDp);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /*==============================================================================================
=================================== Private Methods =================================
==============================================================================================*/
    private void openUrl(String url) {
        // Null or empty URLs are ignored; FLAG_ACTIVITY_NEW_TASK lets the view start an activity
        // from a context that may not be an Activity.
        try {
            Logger.info(TAG, "url " + url);
            if (url != null && !url.isEmpty()) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(urlIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isWebView equal to 1 opens the URL inside WebViewActivity under the "webUrl" extra; any
     * other value hands it to the system through openUrl(). Tracking pings are sent after
     * navigation is started, through the UrlPinger created by loadVideoAd(), so that method must
     * have run first.
     */
    private void handleClick(String clickUrl, List<String> clickTrackingUrlList, int isWebView) {

        try {
            if (isWebView == 1) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", clickUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                openUrl(clickUrl);
            }

            // A null tracking list only logs; each entry is pinged once with the shared user
            // agent.
            if (clickTrackingUrlList != null) {
                for (String url : clickTrackingUrlList) {
                    Logger.debug(TAG, "\tfiring click tracking url:" + url);
                    urlTracker.sendPing(url, userAgent);
                }
            } else {
                Logger.info(TAG, "\turl list is null");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pings each URL in order through urlTracker; used for impression URLs by
     * processImpressions().
     */
    private void fireUrls(List<String> urls) {
        Logger.info(TAG, "entered fireUrls");
        if (urls != null) {
            for (String url : urls) {
                Logger.debug(TAG, "\tfiring url:" + url);
                urlTracker.sendPing(url, userAgent);
            }
        } else {
            Logger.info(TAG, "\turl list is null");
        }
    }

    /**
     * The overlay is always made visible, but the progress bar fades in only for uncached video,
     * e.g. duration 700 ms alpha 0→1; a cached video shows just the overlay until
     * fadeInVideoView() removes it.
     */
    private void showProgressBar(int duration) {
        Logger.info(TAG, "showProgressBar");
        try {

            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
            }

            if (progressBar != null) {
                if (!isVideoCached) {
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setDuration(duration);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    progressBar.startAnimation(animation);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only runs with a good connection; otherwise the player is left as is and a dialog is shown.
     * The tracking map is read before reset() and sent with the ad list, index and playback
     * position so the full-screen player can continue the same ad from where the banner was.
     */
    private void openFullScreen(int currentPosition) {

        if(NetworkUtils.isConnected(context) && NetworkUtils.isConnectionGood(context)) {
            HashMap<TRACKING_EVENTS_TYPE, Vector<String>> trackingEventsMap = videoPlayer.getTrackingEventMap();
            videoPlayer.reset();
            // Cleared so a later initVideoPlayer() loads the source again instead of resuming the
            // reset player.
            isVideoStarted = false;
            // canPlay is set back to true when the window regains focus, so startVideo() does
            // not play this banner while full screen is showing.
            canPlay = false ;
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("VIDEO_AD_DATA", adList);
            bundle.putInt("index", adIndex);
            bundle.putInt("duration", currentPosition);
            // Marks the launch as coming from this banner; read by the full-screen activity.
            bundle.putBoolean("isFromVideoFeed",true);

            bundle.putSerializable("trackingEvents", trackingEventsMap);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            showNoInternetDialog();
        }
    }

    /**
     * Hides the bar immediately without animation.
     */
    private void hideProgressBar() {
        try {
            Logger.info(TAG, "hideProgressBar");
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Animates the overlay from opaque to transparent over 500 ms and then hides it, revealing the
     * player beneath; failures are ignored.
     */
    private void fadeInVideoView() {
        try {
            Logger.info(TAG, "fadeInVideoView");
            if (overlayView != null) {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        overlayView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                overlayView.startAnimation(animation);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * User-initiated toggle: mute and unmute are called with true here, whereas startVideo()
     * passes false when reapplying the stored state.
     */
    private void toggleVolume() {
        if (videoPlayer != null) {
            if (isMuted) {
                videoPlayer.unmute(true);
                isMuted = false;
                volumeButton.setImageResource(R.drawable.ic_volume_high);
            } else {
                videoPlayer.mute(true);
                isMuted = true;
                volumeButton.setImageResource(R.drawable.ic_volume_off);
            }
        }
    }

    /**
     * Unlike openFullScreen(), this does not reset the player or pass a position or tracking map,
     * so full screen receives only the ad list and index.
     */
    private void openFullScreenNoTracking() {
        if(NetworkUtils.isConnected(context) && NetworkUtils.isConnectionGood(context)) {
            isVideoStarted = false;
            canPlay = false ;
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("VIDEO_AD_DATA", adList);
            bundle.putInt("index", adIndex);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            showNoInternetDialog();
        }
    }

    /**
     * impressionsFired is reset per ad in loadVideoAd(), so each chosen ad's impression URLs fire
     * once even though startVideo() may run many times for it.
     */
    private void processImpressions() {
        Logger.info(TAG,"entered processImpressions");
        if(!impressionsFired) {
            Logger.info(TAG,"inside entered processImpressions");
            fireUrls(currentAd.impressionEvents);
            impressionsFired = true;
        }
    }



    /*==============================================================================================
=================================== Public Methods =================================
==============================================================================================*/

    @Override
    public void onShutdown() {
        // As in onCompleted(), this is cleared first so initVideoPlayer() loads the new source.
        isVideoStarted = false;
        // Same reload sequence as onCompleted(): pick a new random ad, refresh the display, then
        // prepare the player.
        loadVideoAd();
        setAdDisplayValues();
        initVideoPlayer();
    }



    /**
     * The size is interpreted in pixels, not sp.
     */
    public void setTitleTextSize(int textSize) {
        if (titleView != null) {
            titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Applied only when all three views exist and the typeface is non-null; otherwise nothing
     * changes.
     */
    public void setTypeface(Typeface typeface) {
        try {
            if (titleView != null && descView != null && actionButton!=null && typeface != null) {
                titleView.setTypeface(typeface);
                descView.setTypeface(typeface);
                actionButton.setTypeface(typeface);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadFeed(String url, String userAgent) {


        // Sends a high-priority GET with the given User-Agent header; the analytics listener only
        // logs timing and byte counts.
        AndroidNetworking.get(url)
                .setTag("VideoFeedView")
                .setPriority(Priority.HIGH)
                .addHeaders("User-Agent", userAgent).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Logger.info(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Logger.info(TAG, " bytesSent : " + bytesSent);
                        Logger.info(TAG, " bytesReceived : " + bytesReceived);
                        Logger.info(TAG, " isFromCache : " + isFromCache);
                    }
                }).getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onError(ANError anError) {
                // With a non-zero error code the code, body and detail are logged; with zero only
                // the detail is logged.
                if (anError.getErrorCode() != 0) {
                    Logger.info(TAG, "onError errorCode : " + anError.getErrorCode());
                    Logger.info(TAG, "onError errorBody : " + anError.getErrorBody());
                    Logger.info(TAG, "onError errorDetail : " + anError.getErrorDetail());
                } else {
                    Logger.info(TAG, "onError errorDetail : " + anError.getErrorDetail());
                }
            }

            @Override
            public void onResponse(Response response) {
                Logger.info(TAG, response.toString());
                // The response is only logged, and its body is closed to release the connection.
                response.body().close();
            }
        });
    }

    /**
     * A null or empty list is ignored, keeping the previous ads and feed URL. The list is cast,
     * not copied, so it must be an ArrayList and later changes by the caller show up here.
     */
    public void setAdData(List<VideoData> videoDataList, String feedUrl) {
        if (videoDataList != null && videoDataList.size() > 0) {
            this.feedUrl = feedUrl ;
            adList = (ArrayList<VideoData>) videoDataList;
        }
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }



    /**
     * After a video ends another ad is drawn at random, which may be the same one; isVideoStarted
     * is cleared first so initVideoPlayer() loads the new source rather than resuming.
     */
    @Override
    public void onCompleted() {
        isVideoStarted = false;
        loadVideoAd();
        setAdDisplayValues();
        initVideoPlayer();
    }

    public void setDescTextSize(int textSize) {
        if (descView != null) {
            descView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    /**
     * Autoplays only when the banner is marked in view and the player's visible rectangle is its
     * full height. For example, a 400 px player with 300 px on screen gives 300 ≠ 400, so the
     * thumbnail and play button are shown for a manual start.
     */
    @Override
    public void onReady() {
        Logger.info(TAG,"onPreparedMedia");

        Rect rect = new Rect();
        if(isInView && videoPlayer.getLocalVisibleRect(rect) && rect.height() == videoPlayer.getHeight()){
            startVideo();
        }else{
            hideProgressBar();
            fadeInVideoView();
            thumbnailView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.bringToFront();
        }

    }

    public void setTitleTextColor(int textColor) {
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
    }

    /**
     * The button can show only when the width is MATCH_PARENT or at least 200 dp; at 180 dp it is
     * hidden whatever showAction says.
     */
    public void setShowAction(boolean showAction) {
        this.showAction = showAction;

        if (actionButton != null && (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || widthDp >= 200)) {
            if (this.showAction) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }else{
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-empty adList; otherwise currentAd and videoSource keep their previous values.
     */
    public void loadVideoAd() {
        try {

            if (adList != null && adList.size() > 0) {
                int min = 0;
                int max = adList.size();

                Random random = new Random();
                // With min 0 and max equal to the list size this draws 0 to size−1, e.g. 0, 1 or 2
                // for three ads.
                adIndex = random.nextInt(max - min) + min;
                impressionsFired = false;
                currentAd = adList.get(adIndex);

                // With caching on, both branches play through the proxy URL; the uncached branch
                // also hides the play button and marks the video uncached so a progress bar is
                // shown while it loads. With caching off the raw URL is used and isVideoCached
                // keeps its last value.
                if (cacheConfig.isCachingEnabled()) {
                    videoCache = VideoAdManager.getProxyCache();
                    if (videoCache != null && videoCache.isCached(currentAd.videoUrl)) {
                        Logger.info(TAG, "video cached");
                        isVideoCached = true;
                        videoSource = videoCache.getProxyUrl(currentAd.videoUrl);
                    } else {
                        Logger.info(TAG, "video not cached");
                        playButton.setVisibility(View.INVISIBLE);
                        isVideoCached = false;
                        videoCache = VideoAdManager.getProxyCache();
                        videoSource = videoCache.getProxyUrl(currentAd.videoUrl);
                    }
                } else {
                    Logger.info(TAG, "caching disabled");
                    videoSource = currentAd.videoUrl;
                }

                // The new ad's time-based tracking events are given to the player before it is
                // prepared.
                videoPlayer.setTrackingEventMap(currentAd.timeTrackingEvents);
                Logger.info(TAG, "video url : " + currentAd.videoUrl);
                // A fresh pinger per ad; handleClick() and fireUrls() depend on it existing.
                urlTracker = new UrlPinger();
                // Width 0 lets Picasso keep the aspect ratio while fitting the icon to the
                // banner's height.
                Picasso.with(context).load(currentAd.getIconUrl()).resize(0, layoutParams.height).into(thumbnailView);
                thumbnailView.bringToFront();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDescAndActionTextColor(int color) {
        if (descView != null) {
            descView.setTextColor(color);
        }
        if (actionButton != null) {
            actionButton.setTextColor(color);
        }
    }

    public void setInView(boolean inView) {
        this.isInView = inView;
    }

    /**
     * Requires currentAd, so loadVideoAd() must have run first. The ad title is rendered from HTML
     * to plain trimmed text for the description view, and the brand name goes into the title view.
     */
    public void setAdDisplayValues() {
        Logger.info(TAG, "setAdDisplayValues");


        if (currentAd.getAdTitle() != null && currentAd.getAdTitle().length() > 0) {
            descView.setText(Html.fromHtml(currentAd.getAdTitle()).toString().trim());
        }else{
            descView.setText("");
        }

        // The shared search image from VideoAdManager is used as the brand icon, falling back to
        // the bundled logo when it is missing or fails to load.
        if (VideoAdManager.searchImage != null && !VideoAdManager.searchImage.isEmpty()) {
            Picasso.with(context).load(VideoAdManager.searchImage).error(R.drawable.logo).into(brandImage);
        }else{
            Picasso.with(context).load(R.drawable.logo).into(brandImage);
        }

        if (currentAd.getBrandName() != null && !currentAd.getBrandName().isEmpty()) {
            titleView.setText(Html.fromHtml(currentAd.getBrandName().trim()));
        }else{
            // A fixed fallback name is shown when the ad has no brand name.
            titleView.setText("Elvivia TV");
        }

        // The button gets text only when both a click-through URL and an action name exist; when
        // showAction is false its visibility is left as setShowAction() set it.
        if (currentAd.videoClickThrough != null && !currentAd.videoClickThrough.isEmpty()) {
            if (currentAd.actionName != null && !currentAd.actionName.isEmpty()) {
                actionButton.setText(Html.fromHtml(currentAd.actionName.trim()));
                if (showAction) {
                    actionButton.setVisibility(View.VISIBLE);
                }
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

        Picasso.with(context).load(currentAd.getIconUrl()).resize(0, layoutParams.height).into(thumbnailView);
        thumbnailView.bringToFront();
        // Expand and volume controls stay hidden until startVideo() shows them.
        expandButton.setVisibility(View.INVISIBLE);
        volumeButton.setVisibility(View.INVISIBLE);

    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    /**
     * Prepares but does not play: playback starts later from onReady() or the play button. Nothing
     * happens while videoSource is null. If a video is already started, this only tries to resume
     * it.
     */
    public void initVideoPlayer() {

        Logger.info(TAG, "initVideoPlayer");

        try {


            if (!isVideoStarted) {

                if (cacheConfig != null && videoSource != null && videoPlayer != null) {
                    // The cached path passes the proxy URL as a string, while the uncached path
                    // always shows a progress bar and passes a Uri.
                    if (cacheConfig.isCachingEnabled() && videoPlayer != null) {
                        playButton.setVisibility(View.INVISIBLE);
                        thumbnailView.setVisibility(View.GONE);
                        if (isVideoCached) {
                            fadeInVideoView();
                        } else {
                            showProgressBar(700);
                        }
                        videoPlayer.setVideoUrl(videoSource);
                    }
                    else {
                        Logger.info(TAG, "caching disabled");
                        showProgressBar(700);
                        Uri videoUri = Uri.parse(videoSource);
                        videoPlayer.setVideoUrl(videoUri);
                    }
                    videoPlayer.requestFocus();

                }
            } else {
                Logger.info(TAG, "initVideoPlayer - resume");
                resumeVideo();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Regaining focus re-enables canPlay, which openFullScreen() cleared, and resumes a started
     * video; losing focus pauses it.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Logger.info(TAG, "onWindowFocusChanged: " + Boolean.toString(hasWindowFocus));
        if (hasWindowFocus) {
            canPlay = true;
        }

        if (hasWindowFocus && isVideoStarted) {
            if (hasWindowFocus) {
                Logger.info(TAG, "hasWindowFocus-resume video...");
                resumeVideo();
            } else {
                Logger.info(TAG, "hasWindowFocus-pause video...");
                pauseVideo();
            }
        } else {
            Logger.info(TAG, "hasWindowFocus-resetPlayer...");
            if (isVideoStarted) {
                Logger.info(TAG, "hasWindowFocus-resetPlayer pause...");
                pauseVideo();
            }
        }
    }

    public void startVideo() {
        Logger.info(TAG,"inside startVideo");
        try {

            // When canPlay is false, as while full screen is showing, no playback or impression
            // happens.
            if(canPlay && videoPlayer!=null){
                videoPlayer.playVideo();
                hideProgressBar();
                fadeInVideoView();
                isVideoStarted = true;
                playButton.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                volumeButton.setVisibility(View.VISIBLE);
                expandButton.bringToFront();
                volumeButton.bringToFront();
                playButton.bringToFront();



                // The feed URL is requested on the first successful play that has one, and only
                // once per instance after that.
                if(firstPlay) {
                    if (feedUrl != null) {
                        loadFeed(feedUrl, System.getProperty("http.agent"));
                        firstPlay = false;
                    }
                }

                Logger.info(TAG,"isMuted "+Boolean.toString(isMuted));
                // Reapplies the stored mute state so a newly prepared player matches the volume
                // icon.
                if (isMuted) {
                    videoPlayer.mute(false);
                    isMuted = true;
                    volumeButton.setImageResource(R.drawable.ic_volume_off);
                } else {
                    videoPlayer.unmute(false);
                    isMuted = false;
                    volumeButton.setImageResource(R.drawable.ic_volume_high);
                }

                // Impressions are fired only after playback actually started.
                processImpressions();
            }else{
                if(videoPlayer == null){
                    videoPlayer = (VideoPlayer) container.findViewById(R.id.video_player);
                    videoPlayer.setListener(this);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls the player only while it reports playing.
     */
    public void pauseVideo() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pauseVideo();
        }
    }

    /**
     * Uses the same full-height visibility check as onReady(), so a banner scrolled partly off
     * screen is not resumed.
     */
    public void resumeVideo() {
        if (videoPlayer != null) {
            Rect rect = new Rect();
            if(videoPlayer.getLocalVisibleRect(rect) && rect.height() == videoPlayer.getHeight()) {
                videoPlayer.resumeVideo();
            }
        }
    }

    /**
     * Lays out the header, footer and video container by size tier, so setHeader() and setFooter()
     * must be called first. At 300 dp or more in both dimensions the header and footer take 60 dp
     * each; at 150 dp or more they take 50 dp; smaller banners show neither.
     */
    public void setUpView() {
        Logger.info(TAG, "setUpView");


        // Example: 350 dp high and 320 dp wide with both header and footer gives header 60, footer
        // 60 and video 350 − 120 = 230 dp.
        if ((layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || heightDp >=300) && (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || widthDp >=300) ) {

                Logger.info(TAG, "match parent or >= 300");


            if (isHeader && isFooter) {
                Logger.info(TAG, "isHeader or isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    // Larger banners allow three description lines; the middle tier uses two.
                    descView.setLines(3);


                    // handle match parent

                    if(layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        // With MATCH_PARENT height only visibility changes, and the existing
                        // section heights are kept.
                        headerView.getLayoutParams().height = AdIdProvider.dpToPx(60, context);
                        footerView.getLayoutParams().height = AdIdProvider.dpToPx(60, context);
                        videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 120, context);
                    }
                }
            } else if (isHeader && !isFooter) {
                Logger.info(TAG, "isHeader or !isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.GONE);
                    if(layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        headerView.getLayoutParams().height = AdIdProvider.dpToPx(60, context);
                        videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 60, context);
                    }
                }
            } else if (!isHeader && isFooter) {
                Logger.info(TAG, "!isHeader or isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    descView.setLines(3);
                    if(layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        footerView.getLayoutParams().height = AdIdProvider.dpToPx(60, context);
                        videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 60, context);
                    }
                }
            } else {
                Logger.info(TAG, "!isHeader or !isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp, context);
                }
            }

        }else if((layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || heightDp >=150) && (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || widthDp >=150))
            {

            Logger.info(TAG, ">= 150");
            if (isHeader && isFooter) {
                Logger.info(TAG, "isHeader or isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.getLayoutParams().height = AdIdProvider.dpToPx(50, context);
                    descView.setLines(2);

                    // In the middle tier the header is added only from 220 dp high and 200 dp
                    // wide; e.g. 180 dp high keeps the 50 dp footer, hides the header and gives
                    // the video 130 dp.
                    if((layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || heightDp >=220) && (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT || widthDp >= 200)  ) {
                        headerView.setVisibility(View.VISIBLE);
                        // The brand icon is shrunk to 40 dp to fit the 50 dp header.
                        brandImage.getLayoutParams().height = AdIdProvider.dpToPx(40, context);
                        brandImage.getLayoutParams().width = AdIdProvider.dpToPx(40, context);
                        headerView.getLayoutParams().height = AdIdProvider.dpToPx(50, context);
                        videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 100, context);
                    }else{
                        headerView.setVisibility(View.GONE);
                        videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp -50, context);
                }
            }
            } else if (isHeader && !isFooter) {
                Logger.info(TAG, "isHeader or !isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.GONE);

                    brandImage.getLayoutParams().height = AdIdProvider.dpToPx(40, context);
                    brandImage.getLayoutParams().width = AdIdProvider.dpToPx(40, context);
                    headerView.getLayoutParams().height = AdIdProvider.dpToPx(50, context);
                    // Header only: the video takes the height minus the 50 dp header, e.g. 200 −
                    // 50 = 150 dp.
                    videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 50, context);
                }
            } else if (!isHeader && isFooter) {
                Logger.info(TAG, "!isHeader or isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    footerView.getLayoutParams().height = AdIdProvider.dpToPx(50, context);
                    descView.setLines(2);
                    // Footer only: the video takes the height minus the 50 dp footer.
                    videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp - 50, context);
                }
            } else {
                Logger.info(TAG, "!isHeader or !isFooter");

                if ( (headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp, context);
                }
            }

        }else {
                // Below 150 dp in either dimension, and not MATCH_PARENT, the video takes the full
                // height with no header or footer.
                Logger.info(TAG, "less than 150");
                if ((headerView != null) && (footerView != null) && (videoContainer != null)) {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    videoContainer.getLayoutParams().height = AdIdProvider.dpToPx(heightDp, context);
                }
            }

    }

    /*==============================================================================================
=================================== Public Methods =================================
==============================================================================================*/

    public void onDetachedFromWindow() {
        // Stops playback only if it was started, then clears isVideoStarted so a re-attached
        // banner loads afresh through initVideoPlayer(). The bus is unregistered in its own try,
        // so it still runs if stopping throws.
        Logger.info(TAG, "onDetachedFromWindow");
        try {
            if(videoPlayer != null && isVideoStarted) {
                videoPlayer.stopVideo(true);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        try {
            isVideoStarted = false;
            EventBus.getBus().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onAttachedToWindow() {
        // Registration is wrapped so a failure is only printed and attachment continues.
        Logger.info(TAG, "onAttachedToWindow");
        try {
            // This pairs with the unregister in onDetachedFromWindow().
            EventBus.getBus().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*==============================================================================================
=================================== Public Methods =================================
==============================================================================================*/


    public void showNoInternetDialog()
    {


        try {

            // Builds a cancelable dialog from the no_internet_dialog_layout with one DISMISS
            // button that cancels it; any failure while building or showing is swallowed.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.no_internet_dialog_layout, null);

            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = dialogBuilder.create();

            alertDialog.show();



        }catch (Exception ex){

        }
    }

    /*==============================================================================================
=================================== Public Methods =================================
==============================================================================================*/



    @Override
    public void onClick(View view) {
        // Each id check is independent, so exactly the branch for the clicked view runs.
        if (view.getId() == R.id.icon_volume) {
            toggleVolume();
        }
        if (view.getId() == R.id.icon_play) {
            // With autoplay on but the banner not marked in view, the play button opens full
            // screen without position or tracking data and requests the feed on first play;
            // otherwise it plays inline and marks the banner in view.
            if (isAutoPlay && !isInView) {
                openFullScreenNoTracking();
                if (firstPlay) {
                    if (feedUrl != null) {
                        loadFeed(feedUrl, System.getProperty("http.agent"));
                        firstPlay = false;
                    }
                }
            } else {
                startVideo();
                isInView = true;
            }
        }

        if (view.getId() == R.id.icon_expand) {
            Logger.info(TAG, "expand icon clicked");
            // The position is read after processExpandEvent() and before openFullScreen() resets
            // the player.
            videoPlayer.processExpandEvent();
            openFullScreen(videoPlayer.getCurrentPosition());
            // The progress bar is hidden after opening, since the player was reset.
            hideProgressBar();
        }
        if (view.getId() == R.id.video_container) {
            Logger.info(TAG, "root container clicked");
            // The container click needs a non-empty click-through URL and a non-null tracking list
            // before doing anything.
            if ((currentAd.videoClickThrough != null && !currentAd.videoClickThrough.isEmpty()) && currentAd.videoClickTracking != null) {
                handleClick(currentAd.videoClickThrough, currentAd.videoClickTracking, currentAd.isWebview);
            }
        }

        if (view.getId() == R.id.btn_action) {
            // No check here: the button is only made visible by setAdDisplayValues() when a
            // click-through URL exists.
            handleClick(currentAd.videoClickThrough, currentAd.videoClickTracking, currentAd.isWebview);
        }
    }
}
