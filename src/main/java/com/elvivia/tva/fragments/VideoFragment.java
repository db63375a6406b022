/*
 * Plays one video in a fragment, with an icon image and a fading overlay shown while it loads.
 * newInstance stores the VideoData and an index in the arguments; onCreate builds the CacheConfig,
 * and onCreateView binds the views, picks the source with prepareVideoSource and starts playback
 * at once only for index 0. Other instances wait for resumeFragment, and pauseFragment stops
 * playback and shows the icon again. MediaPlayer callbacks drive the rest: onPrepared starts
 * playback, seeks to the saved position and hides the overlay, and onError rebuilds the source and
 * retries once.
 */
package com.elvivia.tva.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.picasso.Picasso;
import com.elvivia.tva.R;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.vast.VideoData;

public class VideoFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private VideoData videoData;
    private ProgressBar progressBar;
    private FrameLayout overlayLayout;
    private ImageView pagerImage;
    private CacheConfig playerConfig;
    private Context context;
    private String videoSource;
    /**
     * True when the proxy already has the video cached; it suppresses the spinner in
     * showProgressBar and lets startVideo fade the overlay straight away.
     */
    private boolean cached;
    private VideoView videoView;
    private boolean pauseOnPrepare = false;
    private boolean started = false;
    private boolean prepared = false;
    private boolean ready = false;
    /**
     * Set by the first error and cleared by a successful onPrepared, so onError retries only once
     * per prepare.
     */
    private boolean errored = false;
    private HttpProxyCacheServer proxyCache;
    /**
     * True until the first successful onPrepared; until then prepareVideoSource skips its own
     * spinner and startVideo always shows one.
     */
    private boolean firstLoad = true;
    private int screenWidth;
    private int screenHeight;

    public VideoFragment() {
    }

    /**
     * The arguments keep both values across fragment re-creation, which is why VideoData has to be
     * Serializable; onCreateView reads both keys back.
     */
    public static VideoFragment newInstance(Context context, VideoData videoData, int videoIndex) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videodata", videoData);
        bundle.putInt("videoindex", videoIndex);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    private void showProgressBar(int durationIn) {
        Logger.debug("VideoFragment", "showProgressBar");
        try {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
            // The overlay always appears, but the spinner fades in only for uncached sources,
            // since a cached video is served from the cache.
            if (progressBar != null && !cached) {
                final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                fadeIn.setDuration(durationIn);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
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
                progressBar.startAnimation(fadeIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        overlayLayout = view.findViewById(R.id.layout_overlay);
        progressBar = view.findViewById(R.id.progressbar);
        pagerImage = view.findViewById(R.id.pagerImg);
        videoView = view.findViewById(R.id.videoview);
        // These listeners route the VideoView's prepare, error and completion events to this
        // fragment, so they must be set before startVideo sets a path.
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
    }

    private void prepareVideoSource() {
        // Three cases: cached through the proxy, uncached through the proxy, and caching off with
        // the raw URL. A proxy URL for an uncached video makes the proxy download and store it
        // while playback streams.
        if (playerConfig.isCachingEnabled()) {
            proxyCache = VideoAdManager.getProxyCache();
            if (proxyCache != null && proxyCache.isCached(videoData.videoUrl)) {
                Logger.debug("VideoFragment", "video cached");
                cached = true;
                videoSource = proxyCache.getProxyUrl(videoData.videoUrl);
            } else {
                Logger.debug("VideoFragment", "video not cached");
                cached = false;
                // On the first load startVideo shows the spinner itself, so it is skipped here;
                // after a successful prepare it is shown at once.
                if (!firstLoad)
                    showProgressBar(700);
                proxyCache = VideoAdManager.getProxyCache();
                videoSource = proxyCache.getProxyUrl(videoData.videoUrl);
            }
        } else {
            Logger.debug("VideoFragment", "caching disabled");
            showProgressBar(700);
            videoSource = videoData.videoUrl;
        }
        // The icon goes into pagerImage, which covers the video until playback starts; fit() waits
        // for the view's size before loading.
        Picasso.with(context).load(videoData.getIconUrl()).fit().noFade().into(pagerImage);
    }

    private void startVideo() {
        // Does nothing until prepareVideoSource has set videoSource and the views are bound;
        // either branch starts an asynchronous prepare that ends in onPrepared or onError.
        if (playerConfig != null && videoSource != null && videoView != null) {
            if (playerConfig.isCachingEnabled() && videoView != null) {
                // Example: on the first load of a cached video firstLoad is true, so
                // showProgressBar(700) runs, which shows the overlay but skips the spinner because
                // cached is true; on a later resume the overlay just fades out.
                if (!firstLoad && cached) {
                    fadeOutOverlay();
                } else {
                    showProgressBar(700);
                }
                videoView.setVideoPath(videoSource);
            } else {
                Logger.debug("VideoFragment", "caching disabled video uri setting");
                Uri uri = Uri.parse(videoSource);
                videoView.setVideoURI(uri);
            }
            videoView.requestFocus();
        }
    }

    private void hideProgressBar() {
        try {
            Logger.debug("VideoFragment", "hideProgressBar");
            if (progressBar != null) {
                // The spinner vanishes at once, while the overlay fades over 800 ms and is hidden
                // only when the fade ends.
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (overlayLayout != null) {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(800);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                overlayLayout.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a cached video restarts: the overlay is made visible as a 900 ms fade begins, so
     * it fades out even if it was hidden, and is hidden when the fade ends.
     */
    private void fadeOutOverlay() {
        try {
            if (overlayLayout != null) {
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(900);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                overlayLayout.startAnimation(anim);
            }
        } catch (Exception e) {
        }
    }

    private void updateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * function to stop media player object
     * attached to removed fragment
     */
    public void pauseFragment() {
        Log.i("VideoFragment", "onPauseFragment()");
        // stopPlayback releases the player, so a later resumeFragment has to prepare the video
        // again through startVideo.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        pagerImage.setVisibility(View.VISIBLE);
    }

    /**
     * function to start media player object
     * attached to added fragment
     */
    public void resumeFragment() {
        Log.i("VideoFragment", "onResumeFragment()");
        pagerImage.setVisibility(View.GONE);
        // Setting the path again triggers a fresh prepare and, through onPrepared, a seek to the
        // saved position.
        startVideo();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug("VideoFragment", "entered onCOMPLETION -- (MediaPlayer callback)");
        try {
            // The player is reset and released only when it still reports playing; exceptions from
            // a player in a bad state are printed and ignored.
            if (mp.isPlaying()) {
                mp.reset();
                mp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateScreenSize();
        // CacheConfig is built here because onCreate runs before onCreateView, where
        // prepareVideoSource first needs it.
        context = getContext();
        playerConfig = new CacheConfig(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        if (container == null) {
            return null;
        } else {
            videoData = (VideoData) this.getArguments().getSerializable("videodata");
            view = inflater.inflate(R.layout.fragment_video, container, false);
            bindViews(view);
            prepareVideoSource();
            // Only the first video plays on creation and hides its icon; an instance with index 2
            // prepares its source and shows its icon, but waits for resumeFragment.
            if (getArguments().getInt("videoindex") == 0) {
                startVideo();
                pagerImage.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * This retries playback once with a rebuilt source; a further error before the next
     * successful prepare is not retried. Returning true marks the error as handled, so
     * MediaPlayer does not go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("VideoFragment", "entered onError -- (MediaPlayer callback)");
        // A second error before onPrepared clears the flag is swallowed without another retry.
        if (errored) {
            return true;
        }
        errored = true;
        // The source is rebuilt because the cache state may differ now; a video cached since the
        // first attempt gets its proxy URL and cached flag anew.
        prepareVideoSource();
        showProgressBar(700);
        startVideo();
        Logger.error("VideoFragment", "Shutting down Activity due to Media Player errors: WHAT:" + what + ": EXTRA:" + extra + ":");
        return true;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {

        Logger.debug("VideoFragment", "entered onPrepared called --(MediaPlayer callback) ....about to play");
        // When playback is blocked the player is left unstarted and the flags unchanged, but the
        // overlay is still hidden below.
        Boolean blockingCheck = playerConfig.isPlaybackBlocked();
        Logger.debug("onPrepared", Boolean.toString(blockingCheck));
        if (!blockingCheck) {
            videoView.start();
            prepared = true;
            // Clearing firstLoad changes later loads: prepareVideoSource then shows the spinner
            // for uncached sources and startVideo fades the overlay for cached ones; clearing
            // errored re-arms the single retry in onError.
            firstLoad = false;
            errored = false;
            videoView.setVisibility(View.VISIBLE);
            if (pauseOnPrepare) {
                Logger.debug("VideoFragment", "pausing video");
                if (videoView != null) {
                    videoView.pause();
                }
            } else {
                Logger.debug("myLog", "pausing video else part");
            }
            int currentPos = playerConfig.getCurrentPosition();
            Logger.debug("VideoFragment", "current location in video:" + currentPos);
            // seekTo takes milliseconds, so a saved 15000 jumps 15 seconds in; zero or less starts
            // from the beginning.
            if (currentPos > 0) {
                Logger.debug("VideoFragment", "seeking to location:" + currentPos);
                videoView.seekTo(currentPos);
            }

        }
        hideProgressBar();
    }
}
