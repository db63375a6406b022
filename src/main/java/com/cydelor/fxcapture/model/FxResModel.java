/*
 * Loads a capture resource's config.json from a root folder, either an asset or a file path, with
 * Gson and answers the presenter's queries from it. setPath must run first; until it loads a
 * config, each getter returns its default (null, "back", "null", 1 or an empty array). getDuration
 * covers every clip and getOrientation is config-wide, while the other getters read only the first
 * clip and join its relative names onto the root path. The bitmap getters decode a new Bitmap on
 * every call.
 */
package com.cydelor.fxcapture.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cydelor.fxcapture.model.bean.FxCaptureResource;
import com.cydelor.fxcapture.contract.ResourceModel;
import com.cydelor.fxcapture.util.LottieFileLoader;

import java.io.File;
import java.util.Collections;

public class FxResModel implements ResourceModel {
    private static final String TAG = "FxResModel";
    /**
     * This is a string sentinel, not a null reference, used for "no effect"; the view receives it
     * through setEffect.
     */
    private static final String NULL = "null";
    private static final String CONFIG = "config.json";
    /**
     * Once set, this ends with the file separator, so config entries are appended directly: root
     * "/a/fx" becomes "/a/fx/".
     */
    private String mRootPath;
    private FxCaptureResource mResource;


    @Override
    public String getBGM() {
        // mRootPath is not checked here. A clip effect "e1" under root "/a/fx/" gives
        // "/a/fx/e1/bgm.m4a", and the file's existence is not checked.
        if (checkNotNull(mResource) && !mResource.getClips().isEmpty()) {
            return mRootPath + mResource.getClips()
                    .get(0)
                    .getEffect() + File.separator + "bgm.m4a";
        }
        return null;
    }

    @Override
    public String getCameraId() {
        if (checkNotNull(mResource) && !mResource.getClips().isEmpty()) {
            return mResource.getClips()
                    .get(0)
                    .getCameraid();
        }
        // This is the default when no config or clips are loaded; a clip without cameraid still
        // returns null from the branch above.
        return "back";
    }

    @Override
    public String getCoursePath() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips()
                .isEmpty()) {
            if (TextUtils.isEmpty(mResource.getClips()
                    .get(0)
                    .getCourse())) {
                return null;
            }
            String path = mRootPath + mResource.getClips()
                    .get(0)
                    .getCourse();
            File file = new File(path);
            // A path is returned only for an existing regular file; otherwise the presenter uses
            // ResourceInfo2's fallback path.
            if (file.exists() && file.isFile()) {
                return path;
            }
        }
        return null;
    }

    @Override
    public long[] getDuration() {
        // The array stays empty when nothing is loaded, and startRecord then has no clip duration
        // to fall back on.
        long[] duration = new long[0];
        if (checkNotNull(mResource) && !mResource.getClips().isEmpty()) {
            duration = new long[mResource.getClips()
                    .size()];
            for (int i = 0; i < duration.length; i++) {
                duration[i] = mResource.getClips()
                        .get(i)
                        .getDuration();
            }
        }
        return duration;
    }

    @Override
    public String getEffectPath() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips().isEmpty()) {
            return mRootPath + mResource.getClips()
                    .get(0)
                    .getEffect();
        }
        return NULL;
    }

    @Override
    public Bitmap getIndicator() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips().isEmpty()
                && !TextUtils.isEmpty(mResource.getClips()
                .get(0)
                .getIndicator())) {
            return BitmapFactory.decodeFile(mRootPath + mResource.getClips()
                    .get(0)
                    .getIndicator());
        }
        return null;
    }

    @Override
    public String getLottieJson(Context context, boolean assets) {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips()
                .isEmpty()) {
            String path = mRootPath + mResource.getClips()
                    .get(0)
                    .getPrompt();
            Log.d(TAG, "getLottieJson path:" + path);
            // The prompt entry is joined onto the root and read with the same loader call as
            // config.json, from assets or files according to the flag.
            return LottieFileLoader.readJson(context, path, assets);
        }
        return null;
    }

    @Override
    public int getOrientation() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath)) {
            return mResource.getOrientation();
        }
        // The default 1 gives the presenter's portrait layout; only 0 selects landscape.
        return 1;
    }

    @Override
    public Bitmap getPreIndicator() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips().isEmpty()
                && !TextUtils.isEmpty(mResource.getClips()
                .get(0)
                .getAvailableIndicator())) {
            // Uses the clip's preindicator, or its indicator when preindicator is empty.
            return BitmapFactory.decodeFile(mRootPath + mResource.getClips()
                    .get(0)
                    .getAvailableIndicator());
        }
        return null;
    }

    @Override
    public String getPreTipsStr() {
        if (checkNotNull(mResource) && !TextUtils.isEmpty(mRootPath) && !mResource.getClips()
                .isEmpty()) {
            return mResource.getClips()
                    .get(0)
                    .getText();
        }
        return null;
    }

    @Override
    public void setPath(Context context, String path, boolean assets) {
        // An empty path leaves any previously loaded resource and root in place.
        if (!TextUtils.isEmpty(path)) {
            mRootPath = path + File.separator;
            // If the JSON text is null or empty, Gson returns null and mResource stays null, so
            // every getter falls back to its default.
            mResource = new Gson().fromJson(LottieFileLoader.readJson(context, mRootPath + CONFIG, assets),
                    FxCaptureResource.class);
            // Gson leaves clips null when the config has no clips key; it reads as no clips.
            if (checkNotNull(mResource) && isNull(mResource.getClips())) {
                mResource.setClips(Collections.emptyList());
            }
        }
    }

    private static boolean isNull(Object obj) {
        return null == obj;
    }

    private static boolean checkNotNull(Object obj) {
        return !isNull(obj);
    }

    @Override
    public String getNullEffect() {
        return NULL;
    }
}
