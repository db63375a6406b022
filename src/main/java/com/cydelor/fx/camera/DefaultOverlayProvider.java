/*
 * Provides an overlay video as an external GL texture. init creates a native texture resource,
 * wraps its id in a SurfaceTexture and Surface, and prepares a MediaPlayer that decodes into it.
 * getOverlay is called per rendered frame with a millisecond timestamp: it starts playback lazily,
 * wraps the timestamp to the video length, seeks when the player drifts, and latches the newest
 * frame. init must run before getOverlay, and updateTexImage needs the texture's GL context
 * current on the calling thread. release frees all of it.
 */
package com.cydelor.fx.camera;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import com.cydelor.bzmedia.glutils.ExternalTextureProgram;
import com.cydelor.render.overlay.VideoDecodeProvider;

import java.io.IOException;

public class DefaultOverlayProvider implements VideoDecodeProvider, SurfaceTexture.OnFrameAvailableListener{

    private static final String TAG = "DefaultOverlayProvider";

    private MediaPlayer mPlayer = null;

    private boolean mIsPlaying = false;

    /**
     * Native handle from initNative; 0 means nothing has to be released.
     */
    private long mTexHandle = 0;

    private SurfaceTexture mSurfaceTexture = null;

    private Surface mSurface = null;

    private int mTexId = 0;



    @Override
    public int getOverlay(long timestamp) {

        // Without a prepared player there is nothing to play; the texture is returned as is.
        if (mPlayer == null) {
            return mTexId;
        }

        if (!mIsPlaying) {
            mPlayer.start();
            mIsPlaying = true;
        }

        if (mPlayer.getDuration() != 0) {
            // With a 5000 ms video, a timestamp of 12300 becomes 2300; a zero duration is skipped
            // because long modulo by zero throws.
            timestamp = timestamp % mPlayer.getDuration();
        }

        long currentTime = mPlayer.getCurrentPosition();
        long expectedTime = timestamp;

        // Resync the player only when it drifts more than a second
        if (Math.abs(expectedTime - currentTime) > 1000) {
            // For example, expected 2300 against an actual 1100 gives 1200, which is over 1000, so
            // the player seeks.
            seekTo(timestamp);
        }

        // Latches the newest decoded frame; the same texture id is returned even if no new frame
        // arrived.
        mSurfaceTexture.updateTexImage();

        System.out.println("dev current time is: " + timestamp +" ," + currentTime+ " ," + mSurfaceTexture.getTimestamp());

        return mTexId;
    }

    @Override
    public void init(String overlayPath) {

        mTexHandle = ExternalTextureProgram.initNative(false);

        mTexId = ExternalTextureProgram.initGlResource(mTexHandle);

        mSurfaceTexture = new SurfaceTexture(mTexId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);


        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(overlayPath);
            mPlayer.setSurface(mSurface);
            // prepare blocks until ready. On failure the player is dropped, so getOverlay later
            // returns the texture without driving playback.
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void release() {

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        mIsPlaying = false;

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mTexHandle != 0) {
            ExternalTextureProgram.releaseGlResource(mTexHandle);
            mTexHandle = 0;
            mTexId = 0;
        }
    }

    /**
     * Before Android O only an int millisecond seek exists; from O, SEEK_CLOSEST lands on the
     * exact frame rather than a sync frame.
     */
    private void seekTo(long timestamp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mPlayer.seekTo((int)timestamp);
        } else {
            mPlayer.seekTo(timestamp, MediaPlayer.SEEK_CLOSEST);
        }

        if (!mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    /**
     * Left empty because frames are pulled by updateTexImage in getOverlay, not pushed from this
     * callback.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}
