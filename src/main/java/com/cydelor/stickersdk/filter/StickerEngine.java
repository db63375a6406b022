/*
 * Turns a camera frame or a loaded still image into a processed GL texture. The passes run in this
 * order: beauty smoothing, rotation and mirroring, a colour filter, up to four sticker layers with
 * optional face warping and particles, an optional four-grid composite, and a brightness pass.
 * loadSticker reads a sticker bundle's config and rebuilds the sticker programs and filters.
 * setSize sizes those programs, processFrame feeds each frame's face data, and renderFrame draws.
 * Passes alternate between two-element buffer arrays by a running index, so each pass reads the
 * texture the previous one wrote. Raw beauty, white, enlarge and slim levels are kept and rescaled
 * by the user ratios whenever either changes.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.settings.Settings;
import com.cydelor.common.utils.Log2;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.layout.RectCalculator;
import com.cydelor.stickersdk.filter.particle.FilterMultExpoProgram;
import com.cydelor.stickersdk.particle.ParticleStickerRenderer;
import com.cydelor.stickersdk.saver.FrameBuffer;
import com.cydelor.stickersdk.saver.GlTexture;
import com.cydelor.stickersdk.saver.MaskFrameBuffer;
import com.cydelor.stickersdk.sticker.FilterMapHelper;
import com.cydelor.stickersdk.sticker.PipeLineInfo;
import com.cydelor.stickersdk.sticker.StickerConfigInfo;
import com.cydelor.stickersdk.sticker.StickerProgram;
import com.cydelor.stickersdk.sticker.UserTipListener;

/**
 * Every method that touches a program, buffer or texture issues GL calls, so it needs the GL
 * context current on the calling thread.
 */
class StickerEngine {

    private static final float defaultWhiteLevel = StickerConfigInfo.PRE_WHITE_LEVEL;
    private static final int defaultBeautyLevel = StickerConfigInfo.PRE_BEAUTY_LEVEL;
    private static final float defaultEnlargeLevel = StickerConfigInfo.PRE_ENLARGE_LEVEL;
    private static final float defaultSlimLevel = StickerConfigInfo.PRE_SLIM_LEVEL;
    private static final float defaultDistortionLevel = StickerConfigInfo.PRE_DISTORTION_LEVEL;

    private Context context = null;
    private GlTexture inputImage = null;
    /**
     * Used by the beauty, rotate, mirror, main filter and brightness passes, indexed by frameIndex
     * modulo 2, so a pass never writes the texture it is reading.
     */
    private FrameBuffer[] frameBuffers = null;
    /**
     * Used by the per-grid filter and sticker paste passes, indexed by filterBufferIndex modulo 2.
     */
    private FrameBuffer[] filterBuffers = null;
    private FrameBuffer tempBuffer = null;
    /**
     * Receives a vertically flipped copy of each sticker input for updateFrameTex, and later the
     * extra flip pass of renderMirrored.
     */
    private FrameBuffer flipBuffer = null;
    /**
     * Collects the grid cells drawn by fourGridProgram; renderFrame reads it as output after the
     * fourth grid.
     */
    private FrameBuffer blendBuffer = null;
    /**
     * Target of the sticker draw; bind is told whether the current frame has face triangles.
     */
    private MaskFrameBuffer maskBuffer = null;
    private BeautyFilterProgram beautyProgram = null;
    private FilterProgram transformProgram = null;
    private WaterMarkFilter overlayImage = null;
    private OutputProgram outputProgram = null;
    private BrightnessFilter sharpenProgram = null;
    /**
     * The brightness pass runs only when this differs from 0.5.
     */
    private float sharpenLevel = 0.5f;
    /**
     * Per-grid filters whose index matches stickerPrograms; releaseFilters sets the array to null,
     * and setFilters recreates it.
     */
    private FilterProgram[] filterPrograms = new FilterProgram[4];
    private FilterProgram mainFilterProgram = null;
    /**
     * Filled from index 0 without gaps, so loops that stop at the first null slot see exactly the
     * loaded count: one for plain and pipe-line stickers, and one per grid for four-grid stickers.
     */
    private StickerProgram[] stickerPrograms = new StickerProgram[4];
    private FourGridProgram fourGridProgram = null;
    /**
     * Slot i holds the particle renderer for sticker slot i and is null when that config has no
     * particles.
     */
    private ParticleStickerRenderer[] particleEffects = new ParticleStickerRenderer[4];

    private Matrix rotateMatrix = null;
    private boolean mirror = false;
    private Matrix mirrorMatrix = null;
    private Matrix flipMatrix = null;
    /**
     * Degrees; 90 or 270 makes renderFrame swap width and height after the beauty pass.
     */
    private int rotation = 0;
    /**
     * Latest texture from renderFrame or renderMirrored; drawOutput draws it and setOverlay sizes
     * the overlay from it.
     */
    private GlTexture lastOutput = null;
    private GlTexture cachedOutput = null;

    private float filterStrength = 0.7f;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Horizontal edges lie in 0..1 units, which the mirror swap in setFaceRect relies on; passed
     * to every filter draw.
     */
    private RectF faceRect = null;
    /**
     * Checks each frame's landmarks against the active config; its mouth-open and eye-blink
     * results go to every sticker program.
     */
    private TipChecker faceInfo = null;
    private String stickerPath = null;
    private UserTipListener tipListener = null;
    private StickerConfigInfo configInfo = null;
    /**
     * The pipe-line listener and parts are kept so renderFrame can load a later part into slot 0
     * while rendering.
     */
    private UserTipListener pipeTipListener = null;
    private String[] pipeStickerDirs = null;
    private StickerConfigInfo[] pipeConfigInfos = null;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Raw levels before ratio scaling; setBeautyRatio, setMakeupRatio and reapplyLevels rescale
     * from these rather than from already scaled values.
     */
    private int beautyLevel = defaultBeautyLevel;
    private float whiteLevel = defaultWhiteLevel;
    private float enlargeLevel = defaultEnlargeLevel;
    private float slimLevel = defaultSlimLevel;
    /**
     * Latest landmarks from processFrame; null or empty makes renderFrame take the simple sticker
     * path.
     */
    private float[][] faceLandmarks = null;
    /**
     * Each entry's conditionBean.count is the value of pipeLineIndex at which renderFrame loads
     * that part.
     */
    private PipeLineInfo[] pipeLineInfos = null;
    /**
     * True for orientations 0 and 180, false otherwise; passed to the tip checker and to each
     * sticker's landmarks.
     */
    private boolean upright = true;
    private Matrix flipScaleMatrix = new Matrix();
    /**
     * Incremented once per rendered frame of a pipe-line sticker, reset to 0 by loadSticker and by
     * the end of the last part.
     */
    private int pipeLineIndex = 0;

    /**
     * 0.5 leaves config levels unchanged; see the scaling in setBeautyLevel and setEnlargeLevel.
     */
    private float beautyRatio = 0.5f;
    private float makeupRatio = 0.5f;
    private float[][] faceTriangles = null;

    private boolean preview;

    /**
     * Creates all buffers, the beauty program, the first sticker program and the output program.
     * The sticker program stays unsized until setSize gives it the view size.
     */
    public StickerEngine(Context context, boolean preview) {

        this.context = context;
        this.preview = preview;
        this.filterStrength = 0.7f;

        // Two buffers per array let one pass read from one buffer while writing into the other.
        frameBuffers = new FrameBuffer[2];
        for (int i = 0; i < frameBuffers.length; i++) {
            frameBuffers[i] = new FrameBuffer();
            frameBuffers[i].init();
        }
        filterBuffers = new FrameBuffer[2];
        for (int i = 0; i < filterBuffers.length; i++) {
            filterBuffers[i] = new FrameBuffer();
            filterBuffers[i].init();
        }
        tempBuffer = new FrameBuffer();
        tempBuffer.init();
        flipBuffer = new FrameBuffer();
        flipBuffer.init();
        blendBuffer = new FrameBuffer();
        blendBuffer.init();
        maskBuffer  = new MaskFrameBuffer();
        maskBuffer.init();

        beautyProgram = new BeautyFilterProgram(this.context, preview);
        stickerPrograms[0] = new StickerProgram(this.context, preview);
        outputProgram = new OutputProgram();
        faceInfo = new TipChecker();
    }

    /**
     * Reads the bundle's Scene/Config, falling back to the sticker/-1000.bundle path for a null or
     * empty path. It then rebuilds the sticker slots: one per grid for four-grid configs, and a
     * single slot for plain and pipe-line configs. Slots past the needed count are recycled and
     * nulled, and the old particle renderers are released. Finally the config's levels and filter
     * are applied.
     */
    public void loadSticker(String path, final UserTipListener tipListener) {
        pipeLineIndex = 0;
        pipeTipListener = tipListener;
        if (!TextUtils.isEmpty(path)) {
            configInfo = new StickerConfigInfo(context, path + "/Scene/" + "Config");
        } else {
            path = "sticker/-1000.bundle";
            configInfo = new StickerConfigInfo(context, path + "/Scene/" + "Config");
        }
        stickerPath = path;
        faceInfo.setConfig(configInfo, tipListener);

        String[] stickerDirs = null;
        StickerConfigInfo[] configInfos = null;
        if (configInfo != null) {
            // The four-grid case keeps filterPrograms, which applyConfig fills through setFilters;
            // the other cases release the per-grid filters because only four-grid rendering reads
            // them.
            if (configInfo.isFourGrid()) {
                stickerDirs = configInfo.getFourGridsStickerDirs();
                configInfos = configInfo.getFourGridsConfigInfo();
            } else if (configInfo.isPipeLine()) {
                stickerDirs = configInfo.getPipeLineStickerDirs();
                configInfos = configInfo.getPipeLineStickerConfigInfos();
                pipeStickerDirs = stickerDirs;
                pipeConfigInfos = configInfos;
                releaseFilters();
            } else {
                releaseFilters();
                stickerDirs = new String[]{path + "/Scene/"};
                configInfos = new StickerConfigInfo[]{configInfo};
            }
        }

        if (stickerPrograms != null && stickerDirs != null) {
            // a pipe line sticker plays its parts one after another in the first program
            int independentLen = configInfo.isPipeLine() ? 1 : stickerDirs.length;
            for (int i = 0; i < stickerPrograms.length; i++) {
                // A four-grid config with four dirs rebuilds slots 0 to 3. A plain config rebuilds
                // slot 0 and recycles slots 1 to 3, so later loops stop after one slot.
                if (i < independentLen) {
                    if (stickerPrograms[i] != null) {
                        stickerPrograms[i].recycle();
                        stickerPrograms[i] = null;
                    }
                    // Sized with the current view size, which is 0 by 0 if setSize has not run
                    // yet.
                    stickerPrograms[i] = new StickerProgram(context, preview);
                    stickerPrograms[i].init(viewWidth, viewHeight);
                    stickerPrograms[i].setStickers(context, stickerDirs[i], configInfos[i]);
                    if (particleEffects[i] != null) {
                        particleEffects[i].release();
                        particleEffects[i] = null;
                    }
                    if (configInfos[i].isParticleSticker()) {
                        particleEffects[i] = new ParticleStickerRenderer(context, stickerDirs[i], configInfos[i].getParticleInfos());
                    }
                    // For a pipe line the tip checker follows the first part's config instead of
                    // the outer one.
                    if (configInfo.isPipeLine()) {
                        faceInfo.setConfig(configInfos[i], tipListener);
                    }
                } else {
                    if (stickerPrograms[i] != null) {
                        stickerPrograms[i].recycle();
                        stickerPrograms[i] = null;
                    }
                }
            }
            // With three parts, slot 0 holds part 0 and these infos let renderFrame swap in parts
            // 1 and 2 at their frame counts.
            if (configInfo.isPipeLine() && stickerDirs.length > independentLen) {
                pipeLineInfos = configInfo.getmPipeLineInfos();
            }
        }

        // True when path is the fallback string or a suffix of it; the base config then takes the
        // user's saved filter and keeps the default strength.
        if ("sticker/-1000.bundle".endsWith(path)) {
            applyBaseConfig(configInfo);
        } else {
            applyConfig(configInfo);
        }

        this.tipListener = tipListener;
    }

    /**
     * A config that defines no beauty or makeup values uses the user's saved ratio; otherwise 0.5
     * keeps the config's own levels as they are. Levels are applied before the filter, and the
     * filter strength from the config is set last.
     */
    private void applyConfig(StickerConfigInfo configInfo) {
        if (configInfo.isBeautyEmpty()) {
            beautyRatio = Settings.getBeautyRatio(context);
        } else {
            beautyRatio = 0.5f;
        }
        if (configInfo.isMakeupEmpty()) {
            makeupRatio = Settings.getMakeupRatio(context);
        } else {
            makeupRatio = 0.5f;
        }

        applyLevels(configInfo.getBeautyLevel(), configInfo.getWhiteLevel(), configInfo.getEnLargeLevel(), configInfo.getSlimLevel());
        FilterInfo2 filter = null;
        if (configInfo.isFourGrid()) {
            String[] classNames = configInfo.getFourGridsFilterClassName();
            FilterInfo2[] filters = new FilterInfo2[classNames.length];
            for (int i = 0; i < filters.length; i++) {
                // An empty class name leaves that grid's filter null, so that grid's sticker draws
                // on the unfiltered frame.
                if (!TextUtils.isEmpty(classNames[i])) {
                    filters[i] = FilterMapHelper.getInstance(context).getFilterByPath(classNames[i]);
                }
            }
            setFilters(filters, 0);
            setFilter(null, 0);
        } else {
            String filterPath = configInfo.getFilterClassName();
            // With no filter in the config, the user's saved filter path is used, or no filter at
            // all if that is empty too.
            if (TextUtils.isEmpty(filterPath)) {
                String path = Settings.getFilterPath(context);
                if (!TextUtils.isEmpty(path)) {
                    filter = new FilterInfo2(context, path);
                }
            } else {
                filter = FilterMapHelper.getInstance(context).getFilterByPath(filterPath);
            }
        }
        setFilter(filter, 0);
        // Must follow setFilter, which resets the strength to 0.7.
        filterStrength = configInfo.getFilterStrength();
    }

    /**
     * Same ratio and level handling as applyConfig, but the filter always comes from the user's
     * saved path and the strength stays at the 0.7 set by setFilter.
     */
    private void applyBaseConfig(StickerConfigInfo baseConfigInfo) {
        if (baseConfigInfo.isBeautyEmpty()) {
            beautyRatio = Settings.getBeautyRatio(context);
        } else {
            beautyRatio = 0.5f;
        }
        if (baseConfigInfo.isMakeupEmpty()) {
            makeupRatio = Settings.getMakeupRatio(context);
        } else {
            makeupRatio = 0.5f;
        }
        applyLevels(baseConfigInfo.getBeautyLevel(), baseConfigInfo.getWhiteLevel(), baseConfigInfo.getEnLargeLevel(), baseConfigInfo.getSlimLevel());
        FilterInfo2 filter = null;
        String path = Settings.getFilterPath(context);
        if (!TextUtils.isEmpty(path)) {
            filter = new FilterInfo2(context, path);
        }
        setFilter(filter, 0);
    }

    /**
     * Reruns the scaling from the stored raw levels; setSize calls it so that freshly created
     * programs get the scaled values.
     */
    private void reapplyLevels() {
        applyLevels(beautyLevel, whiteLevel, enlargeLevel, slimLevel);
    }

    /**
     * Beauty and white always go to the beauty program. A loaded config that is not a normal
     * sticker takes distortion levels from the config instead of enlarge and slim, so the stored
     * enlarge and slim keep their earlier values.
     */
    private void applyLevels(int beautyLevel, float whiteLevel, float enLargeLevel, float slimLevel) {
        setBeautyLevel(beautyLevel);
        setWhiteLevel(whiteLevel);
        if (configInfo != null && !configInfo.isNormalSticker()) {
            applyDistortion();
        } else {
            setEnlargeLevel(enLargeLevel);
            setSlimLevel(slimLevel);
        }
    }

    /**
     * Recycles the previous main program before creating the new one, so at most one exists.
     * Animation starts only for live frames, meaning when no still image is loaded. The strength
     * is reset to 0.7, so a caller that wants another strength sets it afterwards.
     */
    public void setFilter(FilterInfo2 filter, int degree) {
        if (mainFilterProgram != null) {
            mainFilterProgram.recycle();
            mainFilterProgram = null;
        }
        if (filter != null) {
            mainFilterProgram = FilterFactory.createFilter(filter);
            mainFilterProgram.setFilterRotate(degree);
            if (inputImage == null) {
                mainFilterProgram.startAnimation();
            }
        }
        this.filterStrength = 0.7f;
        this.filterStrength = 0.7f;
    }

    /**
     * Recycles and rebuilds each slot up to filters.length. A null or empty array instead recycles
     * every slot and nulls the array, and either way the strength is reset to 0.7.
     */
    public void setFilters(FilterInfo2[] filters, int degree) {
        if (filters != null && filters.length > 0) {
            // Recreates the array after releaseFilters has nulled it.
            if (filterPrograms == null) {
                filterPrograms = new FilterProgram[filters.length];
            }
            for (int i = 0; i < filters.length; i++) {
                if (filterPrograms[i] != null) {
                    filterPrograms[i].recycle();
                    filterPrograms[i] = null;
                }
                if (filters[i] != null) {
                    filterPrograms[i] = FilterFactory.createFilter(filters[i]);
                    filterPrograms[i].setFilterRotate(degree);
                    if (inputImage == null) {
                        filterPrograms[i].startAnimation();
                    }
                }
            }
        } else if (filterPrograms != null && filterPrograms.length > 0) {
            for (FilterProgram filter : filterPrograms) {
                if (filter != null) {
                    filter.recycle();
                }
            }
            filterPrograms = null;
        }
        this.filterStrength = 0.7f;
    }

    public void releaseFilters() {
        if (filterPrograms != null) {
            for (int i = 0; i < filterPrograms.length; i++) {
                if (filterPrograms[i] != null) {
                    filterPrograms[i].recycle();
                    filterPrograms[i] = null;
                }
            }
            filterPrograms = null;
        }
    }

    public void setFilterStrength(float strength) {
        this.filterStrength = strength;
    }

    /**
     * 0.5 turns the brightness pass off; any other value is passed to it as the brightness.
     */
    public void setSharpenLevel(float sharpenLevel) {
        this.sharpenLevel = sharpenLevel;
    }

    public FilterInfo2 getFilter() {
        return mainFilterProgram != null && mainFilterProgram != null ? mainFilterProgram.getFilter() : null;
    }

    public StickerConfigInfo getConfigInfo() {
        return this.configInfo;
    }

    /**
     * The first call, made while either stored size is zero, initialises the existing programs in
     * place. A later call with a different size recreates the beauty program and every occupied
     * sticker slot, then reloads their stickers. A call with the same size changes nothing but the
     * levels. Every path ends in reapplyLevels so the programs carry the scaled levels.
     */
    public void setSize(int width, int height) {
        if (viewWidth != 0 && viewHeight != 0) {
            if (viewWidth != width || viewHeight != height) {
                if (beautyProgram != null) {
                    beautyProgram.recycle();
                    beautyProgram = null;
                }
                beautyProgram = new BeautyFilterProgram(context, preview);
                beautyProgram.initEngine(width, height);

                if (stickerPrograms != null) {
                    for (int i = 0; i < stickerPrograms.length; i++) {
                        if (stickerPrograms[i] != null) {
                            stickerPrograms[i].recycle();
                            stickerPrograms[i] = null;
                            // Only slots that already held a program are rebuilt, so the loaded
                            // count is kept.
                            stickerPrograms[i] = new StickerProgram(context, preview);
                            stickerPrograms[i].init(width, height);
                        } else {
                            break;
                        }
                    }
                }

                // Anything that is not four-grid, pipe-line stickers included, reloads
                // stickerPath/Scene/ into slot 0.
                if (stickerPath != null && configInfo != null) {
                    String[] stickerDirs = null;
                    StickerConfigInfo[] configInfos = null;
                    if (configInfo.isFourGrid()) {
                        stickerDirs = configInfo.getFourGridsStickerDirs();
                        configInfos = configInfo.getFourGridsConfigInfo();
                    } else {
                        stickerDirs = new String[]{stickerPath + "/Scene/"};
                        configInfos = new StickerConfigInfo[]{configInfo};
                    }
                    for (int i = 0; i < stickerDirs.length; i++) {
                        // An empty grid dir falls back to the sticker/-1000.bundle/Scene path.
                        if (TextUtils.isEmpty(stickerDirs[i])) {
                            stickerDirs[i] = "sticker/-1000.bundle/Scene";
                        }
                        stickerPrograms[i].setStickers(context, stickerDirs[i], configInfos[i]);
                    }
                    faceInfo.setConfig(configInfo, tipListener);
                }

                // The size is stored only after the rebuild, so the comparison above uses the old
                // size.
                viewWidth = width;
                viewHeight = height;
            }
        } else {
            if (beautyProgram != null) {
                beautyProgram.initEngine(width, height);
            }
            if (stickerPrograms != null) {
                for (int i = 0; i < stickerPrograms.length; i++) {
                    if (stickerPrograms[i] != null) {
                        stickerPrograms[i].init(width, height);
                    } else {
                        break;
                    }
                }
            }
            viewWidth = width;
            viewHeight = height;
        }
        reapplyLevels();
    }

    /**
     * Switches to still-image mode: renderFrame starts from this texture instead of the beauty
     * output, and setFilter stops starting animations. A null bitmap is ignored, and the texture
     * object is reused across calls.
     */
    public void setBitmap(Bitmap input) {
        if (input != null) {
            if (inputImage == null) {
                inputImage = new GlTexture();
            }
            inputImage.load(input);
            imageWidth = input.getWidth();
            imageHeight = input.getHeight();
        }
    }

    /**
     * Width and height are read back from the texture after loading, since the bytes carry no size
     * here.
     */
    public void setImageData(byte[] rgbData) {
        if (inputImage == null) {
            inputImage = new GlTexture();
        }
        inputImage.load(rgbData);
        imageWidth = inputImage.getWidth();
        imageHeight = inputImage.getHeight();
    }

    /**
     * Drops any still image so renderFrame falls back to the beauty program's output, and records
     * the frame size used by every pass.
     */
    public void resetImage(byte[] rgbData, int width, int height) {
        if (inputImage != null) {
            inputImage.release();
            inputImage = null;
        }
        imageWidth = width;
        imageHeight = height;
    }

    // a ratio of 0.5 keeps the given level, 0 lowers it to nothing and 1 raises it to the maximum
    private void setBeautyLevel(int beautyLevel) {
        // The raw level is stored before scaling. At level 2, ratio 0.75 gives 2 + 4 * 0.25 * 2 =
        // 4 and ratio 0.25 gives 2 * 0.25 * 2 = 1; the result is capped at 6.
        this.beautyLevel = beautyLevel;
        if (beautyProgram != null) {
            if (beautyRatio >= 0.5) {
                beautyLevel = (int) (beautyLevel + (6 - beautyLevel) * (double)(beautyRatio - 0.5) *2);
            } else {
                beautyLevel = (int) (beautyLevel * beautyRatio * 2);
            }
            beautyLevel = (int) Math.min(beautyLevel, 6);
            beautyProgram.setBeautyStrength(beautyLevel);
        }
    }

    private void setWhiteLevel(float whiteLevel) {
        this.whiteLevel = whiteLevel;
        if (beautyProgram != null) {
            if (beautyRatio >= 0.5) {
                // White 0.4 at ratio 1.0 gives 0.4 + 0.6 * 0.5 * 2 = 1.0, while ratio 0 gives 0;
                // the result is capped at 1.0.
                whiteLevel = (float) (whiteLevel + (1.0f - whiteLevel) * (double)(beautyRatio - 0.5) * 2 );
            } else {
                whiteLevel = (float) (whiteLevel * beautyRatio * 2);
            }
            whiteLevel = (float) Math.min(whiteLevel, 1.0);
            beautyProgram.setWhiteStrength(whiteLevel);
        }
    }

    /**
     * The same ratio mapping with 0.15 as the top: 0.05 at ratio 0.75 gives 0.05 + 0.10 * 0.25 * 2
     * = 0.10. The value is pushed to each sticker slot up to the first empty one.
     */
    private void setEnlargeLevel(float enLargeLevel) {
        this.enlargeLevel = enLargeLevel;
        if (stickerPrograms != null) {
            if (makeupRatio >= 0.5) {
                enLargeLevel = (float) (enLargeLevel + (0.15f - enLargeLevel) * (double)(makeupRatio - 0.5) * 2);
            } else {
                enLargeLevel = (float) (enLargeLevel * makeupRatio * 2);
            }
            enLargeLevel = Math.min(enLargeLevel, 0.15f);
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].setEnLargeLevel(enLargeLevel);
                } else {
                    break;
                }
            }
        }
    }

    private void setSlimLevel(float slimLevel) {
        this.slimLevel = slimLevel;
        if (stickerPrograms != null) {
            if (makeupRatio >= 0.5) {
                // Slim 0.2 at ratio 0.25 gives 0.2 * 0.25 * 2 = 0.1, and at ratio 1.0 it gives
                // 1.0.
                slimLevel = (float) (slimLevel + (1- slimLevel) * (double)(makeupRatio - 0.5) * 2);
            } else {
                slimLevel = (float) (slimLevel * makeupRatio * 2);
            }
            slimLevel = (float) Math.min(slimLevel, 1.0);
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].setSlimLevel(slimLevel);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Takes one level for a plain config and one per grid for four-grid, each clamped to [-1, 1],
     * so 1.3 becomes 1.0. Grid i's level goes to sticker slot i.
     */
    private void applyDistortion() {
        if (configInfo != null) {
            float[] distortionLevels = new float[0];
            if (!configInfo.isFourGrid()) {
                distortionLevels = new float[] {configInfo.getDistortionLevel()};
            } else {
                StickerConfigInfo[] configInfos = configInfo.getFourGridsConfigInfo();
                if (configInfos != null && configInfos.length > 0) {
                    distortionLevels = new float[configInfos.length];
                    for (int i = 0; i < configInfos.length; i++) {
                        distortionLevels[i] = configInfos[i].getDistortionLevel();
                    }
                }
            }
            if (distortionLevels != null && distortionLevels.length > 0) {
                for (int i = 0; i < distortionLevels.length; i++) {
                    float distortionLevel = distortionLevels[i];
                    if (distortionLevel > 1.0f) {
                        distortionLevel = 1.0f;
                    }
                    if (distortionLevel < -1.0f) {
                        distortionLevel = -1.0f;
                    }
                    if (stickerPrograms != null && stickerPrograms[i] != null) {
                        stickerPrograms[i].setDistortionLevel(distortionLevel);
                    }
                }
            }
        }
    }

    /**
     * Calls setShowWhich on each loaded slot, stopping at the first empty one.
     */
    public void showStickers() {
        if (stickerPrograms != null) {
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].setShowWhich();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Builds the rotation and mirror matrices that renderFrame applies as separate passes; an
     * identity matrix skips its pass. The mirror flag also flips face rects, bling filters,
     * landmarks and the tip checks.
     */
    public void setRotation(int rotation, boolean mirror) {
        if (rotateMatrix == null) {
            rotateMatrix = new Matrix();
        }
        rotateMatrix.setRotate(rotation);
        this.rotation = rotation;
        if (mirrorMatrix == null) {
            mirrorMatrix = new Matrix();
        }
        if (mirror) {
            mirrorMatrix.setScale(-1f, 1f);
        } else {
            mirrorMatrix.reset();
        }
        this.mirror = mirror;
    }

    /**
     * False stores a (-1, 1) scale and true resets the matrix to identity, which makes
     * renderMirrored skip its extra pass.
     */
    public void setVerticalFlip(boolean flip) {
        if (flipMatrix == null) {
            flipMatrix = new Matrix();
        }
        if (!flip) {
            flipMatrix.setScale(-1, 1);
        } else {
            flipMatrix.reset();
        }
    }

    /**
     * Sets upright and, when grid 0's filter is the multi-exposure kind, its overlay angle and
     * aspect. Live frames use 0.75 for 0 and 180 and 1 / 0.75 = 1.333 for 90 and 270, and
     * mirroring turns angle 90 into 270. A still image uses angle 0 and its own width over height.
     */
    public void setOrientation(int orientation) {
        if (orientation == 0 || orientation == 180) {
            upright = true;
        } else {
            upright = false;
        }
        if (filterPrograms != null && filterPrograms[0] != null) {
            if (inputImage == null) {
                if (filterPrograms[0] instanceof FilterMultExpoProgram) {
                    float ratio = 0.75f;
                    if (orientation != 270 && orientation != 90) {
                        ratio = 0.75f;
                    } else if (orientation != 0) {
                        ratio = 1f / ratio;
                    }
                    if (mirror) {
                        ((FilterMultExpoProgram) filterPrograms[0]).setOverlayParam(360 - orientation, ratio);
                    } else {
                        ((FilterMultExpoProgram) filterPrograms[0]).setOverlayParam(orientation, ratio);
                    }
                }
            } else {
                if (filterPrograms[0] instanceof FilterMultExpoProgram) {
                    ((FilterMultExpoProgram) filterPrograms[0]).setOverlayParam(0, inputImage.getWidth() * 1.0f / inputImage.getHeight());
                }
            }
        }
    }

    /**
     * Copies the rect so later changes by the caller do not reach the filters. When mirroring,
     * left 0.2 and right 0.5 become left 0.5 and right 0.8.
     */
    public synchronized void setFaceRect(RectF rect) {
        if (rect == null) {
            faceRect = null;
        } else {
            faceRect = new RectF(rect);
            if (mirror) {
                float temp = 1.0f - faceRect.right;				// left, right swapped after mirror
                faceRect.right = 1.0f - faceRect.left;
                faceRect.left = temp;
            }
        }
    }

    public RectF getFaceRect() {
        return faceRect;
    }

    public GlTexture render() {
        return renderFrame(false);
    }

    /**
     * Runs every pass for one frame and returns the final texture, or null when there is neither a
     * still image nor a beauty program. isTakingPic is passed on only to the particle renderers.
     */
    public GlTexture renderFrame(boolean isTakingPic) {
        GlTexture output = null;
        if (inputImage != null || beautyProgram != null) {
            int frameIndex = 0;

            // Blending stays on for the whole frame and is turned off after the last pass.
            GLES20.glEnable(GLES20.GL_BLEND);
            // Each frame the counter is compared with every part's count; on a match, slot 0's
            // program is recycled and replaced by that part. When a part with repeat 0 finishes,
            // the last part resets the counter to 0, and any other part stops showing.
            if (configInfo != null && configInfo.isPipeLine() && pipeLineInfos != null) {
                for (int i = 0; i < pipeLineInfos.length; i++) {
                    if (pipeLineIndex == pipeLineInfos[i].conditionBean.count) {
                        if (stickerPrograms[0] != null) {
                            stickerPrograms[0].recycle();
                        }
                        StickerProgram pipeLineProgram = null;
                        if (pipeStickerDirs != null && pipeStickerDirs.length >= i) {
                            pipeLineProgram = new StickerProgram(context, false);
                            pipeLineProgram.init(viewWidth, viewHeight);
                            pipeLineProgram.setStickers(this.context, pipeStickerDirs[i], pipeConfigInfos[i]);
                        }
                        if (pipeLineProgram != null) {
                            // Final copies let the listener know which part it belongs to after
                            // the loop moves on.
                            final int pipeIndex = i;
                            final PipeLineInfo pipeLineInfo = configInfo.getmPipeLineInfos()[i];
                            stickerPrograms[0] = pipeLineProgram;
                            stickerPrograms[0].setStickerPlayListener(new StickerProgram.OnStickerPlayEndListener() {
                                @Override
                                public void onPlayEnd() {
                                    if (pipeLineInfo.conditionBean.repeat == 0) {
                                        if (pipeIndex == pipeLineInfos.length - 1) {
                                            pipeLineIndex = 0;
                                        } else {
                                            stickerPrograms[0].stopShow();
                                        }
                                    }
                                }
                            });
                            // Tip checks follow the part now playing.
                            faceInfo.setConfig(stickerPrograms[0].getConfigInfo(), pipeTipListener);
                        }
                    }
                }

                pipeLineIndex++;
            }

            // A still image is used as is. Otherwise the beauty program draws the current frame
            // into buffer 0 at the unrotated size.
            output = inputImage;
            int frameWidth = imageWidth;
            int frameHeight = imageHeight;
            if (output == null) {
                int bufferIndex = frameIndex % frameBuffers.length;
                frameBuffers[bufferIndex].setSize(frameWidth, frameHeight);
                frameBuffers[bufferIndex].bind();
                beautyProgram.draw();
                frameBuffers[bufferIndex].unbind();
                output = frameBuffers[bufferIndex].getTexture();
                frameIndex++;
            }
            // Swapped after the beauty pass, which draws at the camera size; 1280x720 at 90
            // degrees gives 720x1280 for every later pass.
            if (rotation % 180 == 90) {
                frameWidth = imageHeight;
                frameHeight = imageWidth;
            }
            // Beauty writes buffer 0, rotate writes buffer 1 and mirror writes buffer 0 again,
            // each reading the previous result.
            if (rotateMatrix != null && !rotateMatrix.isIdentity()) {
                if (transformProgram == null) {
                    transformProgram = new FilterProgram(FilterPresets.mvpFilter());
                }
                int bufferIndex = frameIndex % frameBuffers.length;
                frameBuffers[bufferIndex].setSize(frameWidth, frameHeight);
                frameBuffers[bufferIndex].bind();
                transformProgram.setImageTexture(output);
                transformProgram.setMatrix(rotateMatrix);
                transformProgram.draw();
                frameBuffers[bufferIndex].unbind();
                output = frameBuffers[bufferIndex].getTexture();
                frameIndex++;
            }
            if (mirrorMatrix != null && !mirrorMatrix.isIdentity()) {
                if (transformProgram == null) {
                    transformProgram = new FilterProgram(FilterPresets.mvpFilter());
                }
                int bufferIndex = frameIndex % frameBuffers.length;
                frameBuffers[bufferIndex].setSize(frameWidth, frameHeight);
                frameBuffers[bufferIndex].bind();
                transformProgram.setImageTexture(output);
                transformProgram.setMatrix(mirrorMatrix);
                transformProgram.draw();
                frameBuffers[bufferIndex].unbind();
                output = frameBuffers[bufferIndex].getTexture();
                frameIndex++;
            }

            // Without four-grid the main filter runs before the stickers; with four-grid it runs
            // after the composite further down.
            if ((configInfo == null || !configInfo.isFourGrid()) && mainFilterProgram != null) {
                FilterProgram theProgram = mainFilterProgram;
                float theStrength = filterStrength;
                // check bling
                boolean isDone = false;
                // If prepare fails, the ordinary draw path below runs instead.
                if (theProgram instanceof BlingFilterProgram) {
                    BlingFilterProgram blingProgram =(BlingFilterProgram) theProgram;      // no strength
                    frameIndex = frameIndex % frameBuffers.length;
                    frameBuffers[frameIndex].setSize(frameWidth, frameHeight);
                    if (blingProgram.prepare(frameWidth, frameHeight, mirror)) {
                        isDone = true;
                        // Bling writes straight into the buffer's texture by id, without binding
                        // the buffer.
                        blingProgram.process(output.getTextureId(), frameBuffers[frameIndex].getTexture().getTextureId());
                    }
                }
                if (!isDone) {
                    frameIndex = frameIndex % filterBuffers.length;
                    frameBuffers[frameIndex].setSize(frameWidth, frameHeight);
                    frameBuffers[frameIndex].bind();
                    theProgram.setFilterParams();
                    theProgram.setImageTexture(output);
                    theProgram.setStrength(theStrength);
                    theProgram.setFaceRect(faceRect);
                    theProgram.draw();
                    frameBuffers[frameIndex].unbind();
                }
                // Both the bling and the ordinary path leave their result in this buffer.
                output = frameBuffers[frameIndex].getTexture();
                frameIndex++;
            }


            // Each grid's filter and sticker passes advance this index, and every use takes it
            // modulo 2.
            int filterBufferIndex = 1;
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] == null) {
                    break;
                }
                // every grid starts from the same output; only its own filter is applied on top
                GlTexture stickerInput;
                if (filterPrograms != null && filterPrograms[i] != null) {
                    boolean isDone = false;
                    // check bling
                    if (filterPrograms[i] instanceof BlingFilterProgram) {
                        BlingFilterProgram blingProgram = (BlingFilterProgram) filterPrograms[i];      // no strength
                        filterBufferIndex = filterBufferIndex % filterBuffers.length;
                        Log2.log("MainEngine", "four bling program size = " + frameWidth + "*" + frameHeight);
                        filterBuffers[filterBufferIndex].setSize(frameWidth, frameHeight);
                        if (blingProgram.prepare(frameWidth, frameHeight, mirror)) {
                            isDone = true;
                            blingProgram.process(output.getTextureId(), filterBuffers[filterBufferIndex].getTexture().getTextureId());
                        }
                    }
                    if (!isDone) {
                        FilterProgram theProgram = filterPrograms[i];
                        float theStrength = filterStrength;
                        filterBufferIndex = filterBufferIndex % filterBuffers.length;
                        filterBuffers[filterBufferIndex].setSize(frameWidth, frameHeight);
                        filterBuffers[filterBufferIndex].bind();
                        theProgram.setFilterParams();
                        theProgram.setImageTexture(output);
                        theProgram.setStrength(theStrength);
                        theProgram.setFaceRect(faceRect);
                        theProgram.draw();
                        filterBuffers[filterBufferIndex].unbind();
                    }

                    stickerInput = filterBuffers[filterBufferIndex].getTexture();
                    filterBufferIndex++;
                } else {
                    stickerInput = output;
                }

                GlTexture aoeOutput;
                // The simple path is used for face-triangle stickers or when no landmarks arrived.
                // Otherwise the sticker is pasted, the face effects are drawn, and the sticker is
                // pasted again on top.
                if (stickerPrograms[i].isFaceTriangleType() || faceLandmarks == null || faceLandmarks.length <= 0) {
                    // transformProgram exists only after a rotate, mirror or renderMirrored pass
                    // has created it; only then does the sticker receive a vertically flipped copy
                    // of its input.
                    if (transformProgram != null) {
                        flipScaleMatrix.setScale(1,-1);
                        flipBuffer.setSize(frameWidth, frameHeight);
                        flipBuffer.bind();
                        transformProgram.setImageTexture(stickerInput);
                        transformProgram.setMatrix(flipScaleMatrix);
                        transformProgram.draw();
                        flipBuffer.unbind();
                        stickerPrograms[i].updateFrameTex(flipBuffer.getTextureId());
                    }

                    maskBuffer.setSize(frameWidth, frameHeight);
                    // The flag is true only when this frame has face triangles.
                    maskBuffer.bind(faceTriangles != null && faceTriangles.length > 0);
                    stickerPrograms[i].setImageTexture(stickerInput);
                    GLES20.glEnable(GLES20.GL_BLEND);
                    stickerPrograms[i].draw();
                    maskBuffer.unbind();
                    aoeOutput = maskBuffer.getTexture();
                    // Particles render over the sticker result of the same slot.
                    if (particleEffects[i] != null) {
                        aoeOutput = particleEffects[i].render(aoeOutput, isTakingPic);
                    }
                    // Advanced although this path writes no filter buffer, which keeps the
                    // alternation the same for every grid.
                    filterBufferIndex++;
                } else {
                    // paste the sticker, draw the face effects, then paste the sticker on top again
                    filterBufferIndex = filterBufferIndex % filterBuffers.length;
                    filterBuffers[filterBufferIndex].setSize(frameWidth, frameHeight);
                    filterBuffers[filterBufferIndex].bind();
                    stickerPrograms[i].setImageTexture(stickerInput);
                    stickerPrograms[i].pasteSticker(true);
                    filterBuffers[filterBufferIndex].unbind();
                    GlTexture pasted = filterBuffers[filterBufferIndex].getTexture();
                    filterBufferIndex++;

                    if (transformProgram != null) {
                        flipScaleMatrix.setScale(1,-1);
                        flipBuffer.setSize(frameWidth, frameHeight);
                        flipBuffer.bind();
                        transformProgram.setImageTexture(pasted);
                        transformProgram.setMatrix(flipScaleMatrix);
                        transformProgram.draw();
                        flipBuffer.unbind();
                        stickerPrograms[i].updateFrameTex(flipBuffer.getTextureId());
                    }

                    maskBuffer.setSize(frameWidth, frameHeight);
                    maskBuffer.bind(faceTriangles != null && faceTriangles.length > 0);
                    stickerPrograms[i].setImageTexture(pasted);
                    // Draws the face effects over the pasted frame into the mask buffer; the
                    // second paste then reads that result.
                    stickerPrograms[i].drawOnly();
                    maskBuffer.unbind();
                    GlTexture masked = maskBuffer.getTexture();

                    filterBufferIndex = filterBufferIndex % filterBuffers.length;
                    filterBuffers[filterBufferIndex].setSize(frameWidth, frameHeight);
                    filterBuffers[filterBufferIndex].bind();
                    stickerPrograms[i].setImageTexture(masked);
                    stickerPrograms[i].pasteSticker(false);
                    filterBuffers[filterBufferIndex].unbind();
                    aoeOutput = filterBuffers[filterBufferIndex].getTexture();
                    filterBufferIndex++;
                }
                // Each grid is drawn into its cell of blendBuffer, and output switches to
                // blendBuffer only after grid 3. With fewer than four slots, output stays the
                // pre-sticker texture.
                if (configInfo != null && configInfo.isFourGrid()) {
                    if (fourGridProgram == null) {
                        fourGridProgram = new FourGridProgram();
                    }
                    blendBuffer.setSize(frameWidth, frameHeight);
                    blendBuffer.bind();
                    fourGridProgram.setImageTexture(aoeOutput);
                    fourGridProgram.drawGrid(i);
                    blendBuffer.unbind();
                    if (i == 3) {
                        output = blendBuffer.getTexture();
                    }
                } else {
                    output = aoeOutput;
                }
            }
            // In four-grid mode the main filter runs on the composite of all four cells.
            if ((configInfo != null && configInfo.isFourGrid()) && mainFilterProgram != null) {
                FilterProgram theProgram = mainFilterProgram;
                float theStrength = filterStrength;
                // check bling
                boolean isDone = false;
                if (theProgram instanceof BlingFilterProgram) {
                    BlingFilterProgram blingProgram =(BlingFilterProgram) theProgram;      // no strength
                    frameIndex = frameIndex % frameBuffers.length;
                    frameBuffers[frameIndex].setSize(frameWidth, frameHeight);

                    if (blingProgram.prepare(frameWidth, frameHeight, mirror)) {
                        isDone = true;
                        blingProgram.process(output.getTextureId(), frameBuffers[frameIndex].getTexture().getTextureId());
                    }
                }
                if (!isDone) {
                    frameIndex = frameIndex % filterBuffers.length;
                    frameBuffers[frameIndex].setSize(frameWidth, frameHeight);
                    frameBuffers[frameIndex].bind();
                    theProgram.setFilterParams();
                    theProgram.setImageTexture(output);
                    theProgram.setStrength(theStrength);
                    theProgram.setFaceRect(faceRect);
                    theProgram.draw();
                    frameBuffers[frameIndex].unbind();
                }
                output = frameBuffers[frameIndex].getTexture();
                frameIndex++;
            }

            // Runs last, after stickers and filters, so it adjusts the whole composed frame.
            if (sharpenLevel != 0.5f) {
                if (sharpenProgram == null) {
                    sharpenProgram = new BrightnessFilter();
                }
                int bufferIndex = 0;
                bufferIndex = frameIndex % frameBuffers.length;
                frameBuffers[bufferIndex].setSize(frameWidth, frameHeight);
                frameBuffers[bufferIndex].bind();
                sharpenProgram.setFilterParams();
                sharpenProgram.setImageTexture(output);
                sharpenProgram.setBrightness(sharpenLevel);
                sharpenProgram.draw();
                frameBuffers[bufferIndex].unbind();
                output = frameBuffers[bufferIndex].getTexture();
                frameIndex++;
            }

            // Stored for drawOutput and setOverlay.
            lastOutput = output;
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        return output;
    }

    /**
     * Renders with isTakingPic true, then applies flipMatrix in an extra pass into flipBuffer when
     * it is not identity. The size is taken from the rendered texture.
     */
    public GlTexture renderMirrored() {
        GlTexture output = renderFrame(true);
        if (output == null) {
            return null;
        }
        int frameWidth = output.getWidth();
        int frameHeight = output.getHeight();
        if (flipMatrix != null && !flipMatrix.isIdentity()) {
            if (transformProgram == null) {
                transformProgram = new FilterProgram(FilterPresets.mvpFilter());
            }
            flipBuffer.setSize(frameWidth, frameHeight);
            flipBuffer.bind();
            transformProgram.setImageTexture(output);
            transformProgram.setMatrix(flipMatrix);
            transformProgram.draw();
            flipBuffer.unbind();
            output = flipBuffer.getTexture();
        }
        lastOutput = output;
        return output;
    }

    /**
     * Draws the last rendered texture to whatever target is bound; nothing is drawn before the
     * first render.
     */
    public void drawOutput() {
        if (lastOutput != null) {
            outputProgram.setImageTexture(lastOutput);
            outputProgram.draw();
        }
    }

    /**
     * Resets each particle renderer without freeing it, so the loaded particles stay available.
     */
    public void releaseParticles() {
        if (particleEffects != null) {
            for (ParticleStickerRenderer particle : particleEffects) {
                if (particle != null) {
                    particle.reset();
                }
            }
        }
    }

    /**
     * Frees every GL object and nulls the buffer and program arrays. renderFrame, loadSticker and
     * setSize dereference those arrays, so call this last.
     */
    public void release() {
        if (inputImage != null) {
            inputImage.release();
            inputImage = null;
        }
        releaseFilters();
        if (mainFilterProgram != null) {
            mainFilterProgram.recycle();
            mainFilterProgram = null;
        }
        for (FrameBuffer framebuffer : frameBuffers) {
            framebuffer.release();
        }
        frameBuffers = null;
        for (FrameBuffer framebuffer : filterBuffers) {
            framebuffer.release();
        }
        filterBuffers = null;
        tempBuffer.release();
        tempBuffer = null;
        flipBuffer.release();
        flipBuffer = null;
        blendBuffer.release();
        blendBuffer = null;
        maskBuffer.release();
        maskBuffer = null;

        if (beautyProgram != null) {
            beautyProgram.recycle();
            beautyProgram = null;
        }
        if (outputProgram != null) {
            outputProgram.recycle();
            outputProgram = null;
        }
        if (transformProgram != null) {
            transformProgram.recycle();
            transformProgram = null;
        }
        if (fourGridProgram != null) {
            fourGridProgram.recycle();
            fourGridProgram = null;
        }
        if (sharpenProgram != null) {
            sharpenProgram.recycle();
            sharpenProgram = null;
        }
        if (stickerPrograms != null) {
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].recycle();
                    stickerPrograms[i] = null;
                } else {
                    break;
                }
            }
            stickerPrograms = null;
        }
        if (overlayImage != null) {
            overlayImage.recycle();
            overlayImage = null;
        }
        if (particleEffects != null) {
            for (int i = 0; i < particleEffects.length; i++) {
                if (particleEffects[i] != null) {
                    particleEffects[i].release();
                    particleEffects[i] = null;
                }
            }
            particleEffects = null;
        }

        pipeStickerDirs = null;
        pipeConfigInfos = null;
    }

    /**
     * Null removes the overlay. Otherwise an overlay is built only in still-image mode and only if
     * none exists yet. Its matrix fits the spec into a rect the size of the last output, or of the
     * input image before any render.
     */
    public void setOverlay(BitmapSpec overlay) {
        if (overlay == null) {
            if (overlayImage != null) {
                overlayImage.recycle();
                overlayImage = null;
            }
        } else if (inputImage != null && overlayImage == null) {
            Bitmap bitmap = overlay.decodeBitmap(context.getResources());
            if (overlayImage == null) {
                overlayImage = new WaterMarkFilter();
            }
            overlayImage.setWaterMark(bitmap);
            int relWidth = inputImage.getWidth();
            int relHeight = inputImage.getHeight();
            if (lastOutput != null) {
                relWidth = lastOutput.getWidth();
                relHeight = lastOutput.getHeight();
            }
            overlayImage.setWaterMarkMatrix(RectCalculator.createScaleMatrix(context.getResources(), overlay, new Rect(0, 0, relWidth, relHeight)));
        }
    }

    /**
     * Rescales the stored raw beauty and white levels with the new ratio; ratio 0 gives 0 for
     * both.
     */
    public void setBeautyRatio(float ratio) {
        this.beautyRatio = ratio;
        setBeautyLevel(beautyLevel);
        setWhiteLevel(whiteLevel);
    }

    /**
     * Only normal stickers, or no config at all, use enlarge and slim; the other types use
     * distortion, which this ratio does not touch.
     */
    public void setMakeupRatio(float ratio) {
        this.makeupRatio = ratio;
        if (this.configInfo == null || this.configInfo.isNormalSticker()) {
            setEnlargeLevel(enlargeLevel);
            setSlimLevel(slimLevel);
        }
    }

    /**
     * Returns one row per slot, length 4 while the array exists; rows at and after the first empty
     * slot stay null.
     */
    public int[][] getCurrentShowWhich() {
        int[][] currentShowWhichs = null;
        if (stickerPrograms != null) {
            currentShowWhichs = new int[stickerPrograms.length][];
            for (int i = 0; i < currentShowWhichs.length; i++) {
                if (stickerPrograms[i] != null) {
                    currentShowWhichs[i] = stickerPrograms[i].getCurrShow();
                } else {
                    break;
                }
            }
        }
        return currentShowWhichs;
    }

    /**
     * Takes the shape getCurrentShowWhich returns; arrays of a different length are ignored as a
     * whole.
     */
    public void setPictureShowWhich(int[][] currentShowWhichs) {
        if (stickerPrograms != null && currentShowWhichs != null) {
            if (stickerPrograms.length != currentShowWhichs.length) {
                return;
            }
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].setPictureShowWhich(currentShowWhichs[i]);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other loops this one skips empty slots instead of stopping at the first.
     */
    public void setVolume(float volume) {
        if (stickerPrograms != null) {
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].adjustVolume(volume);
                }
            }
        }
    }

    /**
     * Per-frame entry point. The landmarks and triangles are stored for renderFrame, and any still
     * image is dropped so rendering uses the beauty output. The tips are checked before the
     * stickers get landmarks, so the mouth-open and blink flags match this frame. The beauty
     * program receives the raw bytes, and the particle renderers get the faces with height passed
     * before width.
     */
    public void processFrame(byte[] rgbData, int width, int height,
                             float[][] marks, float[][] pupils, float[][] eyebrows, float[][] triangleVertices, float[][] faceFeatureVertices, float[] eyeTransforms, int cameraFront) {
        faceLandmarks = marks;
        faceTriangles = triangleVertices;
        resetImage(rgbData, width, height);
        faceInfo.checkTips(marks, mirror, upright);
        if (stickerPrograms != null) {
            for (int i = 0; i < stickerPrograms.length; i++) {
                if (stickerPrograms[i] != null) {
                    stickerPrograms[i].setLandMarks(marks, pupils, eyebrows, triangleVertices, faceFeatureVertices, eyeTransforms, mirror, upright, faceInfo.isMouthOpen(), faceInfo.isEyeBlink(), cameraFront);
                } else {
                    break;
                }
            }
        }
        if (beautyProgram != null) {
            beautyProgram.processFrame(rgbData, width, height, mirror, marks);
        }
        if (particleEffects != null) {
            for (int i = 0; i < particleEffects.length; i++) {
                if (particleEffects[i] != null) {
                    particleEffects[i].updateFaces(marks, height, width, mirror);
                }
            }
        }
    }

}
