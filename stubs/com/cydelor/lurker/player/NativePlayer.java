// Stand-in for the native GPU effect renderer (lurker NativePlayer, a .so): keeps the effects,
// their parameters and the current input picture; "renders" by handing back the input picture
// (an NV21 camera frame, turned to RGB, or the edit image) unchanged, so reads and captures give real pixels.
package com.cydelor.lurker.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.cydelor.render.detect.NativeFaceInfo;
import com.cydelor.render.overlay.VideoDecodeProvider;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class NativePlayer {
    public static class Effect {
        public final int type;
        public boolean enabled = true;
        public float alpha = 1f;
        public String resource;
        public final Map<String, Object> values = new HashMap<>();
        public Object callback;

        Effect(int type) {
            this.type = type;
        }
    }

    private static int nextId = 1;

    public final boolean mirrored;
    public final int srcType;
    public final Map<Integer, Effect> effects = new HashMap<>();
    public boolean renderFlag = true;
    public boolean saveMirror;
    public int scaleType;
    public int contentWidth, contentHeight;
    public int faceCount;
    public NativeFaceInfo normalizedFace;
    public long frameTime;
    private Bitmap image;
    private byte[] nv21;
    private int nv21Width, nv21Height, nv21Rotation;
    private boolean nv21Flip;

    public NativePlayer(Context context, boolean mirrored, int srcType) {
        this.mirrored = mirrored;
        this.srcType = srcType;
    }

    public synchronized int createEffect(int type) {
        int id = nextId++;
        effects.put(id, new Effect(type));
        return id;
    }

    public synchronized void destroyEffect(int id) {
        effects.remove(id);
    }

    /**
     * Parameters are only stored in the effect's map under a fixed key; an id with no effect drops
     * them, and nothing in this stub uses them to change the picture.
     */
    private synchronized void set(int id, String key, Object value) {
        Effect effect = effects.get(id);
        if (effect != null) {
            effect.values.put(key, value);
        }
    }

    public void prepareEffect(int id, Context context, String path, boolean flag) {
        set(id, "prepare", path);
    }

    public synchronized void setEffectEnabled(int id, boolean enabled) {
        Effect effect = effects.get(id);
        if (effect != null) effect.enabled = enabled;
    }

    public synchronized void setEffectAlpha(int id, float alpha) {
        Effect effect = effects.get(id);
        if (effect != null) effect.alpha = alpha;
    }

    public void setEffectColor(int id, float r, float g, float b) {
        set(id, "color", new float[]{r, g, b});
    }

    public void setEffectTexture(int id, int texture, int width, int height, boolean flag) {
        set(id, "texture", texture);
    }

    public synchronized void loadEffectResource(int id, String path, boolean flag, boolean encrypt) {
        Effect effect = effects.get(id);
        if (effect != null) effect.resource = path;
    }

    public void setFilterStrength(int id, float strength) {
        set(id, "strength", strength);
    }

    public void setLutPath(int id, String path) {
        set(id, "lut", path);
    }

    public void setColorAdjust(int id, int type, float value) {
        set(id, "adjust" + type, value);
    }

    public void setLight(int id, float value, int type) {
        set(id, "light", value);
    }

    public void setBeautyLevel(int id, float smoothing, float whitening) {
        set(id, "beauty", new float[]{smoothing, whitening});
    }

    public void setFacialShape(int id, float v1, float v2, float v3, float v4, float v5, float v6, float v7, float v8, float v9) {
        set(id, "shape", new float[]{v1, v2, v3, v4, v5, v6, v7, v8, v9});
    }

    public void setMakeupLayer(int id, int index, float strength, String name, boolean dirty, boolean encrypt,
                               int left, int top, int width, int height) {
        set(id, "makeup" + index, name);
    }

    public void setMaskResource(int id, String path, boolean encrypt) {
        set(id, "mask", path);
    }

    public void setParticleParams(int id, int mode, int action, float size, float alpha, float centerX, float centerY) {
        set(id, "particle", new float[]{mode, action, size, alpha, centerX, centerY});
    }

    public void setAmbientTransform(int id, float rotate, float scale, float transX, float transY) {
        set(id, "ambient", new float[]{rotate, scale, transX, transY});
    }

    public void setHairColor(int id, int color, Bitmap bitmap) {
        set(id, "hairColor", color);
    }

    public void setStretchPoints(int id, float[][] points) {
        set(id, "stretch", points);
    }

    public void setEnlargePoints(int id, float[][] points) {
        set(id, "enlarge", points);
    }

    public void setDragSlim(int id, float x, float y, float radius, int touchState) {
        set(id, "slim", new float[]{x, y, radius, touchState});
    }

    public void setMaskBitmap(int id, Bitmap mask, boolean enabled) {
        set(id, "blurMask", enabled ? mask : null);
    }

    public void setFrameStyle(int id, int type, int value) {
        set(id, "frame", new int[]{type, value});
    }

    public synchronized void setStickerCallback(int id, Object callback) {
        Effect effect = effects.get(id);
        if (effect != null) effect.callback = callback;
    }

    public synchronized void setGroupSceneCallback(int id, Object callback) {
        Effect effect = effects.get(id);
        if (effect != null) effect.callback = callback;
    }

    public void setOverlayCallback(int id, Object callback) {
        set(id, "overlay", callback);
    }

    public void setVideoOverlayProvider(int id, VideoDecodeProvider provider) {
        set(id, "overlayProvider", provider);
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    /**
     * Only the face count is kept; the face data is ignored.
     */
    public void setFaceInfo(int faceCount, Object... info) {
        this.faceCount = faceCount;
    }

    public void setNormalizedFaceInfo(NativeFaceInfo info) {
        normalizedFace = info;
    }

    /**
     * Ignored, as are setOption and setLogLevel below.
     */
    public void setHairTrackInfo(float x, float y, float width, float height, float angle) {
    }

    public void setFrameTime(long time) {
        frameTime = time;
    }

    public void setRenderFlag(boolean render) {
        renderFlag = render;
    }

    public void setOption(int option, boolean value) {
    }

    public void setLogLevel(int level) {
    }

    public void setRenderScaleType(int type) {
        scaleType = type;
    }

    public void setSaveMirror(boolean mirror) {
        saveMirror = mirror;
    }

    /** The input picture: an image to edit. */
    public synchronized void setImage(Bitmap bitmap) {
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        nv21 = null;
    }

    /** The input picture: an NV21 camera frame, turned by rotation degrees (decoded when read). */
    public synchronized void setDataNV21(byte[] data, int width, int height, int rotation, boolean flip) {
        nv21 = data;
        nv21Width = width;
        nv21Height = height;
        nv21Rotation = rotation;
        nv21Flip = flip;
        image = null;
    }

    /**
     * Decodes on the CPU with video-range BT.601 coefficients scaled by 1024, each chroma pair
     * covering a 2x2 block.
     */
    private Bitmap decodeNV21() {
        int[] argb = new int[nv21Width * nv21Height];
        int frameSize = nv21Width * nv21Height;
        for (int j = 0; j < nv21Height; j++) {
            for (int i = 0; i < nv21Width; i++) {
                int y = (nv21[j * nv21Width + i] & 0xff) - 16;
                int uv = frameSize + (j >> 1) * nv21Width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int yy = 1192 * Math.max(y, 0);
                int r = clamp((yy + 1634 * v) >> 10);
                int g = clamp((yy - 833 * v - 400 * u) >> 10);
                int b = clamp((yy + 2066 * u) >> 10);
                argb[j * nv21Width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, nv21Width, nv21Height, Bitmap.Config.ARGB_8888);
        // Rotation is applied before the horizontal flip; a 90 or 270 degree turn swaps the width
        // and height.
        if (frame != null && (nv21Rotation != 0 || nv21Flip)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(nv21Rotation);
            if (nv21Flip) matrix.postScale(-1, 1);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        return frame;
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }

    public synchronized boolean isEffectEnabled(int id) {
        Effect effect = effects.get(id);
        return effect != null && effect.enabled;
    }

    /**
     * No effect is applied: the output is the input picture, decoded from NV21 once and kept until
     * the next input, mirrored only when saveMirror is set.
     */
    public synchronized Bitmap getOutput() {
        if (image == null && nv21 != null) image = decodeNV21();
        if (image == null) return null;
        if (!saveMirror) return image;
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    public byte[] readPixels(int format, int size, Object reserved) {
        Bitmap out = getOutput();
        if (out == null) return null;
        // Gives the bitmap's raw pixel bytes; format and size are ignored.
        ByteBuffer buffer = ByteBuffer.allocate(out.getByteCount());
        out.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /** Writes the output picture to path as JPEG; 0 on success. */
    public int readPixelsToFile(String path, int format, int size, Object reserved) {
        // The format and size arguments are ignored; -1 when there is no picture or the write
        // fails.
        Bitmap out = getOutput();
        if (out == null) return -1;
        try (FileOutputStream stream = new FileOutputStream(path)) {
            return out.compress(Bitmap.CompressFormat.JPEG, 100, stream) ? 0 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public int readPixelsToBitmap(Bitmap bitmap) {
        Bitmap out = getOutput();
        if (out == null || bitmap == null) return -1;
        // Stretches the output over the whole target bitmap, whatever its size.
        new Canvas(bitmap).drawBitmap(out, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        return 0;
    }
}
