/*
 * Renders live camera frames or one encoded picture through a StickerEngine, only when a render is
 * requested, and can save the result as a picture or pass each frame to a video recorder. Setters
 * store state in fields and either call requestRender or queue work onto the GL thread with
 * queueEvent. onDrawFrame uses the live frame when its byte count matches the image size and falls
 * back to the encoded picture otherwise. The engine is built in onSurfaceCreated from the cached
 * fields and released in onPause, so the cached sticker, filter, image and strength values are
 * what survive a pause. renderType sets the per-frame extra work: PIC writes one file and returns
 * to NONE, and VIDEO keeps feeding the recorder until stopped.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melnetor.collage.CollageTemplate;
import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.glutils.BZOpenGlUtils;
import com.cydelor.bzmedia.recorder.OnRecorderErrorListener;
import com.cydelor.bzmedia.utils.BZLogUtil;
import com.cydelor.common.utils.ExifUtil;
import com.cydelor.common.utils.ThreadUtils;
import com.cydelor.common.utils.bitmap.BitmapUtil;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.layout.RectCalculator;
import com.cydelor.stickersdk.saver.FrameBuffer;
import com.cydelor.stickersdk.saver.GlReadPixelsImageSaver;
import com.cydelor.stickersdk.saver.GlTexture;
import com.cydelor.stickersdk.saver.ImageSaver;
import com.cydelor.stickersdk.sticker.UserTipListener;
import com.cydelor.stickersdk.util.PathUtil;

import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FilterSurface extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    /**
     * Templates on the 4:3 path of applyCollageCrop. Each one only shrinks the reported size of a
     * copy of the texture; the pixels are not cropped.
     */
    private static final List<String> FOUR_THREE_COLLAGES = Arrays.asList("collage/4_3_1_2", "collage/4_3_2_1", "collage/4_3_2_2", "collage/4_3_3_3");

    /**
     * Templates on the 1:1 path. The frame is first cropped to a width-by-width square below a top
     * offset, then shrunk for the split templates; c_1_1 keeps the whole square.
     */
    private static final List<String> SQUARE_COLLAGES = Arrays.asList("collage/1_1_1_2", "collage/1_1_2_1", "collage/1_1_2_2", "collage/1_1_3_3", "collage/c_1_1");
    private StickerEngine engine = null;
    protected byte[] pictureBytes = null;
    protected Bitmap pictureBitmap = null;
    protected int imageWidth = 0;
    protected int imageHeight = 0;
    private int previewWidth;
    private int previewHeight;
    //record
    private boolean isVideo;
    private int outputWidth = 0;
    private int outputHeight = 0;
    private boolean flipX = false;
    private boolean flipY = false;
    private int rotation = 0;
    private int previewRotation = 0;
    //sticker path
    private String stickerPath;
    private UserTipListener tipListener;
    private RectF faceRect = null;
    private int filterMode = 0;
    protected boolean imageChanged = false;
    private FilterInfo2 filter = null;
    protected boolean editorMode = false;
    /**
     * Written by setImage on the caller's thread and read by onDrawFrame on the GL thread;
     * volatile so the GL thread sees the newest array reference.
     */
    protected volatile byte[] frameBytes = null;
    //camera feature points
    private float[][] facePointsA;
    private float[][] facePointsB;
    private float[][] facePointsC = null;
    private float[][] facePointsD = null;
    private float[][] facePointsE = null;
    private float[] faceTransform = null;
    private IntBox viewport = null;
    private ProgressCallback recorderCallback = null;
    /**
     * Chooses what onDrawFrame does besides drawing: NONE only draws, PIC saves one file, VIDEO
     * feeds the recorder.
     */
    volatile TYPE renderType = TYPE.NONE;
    VideoRecordManager recorder = new VideoRecordManager();
    /**
     * Read by onDrawFrame and captureFilteredFrame: 3 forces a videoSize square, 0 locks the first
     * recorded size, and 2 records with 15 instead of 30; other values change nothing here.
     */
    private int style = 1;
    private String pendingSticker;
    /**
     * Side length in pixels used when style is 3.
     */
    private int videoSize = 240;
    private CollageTemplate collage;
    /**
     * -1 means no size captured yet; while recording with style 0, the first positive output size
     * is stored here and applied to every later frame until resetViewport.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    /**
     * Native handle from BZMedia.initCropTexture, used by applyCollageCrop, paused in onPause and
     * freed in release, which sets it to 0 so a second release skips the free.
     */
    private long cropTexture;
    private float beautyStrength;
    private float makeupStrength;

    public void setEditor(boolean editor) {
        this.editorMode = editor;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Restores the -1 markers so the next style 0 recording frame captures a new size.
     */
    public void resetViewport() {
        lastHeight = -1;
        lastWidth = -1;
    }

    long lastFrameTime = 0;


    public interface ResultCallback {
        void onResult(String path);
    }

    ResultCallback resultListener = null;

    FilterView.Listener viewListener;

    private ImageSaver stickerRenderer = null;

    private BitmapSpec watermark = null;

    public FilterSurface(Context context) {
        super(context);
        init();
    }

    public FilterSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Requests ES 3 when the device reports support and ES 2 otherwise. Drawing happens only on
     * requestRender, so every setter that changes what is shown must request a render, either
     * directly or from a queued event.
     */
    private void init() {
        if (BZOpenGlUtils.detectOpenGLES30(getContext())) {
            setEGLContextClientVersion(3);
        } else {
            setEGLContextClientVersion(2);
            BZLogUtil.d("FilterSurface", "OpenGL ES 3.0 not supported on device");
        }
        chooseEglConfig();
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        recorder.setGLSurfaceView(this);
        cropTexture = BZMedia.initCropTexture();
    }

    protected void chooseEglConfig() {
        // Eight bits for each of red, green, blue and alpha, with no depth or stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        clearBackground(gl10);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The engine exists only between surface creation and onPause, which releases it and sets
        // it to null. This block rebuilds it from the fields cached by the setters, so state set
        // while it was absent still applies.
        if (engine == null) {
            engine = createEngine();
            if (previewWidth != 0 && previewHeight != 0) {
                engine.setSize(previewWidth, previewHeight);
            }
            engine.setSharpenLevel(brightness);
            // Beauty and makeup strengths are reapplied only when a sticker path is set, and only
            // when they are nonzero.
            if (stickerPath != null) {
                engine.loadSticker(stickerPath, tipListener);
                if (beautyStrength != 0) {
                    engine.setBeautyRatio(beautyStrength);
                }
                if (makeupStrength != 0) {
                    engine.setMakeupRatio(makeupStrength);
                }
                setShowWhich();
            }
            // An encoded picture takes priority over a live frame; the picture is decoded here at
            // a size that fits the parent view.
            if (pictureBytes != null) {
                pictureBitmap = loadScaledBitmap(true);
                engine.setBitmap(pictureBitmap);
            } else if (frameBytes != null) {
                engine.resetImage(frameBytes, imageWidth, imageHeight);
            }
            // onPause clears filter, so after a pause a filter is reapplied only if setFilter ran
            // again.
            if (filter != null) {
                engine.setFilter(filter, filterMode);
            }
            requestRender();
            if (readyCallback != null) {
                readyCallback.onReady();
            }
            recorder.stop();
        }
    }

    protected void clearBackground(GL10 gl) {
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    protected StickerEngine createEngine() {
        return new StickerEngine(getContext(), editorMode);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        gl10.glViewport(0, 0, width, height);
    }

    public void setCollage(CollageTemplate collage) {
        this.collage = collage;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Clearing first means a missing engine or missing input still leaves a black frame.
        if (engine == null) return;
        boolean useImage = false;
        GlTexture image = null;
        //use frame if possible
        if (frameBytes == null || frameBytes.length == 0 || frameBytes.length != imageWidth * imageHeight * 3 / 2) {
            // uses picture bytes
            if (pictureBytes == null) {
                return;
            }
            useImage = true;
        }
        if (!useImage) {
            engine.processFrame(frameBytes, imageWidth, imageHeight, facePointsA, facePointsB, facePointsC, facePointsD, facePointsE, faceTransform, previewRotation);
            engine.setRotation(rotation, flipX);
            engine.setOrientation(previewRotation);
            if (viewport != null) {
                // The viewport's right and bottom are passed as glViewport's width and height.
                GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
            } else {
                GLES20.glViewport(0, 0, getWidth(), getHeight());
            }
            engine.setOverlay(watermark);
            image = engine.render();
        } else {
            engine.setImageData(pictureBytes);
            engine.setRotation(rotation, flipX);
            engine.setOrientation(previewRotation);
            if (viewport != null) {
                GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
            } else {
                GLES20.glViewport(0, 0, getWidth(), getHeight());
            }
            engine.setOverlay(watermark);
            image = engine.render();
        }
        if (image != null) {
            // Kept as the last rendered size; style 0 copies it to fix the recording size.
            outputWidth = image.getWidth();
            outputHeight = image.getHeight();
            switch (renderType) {
                case VIDEO:
                    // stopVideoRecording leaves renderType as VIDEO with isVideo false, so
                    // recording actually stops in this branch, and renderType returns to NONE.
                    if (!isVideo || frameBytes == null) {
                        recorder.stopRecord();
                        renderType = TYPE.NONE;
                        break;
                    }
                    // stopVideoRecording only queues the stop for a later draw; returning here
                    // also skips drawOutput for this frame.
                    if (recorder.reachedMaxRecordTime()) {
                        stopVideoRecording();
                        // not to display anymore
                        return;
                    }
                    // do crop
                    if (style == 3) { // crop to square
                        image.setSize(videoSize, videoSize);
                    } else if (style == 0) {
                        // Example: if the first frame of a style 0 recording renders 720x960,
                        // lastWidth and lastHeight become 720 and 960, and every later frame is
                        // sized 720x960 even if the engine output changes.
                        if(lastWidth<0 && lastHeight<0 && outputWidth>0 && outputHeight>0){
                            lastWidth = outputWidth;
                            lastHeight = outputHeight;
                        }
                        if(lastHeight>0 && lastWidth> 0) {
                            image.setSize(lastWidth, lastHeight);
                        }
                    }

                    // render collage
                    if (collage != null) {
                        // The collage step reads the size already set above, so its cells are
                        // fractions of the style-adjusted size.
                        image = applyCollageCrop(image, collage);
                    }

                    // The third argument to recordFrame is 15 for style 2 and 30 for every other
                    // style.
                    if (style == 2) {
                        recorder.recordFrame(getContext(), image, 15);
                    } else {
                        recorder.recordFrame(getContext(), image, 30);
                    }
                    break;
                case PIC:
                    if (style == 3) { // crop to square
                        image.setSize(videoSize, videoSize);
                    }
                    // Must run while renderType is still PIC, because applyWatermark checks it;
                    // the reset to NONE comes after.
                    applyWatermark(image);
                    renderType = TYPE.NONE;
                    // When no video session is active, the recorder is stopped and reset after the
                    // picture is saved.
                    if (!isVideo && recorder != null) {
                        recorder.stopRecord();
                        recorder.resetRecord();
                    }
                    break;
            }
        }
        if (viewport != null) {
            GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
        } else {
            GLES20.glViewport(0, 0, getWidth(), getHeight());
        }
        engine.drawOutput();
    }

    /**
     * Returns a texture for one collage cell of a recorded frame. The 4:3 templates only shrink
     * the size on a copy that shares the input's texture id. The other templates call
     * BZMedia.cropTexture, which yields a new texture id, and wrap it. A name that matches no
     * branch returns the input unchanged.
     */
    private GlTexture applyCollageCrop(GlTexture texture, CollageTemplate collageTemplate) {
        // The copy lets the 4:3 branch call setSize without touching the caller's texture object.
        GlTexture result = new GlTexture(texture.getTextureId(), texture.getWidth(), texture.getHeight());
        String templateName = collageTemplate.getName();
        int width = result.getWidth();
        int height = result.getHeight();
        if (FOUR_THREE_COLLAGES.contains(templateName)) { // 4:3
            if ("collage/4_3_1_2".equals(templateName)
                    || "collage/4_3_2_1".equals(templateName)
                    || "collage/4_3_2_2".equals(templateName)) { // 1/2
                // Example: 1080x1440 becomes 540x720; 4_3_3_3 gives 360x480 with integer division.
                result.setSize(width / 2, height / 2);
            } else if ("collage/4_3_3_3".equals(templateName)) { // 1/3
                result.setSize(width / 3, height / 3);
            }
            texture = result;
        } else if (SQUARE_COLLAGES.contains(templateName)) { // 1:1
            // The top offset converts a 65 dp value from view pixels into texture rows, taking the
            // view's 4:3 height as getWidth()/3*4. Example: getWidth() 1080 gives 1440; if dp2px
            // returns 195 and height is 1440, the offset is 195, so rows 195 to 1274 of a
            // 1080-wide texture are kept.
            int offset = (int) (ThreadUtils.dp2px(getContext(), 65.0f) * 1.0f / (getWidth() / 3 * 4) * (height));
            int newTexture = BZMedia.cropTexture(cropTexture, result.getTextureId(), width, height,
                    0, offset, width, width);
            texture = new GlTexture(newTexture, width, width);

            if ("collage/1_1_1_2".equals(templateName)
                    || "collage/1_1_2_1".equals(templateName)
                    || "collage/1_1_2_2".equals(templateName)) { // 1/2
                texture.setSize(width / 2, width / 2);
            } else if ("collage/1_1_3_3".equals(templateName)) { // 1/3
                texture.setSize(width / 3, width / 3);
            }
        } else if ("collage/1_2_1_2".contains(templateName)) { // 1/2
            int newHeight = result.getHeight();
            int newWidth = newHeight / 2;
            int texId = BZMedia.cropTexture(cropTexture, result.getTextureId(), width, height,
                    (width - newWidth) / 2, 0, newWidth, newHeight);
            texture = new GlTexture(texId, newWidth, newHeight);
        } else if ("collage/1_3_1_3".contains(templateName)) { // 1/3
            int newHeight = result.getHeight();
            int newWidth = newHeight / 3;
            // With a third of the height instead: a 1080x1440 frame gives a strip 480 wide
            // starting at x = 300.
            int texId = BZMedia.cropTexture(cropTexture, result.getTextureId(), width, height,
                    (width - newWidth) / 2, 0, newWidth, newHeight);
            texture = new GlTexture(texId, newWidth, newHeight);
        } else if ("collage/2_1_2_1".contains(templateName)) {
            int newWidth = result.getWidth();
            int newHeight = newWidth / 2;
            // The same top margin as the square case, plus centring within that square: width 1080
            // gives newHeight 540 and (1080-540)/2 = 270 extra rows.
            int offset = (int) (ThreadUtils.dp2px(getContext(), 65.0f) * 1.0f / (getWidth() / 3 * 4) * (height))
                    + (width - newHeight) / 2;
            int texId = BZMedia.cropTexture(cropTexture, result.getTextureId(), width, height,
                    0, offset, newWidth, newHeight);
            texture = new GlTexture(texId, newWidth, newHeight);
        } else if ("collage/3_1_3_1".contains(templateName)) {
            int newWidth = result.getWidth();
            int newHeight = newWidth / 3;
            // Width 1080 gives a 360-row strip with 360 extra rows of centring.
            int offset = (int) (ThreadUtils.dp2px(getContext(), 65.0f) * 1.0f / (getWidth() / 3 * 4) * (height))
                    + (width - newHeight) / 2;
            int texId = BZMedia.cropTexture(cropTexture, result.getTextureId(), width, height,
                    0, offset, newWidth, newHeight);
            texture = new GlTexture(texId, newWidth, newHeight);
        }
        return texture;
    }

    /**
     * Renders one supplied frame on the GL thread and writes it to PathUtil.getPicturePath, with
     * the watermark when one is set. It then reports the path, or null, to the callback on the GL
     * thread. If no engine exists, it returns before calling the callback at all.
     */
    public void captureFilteredFrame(final byte[] frame, final int frameWidth, final int frameHeight, final boolean verticalFlip, final float[][] facePoints, final float[][] ftfaceRect,
                                     final float[][] leftEyes, final float[][] rightEyes, final float[] matrix,
                                     final PathCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                String path = null;
                if (engine == null) return;
                // The sticker pair is read before processFrame and reapplied after it, so the
                // capture uses the pair that was showing when the capture began.
                int[][] pair = engine.getCurrentShowWhich();
                // Sizes the engine to the capture frame rather than the preview.
                engine.setSize(frameWidth, frameHeight);
                engine.processFrame(frame, frameWidth, frameHeight, facePoints, ftfaceRect, leftEyes, rightEyes, null, matrix, previewRotation);
                if (pair != null) {
                    engine.setPictureShowWhich(pair);
                }
                engine.setRotation(rotation, flipX);
                engine.setOrientation(previewRotation);
                engine.setVerticalFlip(verticalFlip);
                GLES20.glViewport(0, 0, getWidth(), getHeight());
                GlTexture result = engine.renderMirrored();
                String picturePath = PathUtil.getPicturePath(getContext());
                if (!TextUtils.isEmpty(picturePath) && result != null) {
                    WaterMarkFilter normalFilter = null;
                    FrameBuffer buffer = null;
                    // The watermark is composited by drawing the rendered texture and the mark
                    // into a new framebuffer, whose texture then replaces result; the filter and
                    // buffer are released only after the file is saved.
                    if (watermark != null) {
                        Context context = FilterSurface.this.getContext();
                        Bitmap mark = watermark.decodeBitmap(context.getResources());
                        normalFilter = new WaterMarkFilter();
                        normalFilter.setWaterMark(mark);
                        int width = result.getWidth();
                        int height = result.getHeight();
                        normalFilter.setMatrix(RectCalculator.createScaleMatrix(context.getResources(), watermark,
                                new Rect(0, 0, width, height)));
                        buffer = new FrameBuffer();
                        buffer.init();
                        buffer.setSize(result.getWidth(), result.getHeight());
                        buffer.bind();
                        normalFilter.setBaseTexture(result);
                        normalFilter.draw();
                        buffer.unbind();
                        result = buffer.getTexture();
                    }
                    int width = result.getWidth();
                    int height = result.getHeight();
                    if (stickerRenderer != null) {
                        stickerRenderer.release();
                    }
                    // Style 3 saves a videoSize square whatever the rendered size is.
                    if (style == 3) {
                        width = videoSize;
                        height = width;
                    }
                    stickerRenderer = new GlReadPixelsImageSaver(width, height);
                    stickerRenderer.renderTexture(result);
                    // A return value of 1 counts as success; any other value reports null, since
                    // path is never assigned.
                    int done = stickerRenderer.saveToFile(picturePath);
                    stickerRenderer.release();
                    stickerRenderer = null;
                    if (callback != null) {
                        callback.onPath(done == 1 ? picturePath : path);
                    }
                    if (normalFilter != null) {
                        normalFilter.recycle();
                    }
                    if (buffer != null) {
                        buffer.release();
                    }
                } else {
                    if (callback != null) {
                        callback.onPath(null);
                    }
                }
            }
        });
    }

    /**
     * The size fields are written inside a queued event on the GL thread, so a draw never sees a
     * width and height from different calls. The live frame must then match this size to be used.
     */
    public synchronized void setPreviewSize(final int width, final int height) {
        BZLogUtil.d("FilterSurface", "setPreviewSize width=" + width + "--height=" + height);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    engine.setSize(width, height);
                }
                previewWidth = width;
                previewHeight = height;
                imageWidth = width;
                imageHeight = height;
                requestRender();
            }
        });
    }

    /**
     * imageChanged is set when the array reference changes, not its contents, so passing the same
     * array again leaves the flag as it was. The bounds are decoded at once, so getImageWidth and
     * getImageHeight are valid before the surface exists.
     */
    public synchronized void setImage(byte[] bytes) {
        if (bytes != pictureBytes) {
            imageChanged = true;
        }
        pictureBytes = bytes;
        decodeImageSize();
        if (engine == null) return;
    }

    /**
     * The path and listener are stored for onSurfaceCreated, and the sticker is also loaded now on
     * the GL thread if an engine exists.
     */
    public void setSticker(final String path, final UserTipListener tipListener, FilterView.Listener listener) {
        this.viewListener = listener;
        stickerPath = path;
        this.tipListener = tipListener;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    engine.loadSticker(path, tipListener);
                    setShowWhich();
                }
            }
        });
        requestRender();
    }

    public void clearLandmarks() {
        // Clears only the first two face arrays; the other face data stays in place until the next
        // setImage.
        this.facePointsA = null;
        this.facePointsB = null;
        this.requestRender();
    }

    /**
     * Stores a live frame with all its face data for processFrame on the next draw. The fields are
     * set on the caller's thread, and only frameBytes is volatile.
     */
    public void setImage(final byte[] bytes, final int width, final int height, final float[][] facePointsA, final float[][] facePointsB, final float[][] facePointsC, final float[][] facePointsD, final float[][] facePointsE, final float[] faceTransform) {
        frameBytes = bytes;
        imageWidth = width;
        imageHeight = height;
        this.facePointsA = facePointsA;
        this.facePointsB = facePointsB;
        this.facePointsC = facePointsC;
        this.facePointsD = facePointsD;
        this.facePointsE = facePointsE;
        this.faceTransform = faceTransform;
        requestRender();
    }

    /**
     * Shorter form: the two arrays fill the first two face slots, and the rest are cleared so
     * stale data from the longer setImage is not passed to processFrame.
     */
    public synchronized void setImage(final byte[] bytes, final int width, final int height, final float[][] facePointsIn, final float[][] rectRound) {
        frameBytes = bytes;
        imageWidth = width;
        imageHeight = height;
        facePointsA = facePointsIn;
        facePointsB = rectRound;
        facePointsC = null;
        facePointsD = null;
        facePointsE = null;
        faceTransform = null;
        requestRender();
    }

    public void setShowWhich() {
        if (engine != null) {
            engine.showStickers();
        }
    }

    /**
     * Saves the next rendered picture to path; callback gets the path, or null when the save
     * fails.
     */
    public void showPicture(String path, ResultCallback callback) {
        // The file is written by the next onDrawFrame that has a frame or picture to render; until
        // then the request stays pending.
        pendingSticker = path;
        resultListener = callback;
        isVideo = false;
        renderType = TYPE.PIC;
        requestRender();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    interface ReadyCallback {
        void onReady();
    }

    ReadyCallback readyCallback;

    @Override
    public void onPause() {
        // filter is cleared at once. The engine release and crop texture pause are queued before
        // super.onPause, so the next onSurfaceCreated builds a new engine.
        filter = null;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    engine.release();
                    engine = null;
                }
                if (cropTexture > 0) {
                    BZMedia.cropTextureOnPause(cropTexture);
                }
            }
        });
        super.onPause();
    }

    /**
     * Saves the texture to pendingSticker for a PIC request, then clears pendingSticker, so a
     * later PIC render without a new showPicture call saves nothing.
     */
    private void applyWatermark(GlTexture image) {
        // do not apply watermark for video
        if (renderType == TYPE.PIC && !TextUtils.isEmpty(pendingSticker)) {
            if (image == null) return;
            WaterMarkFilter normalFilter = null;
            FrameBuffer buffer = null;
            if (watermark != null) {
                Context context = getContext();
                Bitmap mark = watermark.decodeBitmap(context.getResources());
                normalFilter = new WaterMarkFilter();
                normalFilter.setWaterMark(mark);
                int width = image.getWidth();
                int height = image.getHeight();
                normalFilter.setMatrix(RectCalculator.createScaleMatrix(context.getResources(), watermark,
                        new Rect(0, 0, width, height)));
                buffer = new FrameBuffer();
                buffer.init();
                buffer.setSize(image.getWidth(), image.getHeight());
                buffer.bind();
                normalFilter.setBaseTexture(image);
                normalFilter.draw();
                buffer.unbind();
                image = buffer.getTexture();
            }
            // Uses the texture's current size, so a style 3 resize is kept.
            int width = image.getWidth();
            int height = image.getHeight();
            if (stickerRenderer != null) {
                stickerRenderer.release();
            }
            stickerRenderer = new GlReadPixelsImageSaver(width, height);
            stickerRenderer.renderTexture(image);
            int done = stickerRenderer.saveToFile(pendingSticker);
            stickerRenderer.release();
            stickerRenderer = null;
            if (resultListener != null) {
                resultListener.onResult(done == 1 ? pendingSticker : null);
            }
            if (normalFilter != null) {
                normalFilter.recycle();
            }
            if (buffer != null) {
                buffer.release();
            }
            pendingSticker = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    public FilterInfo2 getFilter() {
        if (engine != null) {
            return engine.getFilter();
        }
        return null;
    }

    public void setViewPort(IntBox viewport) {
        this.viewport = viewport;
    }

    protected void decodeImageSize() {
        // Reads only the bounds, then swaps them when the EXIF rotation is not a multiple of 180:
        // a 4000x3000 JPEG with rotation 90 gives imageWidth 3000 and imageHeight 4000.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length, options);
        int rotate = ExifUtil.getOrientation(pictureBytes);
        if (rotate % 180 == 0) {
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        } else {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
    }

    /**
     * Decodes pictureBytes for the engine, with the width capped by the parent's width clamped to
     * the range 480 to 1080, then rotated by EXIF and evened.
     */
    protected Bitmap loadScaledBitmap(boolean scale) {
        TaskQueueThread.getInstance().stop();
        int maxLength = 1080;
        int minLength = 480;
        int width = getWidth();
        View parent = (View) getParent();
        if (parent != null) {
            width = parent.getWidth();
        }
        // Example: a parent 720 wide gives 720, 320 gives 480, and 1440 gives 1080.
        maxLength = Math.max(minLength, Math.min(maxLength, width));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (scale) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length, options);
            // The sample factor uses the raw, unrotated width: 4000 wide with maxLength 1080 gives
            // 3. A width below maxLength gives 0, which BitmapFactory treats as 1.
            options.inSampleSize = (int) (options.outWidth / maxLength);
            options.inJustDecodeBounds = false;
        }
        // uses ARGB_8888
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPreferQualityOverSpeed = true;
        Bitmap decodeBitmap = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length, options);
        int rotation = ExifUtil.getOrientation(pictureBytes);
        if (decodeBitmap != null && rotation != 0) {
            decodeBitmap = BitmapUtil.rotate(decodeBitmap, rotation);
        }
        if (scale && decodeBitmap != null) {
            int shouldWidth = Math.min(decodeBitmap.getWidth(), maxLength);
            // Redraws the bitmap when it is too wide or has an odd width. Example: 1081x811 with
            // maxLength 1080 gives shouldWidth 1080, evenWidth 1080 and a height of 1080*811/1081
            // = 810; the height is computed from shouldWidth, not evenWidth.
            if (decodeBitmap.getWidth() > shouldWidth || decodeBitmap.getWidth() % 2 != 0) {
                int evenWidth = shouldWidth / 2 * 2;
                int shouldHeight = shouldWidth * decodeBitmap.getHeight() / decodeBitmap.getWidth();
                Bitmap scaledBitmap = Bitmap.createBitmap(evenWidth, shouldHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.drawBitmap(decodeBitmap, null, new Rect(0, 0, evenWidth, shouldHeight), null);
                decodeBitmap.recycle();
                decodeBitmap = scaledBitmap;
            }
        }
        return decodeBitmap;
    }

    public void setRotation(final int rotation, final boolean flipX, final boolean flipY) {
        // Runs on the GL thread and drops the current frame and the first face array, so the next
        // draw uses pictureBytes until setImage supplies a new frame.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                FilterSurface.this.rotation = rotation;
                FilterSurface.this.flipX = flipX;
                FilterSurface.this.flipY = flipY;
                FilterSurface.this.frameBytes = null;
                FilterSurface.this.facePointsA = null;
                FilterSurface.this.requestRender();
            }
        });
    }

    public void setPreviewRotation(int rotation) {
        this.previewRotation = rotation;
    }

    public int getImageRotation() {
        return rotation;
    }

    public synchronized void setFaceRect(RectF faceRect) {
        // The rect is kept so getFaceRect can answer while no engine exists; onSurfaceCreated does
        // not push it to a new engine.
        if (engine != null) {
            engine.setFaceRect(faceRect);
        }
        this.faceRect = faceRect;
    }

    public RectF getFaceRect() {
        return engine != null ? engine.getFaceRect() : faceRect;
    }

    public void setWaterMark(BitmapSpec waterMark) {
        // The same watermark is used for picture saves and, through the recorder, for video.
        this.watermark = waterMark;
        recorder.setWatermark(waterMark);
    }

    public void setVideoRecorderCallBack(ProgressCallback callback) {
        this.recorderCallback = callback;
        recorder.setRecordCallback(recorderCallback);
    }

    public void startVideoRecording(final String path) {
        // renderType and isVideo are set on the GL thread right after startRecord, so no frame
        // reaches the VIDEO branch before the recorder has started.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderType = TYPE.VIDEO;
                isVideo = true;
                recorder.startRecord(getContext(), path, rotation);
            }
        });
    }

    public void stopVideoRecording() {
        // Recording ends in two steps: this event flags the stop, and the draw it requests stops
        // the recorder in onDrawFrame.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderType = TYPE.VIDEO;
                isVideo = false;
                requestRender();
            }
        });
    }

    public void setFilter(final FilterInfo2 filter, final int filterMode) {
        // Cached for reapplication when the engine is rebuilt; the engine call itself is queued
        // onto the GL thread.
        FilterSurface.this.filter = filter;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (engine != null) {
                    engine.setFilter(filter, filterMode);
                }
            }
        });
    }

    public void setFilterStrength(float strength) {
        // Calls the engine on the caller's thread and does not cache the value, so it is lost when
        // the engine is rebuilt.
        if (engine != null) {
            engine.setFilterStrength(strength);
        }
    }

    private float brightness = 0.5f;

    /**
     * Defaults to 0.5.
     */
    public void setBrightNess(float value) {
        // Cached so onSurfaceCreated can pass it to setSharpenLevel on a new engine.
        this.brightness = value;
        if (engine != null) {
            engine.setSharpenLevel(value);
        }
    }

    public void setBeautyStrength(float strength) {
        // Unlike setMakeupStrength, this calls the engine directly on the caller's thread.
        beautyStrength = strength;
        if (engine != null) {
            engine.setBeautyRatio(beautyStrength);
        }
    }

    public void setMakeupStrength(final float strength){

        // Both the cached field and the engine are updated on the GL thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                makeupStrength = strength;
                if (engine != null) {
                    engine.setMakeupRatio(makeupStrength);
                }
            }
        });
    }

    enum TYPE {
        NONE,
        PIC,
        VIDEO,
    }

    public interface SizeChangeCallback {
        void onSizeReady();
    }

    private SizeChangeCallback sizeChangeCallback = null;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The callback fires once, on the first size change after it is set, and is then cleared.
        if (sizeChangeCallback != null) {
            sizeChangeCallback.onSizeReady();
            sizeChangeCallback = null;
        }
    }

    public void setOnRecorderErrorListener(OnRecorderErrorListener listener) {
        if (recorder != null) {
            recorder.setErrorListener(listener);
        }
    }

    public void setBgmVolume(float volume) {
        if (engine != null) {
            engine.setVolume(volume);
        }
    }

    /**
     * Frees the recorder and the native crop state; the engine itself is released in onPause.
     */
    public void release() {
        recorder.release();
        if (cropTexture > 0) {
            BZMedia.releaseCropTexture(cropTexture);
            cropTexture = 0;
        }
    }

    public StickerEngine getMainEngine() {
        return engine;
    }
}
