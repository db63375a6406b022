/*
 * Static OpenGL ES helpers for creating, filling, checking and deleting textures, called on a
 * thread with a current GL context. loadBitmap and loadBitmapAndRecycle create a 2D texture from a
 * Bitmap and return its id. uploadBitmap refills an existing 2D texture, and createExternalTexture
 * makes an external OES texture. Class loading tries once to load GLESv3, and supportsGles30
 * combines that outcome with the device configuration. An id of 0 means no texture: it is returned
 * for unusable bitmaps and ignored by deleteTexture.
 */
package com.cydelor.render.f;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.cydelor.common.utils.Logger;

public class GlTextures {
    private static boolean glesLoaded = true;
    public static int nullTexture = 0;

    static {
        try {
            // A load failure is recorded rather than thrown, so the class still loads and
            // supportsGles30 later reports false.
            System.loadLibrary("GLESv3");
        } catch (Throwable th) {
            glesLoaded = false;
        }
    }

    public static void checkGlError(String glOperation) {
        // glGetError returns one queued error flag per call, so the loop keeps reading until it
        // gets 0 and logs each code in hex, e.g. 1280 as 0x500.
        while (true) {
            int error = GLES20.glGetError();
            if (error != 0) {
                Logger.error("ES20_ERROR", glOperation + ": " + String.format("glError: 0x%X", Integer.valueOf(error)));
            } else {
                return;
            }
        }
    }

    public static int loadBitmap(Bitmap bitmap) {
        return loadBitmapAndRecycle(bitmap, false);
    }

    public static int loadBitmapAndRecycle(Bitmap bitmap, boolean recycle) {
        // Null or recycled bitmaps yield 0, the same value deleteTexture skips.
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Nearest filtering with edge clamping; no mipmaps are generated, so only level 0 is
        // filled.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Recycling happens only after texImage2D has uploaded the pixels; the new texture stays
        // bound on return.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    public static int createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        // Linear filtering with edge clamping on the external OES target; no image is uploaded
        // here.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture;
    }

    public static void deleteTexture(int mTextureID) {
        if (mTextureID == nullTexture) {
            return;
        }
        int[] textures = {mTextureID};
        GLES20.glDeleteTextures(1, textures, 0);
    }

    /**
     * True only when the configured GL ES version value reaches the threshold and GLESv3 loaded in
     * the static block; a missing ActivityManager gives false.
     */
    public static boolean supportsGles30(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info.reqGlEsVersion >= 196608 && glesLoaded;
    }

    public static boolean isTexture(int texId) {
        return GLES20.glIsTexture(texId);
    }

    public static void uploadBitmap(Bitmap bitmap, int texture) {
        // Replaces level 0 of an existing texture id without changing its parameters, then logs
        // any pending GL errors.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("Texture.load");
    }
}
