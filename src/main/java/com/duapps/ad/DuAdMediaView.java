/*
 * Shows an ad's video inside a RelativeLayout. setNativeAd hides the view when there is no ad data
 * or no underlying source object. For channel type 2 it casts the source to a Facebook NativeAd,
 * lazily adds one full-size MediaView and binds the ad to it. Playback events from that MediaView
 * go to the MediaViewListener2 given to setListener, read when each event fires, so a listener set
 * after binding still receives them. The autoplay flag is applied when the MediaView is created
 * and again whenever setAutoPlay is called.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duapps.ad.entity.ad.AdData;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

public class DuAdMediaView extends RelativeLayout {
    /**
     * Created on the first channel-2 bind and reused for later ads; null until then.
     */
    private MediaView mediaView;
    /**
     * Kept so that a MediaView created later starts with the chosen setting.
     */
    private boolean autoPlay;
    private MediaViewListener2 listener;

    public DuAdMediaView(Context context) {
        super(context);
    }

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(AdData adData) {
        bindNativeAd(adData);
    }

    public void setNativeAd(AdInfo adInfo) {
        if (adInfo == null) {
            setVisibility(GONE);
        } else {
            bindNativeAd(adInfo.getAdData());
        }
    }

    public void setListener(MediaViewListener2 listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        if (mediaView != null) {
            mediaView.setAutoplay(autoPlay);
        }
    }

    /**
     * For any channel other than 2 with a non-null source, the view is made visible but no media
     * is attached.
     */
    private void bindNativeAd(AdData adData) {
        if (adData == null) {
            setVisibility(GONE);
        } else {
            final Object ad = adData.getRealSource();
            if (ad == null) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // 渠道 2 为 Facebook 原生广告
                if (adData.getAdChannelType() == 2) {
                    NativeAd fb = (NativeAd) ad;

                    // Only the first bind creates and adds the MediaView; later binds replace the
                    // ad and listener on the same child.
                    if (mediaView == null) {
                        mediaView = new MediaView(getContext());
                        mediaView.setAutoplay(autoPlay);
                        // The media child does not take focus or handle clicks itself.
                        mediaView.setFocusable(false);
                        mediaView.setClickable(false);
                        LayoutParams mediaViewLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        addView(mediaView, mediaViewLayout);
                    }
                    mediaView.setNativeAd(fb);
                    // Volume changes arrive as onMediaProgress carrying the volume. Exiting
                    // fullscreen is reported as a pause and entering it as play. Fullscreen going
                    // to the background is reported as stop and coming to the foreground as mute.
                    mediaView.setListener(new MediaViewListener() {
                        @Override
                        public void onVolumeChange(MediaView mediaView, float volume) {
                            if (listener != null) {
                                listener.onMediaProgress(DuAdMediaView.this, volume);
                            }
                        }

                        @Override
                        public void onPause(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaPause(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onPlay(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaPlay(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onExitFullscreen(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaPause(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onEnterFullscreen(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaPlay(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onComplete(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaComplete(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onFullscreenBackground(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaStop(DuAdMediaView.this);
                            }
                        }

                        @Override
                        public void onFullscreenForeground(MediaView mediaView) {
                            if (listener != null) {
                                listener.onMediaMute(DuAdMediaView.this);
                            }
                        }
                    });
                }
            }
        }
    }
}
