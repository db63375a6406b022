/*
 * Manages the render effects of one RenderViewBase. registerEffects registers every effect listed
 * by ComponentConfig with the view and records the effect-id to native-id map. It also installs
 * sticker and group-scene listeners that fan out to the added listeners, then creates the makeup
 * and beauty snippets, which work through the SnippetProvider methods. Each setter follows the
 * same steps: look up the native id with nativeIdOf, fetch the shared param with paramOf, change
 * its fields, then call update to push it to the engine. registerEffects must run first, because
 * until then the id map is empty and the snippet fields are null.
 */
package com.cydelor.stickersdk.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.groupScene.GroupSceneListener;
import com.cydelor.render.groupScene.GroupSceneState;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.param.AnimStickerParam;
import com.cydelor.render.param.ColorAdjustParam;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.param.RenderParam2;
import com.cydelor.render.param.LutParam;
import com.cydelor.render.sticker.StickerListener;
import com.cydelor.render.sticker.StickerState;
import com.cydelor.render.sticker.StickerStateManager;
import com.cydelor.render.view.RenderViewBase;
import com.cydelor.stickersdk.soundeffect.SoundEffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 渲染效果管理
 */
public class RenderBaseHelper implements SnippetProvider {

    private static final String TAG = "RenderBaseHelper";

    private static final int NONE = -1;

    public static final String PATH_TYPE_GOLD = "filters/bling/Gold";
    public static final String PATH_TYPE_MULTI = "filters/bling/Multi";
    public static final String PATH_TYPE_ORIGIN = "filters/bling/Origin";

    /**
     * Exact match against the three bling paths; a null path throws NullPointerException because
     * equals is called on it.
     */
    public static boolean isBlingFilter(String path) {
        return (path.equals(PATH_TYPE_GOLD)
                || path.equals(PATH_TYPE_MULTI)
                || path.equals(PATH_TYPE_ORIGIN));
    }

    /**
     * Counts empty or null text, the literal text "null" and "sticker/-1000.bundle" as no sticker;
     * setSticker and setGroupScene use this both to force a reload and as their result.
     */
    public static boolean isStickerEmpty(String path) {
        return TextUtils.isEmpty(path) || "null".equals(path) || "sticker/-1000.bundle".equals(path);
    }

    /**
     * 净化贴纸路径
     *
     * @param source 贴纸路径
     * @return 正常化路径
     */
    private static String regulateStickerPath(String source) {
        // Empty input maps to "sticker/-1000.bundle", so a cleared sticker always gets the same
        // path.
        if (TextUtils.isEmpty(source)) {
            return "sticker/-1000.bundle";
        }

        int lastIndex = source.lastIndexOf("/");
        // A path with no slash, such as "123.bundle", is returned unchanged.
        if (lastIndex < 0) {
            return source;
        }

        String dest = source.substring(lastIndex + 1);
        // Only the text after the first dot is taken as the type, so "sticker/1.2.bundle" has type
        // "2" and is returned unchanged.
        String[] split = dest.split("\\.");
        if (split.length < 2) {
            // [ stk id & under sticker folder ]
            if (TextUtils.isDigitsOnly(split[0]) && source.startsWith("/")) {
                return source + "/Scene";
            }
            return source;
        }

        String type = split[1];
        if (!"bundle".equals(type)) {
            return source;
        }
        // [ stk id & bundle file ]
        if (!TextUtils.isDigitsOnly(split[0])) {
            return source;
        }
        return source + "/Scene";
    }

    private final RenderViewBase mBase;
    private final boolean mIsPreview;
    private final boolean mIgnoreRenderRequest;

    /**
     * 保存该RenderView所需的全部效果Id与NativeId的对应关系
     */
    private final SparseIntArray mNativeIds = new SparseIntArray();
    /**
     * Its engine is initialised with the count reported by the sticker or group-scene init
     * callbacks installed in registerEffects.
     */
    private final SoundEffect mSoundEffect = new SoundEffect();
    /**
     * Created at the end of registerEffects; makeup calls made before that throw
     * NullPointerException.
     */
    private MakeupSnippet mMakeupSnippet;
    private BeautySnippet mBeautySnippet;
    private OverlayPrepareListener mOverlayPrepareListener;

    private Filter mCurrentFilter; // 当前设置的滤镜
    private boolean mOriginal; // 是否显示原图
    /**
     * setBlur only ever stores 0 or 100 here, so getBlur returns 0 or 1 once blur has been set.
     */
    private int mBlurProgress = NONE; // 模糊进度(0-100)
    private int mVignetteProgress = NONE; // 暗角进度(0-100)
    private int mBlurNativeId = NONE; // 模糊的对应NativeId
    private int mVignetteNativeId = NONE; // 暗角的对应NativeId
    /**
     * Built once by getExcludeTools and then reused on every showOriginal call.
     */
    private int[] mExcludeTools; // 不包含的效果(用于显示原图时，避免显示效果)
    /**
     * Filled by the add methods, which drop null and already-present listeners, and read by the
     * listeners installed in registerEffects.
     */
    private final List<StickerListener> mStickerStateChangeListeners = new ArrayList<>();
    private final List<GroupSceneListener> mGroupSceneChangeListeners = new ArrayList<>();

    /**
     * @param base      渲染View
     * @param isPreview 是否在预览状态
     */
    public RenderBaseHelper(RenderViewBase base, boolean isPreview) {
        this(base, isPreview, false);
    }

    /**
     * When ignoreRenderRequest is true, update still pushes params through setEngineMode but never
     * calls requestRender.
     */
    public RenderBaseHelper(RenderViewBase base, boolean isPreview, boolean ignoreRenderRequest) {
        mBase = base;
        mIsPreview = isPreview;
        mIgnoreRenderRequest = ignoreRenderRequest;
    }

    public void addOnGroupSceneStateChangeListener(GroupSceneListener listener) {
        if (listener == null) {
            return;
        }
        if (mGroupSceneChangeListeners.contains(listener)) {
            return;
        }
        mGroupSceneChangeListeners.add(listener);
    }

    public void addOnStickerStateChangeListener(StickerListener listener) {
        if (listener == null) {
            return;
        }
        if (mStickerStateChangeListeners.contains(listener)) {
            return;
        }
        mStickerStateChangeListeners.add(listener);
    }

    /**
     * Returns early when no group scene is loaded, so no redundant reload is queued; otherwise it
     * marks the param dirty so the engine reloads it with the empty-sticker path.
     */
    public void clearGroupScene() {
        int id = nativeIdOf(142);
        RenderParam2 param = (RenderParam2) paramOf(id);
        if (TextUtils.isEmpty(param.path) || TextUtils.equals(param.path, "sticker/-1000.bundle")) {
            return;
        }

        param.dirty = true;
        param.path = "sticker/-1000.bundle";
        param.enabled = true;
        update(id);
    }

    public void clearMakeup(int groupId) {
        mMakeupSnippet.setMakeup(groupId, null, false);
    }

    public void clearMakeups(SparseArray<? extends IMakeup> makeups) {
        mMakeupSnippet.clearMakeups(makeups);
    }

    public void clearSticker() {
        int id = nativeIdOf(119);
        AnimStickerParam param = (AnimStickerParam) paramOf(id);
        if (TextUtils.isEmpty(param.path) || TextUtils.equals(param.path, "sticker/-1000.bundle")) {
            return;
        }

        param.dirty = true;
        param.path = "sticker/-1000.bundle";
        param.enabled = true;
        update(id);
    }

    /**
     * Each clear sends its own update, so with rendering enabled this can request two renders.
     */
    public void clearStickerAndGroupScene() {
        clearGroupScene();
        clearSticker();
    }

    public float getBlur() {
        return mBlurProgress / 100f;
    }

    public float getBrightness() {
        int nativeId = nativeIdOf(132);
        LutParam param = (LutParam) paramOf(nativeId);
        return param.brightness;
    }

    /**
     * Returns a path only when exactly one of sticker and group scene is set. Example: sticker
     * "sticker/5.bundle/Scene" with an empty scene gives model 1 and the sticker path; if both or
     * neither are set, the default path is returned.
     */
    public String getCurrStickerRes() {
        final String DEFAULTRES = "sticker/-1000.bundle";

        int bundleId = nativeIdOf(119);
        int groupSceneId = nativeIdOf(142);
        AnimStickerParam animParam = (AnimStickerParam) paramOf(bundleId);
        RenderParam2 groupParam = (RenderParam2) paramOf(groupSceneId);

        boolean emptyBundle = TextUtils.isEmpty(animParam.path) || TextUtils.equals(animParam.path, DEFAULTRES);
        boolean emptySceen = TextUtils.isEmpty(groupParam.path) || TextUtils.equals(groupParam.path, DEFAULTRES);
        int model = -1;
        if (emptyBundle && !emptySceen) {
            model = 0;
        } else if (!emptyBundle && emptySceen) {
            model = 1;
        }

        switch (model) {
            case 0:
                return groupParam.path;
            case 1:
                return animParam.path;
            default:
                return DEFAULTRES;
        }
    }

    public Filter getCurrentFilter() {
        return mCurrentFilter;
    }

    /**
     * The result is cached after the first build. Effect 119 is left out so that showOriginal
     * keeps the sticker, and key 134 is left out because the map only keeps the last native id put
     * for it.
     */
    public int[] getExcludeTools() {
        if (mExcludeTools != null && mExcludeTools.length > 0) {
            return mExcludeTools;
        }

        final Set<Integer> set = new HashSet<>();
        for (int i = 0; i < mNativeIds.size(); i++) {
            int rid = mNativeIds.keyAt(i);
            if (rid == 119 || rid == 134) {
                continue;
            }
            set.add(mNativeIds.valueAt(i));
        }
        // Both native ids that share effect 134 are therefore added from their own fields; the
        // HashSet drops duplicates, and the array order follows set iteration.
        set.add(mBlurNativeId);
        set.add(mVignetteNativeId);

        int index = 0;
        int[] ids = new int[set.size()];
        for (Integer id : set) {
            ids[index++] = id;
        }

        mExcludeTools = ids;
        Log.d(TAG, "All Native id=" + mNativeIds);
        Log.d(TAG, "Exclude Native id=" + Arrays.toString(mExcludeTools));
        return mExcludeTools;
    }

    public float getFilterStrength() {
        int nativeId = nativeIdOf(107);
        FilterParam param = (FilterParam) paramOf(nativeId);
        return param.strength;
    }

    public SoundEffect getSoundEffect() {
        return mSoundEffect;
    }

    public float getVignette() {
        return mVignetteProgress / 100f;
    }

    public boolean isMakeupEnabled() {
        return mMakeupSnippet.isMakeupEnabled();
    }

    public boolean isMakeupEnabled(int groupId) {
        return mMakeupSnippet.isMakeupEnabled(groupId);
    }

    public boolean isOriginal() {
        return mOriginal;
    }

    @Override
    public int nativeIdOf(int effectId) {
        // Effect ids that were never registered give NONE (-1).
        return mNativeIds.get(effectId, NONE);
    }

    @Override
    public EffectParam paramOf(int nativeId) {
        return mBase.getParamById(nativeId);
    }

    /**
     * processFrame registers each effect at its ComponentConfig priority and returns the native id
     * that the map stores; a repeated effect id overwrites its map entry.
     */
    public void registerEffects() {
        int[] nativeIds = ComponentConfig.allEffects();
        for (int id : nativeIds) {
            int priority = ComponentConfig.priorityOf(id);
            int nativeId = mBase.processFrame(id, priority);
            mNativeIds.put(id, nativeId);

            // 特殊处理,暗角与模糊使用同一id，加载完毕后再区分ID
            if (id == 134) {
                // The first native id returned for 134 becomes blur and any later one becomes
                // vignette, so the order in allEffects decides which is which.
                if (mBlurNativeId == NONE) {
                    mBlurNativeId = nativeId;
                } else {
                    mVignetteNativeId = nativeId;
                }
            }
        }

        // The engine is reset only after every effect has been registered, and before the
        // listeners are attached.
        mBase.resetEngine();
        int id = nativeIdOf(142);
        if (id != NONE) {
            // Each callback is forwarded to every added group-scene listener; on init the sound
            // engine is set up with num first.
            mBase.getGroupSceneStateManager().setListener(id, new GroupSceneListener() {
                @Override
                public void onGroupSceneInfoChanged(GroupSceneState groupSceneState, int[][] rectArray) {
                    for (GroupSceneListener l : mGroupSceneChangeListeners) {
                        l.onGroupSceneInfoChanged(groupSceneState, rectArray);
                    }
                }

                @Override
                public void onGroupSceneInfoInit(String path, int num) {
                    mSoundEffect.initEngine(mBase.getContext(), num);
                    for (GroupSceneListener l : mGroupSceneChangeListeners) {
                        l.onGroupSceneInfoInit(path, num);
                    }
                }

                @Override
                public void onGroupSceneStkInit(String path, int index) {
                    for (GroupSceneListener l : mGroupSceneChangeListeners) {
                        l.onGroupSceneStkInit(path, index);
                    }
                }
            });
        }

        int stickerId = nativeIdOf(119);
        if (stickerId != NONE) {
            // Mirrors the group-scene listener: init sets up the sound engine, then both callbacks
            // are forwarded to every added sticker listener.
            mBase.getStickerStateManager().setListener(stickerId, new StickerListener() {

                @Override
                public void onStickerInit(String path, int num) {
                    mSoundEffect.initEngine(mBase.getContext(), num);
                    for (StickerListener l : mStickerStateChangeListeners) {
                        l.onStickerInit(path, num);
                    }
                }

                @Override
                public void onStickerStateChanged(StickerState state, int[][] rectArray) {
                    for (StickerListener l : mStickerStateChangeListeners) {
                        l.onStickerStateChanged(state, rectArray);
                    }
                }
            });
        }

        // The snippets are created after the id map is filled and receive this helper as their
        // SnippetProvider.
        mMakeupSnippet = new MakeupSnippet(this);
        mBeautySnippet = new BeautySnippet(this);
    }

    public void setBgmVolume(float volume) {
        // Either manager may be null, in which case that volume is simply not set.
        StickerStateManager stickerStateManager = mBase.getStickerStateManager();
        if (stickerStateManager != null) {
            stickerStateManager.setMusicVolume(volume);
        }

        GroupSceneStateManager groupSceneStateManager = mBase.getGroupSceneStateManager();
        if (groupSceneStateManager != null) {
            groupSceneStateManager.setVolume(volume);
        }
    }

    /**
     * Blur is on/off: any strength above 0 is stored as 100, so 0.3 gives 100 and -1 gives 0;
     * nothing happens until registerEffects has assigned the blur native id.
     */
    public void setBlur(float strength) {
        if (mBlurNativeId == NONE) {
            return;
        }

        int strengthf = strength <= 0 ? 0 : 100;
        ColorAdjustParam param = (ColorAdjustParam) paramOf(mBlurNativeId);
        param.type = 10;
        param.strength = strengthf;

        mBlurProgress = strengthf;
        update(mBlurNativeId);
    }

    public void setBrightness(float brightness) {
        int nativeId = nativeIdOf(132);
        LutParam param = (LutParam) paramOf(nativeId);
        // Only brightness changes; dirty is left as it was.
        param.brightness = brightness;
        update(nativeId);
    }

    public void setFacialParameters(com.cydelor.beauty.FacialParams param) {
        if (param == null) {
            return;
        }

        // Applied in order beauty, facial shape, makeup, each through its own snippet.
        mBeautySnippet.setBeautyGPU(param.getBeauty());
        mBeautySnippet.setFacialShape(param.getFacialShape());
        mMakeupSnippet.setMakeup(param.getMakeup());
    }

    public void setFilter(Filter filter, float strength) {
        mCurrentFilter = filter;
        int nativeId = nativeIdOf(107);
        FilterParam param = (FilterParam) paramOf(nativeId);
        // Computed before path is overwritten: only a new path, or the first filter, marks the
        // param dirty, so reapplying the same filter just updates strength. A null filter throws
        // from getPath.
        param.dirty = TextUtils.isEmpty(param.path) || !param.path.equals(filter.getPath());
        param.enabled = true;
        param.path = filter.getPath();
        param.strength = strength;
        update(nativeId);
    }

    /**
     * 此方法适用于调节滤镜强度<br/>
     * 设置滤镜请使用 {@link RenderBaseHelper#setFilter(Filter, float)}
     */
    public void setFilterStrength(float strength) {
        // Clears dirty so the engine keeps the loaded filter and only applies the new strength;
        // does nothing until setFilter has stored a path.
        int nativeId = nativeIdOf(107);
        FilterParam param = (FilterParam) paramOf(nativeId);
        if (TextUtils.isEmpty(param.path)) { // 未设置过滤镜, 不设置滤镜强度
            return;
        }
        param.dirty = false;
        param.strength = strength;
        update(nativeId);
    }

    public void setGroupScene(String bundleRes) {
        setGroupScene(bundleRes, null, false);
    }

    public void setMakeup(int groupId, IMakeup makeup) {
        mMakeupSnippet.setMakeup(groupId, makeup, false);
    }

    public void setMakeups(SparseArray<? extends IMakeup> makeups) {
        setMakeups(makeups, false);
    }

    public void setOverlayPrepareListener(OverlayPrepareListener overlayPrepareListener) {
        mOverlayPrepareListener = overlayPrepareListener;
    }

    /**
     * Returns true when the resulting sticker path counts as empty.
     */
    public boolean setSticker(String bundleRes) {
        return setSticker(bundleRes, null, false);
    }

    /**
     * 设置暗角
     */
    public void setVignette(float strength) {
        // Same on/off rule as setBlur, applied to the vignette native id with its own type value.
        if (mVignetteNativeId == NONE) {
            return;
        }
        int strengthf = strength <= 0 ? 0 : 100;
        ColorAdjustParam param = (ColorAdjustParam) paramOf(mVignetteNativeId);
        param.type = 2;
        param.strength = strengthf;

        mVignetteProgress = strengthf;
        update(mVignetteNativeId);
    }

    /**
     * 显示原图
     */
    public void showOriginal(boolean status) {
        // true turns off the tool step of every excluded native id and false turns them back on;
        // the sticker is not in the list, so it stays as it was.
        int[] excludeTools = getExcludeTools();
        Log.d(TAG, "Original." + status + " exclude=" + Arrays.toString(excludeTools));
        for (int excludeTool : excludeTools) {
            mBase.setToolStep(excludeTool, !status);
        }
        mOriginal = status;
    }

    /**
     * Toggles only the sticker's tool step and leaves mOriginal unchanged.
     */
    public void showSticker(boolean show) {
        int id = nativeIdOf(119);
        mBase.setToolStep(id, show);
    }

    public interface OverlayPrepareListener {
        Boolean doPrepare(String path);
    }

    @Override
    public void update(int nativeId) {
        // setEngineMode always runs, so the param change reaches the engine even when render
        // requests are ignored.
        mBase.setEngineMode(nativeId);

        if (mIgnoreRenderRequest) {
            return;
        }
        mBase.requestRender();
    }

    public void setMakeup(int groupId, IMakeup makeup, boolean force) {
        mMakeupSnippet.setMakeup(groupId, makeup, force);
    }

    /**
     * Applies each group in the array in key order with the same force flag; the one-argument
     * overload passes false.
     */
    public void setMakeups(SparseArray<? extends IMakeup> makeups, boolean force) {
        for (int i = 0; i < makeups.size(); i++) {
            mMakeupSnippet.setMakeup(makeups.keyAt(i), makeups.valueAt(i), force);
        }
    }

    /**
     * 设置贴纸Id到渲染层
     *
     * @param bundleRes bundleRes
     * @param args      rectsArray
     * @param reset     reset
     * @return true when the sticker is empty
     */
    public boolean setSticker(String bundleRes, int[][] args, boolean reset) {
        // Example: stored "sticker/7.bundle/Scene" with bundleRes "sticker/7.bundle" regulates to
        // the same path, so no reload happens unless reset was passed as true.
        int id = nativeIdOf(119);
        AnimStickerParam param = (AnimStickerParam) paramOf(id);
        // A reload is forced when nothing real is loaded, or when the stored path differs from
        // the regulated bundleRes.
        reset |= isStickerEmpty(param.path) || !param.path.equals(regulateStickerPath(bundleRes));
        param.dirty = reset;
        param.rects = args;
        param.path = regulateStickerPath(bundleRes);
        // An empty bundleRes leaves the param disabled with the empty-sticker path, whereas
        // clearSticker keeps it enabled.
        param.enabled = !TextUtils.isEmpty(bundleRes);
        // With null args, rects is cleared, but rectsEnabled and rectsChanged keep their earlier
        // values.
        if (null != args) {
            param.rectsEnabled = true;
            param.rectsChanged = true;
            int index = 0;
            for (int[] arg : args) {
                Log.d(TAG, "Sticker. index[" + (index++) + "]=" + Arrays.toString(arg));
            }
        }

        update(id);
        // True for empty input, because the regulated path is then "sticker/-1000.bundle".
        return isStickerEmpty(param.path);
    }

    /**
     * Same steps as setSticker on the effect-142 param, comparing paths with TextUtils.equals and
     * returning nothing.
     */
    public void setGroupScene(String bundleRes, int[][] args, boolean reset) {
        int id = nativeIdOf(142);
        RenderParam2 param = (RenderParam2) paramOf(id);
        reset |= isStickerEmpty(param.path) || !TextUtils.equals(param.path, regulateStickerPath(bundleRes));
        param.dirty = reset;
        param.rects = args;
        param.path = regulateStickerPath(bundleRes);
        param.enabled = !TextUtils.isEmpty(bundleRes);
        if (null != args) {
            param.rectsEnabled = true;
            param.rectsChanged = true;
            int index = 0;
            for (int[] arg : args) {
                Log.d(TAG, "GroupScene. index[" + (index++) + "]=" + Arrays.toString(arg));
            }
        }

        update(id);
    }
}
