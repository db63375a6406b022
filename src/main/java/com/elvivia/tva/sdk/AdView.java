/*
 * A LinearLayout widget that shows video ads in one of four layouts: a horizontal carousel, a
 * two-column staggered wall, a single video banner or a paged content feed. The constructors
 * inflate a shared layout, read XML styling attributes and cache the child views. setAdViewLayout
 * must be called before setAdData, because setAdData switches on the stored layout and does
 * nothing while it is null. Carousel and wall ads are copied into videoAds so that a tap can hand
 * the whole list to AdViewActivity. Attach, detach, focus and scroll callbacks are forwarded to
 * the video banner controller, which loads, starts and pauses playback as the view enters or
 * leaves the screen.
 */
package com.elvivia.tva.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.elvivia.tva.R;
import com.elvivia.tva.activities.AdViewActivity;
import com.elvivia.tva.adapters.CarouselAdapter;
import com.elvivia.tva.adapters.DiscoverWallAdapter;
import com.elvivia.tva.utils.AdIdProvider;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.utils.NetworkUtils;
import com.elvivia.tva.custom_widgets.DotsIndicator;
import com.elvivia.tva.custom_widgets.ElviviaLoadingIndicatorView;
import com.elvivia.tva.feed.VideoBannerView;
import com.elvivia.tva.feed.VideoPagerController;
import com.elvivia.tva.vast.VideoData;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Serves as its own scroll listener, wall item click listener and carousel item callback, so the
 * adapters and the view tree call straight back into this instance.
 */
public class AdView extends LinearLayout implements
        ViewTreeObserver.OnScrollChangedListener
        , DiscoverWallAdapter.OnItemClickListener,
        CarouselAdapter.AdItemCallback {

    private boolean enabled = true;
    /**
     * Styled attributes from XML. They are read once in init and recycled there, so they are only
     * usable during construction.
     */
    private TypedArray typedArray;
    /**
     * Layout chosen by setAdViewLayout. It is null until then, and setAdData and every lifecycle
     * switch skip their work while it is null.
     */
    private AdViewLayout layout;
    private boolean displayHeader;
    private boolean displayFooter;
    private boolean showActionButton;
    private boolean videoAutoPlay;
    private boolean tapToFullscreen;
    /**
     * Pixel sizes. When an attribute is absent, getDimensionPixelSize returns the fallback
     * unchanged, so the defaults of 15 and 12 are raw pixels, not scaled units.
     */
    private int headerTextSize;
    private int footerTextSize;
    private int headerTextColor;
    private int footerTextColor;
    private Typeface textTypeface;
    private AppCompatActivity appCompatActivity;
    private Activity activity;
    private RecyclerView recyclerView;
    private DiscoverWallAdapter discoverWallAdapter;
    private CarouselAdapter carouselAdapter;
    /**
     * Ads shown by the carousel or the wall, passed whole to AdViewActivity on a tap. setAdData
     * clears the list and refills it on each call rather than appending.
     */
    private ArrayList<VideoData> videoAds = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Lets the ad unit url fire at most once per attachment. The first tap that fires it clears
     * this flag, and onDetachedFromWindow sets it again.
     */
    public boolean canFireUrl = true;
    private String adUnitUrl;
    private VideoBannerView videoFeedController;
    private VideoPagerController contentFeedController;
    /**
     * Keeps the caller's context, an Activity when one is passed, for the dialog and the
     * controllers. The super class only ever receives the application context.
     */
    private Context context;
    /**
     * Weak reference to the application context, used for the network checks and to start
     * AdViewActivity.
     */
    private WeakReference<Context> contextRef;
    private AdDataListener errorListener;
    private View carouselView;
    private View contentFeedView;
    private View videoFeedRoot;
    private ElviviaLoadingIndicatorView loadingIndicator;
    private TextView errorMessageView;
    private ImageView wifiIcon;
    /**
     * Both stay 0 when getScreenSize returns null or fewer than two values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * These two flags record whether onScrollChanged has started the banner player. They make
     * starting and pausing happen once per visibility change rather than on every scroll event,
     * and both are reset on detach.
     */
    private boolean contentInitialized = false;
    private boolean contentPlaying = false;
    /**
     * Set on detach and cleared at the end of onAttachedToWindow, so only a reattach, not the
     * first attach, reloads the video banner.
     */
    private boolean wasDetached = false;

    /**
     * Every constructor gives the application context to the super class but the original context
     * to init, so init can still detect an Activity or AppCompatActivity.
     */
    public AdView(Context context) {
        super(context.getApplicationContext());
        init(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * When attrs is null, every style field keeps its Java default: the booleans are false and the
     * sizes and colors are 0, so the indicator color set below is 0 as well.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflate(context, R.layout.video_ad_view_layout, this);
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        }

        this.context = context;

        if (context instanceof AppCompatActivity) {
            this.appCompatActivity = (AppCompatActivity) context;
        }
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.contextRef = new WeakReference<>(context.getApplicationContext());


        if (typedArray != null) {
            displayHeader = typedArray.getBoolean(R.styleable.AdView_displayHeader, false);
            displayFooter = typedArray.getBoolean(R.styleable.AdView_displayFooter, false);
            showActionButton = typedArray.getBoolean(R.styleable.AdView_showActionButton, false);
            videoAutoPlay = typedArray.getBoolean(R.styleable.AdView_videoAutoPlay, false);
            tapToFullscreen = typedArray.getBoolean(R.styleable.AdView_tapToFullscreen, false);
            headerTextSize = typedArray.getDimensionPixelSize(R.styleable.AdView_headerTextSize, (int) 15);
            footerTextSize = typedArray.getDimensionPixelSize(R.styleable.AdView_footerTextSize, (int) 12);
            headerTextColor = typedArray.getColor(R.styleable.AdView_headerTextColor, ContextCompat.getColor(context, R.color.tva_textColorPrimary));
            footerTextColor = typedArray.getColor(R.styleable.AdView_footerTextColor, ContextCompat.getColor(context, R.color.tva_textColorPrimary));

            // The font name is read before recycle, because the array must not be used afterwards.
            String fontName = typedArray.getString(R.styleable.AdView_textFont);
            typedArray.recycle();

            // A missing or unreadable font asset is only logged, which leaves textTypeface null
            // for the banner controller.
            if (fontName != null) {
                try {
                    textTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (Exception e) {
                    Logger.error("AdView", e.getMessage());
                }
            }
        }
        int[] size = AdIdProvider.getScreenSize(getContext());
        if (size != null && size.length > 1) {
            screenWidth = size[0];
            screenHeight = size[1];
        }


        // carouselView and recyclerView both refer to the same rvAds view. One is used for
        // visibility, the other for the adapter and layout manager.
        carouselView = findViewById(R.id.rvAds);
        contentFeedView = findViewById(R.id.viewpager_content_feed);
        videoFeedRoot = findViewById(R.id.video_feed_root);
        errorMessageView = (TextView) findViewById(R.id.tv_error_msg);
        wifiIcon = (ImageView) findViewById(R.id.icon_wifi);
        loadingIndicator = findViewById(R.id.loading_indicator);
        loadingIndicator.setIndicator(new DotsIndicator());
        // The loading dots take the header text color, so they match the header styling.
        loadingIndicator.setIndicatorColor(headerTextColor);

        recyclerView = findViewById(R.id.rvAds);
    }

    /**
     * Replaces the loading dots with the offline message and the wifi icon. The content containers
     * are left as they are.
     */
    public void showNoInternet() {
        loadingIndicator.setVisibility(GONE);
        errorMessageView.setText("Poor or No Internet Connection \n We are unable to load videos");
        errorMessageView.setVisibility(VISIBLE);
        wifiIcon.setVisibility(VISIBLE);
    }

    /**
     * When online, opens AdViewActivity at the tapped item, passing the full ad list, the
     * orientation and the tapped view's screen bounds. When offline, reports to errorListener, if
     * one was set, and shows a dialog instead.
     */
    @Override
    public void onItemClick(int position, View image) {
        // Both checks must pass; if either fails, the offline branch runs.
        if (NetworkUtils.isNetworkAvailable(contextRef.get()) && NetworkUtils.isConnected(contextRef.get())) {
            int[] screenLocation = new int[2];
            // Fills the array with the tapped image's screen x in index 0 and y in index 1.
            image.getLocationOnScreen(screenLocation);

            //check orientation of screen
            int orientation = getResources().getConfiguration().orientation;


            //get left, top , width ,and orientation
            Intent adviewActivity = new Intent(contextRef.get(), AdViewActivity.class);

            // Needed because the activity is started from the application context, not from an
            // Activity, which Android only allows with a new task.
            adviewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle extras = new Bundle();

            // ArrayList is Serializable, so the whole list fits in the extras. Only setAdData
            // fills it, and only for the carousel and wall layouts.
            Serializable data = videoAds;
            extras.putSerializable("VIDEO_AD_DATA", data);
            extras.putInt("com.elvivia.vastad.discover.orientation", orientation);
            extras.putInt("com.elvivia.vastad.discover.left", screenLocation[0]);
            extras.putInt("com.elvivia.vastad.discover.top", screenLocation[1]);
            extras.putInt("com.elvivia.vastad.discover.width", image.getWidth());
            extras.putInt("com.elvivia.vastad.discover.height", image.getHeight());
            extras.putInt("index", position);

            adviewActivity.putExtras(extras);
            contextRef.get().startActivity(adviewActivity);

            // Fires only on the first successful open after attach and only when a url was set. A
            // null url leaves canFireUrl true, so a url set later still fires on the next tap.
            if (canFireUrl) {
                if (adUnitUrl != null) {
                    // Uses the platform's default http.agent system property as the user agent.
                    fireAdUnit(adUnitUrl, System.getProperty("http.agent"));
                    canFireUrl = false;
                }
            }


        } else {
            if (errorListener != null) {
                errorListener.onAdMessage("Poor or limited internet connectivity, check network connection");
            }
            showNoInternetDialog();
        }
    }

    /**
     * Sends a high priority request to url carrying userAgent and only logs the timing and the
     * error or response; nothing is reported back to the caller.
     */
    public void fireAdUnit(String url, String userAgent) {

        Logger.debug("AdView", "firing ad unit url");
        AndroidNetworking.get(url)
                .setTag("AdView")
                .setPriority(Priority.HIGH)
                .addHeaders("User-Agent", userAgent)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Logger.debug("AdView", " timeTakenInMillis : " + timeTakenInMillis);
                        Logger.debug("AdView", " bytesSent : " + bytesSent);
                        Logger.debug("AdView", " bytesReceived : " + bytesReceived);
                        Logger.debug("AdView", " isFromCache : " + isFromCache);
                    }
                })
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError anError) {
                        // A non-zero code also logs the code and body. Otherwise only the detail
                        // is logged.
                        if (anError.getErrorCode() != 0) {
                            // received error from server
                            Logger.debug("AdView", "onError errorCode : " + anError.getErrorCode());
                            Logger.debug("AdView", "onError errorBody : " + anError.getErrorBody());
                            Logger.debug("AdView", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Logger.debug("AdView", "onError errorDetail : " + anError.getErrorDetail());
                        }
                    }

                    @Override
                    public void onResponse(Response okHttpResponse) {
                        Logger.debug("AdView", okHttpResponse.toString());
                        okHttpResponse.close();
                    }
                });
    }

    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the indicator's space in the layout, unlike the GONE used by setAdData and
     * the error methods.
     */
    public void hideLoading() {
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the dialog from the stored context. Any exception is swallowed, such as the failure
     * to show a dialog from a non-Activity context, and then no dialog appears.
     */
    public void showNoInternetDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(inflater.inflate(R.layout.no_internet_dialog_layout, null));
            // The dialog can be closed with back or an outside tap as well as with the button.
            builder.setCancelable(true);
            // Add action buttons
            builder.setPositiveButton("DISMISS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();

            dialog.show();
        } catch (Exception e) {
            //supress
        }
    }

    /**
     * Registers for scroll changes, reloads the video banner on a reattach, and forwards the
     * attach to the banner controller. wasDetached is cleared last, so the reload happens once per
     * reattach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("AdView", "onAttachedToWindow");
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnScrollChangedListener(this);
        }

        if (layout != null) {
            switch (layout) {
                case VIDEO_FEED:
                    // A first attach skips this reload; for the banner, setAdData itself loads and
                    // starts the player.
                    if (wasDetached) {
                        if (videoFeedController != null) {
                            videoFeedController.loadVideoAd();
                            videoFeedController.setAdDisplayValues();
                            videoFeedController.initVideoPlayer();
                        }
                    }
                    if (videoFeedController != null) {
                        videoFeedController.onAttachedToWindow();
                    }
                    break;
                case CONTENT_FEED:
                    if (contentFeedController != null) {
                    }
                    break;
                default:
                    break;
            }
        }

        wasDetached = false;

    }


    /**
     * Mirrors onAttachedToWindow. It re-arms canFireUrl, marks the detach for the next attach and
     * removes the scroll listener so a detached view gets no scroll callbacks. It also resets the
     * play flags so that onScrollChanged starts the player again after a reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("AdView", "onDetachedFromWindow");
        canFireUrl = true;
        wasDetached = true;
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnScrollChangedListener(this);
        }

        if (layout != null) {
            switch (layout) {
                case VIDEO_FEED:
                    if (videoFeedController != null) {
                        videoFeedController.onDetachedFromWindow();
                        contentInitialized = false;
                        contentPlaying = false;
                    }
                    break;
                case CONTENT_FEED:
                    if (contentFeedController != null) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs after inflation from XML and looks up the same children as init. Unlike init, it does
     * not set the indicator color.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        carouselView = findViewById(R.id.rvAds);
        contentFeedView = findViewById(R.id.viewpager_content_feed);
        videoFeedRoot = findViewById(R.id.video_feed_root);
        errorMessageView = (TextView) findViewById(R.id.tv_error_msg);
        wifiIcon = (ImageView) findViewById(R.id.icon_wifi);
        loadingIndicator = findViewById(R.id.loading_indicator);
        loadingIndicator.setIndicator(new DotsIndicator());

        recyclerView = findViewById(R.id.rvAds);
    }

    // starts or pauses the video feed depending on how much of it is visible
    @Override
    public void onScrollChanged() {
        if (videoFeedController != null) {
            Rect scrollBounds = new Rect();
            // The banner root counts as visible only when its on-screen rect is within 2 pixels of
            // this view's full height. For example, a 300 px tall view needs at least 298 visible
            // pixels.
            int MIN_VISIBLE = getHeight() - 2;
            boolean conditionVideoPlay = (videoFeedRoot.getGlobalVisibleRect(scrollBounds) && scrollBounds.height() >= MIN_VISIBLE);
            if (conditionVideoPlay) {
                // Starts only on the change from hidden to fully visible, so repeated scroll
                // events do not restart the player.
                if (!contentInitialized) {
                    Logger.debug("AdView", "content initialized");
                    videoFeedController.initVideoPlayer();
                    contentInitialized = true;
                    contentPlaying = true;
                }
            } else {
                // Pauses once when the view leaves sight. contentInitialized is cleared, so the
                // next full view calls initVideoPlayer again.
                if (contentPlaying) {
                    Logger.debug("AdView", "content paused");
                    videoFeedController.pauseVideo();
                    contentInitialized = false;
                    contentPlaying = false;
                }
            }
        }
    }

    /**
     * Forwards window focus changes to the banner controller, for example when another activity or
     * a dialog takes focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.debug("AdView", "onWindowFocusChanged: " + Boolean.toString(hasWindowFocus));
        if (layout != null) {
            switch (layout) {

                case VIDEO_FEED:
                    if (videoFeedController != null) {
                        videoFeedController.onWindowFocusChanged(hasWindowFocus);
                    }
                    break;
                case CONTENT_FEED:
                    if (contentFeedController != null) {
                    }
                    break;
                default:
                    break;
            }
        }
    }


    // PUBLIC PROPERTIES//


    public void setAdData(List<VideoData> data, AdDataListener listener) {

        // errorListener is only stored here, so offline taps report to a listener only after
        // setAdData. The loading and error views are hidden before the layout-specific data is
        // bound.
        this.errorListener = listener;
        loadingIndicator.setVisibility(GONE);
        errorMessageView.setVisibility(GONE);
        if (layout != null) {
            switch (layout) {
                case CAROUSEL:
                    // A new adapter is built on each call. videoAds is filled from the adapter's
                    // getAds rather than from data, so taps see exactly what the adapter holds.
                    carouselAdapter = new CarouselAdapter(data, getContext());
                    recyclerView.setAdapter(carouselAdapter);
                    carouselAdapter.setAdItemCallback(this);
                    carouselAdapter.notifyDataSetChanged();

                    // Add ad items to array that is used for video playback
                    videoAds.clear();
                    videoAds.addAll(carouselAdapter.getAds());
                    break;
                case DISCOVER_WALL:
                    discoverWallAdapter = new DiscoverWallAdapter(data, getContext());
                    recyclerView.setAdapter(discoverWallAdapter);
                    discoverWallAdapter.setOnItemClickListener(this);
                    discoverWallAdapter.notifyDataSetChanged();

                    // Add ad items to array that is used for video playback
                    videoAds.clear();
                    videoAds.addAll(discoverWallAdapter.getAds());
                    break;
                case VIDEO_FEED:
                    // The order matters: the data and ad unit url go to the controller first, then
                    // the ad is loaded, the display values are applied and the player is started.
                    // Without a prior setAdViewLayout(VIDEO_FEED) the controller is null and
                    // nothing happens.
                    if (videoFeedController != null) {
                        videoFeedController.setAdData(data, adUnitUrl);
                        videoFeedController.loadVideoAd();
                        videoFeedController.setAdDisplayValues();
                        videoFeedController.initVideoPlayer();
                    }
                    break;
                case CONTENT_FEED:
                    // The content feed controller only exists after setAdViewLayout(CONTENT_FEED).
                    if (contentFeedController != null) {
                        contentFeedController.setVideos(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the ad unit url, fired when an ad is opened
     */
    public void setAdUnitUrl(String adUnitUrl) {
        // The video banner controller receives this url in setAdData, so it must be set before
        // that call to reach the banner layout.
        this.adUnitUrl = adUnitUrl;
    }

    /**
     * Sets layout of ad view
     */
    public void setAdViewLayout(AdViewLayout layout) {

        // A null layout throws a NullPointerException at the switch. The carousel, banner and
        // content feed cases read getLayoutParams, so the view must already have layout params, as
        // it does when inflated from XML or added to a parent.
        switch (layout) {
            case CAROUSEL:
                carouselView.setVisibility(VISIBLE);
                this.layout = AdViewLayout.CAROUSEL;
                // Forces the view height to the small carousel dimension, converted to pixels.
                getLayoutParams().height = (int) contextRef.get().getResources().getDimension(R.dimen.carousal_height_small);
                LinearLayoutManager lm1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(lm1);
                break;
            case DISCOVER_WALL:
                carouselView.setVisibility(VISIBLE);
                this.layout = AdViewLayout.DISCOVER_WALL;
                // A two-column grid that scrolls vertically.
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case VIDEO_FEED:
                this.layout = AdViewLayout.VIDEO_FEED;
                videoFeedRoot.setVisibility(AdView.VISIBLE);

                ViewGroup.LayoutParams params = getLayoutParams();
                // The controller gets the caller's context, the banner root and this view's layout
                // params. The XML styling is copied in before setUpView builds the banner.
                videoFeedController = new VideoBannerView(context, videoFeedRoot, params);

                videoFeedController.setHeader(displayHeader);
                videoFeedController.setFooter(displayFooter);
                videoFeedController.setShowAction(showActionButton);
                videoFeedController.setInView(videoAutoPlay);
                videoFeedController.setAutoPlay(tapToFullscreen);
                videoFeedController.setTitleTextSize(headerTextSize);
                videoFeedController.setDescTextSize(footerTextSize);
                videoFeedController.setTitleTextColor(headerTextColor);
                videoFeedController.setDescAndActionTextColor(footerTextColor);
                videoFeedController.setTypeface(textTypeface);
                videoFeedController.setUpView();
                // Called here because the view may already be attached. In that case
                // onAttachedToWindow ran while the controller was still null.
                videoFeedController.onAttachedToWindow();
                break;
            case CONTENT_FEED:
                this.layout = AdViewLayout.CONTENT_FEED;
                contentFeedView.setVisibility(AdView.VISIBLE);
                // appCompatActivity is null when the view was built with any other kind of
                // context.
                contentFeedController = new VideoPagerController(appCompatActivity, getContext(), contentFeedView, getLayoutParams());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message and hides every content container with INVISIBLE, which keeps their space.
     * The wifi icon is hidden because this is not the offline message.
     */
    public void setErrorMessage(String errorMessage) {
        loadingIndicator.setVisibility(GONE);
        errorMessageView.setText(errorMessage);
        errorMessageView.setVisibility(VISIBLE);
        wifiIcon.setVisibility(GONE);
        videoFeedRoot.setVisibility(INVISIBLE);
        contentFeedView.setVisibility(INVISIBLE);
        carouselView.setVisibility(INVISIBLE);
    }

    /**
     * The layout cases that setAdViewLayout and setAdData handle. Among the lifecycle callbacks,
     * only VIDEO_FEED triggers any work.
     */
    public enum AdViewLayout {
        DISCOVER_WALL, CAROUSEL, VIDEO_FEED, CONTENT_FEED
    }

    /**
     * Receives error text. It is set through setAdData and called when an item is tapped while
     * offline.
     */
    public interface AdDataListener {
        public void onAdMessage(String message);
    }
}
