/*
 * Draws a GL texture into a window surface through its own EGL setup. setEglContext checks the
 * window type, stores the shared context, the window and the recordable flag, then calls
 * internalPrepare. That builds an EGLBase, creates a surface from the window, makes it current and
 * creates the BaseProgram drawer. After that, draw clears to white, sets the viewport to the
 * constructor's size, draws the texture and swaps. release tears everything down. draw and swap
 * need setEglContext to have run first.
 */
package com.cydelor.particlelib.glutils;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cydelor.particlelib.util.BZLogUtil;

public final class RenderHandler {
    private static final String TAG = "bz_RenderHandler";

    private EGLBase mEgl = null;
    private EGLContext mShard_context = null;
    private boolean mIsRecordable;
    /**
     * Holds the window only from setEglContext until internalPrepare, which clears it once the EGL
     * surface exists.
     */
    private Object mSurface = null;
    private EGLBase.EglSurface mInputSurface = null;

    private BaseProgram mDrawer = null;
    private int width;
    private int height;
    private boolean needFlipVertical = false;

    public RenderHandler(int width, int height, boolean needFlipVertical) {
        this.width = width;
        this.height = height;
        this.needFlipVertical = needFlipVertical;
    }

    private void internalPrepare() {
        BZLogUtil.d(TAG, "internalPrepare");
        // Tearing down first means a second setEglContext does not leave the earlier drawer,
        // surface and EGLBase alive.
        internalRelease();
        mEgl = new EGLBase(mShard_context, false, mIsRecordable);
        mInputSurface = mEgl.createFromSurface(mSurface);
        // Made current before BaseProgram is built, so the drawer is created while this surface's
        // context is current.
        mInputSurface.makeCurrent();
        mDrawer = new BaseProgram(needFlipVertical);
        mSurface = null;
    }

    private void internalRelease() {
        BZLogUtil.d(TAG, "internalRelease:");
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mEgl != null) {
            mEgl.release();
            mEgl = null;
        }
    }

    public final void draw(final int texId) {
        // An id is drawn only if EGL is prepared, the id is not negative and GL reports it as a
        // texture; otherwise the frame is skipped with a logged reason.
        final boolean isTex = GLES20.glIsTexture(texId);
        if (mEgl == null || texId < 0 || !isTex) {
            BZLogUtil.e(TAG, "mEgl=" + mEgl + "--mTexId=" + texId + "---glIsTexture=" + isTex);
            return;
        }
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The viewport always uses the constructor's width and height, not the window's size.
        GLES20.glViewport(0, 0, width, height);
        mDrawer.draw(texId);
        mInputSurface.swap();
    }

    public final void release() {
        BZLogUtil.d(TAG, "release");
        internalRelease();
    }

    public final void setEglContext(EGLContext eglContext, Object surface, boolean isRecordable) {
        BZLogUtil.d(TAG, "setEglContext:");
        // Only Surface, SurfaceTexture or SurfaceHolder are accepted; anything else, including
        // null, throws before any state changes.
        if (!((surface instanceof Surface) || (surface instanceof SurfaceTexture) || (surface instanceof SurfaceHolder))) {
            throw new RuntimeException("unsupported window type:" + surface);
        }
        mShard_context = eglContext;
        mSurface = surface;
        mIsRecordable = isRecordable;
        internalPrepare();
    }

    public void setPts(long pts) {
        if (mEgl != null) {
            mEgl.setPts(pts);
        }
    }


    /**
     * Presents the current buffer without drawing anything.
     */
    public void swap() {
        mInputSurface.swap();
    }
}
