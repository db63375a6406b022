/*
 * Connects this GL view to the native BZMedia frame filter chain: the filter's input texture is
 * wrapped in a SurfaceTexture that producers write frames into, and each frame is drawn through
 * the chain and then latched. Filter setup, rotation, flip, intensity and viewport changes are all
 * queued with queueEvent, so they run in order on the render thread that owns the GL state. A
 * bitmap set with setImageBitmap adds an ADD_IMAGE filter to every rebuilt chain, and native code
 * pulls that bitmap back through loadImage. onPause releases the SurfaceTexture and the native
 * filter, and onSurfaceCreated builds them again.
 */
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.bean.FilterInfo;
import com.cydelor.particlelib.util.BZLogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BZNativeSurfaceView extends BZBaseGLSurfaceView implements BZMedia.OnLoadImageListener {

    private static final String TAG = "bz_NativeSurfaceView";
    private Bitmap bitmap;
    protected SurfaceTexture mSurface;
    private int rotation;

    public BZNativeSurfaceView(Context context) {
        super(context);
    }

    public BZNativeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Setup is queued rather than run inline, so it runs in order with any setters queued
        // before it, and a stored rotation is replayed once the filter exists.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int textureId ;
                // With a bitmap, the first chain is a single ADD_IMAGE filter and this view is
                // registered to supply the image; without one, the listener is cleared and the
                // default chain is used.
                if (bitmap != null) {
                    BZMedia.setOnLoadImageListener(BZNativeSurfaceView.this);
                    FilterInfo filterInfo = new FilterInfo();
                    filterInfo.setFilterType(BZMedia.FilterType.ADD_IMAGE);
                    textureId = BZMedia.frameFilterInit(filterInfo);
                } else {
                    BZMedia.setOnLoadImageListener(null);
                    textureId = BZMedia.frameFilterInit((FilterInfo) null);
                }
                if (rotation != 0) {
                    setSrcRotation(rotation);
                }

                // Producers draw into this SurfaceTexture; it wraps the texture id that the native
                // filter returned, so it must be recreated whenever the filter is rebuilt.
                mSurface = new SurfaceTexture(textureId);
                mSurface.setOnFrameAvailableListener(BZNativeSurfaceView.this);
                if (surfaceCallback != null) surfaceCallback.surfaceCreated(mSurface);
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The chain draws first and the listener gets its output texture; the newest producer
        // frame is latched only afterwards, so it is drawn on the next frame.
        int textureId = BZMedia.frameFilterOnDrawFrame();
        if (onDrawFrameListener != null) {
            onDrawFrameListener.onDrawFrame(textureId);
        }
        // updateTexImage can throw once the surface has been released on pause; the exception is
        // only printed, so a single frame is skipped.
        try {
            if (mSurface != null)
                mSurface.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (bitmap != null) {
            BZMedia.setOnLoadImageListener(null);
        }
        // Releasing the SurfaceTexture and native filter happens on the render thread, and is
        // queued ahead of super.onPause.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                BZLogUtil.d(TAG, "releaseFrameFilter");
                BZMedia.releaseFrameFilter();
            }
        });
        super.onPause();
    }

    @Override
    public Bitmap loadImage() {
        return bitmap;
    }


    public void switchFilter(final FilterInfo filterInfo) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                List<FilterInfo> filterInfos = new ArrayList<>();
                if (bitmap != null) {
                    FilterInfo fi = new FilterInfo();
                    fi.setFilterType(BZMedia.FilterType.ADD_IMAGE);
                    filterInfos.add(fi);
                }
                // Example: with a bitmap and a filter X, the chain is [ADD_IMAGE, X]; with no
                // bitmap and a null or NORMAL filter, it is [NORMAL], so the native side never
                // gets an empty list.
                if (filterInfo != null && filterInfo.getFilterType() != BZMedia.FilterType.NORMAL) {
                    filterInfos.add(filterInfo);
                } else if (filterInfos.isEmpty()) {
                    FilterInfo info = new FilterInfo();
                    info.setFilterType(BZMedia.FilterType.NORMAL);
                    filterInfos.add(info);
                }
                BZMedia.frameFilterInit(filterInfos);
                // A new chain may size its output differently, so the viewport is recomputed and a
                // frame is requested to show the change at once.
                calcViewport();
                requestRender();
            }
        });
    }

    @Override
    protected boolean calcViewport() {
        final boolean changed = super.calcViewport();
        if (changed) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Only a changed viewport is pushed to the native renderer, and it is sent
                    // from the render thread.
                    BZMedia.frameChangeRenderViewport(mDrawViewport.x, mDrawViewport.y, mDrawViewport.width, mDrawViewport.height);
                }
            });
        }
        return true;
    }

    public void switchFilter(final List<FilterInfo> filterInfo) {
        // The list is copied on the caller's thread, so the queued job never adds to the caller's
        // list, and later edits by the caller do not reach it.
        final List<FilterInfo> filterInfoCopy = filterInfo == null ? null : new ArrayList<FilterInfo>(filterInfo);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // ADD_IMAGE is appended to a copy of the caller's list, after its filters, unlike the
                // single-filter overload which puts it first.
                List<FilterInfo> filterInfos = filterInfoCopy;
                if (filterInfos == null) {
                    filterInfos = new ArrayList<>();
                }
                if (bitmap != null) {
                    FilterInfo fi = new FilterInfo();
                    fi.setFilterType(BZMedia.FilterType.ADD_IMAGE);
                    filterInfos.add(fi);
                }
                // A null or empty list with no bitmap still produces a chain of one NORMAL filter.
                if (filterInfos.isEmpty()) {
                    FilterInfo info = new FilterInfo();
                    info.setFilterType(BZMedia.FilterType.NORMAL);
                    filterInfos.add(info);
                }
                BZMedia.frameFilterInit(filterInfos);
                calcViewport();
                requestRender();
            }
        });
    }

    public void setFilterSetIntensity(final int type, final int intensity) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                BZMedia.frameFilterSetIntensity(type, intensity);
            }
        });
    }

    public void setVideoSize(int width, int height) {
        // For a quarter-turn source the sizes are swapped. Example: rotation 90 with 1920x1080
        // stores videoWidth 1080 and videoHeight 1920, so setSrcRotation must be called before
        // this to take effect.
        if (rotation == 90 || rotation == 270) {
            this.videoWidth = height;
            this.videoHeight = width;
        } else {
            this.videoWidth = width;
            this.videoHeight = height;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                calcViewport();
            }
        });
    }

    public void setImageSize(int width, int height) {
        setVideoSize(width, height);
    }


    /**
     * Rebuilds the filter from scratch for a new source and replaces the SurfaceTexture with one
     * on the new texture id, then hands it to the listener, which must not be null.
     */
    public void switchCamera(final OnTexturePrepareListener onTexturePrepareListener, final FilterInfo filterInfo) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                BZMedia.frameFilterRelease();
                int textureId = BZMedia.frameFilterInit(filterInfo);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                mSurface = new SurfaceTexture(textureId);
                mSurface.setOnFrameAvailableListener(BZNativeSurfaceView.this);
                // The viewport is pushed to the native renderer directly, because calcViewport
                // would see no change here and would not send it.
                BZMedia.frameChangeRenderViewport(mDrawViewport.x, mDrawViewport.y, mDrawViewport.width, mDrawViewport.height);
                onTexturePrepareListener.onTexturePrepareOK(mSurface);
            }
        });
    }

    public void setSrcRotation(final int rotation) {
        // The rotation is stored at once so setVideoSize can use it immediately; the native update
        // is queued.
        this.rotation = rotation;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                BZMedia.setSrcFrameSrcRotate(rotation);
                calcViewport();
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        BZMedia.setOnLoadImageListener(BZNativeSurfaceView.this);
        // Passing a null filter rebuilds the chain as just ADD_IMAGE, which drops any filter
        // chosen earlier.
        switchFilter((FilterInfo) null);
    }

    @Override
    public void setFlip(final boolean isX, final boolean isY) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                BZMedia.setFlip(isX, isY);
            }
        });
    }
}
