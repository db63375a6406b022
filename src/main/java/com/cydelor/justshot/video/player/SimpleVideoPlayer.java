/*
 * Plays one video on a TextureView through the platform MediaPlayer. setLooping stores the loop
 * flag and registers this object as the view's surface listener. When a surface becomes available,
 * the player is built, given a Surface, and prepared, and onPrepared starts playback through
 * play(), which isPrepared gates. When the surface is destroyed, playback pauses and the Surface
 * is freed but the player is kept, so the next surface reattaches and restarts it. The first size
 * report fits the video to the view with a center-crop transform.
 */
package com.cydelor.justshot.video.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.cydelor.common.utils.Log2;

import java.io.IOException;

/**
 * Android 系统原生视频播放控件封装，使用说明 <br/>
 * <p>
 * 1.创建SimpleVideoPlayer
 * 2.调用setLooping方法，设置是否开启循环播放
 * 3.设置播放标记，调用play方法
 */

public class SimpleVideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener,
        VideoPlayerControl {

    private static final String TAG = "SimpleVideoPlayer";

    private Context context;
    private TextureView textureView;
    private MediaPlayer player;
    private Surface playerSurface;

    private String videoPath;

    /**
     * 缓冲资源
     */
    private boolean isNetworkSource = false;
    /**
     * 资源是否准备好
     */
    private boolean isPrepared = false;
    /**
     * 循环播放
     */
    private boolean isLooping = false;
    /**
     * 尺寸是否回调
     */
    private boolean isSizeReported = false;

    public SimpleVideoPlayer(Context context, TextureView textureView, String videoPath) {
        this.context = context;
        this.textureView = textureView;
        this.videoPath = videoPath;
        // Only a path starting with "http" counts as network; a null or empty path is treated as
        // local.
        this.isNetworkSource = !TextUtils.isEmpty(this.videoPath) && this.videoPath.startsWith("http");
    }

    /**
     * 绑定绘制回调
     */
    private void bindSurfaceListener() {
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log2.i(TAG, "onSurfaceTextureAvailable ");
        // A new player is built only when none exists, either on the first surface or after
        // release() has cleared it.
        if (player == null) {

            // Cleared so play() does nothing until onPrepared runs for this new player.
            isPrepared = false;
            player = new MediaPlayer();
            player.setLooping(isLooping);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorListener(this);

            try {
                playerSurface = new Surface(surface);
                player.setSurface(playerSurface);
                //播放声音通道
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                if (isNetworkSource) {
                    //网络资源
                    player.setDataSource(context, Uri.parse(videoPath));
                    // Network sources prepare asynchronously, and playback waits for onPrepared.
                    player.prepareAsync();
                } else {
                    //本地资源
                    if (videoPath.contains("android_asset/")) {
                        int index = videoPath.indexOf("android_asset/");
                        videoPath = videoPath.substring(index + "android_asset/".length(), videoPath.length());
                        Log2.e(TAG, videoPath);
                        AssetFileDescriptor fildes = context.getAssets().openFd(videoPath);
                        // Asset files are read through an offset and length into the packaged
                        // file. The descriptor is closed once the data source is set.
                        player.setDataSource(fildes.getFileDescriptor(), fildes.getStartOffset(), fildes.getLength());
                        fildes.close();
                    } else {
                        player.setDataSource(context, Uri.parse(videoPath));
                    }
                    // Local sources prepare synchronously, blocking this callback until the media
                    // is ready.
                    player.prepare();
                }

            } catch (IOException e) {
                Log2.e(TAG, "视频初始化解析出错");
                e.printStackTrace();
            }

        } else {
            // The player survived an earlier surface destruction, so it only needs the new Surface
            // and a start. It is marked prepared without preparing again.
            try {
                playerSurface = new Surface(surface);
                player.setSurface(playerSurface);
                player.start();
                isPrepared = true;

            } catch (Exception e) {
                Log2.e(TAG, "视频解析出错");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log2.i(TAG, "onSurfaceTextureDestroyed ");
        // Pausing instead of releasing keeps the player for the next surface. The Surface wrapper
        // belonged to the old texture, so it is released and cleared.
        isPrepared = false;
        if (player != null) {
            player.pause();
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 根据比例，调整matrix
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {

        Log2.i(TAG, "onVideoSizeChanged  width " + videoWidth + " height " + videoHeight);
        // Only the first size report adjusts the view; later reports are ignored even if the
        // dimensions differ.
        if (isSizeReported) {
            return;
        } else {
            isSizeReported = true;
            applyTransform(videoWidth, videoHeight);
        }
    }

    /**
     * 根据视频实际尺寸，矩阵变化
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    private void applyTransform(int videoWidth, int videoHeight) {
        //内容
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();

        // The view stretches the frame to its bounds by default. The matrix undoes that stretch,
        // centers the video at native size, then scales by the larger ratio around the center.
        // Example: a 1080x1080 view and a 1920x1080 video give sx 0.5625, sy 1, s 1. The content
        // becomes 1920 wide shifted by -420, cropping 420 pixels on each side.
        float sx = viewWidth * 1.0f / videoWidth;
        float sy = viewHeight * 1.0f / videoHeight;
        float s = Math.max(sx, sy);

        Matrix matrix = new Matrix();
        matrix.preTranslate((viewWidth - videoWidth) / 2, (viewHeight - videoHeight) / 2);
        matrix.preScale(1 / sx, 1 / sy);
        matrix.postScale(s, s, viewWidth / 2, viewHeight / 2);

        //应用
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;

        if (player != null) {
            // Reapplied in case setLooping changed the flag after the player was built.
            player.setLooping(isLooping);
        }

        play();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts playback only if the player is set to loop.
        if (player != null && player.isLooping()) {
            play();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        //缓冲进度事件，预留
    }

    @Override
    public void setLooping(boolean loop) {
        isLooping = loop;
        // Nothing else registers the surface listener, so no player is created until this is
        // called and the view then reports an available surface.
        bindSurfaceListener();
    }

    @Override
    public void play() {
        // Does nothing before preparation, and skips start() when the player is already playing.
        if (player != null && isPrepared) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }

    }

    @Override
    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // Cleared so a later available surface builds a fresh player.
            player = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log2.e(TAG, "视频播放出错");
        isPrepared = false;
        release();
        // Returning false makes MediaPlayer call onCompletion next. There the cleared player means
        // no restart.
        return false;
    }


}
