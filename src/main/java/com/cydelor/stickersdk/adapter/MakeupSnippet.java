/*
 * Edits, one makeup type at a time, the makeup parameter object obtained from a SnippetProvider
 * for effect type 128. Each change reads that type's item, creates a blank one if there is none,
 * fills or clears it, stores it with setItem and then calls update with the native id. Type 4 is a
 * chain of three items whose images and regions come from the IMakeup's types 4, 5 and 6. Other
 * types take a single image and region from type -1.
 */
package com.cydelor.stickersdk.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.cydelor.common.utils.DebugUtils;
import com.cydelor.common.utils.LogUtils;
import com.cydelor.render.param.ParamMakeup;

/**
 * 美妆相关的访问
 */
@SuppressWarnings("WeakerAccess")
public final class MakeupSnippet {

    /**
     * The makeup types that isMakeupEnabled() checks and setMakeup(ParamMakeup) restores. Type 4
     * heads a chain of three items.
     */
    private static final int[] MODES = {0, 1, 2, 3, 4};
    /**
     * Passed to the IMakeup getters to ask for the whole module's path and region instead of one
     * part.
     */
    private static final int TYPE_DEFAULT = -1;
    private static final String TAG = "MakeupSnippet";

    private final SnippetProvider mProvider;

    private final int mNativeId;
    private final ParamMakeup mParam;

    public MakeupSnippet(SnippetProvider provider) {
        this.mProvider = provider;

        mNativeId = provider.nativeIdOf(128);
        mParam = (ParamMakeup) provider.paramOf(mNativeId);
    }

    /**
     * Throws only in debug mode and only when the condition is true; otherwise it returns and the
     * caller carries on.
     */
    private void checkArguments(boolean condition) {
        if (DebugUtils.isDebugMode() && condition) {
            throw new IllegalArgumentException("此处的参数有异常");
        }
    }

    /**
     * Follows the whole next chain, so a type 4 item loses the name and strength of all three
     * entries while regions stay as they were.
     */
    private static void clearItem(ParamMakeup.MakeupItem item) {
        item.name = null;
        item.strength = 0.f;
        if (null != item.next)
            clearItem(item.next);
    }

    private static ParamMakeup.MakeupItem newItem(int type) {
        ParamMakeup.MakeupItem item = ParamMakeup.MakeupItem.create(type);
        item.name = null;
        item.strength = 0.f;
        return item;
    }

    /**
     * Depends on create(4) returning a head with two linked items, and leaves strengths as create
     * set them.
     */
    private static ParamMakeup.MakeupItem newShadowItem() {
        ParamMakeup.MakeupItem item = ParamMakeup.MakeupItem.create(4);
        item.name = null;
        item.next.name = null;
        item.next.next.name = null;
        return item;
    }

    private static void setShadowItem(ParamMakeup.MakeupItem item, String shadow, String light,
                                      String lash) {
        item.name = shadow;
        item.next.name = light;
        item.next.next.name = lash;
    }

    private static void setShadowItem(ParamMakeup.MakeupItem item, Rect shadow, Rect light, Rect lash) {
        item.region = shadow;
        item.next.region = light;
        item.next.next.region = lash;
    }

    /**
     * Null entries are skipped, so their types stay as they are. Every other key has its stored or
     * new item cleared and written back, and update runs once for each cleared type.
     */
    public void clearMakeups(SparseArray<? extends IMakeup> makeups) {
        if (null == makeups || makeups.size() <= 0) {
            return;
        }
        LogUtils.info(TAG, "Clear makeup params：" + makeups.size());
        for (int i = 0; i < makeups.size(); i++) {
            final int type = makeups.keyAt(i);
            final IMakeup makeup = makeups.valueAt(i);
            if (null == makeup) continue;
            ParamMakeup.MakeupItem dstItem = mParam.getItem(type);
            if (4 == type) {
                if (null == dstItem) dstItem = newShadowItem();
            } else if (null == dstItem) {
                dstItem = newItem(type);
            }
            clearItem(dstItem);
            mParam.setItem(dstItem);
            mProvider.update(mNativeId);
        }
    }

    ParamMakeup getMakeup() {
        return mParam;
    }

    /**
     * @return 是否存在
     */
    public boolean isMakeupEnabled() {
        for (int mode : MODES) {
            if (isMakeupEnabled(mode)) {
                return true;
            }
        }

        return false;
    }

    public boolean isMakeupEnabled(int makeupType) {
        ParamMakeup.MakeupItem item = mParam.getItem(makeupType);

        // A type counts as enabled only when its name is non-empty and is not the literal text
        // "null"; a stored name of "null" reads as disabled.
        return null != item && !TextUtils.isEmpty(item.name) && !("null".equals(item.name));
    }

    /**
     * 设置美妆参数
     *
     * @param makeup : 需要设置的美妆对象，为null时表示清除
     */
    public void setMakeup(int type, IMakeup makeup, boolean isParamOnly) {
        if (null != makeup) {
            float strength = makeup.getStrength();
            Log.d(TAG, "Makeup strength. type=" + type + ", strength=" + strength);
            if (4 == type) {
                ParamMakeup.MakeupItem dstItem = mParam.getItem(type);
                if (null == dstItem) {
                    // Reached only when no item exists yet. A parameter-only call then has nothing
                    // to keep, so it throws in debug mode; otherwise it goes on with a blank chain
                    // that receives only the strength.
                    checkArguments(isParamOnly);
                    dstItem = newShadowItem();
                }
                // Paths and regions for IMakeup types 4, 5 and 6 go to the first, second and third
                // chain items, in that order.
                if (!isParamOnly) {
                    final String shadow = makeup.getImagePath(4);
                    final String light = makeup.getImagePath(5);
                    final String lash = makeup.getImagePath(6);
                    Log.e(TAG, "shadow：" + shadow + ",light：" + light + ", lash=" +
                            lash);
                    setShadowItem(dstItem, shadow, light, lash);

                    final Rect shadowRegion = makeup.getRect(4);
                    final Rect lightRegion = makeup.getRect(5);
                    final Rect lashRegion = makeup.getRect(6);
                    Log.e(TAG, "shadow：" + shadowRegion + ",light：" + lightRegion + ", lash=" +
                            lashRegion);
                    setShadowItem(dstItem, shadowRegion, lightRegion, lashRegion);
                }
                // Strength is set on the head item only, in both parameter-only and full updates.
                dstItem.strength = strength;
                mParam.setItem(dstItem);
                mProvider.update(mNativeId);
            } else {
                ParamMakeup.MakeupItem dstItem = mParam.getItem(type);
                if (null == dstItem) {
                    checkArguments(isParamOnly);
                    dstItem = newItem(type);
                }
                if (!isParamOnly) {
                    dstItem.name = makeup.getImagePath(TYPE_DEFAULT);
                    dstItem.region = makeup.getRect(TYPE_DEFAULT);
                }
                dstItem.strength = strength;

                mParam.setItem(dstItem);
                mProvider.update(mNativeId);
            }
        } else {
            // A null makeup clears the type. An existing type 4 chain loses all three names first,
            // then the head gets a null name and zero strength, and regions are left unchanged.
            ParamMakeup.MakeupItem dstItem = mParam.getItem(type);
            if (null == dstItem) {
                dstItem = newItem(type);
            } else if (4 == type) {
                setShadowItem(dstItem, (String) null, null, null);
            }
            dstItem.name = null;
            dstItem.strength = 0.f;

            mParam.setItem(dstItem);
            mProvider.update(mNativeId);
        }
    }

    /**
     * @param param 恢复的美妆参数
     */
    void setMakeup(ParamMakeup param) {
        // Does nothing for an empty param. Otherwise each MODES type present in it is stored as
        // given, and update runs after each one.
        if (param.isEmpty()) {
            return;
        }
        for (int mode : MODES) {
            ParamMakeup.MakeupItem item = param.getItem(mode);
            if (null != item) {
                Log.d(TAG, "Restore. type=" + item.index + ", path=" + item.name + ", rect=" +
                        item.region + ",ratio=" + item.strength);
                mParam.setItem(item);
                mProvider.update(mNativeId);
            }
        }
    }
}
