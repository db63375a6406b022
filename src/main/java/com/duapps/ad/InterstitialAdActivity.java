/*
 * Shows one cached native ad, chosen by the "pid" intent extra, as either a card (NORMAL) or a
 * full-screen (SCREEN) interstitial. onCreate runs checkAdValid to read the extras and fetch the
 * ad from AdManager. setupViews then inflates the matching layout, fills the texts, lets
 * layoutMedia size the media and pick video or image mode, starts image loading and registers the
 * container. Presence and dismissal are announced through LocalBroadcastManager with actions built
 * from pid, while failures finish the activity with only a log entry. Image and icon callbacks
 * arrive later and refine the blurred background and card size, skipping work once the activity is
 * finishing.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.InterstitialAd.Type;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.image.BitmapUtils;
import com.duapps.ad.base.image.ImageLoadListener;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.ad.AdData;
import com.duapps.ad.interstitial.AdManager;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.RoundImageView;
import com.duapps.ad.internal.util.DensityUtil;
import com.duapps.ad.stats.AdStatsReporter;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.firebase.perf.metrics.AppStartTrace;

public class InterstitialAdActivity extends Activity {

    /**
     * NORMAL or SCREEN once checkAdValid passes; it chooses the layout and most sizing branches.
     */
    private InterstitialAd.Type adType;
    /**
     * Placement id from the "pid" extra; never 0 after validation, and used for the ad lookup, the
     * broadcasts and the close stats.
     */
    private int pid;
    /**
     * The ad fetched from AdManager by pid; it supplies texts, image URLs, the rating and the
     * channel type that picks video or image mode.
     */
    private AdData nativeAd;
    /**
     * Configuration orientation captured in setupViews; it cannot change while the activity lives
     * because onCreate locks the requested orientation.
     */
    private int orientation;
    /**
     * 5 dp converted to pixels, passed as the second argument of the BitmapUtils blur calls.
     */
    private int cornerRadius;
    /**
     * True when the ad has no icon URL; the icon view is then hidden and, for SCREEN portrait, the
     * main image supplies the blurred background.
     */
    private boolean hideIcon;
    private View closeButton;
    private ImageView imageView;
    private RoundImageView iconView;
    private ImageView cornerImage;
    private TextView ctaButton;
    private TextView titleView;
    private TextView descView;
    private ViewGroup container;
    private ViewGroup contentLayout;
    private ViewGroup mediaLayout;
    private DuAdMediaView mediaView;
    /**
     * Display size in pixels, read once in setupViews; every computed card and media size derives
     * from these two values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * May be absent from the layout (it is null-checked when cleared); receives blurred copies of
     * the image or icon.
     */
    private View blurBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's onCreate time for Firebase Performance's app-start trace.
        AppStartTrace.setLauncherActivityOnCreateTime("com.duapps.ad.InterstitialAdActivity");
        super.onCreate(savedInstanceState);

        // Validation also fills pid, adType, nativeAd and the derived fields; on failure the
        // activity closes before any layout is set and without the dismissed broadcast.
        if (!checkAdValid()) {
            finishAd(false);
            return;
        }

        // Adjust status bar
        if (adType == Type.SCREEN) {
            // SCREEN ads take the whole display, so the status bar is hidden before the layout is
            // set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Locks the activity to the orientation it started in, so the pixel sizes computed from
        // the display metrics stay matched to the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupViews();
        // layoutMedia may already have called finishAd(false) for a video ad with no real source;
        // the present broadcast is skipped then.
        if (isFinishing()) {
            return;
        }

        // Tells the ad's listeners it is showing; the action string comes from getAction(pid).
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(pid)));
    }

    @Override
    public void onBackPressed() {
        // Back counts as a normal dismissal and sends the dismissed broadcast, but unlike the
        // close button it reports no close stats.
        finishAd(true);
    }

    /**
     * Closes with no exit animation; true sends the dismissed broadcast for pid, while false only
     * logs an error, so a failed show never looks like a user dismissal.
     */
    private void finishAd(boolean normalFinish) {
        finish();
        overridePendingTransition(0, 0);

        if (normalFinish) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(pid)));
        } else {
            AdLog.error("InterstitialAd", "internal error, ad fail to show.");
        }
    }

    /**
     * Reads and checks the intent extras in order, returning false at the first failure; pid 0 is
     * also getIntExtra's default, so a missing extra fails, and a missing or unknown type extra
     * fails the type check.
     */
    private boolean checkAdValid() {
        pid = getIntent().getIntExtra("pid", 0);
        if (pid == 0) {
            AdLog.warn("InterstitialAdActivity", "mPid is not illegal");
            return false;
        }

        adType = (Type) getIntent().getSerializableExtra("type");
        if (adType != Type.NORMAL && adType != Type.SCREEN) {
            AdLog.warn("InterstitialAdActivity", "mType is not illegal");
            return false;
        }

        // Null when AdManager holds no ad for this pid.
        nativeAd = AdManager.getInstance().getAd(pid);
        if (nativeAd == null) {
            AdLog.warn("InterstitialAdActivity", "mNativeAd is not illegal");
            return false;
        }

        // Channel type 2 is the one layoutMedia treats as a Facebook NativeAd; it is accepted only
        // with the NORMAL layout.
        if (2 == nativeAd.getAdChannelType() && adType == Type.SCREEN) {
            AdLog.warn("InterstitialAdActivity", "Facebook Ad should use its own Interstitial Ad");
            return false;
        }

        // For example, at density 3.0 the 5 dp becomes 15 px.
        cornerRadius = DensityUtil.dipToPx(this, 5.0F);
        // An empty or null icon URL switches the activity to icon-less mode.
        hideIcon = TextUtils.isEmpty(nativeAd.getIconUrl());

        return true;
    }

    private void setupViews() {
        // The two layouts share view ids, but some views may be missing from one of them;
        // mediaLayout, iconView, cornerImage and blurBg are null-checked in places.
        setContentView(adType == Type.SCREEN ? R.layout.interstitial_screen : R.layout.interstitial_normal);

        // Setup views
        Configuration configuration = getResources().getConfiguration();
        orientation = configuration.orientation;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mediaLayout = (ViewGroup) findViewById(R.id.media_layout);
        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        container = (ViewGroup) findViewById(R.id.container);
        mediaView = (DuAdMediaView) findViewById(R.id.media_view);

        cornerImage = (ImageView) findViewById(R.id.ad_corner_image);
        imageView = (ImageView) findViewById(R.id.image);
        iconView = (RoundImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        ctaButton = (TextView) findViewById(R.id.button);
        closeButton = findViewById(R.id.close);
        blurBg = findViewById(R.id.blur_bg);

        ctaButton.setText(nativeAd.getCallToAction());
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getShortDesc());

        // The close button dismisses normally and then reports a close event for pid.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAd(true);
                AdStatsReporter.reportClose(InterstitialAdActivity.this, pid);
            }
        });

        if (null != blurBg) {
            // Starts the background empty; the image callbacks may replace it with a blurred
            // bitmap later.
            blurBg.setBackgroundDrawable(new BitmapDrawable());
        }

        // Stars are filled only in the SCREEN portrait layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                && adType == Type.SCREEN) {
            showStarRating();
        }

        // Sizes the media and selects image or video mode; it may finish the activity, in which
        // case image loading and registration are skipped.
        layoutMedia();
        if (isFinishing()) {
            return;
        }

        // Starts asynchronous loads whose callbacks adjust the background and card size after the
        // views are set.
        loadImages();

        // Registers the whole card container with the ad, after all its children are filled and
        // sized.
        nativeAd.registerViewForInteraction(container);
    }

    /**
     * Portrait layouts size the image and video to the available width at a 1.9:1 ratio; landscape
     * keeps the XML sizes, except for a NORMAL video card. Channel 2 ads switch to the media view,
     * and others show the static image.
     */
    private void layoutMedia() {
        if (adType == Type.NORMAL) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // For example, a 1080 px screen with a 48 px margin and 24 px padding gives 1080 -
                // 96 - 48 = 936 px wide and 936 / 1.9 = 492 px tall (truncated).
                int imgWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_margin) * 2
                        - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_padding) * 2;
                LayoutParams params = new LayoutParams(imgWidth, (int) (imgWidth / 1.9));
                imageView.setLayoutParams(params);
                // One LayoutParams instance is shared, so the image and video slots get identical
                // sizes.
                mediaView.setLayoutParams(params);
            }
        } else { // screen type interstitial
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only side margins apply here: a 1080 px screen with a 32 px margin gives 1016 x
                // 534 px.
                int imgWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_screen_port_content_margin) * 2;
                LayoutParams params = new LayoutParams(imgWidth, (int) (imgWidth / 1.9));
                imageView.setLayoutParams(params);
                mediaView.setLayoutParams(params);
            }
        }

        if (2 == nativeAd.getAdChannelType()) {
            // The static image is collapsed to 0 x 0 so only the video takes space.
            imageView.setLayoutParams(new LayoutParams(0, 0));
            int mediaContentHeight = getResources().getDimensionPixelSize(R.dimen.interstitial_land_media_content_height);

            // NORMAL landscape video card: the text area gets a fixed height and drops the
            // description, and the video takes the remaining height at up to 1.9:1, capped by the
            // usable width.
            if (adType == Type.NORMAL && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                contentParams.height = mediaContentHeight;
                contentLayout.setLayoutParams(contentParams);
                descView.setVisibility(View.GONE);

                int maxWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin) * 2;
                int maxHeight = screenHeight - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin) * 2;
                int videoMaxHeight = maxHeight - mediaContentHeight;
                // For a 1920 x 1080 screen with 120 px side margins, 60 px top and bottom margins
                // and a 200 px text area: maxWidth 1680, maxHeight 960, video height 760, video
                // width min(1680, 1444) = 1444.
                int videoMaxWidth = Math.min(maxWidth, (int) (videoMaxHeight * 1.9));

                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                containerParams.width = videoMaxWidth;
                containerParams.height = maxHeight;
                container.setLayoutParams(containerParams);

                LayoutParams params = new LayoutParams(videoMaxWidth, videoMaxHeight);
                // Pins the video to the top of its frame.
                params.gravity = Gravity.TOP;
                mediaView.setLayoutParams(params);
            }

            // Channel 2 data is cast to a Facebook NativeAd; without a real source the video
            // cannot be shown, so the else branch finishes with failure.
            NativeAd fbAd = (NativeAd) nativeAd.getRealSource();
            if (fbAd != null) {
                imageView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setAutoPlay(true);
                mediaView.setNativeAd(nativeAd);

                // The AdChoices view goes into the media layout if this layout has one, otherwise
                // into the card container.
                AdChoicesView adChoicesView = new AdChoicesView(this, fbAd, true);
                if (mediaLayout != null) {
                    mediaLayout.addView(adChoicesView);
                } else {
                    container.addView(adChoicesView);
                }
                cornerImage.setVisibility(View.GONE);
            } else {
                finishAd(false);
            }
        } else {
            // Other channels show the static image and hide the video view.
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the main image and, when present, the icon. Both callbacks run later, do nothing for a
     * null bitmap or a finishing activity, and log any exception instead of rethrowing it.
     */
    private void loadImages() {
        // Placeholder background shown until the bitmap arrives.
        imageView.setBackgroundResource(R.drawable.ad_image_bg);
        ImageLoader.getInstance().loadImage(nativeAd.getImageUrl(), imageView, new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, int reason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null != loadedImage && !isFinishing()) {
                    try {
                        // Video ads use the image only as a blurred background, and only in
                        // landscape.
                        if (2 == nativeAd.getAdChannelType()) {
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                blurBg.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                        BitmapUtils.blurImage(loadedImage, cornerRadius)));
                            }
                        } else if (adType == Type.SCREEN) {
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // With an icon, the icon callback supplies the portrait background
                                // instead; without one, the blurred image fills the whole screen.
                                if (hideIcon) {
                                    LayoutParams lp = new LayoutParams(screenWidth, screenHeight);
                                    blurBg.setLayoutParams(lp);

                                    blurBg.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                            BitmapUtils.blurImage(loadedImage, cornerRadius)));
                                }
                            } else {
                                // SCREEN landscape: the blurred image becomes the full background,
                                // and the corner badge is moved to the image's edge.
                                blurBg.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                        BitmapUtils.blurImage(loadedImage, cornerRadius)));

                                if (cornerImage != null) {
                                    cornerImage.setVisibility(View.VISIBLE);
                                }
                                float screenWpL = (float) screenWidth / screenHeight;
                                float imageWpL = (float) loadedImage.getWidth() / loadedImage.getHeight();

                                // Layout the corner image.
                                FrameLayout.LayoutParams cornerParams =
                                        (FrameLayout.LayoutParams) cornerImage.getLayoutParams();
                                // The margin is half the gap left when the image is scaled to fit
                                // the screen at its own ratio; for example, 1920 x 1080 with a 4:3
                                // image gives a left margin of (1920 - 1.333 * 1080) / 2 = 240 px.
                                if (screenWpL > imageWpL) { // padding left and right
                                    cornerParams.setMargins((int) ((screenWidth - imageWpL * screenHeight) / 2f), 0, 0, 0);
                                } else { // padding top and bottom
                                    // For example, 1920 x 1080 with a 1200 x 628 image (ratio
                                    // 1.911) gives a top margin of (1080 - 1920 / 1.911) / 2 = 37
                                    // px.
                                    cornerParams.setMargins(0, (int) ((screenHeight - screenWidth / imageWpL) / 2f), 0, 0);
                                }
                            }
                        } else {
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // Here maxWidth holds the usable height (screen height minus top
                                // and bottom margins) and maxHeight the usable width. The card's
                                // height is set to the former, and its width follows the image
                                // ratio, clamped between minWidth and the usable width.
                                int maxWidth = screenHeight - InterstitialAdActivity.this.getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin) * 2;
                                int maxHeight = screenWidth - InterstitialAdActivity.this.getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin) * 2;
                                int minWidth = InterstitialAdActivity.this.getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_min_width);
                                int imgWidth = loadedImage.getWidth();
                                int imgHeight = loadedImage.getHeight();

                                int actualWidth = Math.max(minWidth, (int) (maxWidth * ((float) imgWidth / imgHeight)));
                                // Example: 1920 x 1080, margins 60 and 120 px, minWidth 600 and a
                                // 1200 x 628 image give maxWidth 960, maxHeight 1680 and 960 *
                                // 1.911 = 1834, so the card is 1680 x 960.
                                int cardWidth = Math.min(actualWidth, maxHeight);
                                // The cast assumes a RelativeLayout parent; a ClassCastException
                                // would be caught and logged below.
                                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                containerParams.width = cardWidth;
                                containerParams.height = maxWidth;
                                container.setLayoutParams(containerParams);
                            }
                        }
                    } catch (Exception e) {
                        AdLog.warn("InterstitialAdActivity", "Something wrong happened while image onLoadingComplete, message: " + e.getMessage());
                    }
                }
            }
        });

        // iconView may be absent from the layout; hideIcon hides it instead of loading an empty
        // URL.
        if (null != iconView) {
            if (hideIcon) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setBackgroundResource(R.drawable.ad_icon_bg);
                ImageLoader.getInstance().loadImage(nativeAd.getIconUrl(), iconView, new ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, int reason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != loadedImage && !isFinishing()) {
                            try {
                                // SCREEN portrait with an icon: a square, screen-wide blurred icon
                                // becomes the background.
                                if (adType == Type.SCREEN && orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    LayoutParams lp = new LayoutParams(screenWidth, screenWidth);
                                    blurBg.setLayoutParams(lp);
                                    blurBg.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                            BitmapUtils.blurIcon(loadedImage, cornerRadius)));
                                }
                            } catch (Exception e) {
                                AdLog.warn("InterstitialAdActivity", "Something wrong happened while icon onLoadingComplete, message: " + e.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the five star images from the rating. Every star below the rating's ceiling is full,
     * and the last one is full for a whole number or half otherwise; stars past it keep their
     * layout image.
     */
    private void showStarRating() {
        float starRating = nativeAd.getRating();
        ViewGroup starLayout = (ViewGroup) findViewById(R.id.star_layout);
        // A rating exactly equal to 4.555f hides the row; INVISIBLE keeps its space in the layout.
        if (starRating == 4.555f) {
            starLayout.setVisibility(View.INVISIBLE);
        } else {
            ImageView star1 = (ImageView) findViewById(R.id.star1);
            ImageView star2 = (ImageView) findViewById(R.id.star2);
            ImageView star3 = (ImageView) findViewById(R.id.star3);
            ImageView star4 = (ImageView) findViewById(R.id.star4);
            ImageView star5 = (ImageView) findViewById(R.id.star5);

            // For 3.5, stars 1 to 3 are full, star 4 is half and star 5 is untouched; for 3.0,
            // stars 1 to 3 are full. Any rating up to 1 other than 1.0, such as 0, gives a half
            // first star, and any rating above 5 gives a half fifth star.
            if (starRating > 1) {
                star1.setImageResource(R.drawable.star_full);
                if (starRating > 2) {
                    star2.setImageResource(R.drawable.star_full);
                    if (starRating > 3) {
                        star3.setImageResource(R.drawable.star_full);
                        if (starRating > 4) {
                            star4.setImageResource(R.drawable.star_full);
                            if (starRating == 5f) {
                                star5.setImageResource(R.drawable.star_full);
                            } else {
                                star5.setImageResource(R.drawable.star_half);
                            }
                        } else {
                            if (starRating == 4f) {
                                star4.setImageResource(R.drawable.star_full);
                            } else {
                                star4.setImageResource(R.drawable.star_half);
                            }
                        }
                    } else {
                        if (starRating == 3f) {
                            star3.setImageResource(R.drawable.star_full);
                        } else {
                            star3.setImageResource(R.drawable.star_half);
                        }
                    }
                } else {
                    if (starRating == 2f) {
                        star2.setImageResource(R.drawable.star_full);
                    } else {
                        star2.setImageResource(R.drawable.star_half);
                    }
                }
            } else {
                if (starRating == 1f) {
                    star1.setImageResource(R.drawable.star_full);
                } else {
                    star1.setImageResource(R.drawable.star_half);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Records the resume time for the app-start trace before the normal resume.
        AppStartTrace.setLauncherActivityOnResumeTime("com.duapps.ad.InterstitialAdActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the start time for the app-start trace before the normal start.
        AppStartTrace.setLauncherActivityOnStartTime("com.duapps.ad.InterstitialAdActivity");
        super.onStart();
    }
}
