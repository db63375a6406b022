/*
 * A lazily created singleton that keeps an in-memory bitmap cache keyed by an int type, plus
 * boolean flags persisted through MmkvHelper in the "advance_config" group. The face-point guide
 * flag reads as true until disableFacePointGuide stores false.
 */
package com.cydelor.advanceeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.cydelor.app.MmkvHelper;

public class AdvanceConfigManager {
    private static final String KEY_FACE_POINT_GUIDE = "face_point_guide";

    private static AdvanceConfigManager instance;
    private Context context;
    /**
     * Starts with capacity 10. put replaces the entry for the same type, and get returns null for
     * a type with no entry.
     */
    private SparseArray<Bitmap> bitmaps;

    private AdvanceConfigManager() {
        bitmaps = new SparseArray<>(10);
    }

    public static AdvanceConfigManager getInstance() {
        if (instance == null) {
            instance = new AdvanceConfigManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Defaults to true when nothing has been written under the key yet.
     */
    public boolean shouldShowFacePointGuide() {
        return readConfigBoolean(KEY_FACE_POINT_GUIDE, true);
    }

    public Bitmap getBitmap(int type) {
        return bitmaps.get(type);
    }

    public void putBitmap(int type, Bitmap bitmap) {
        this.bitmaps.put(type, bitmap);
    }

    public void removeBitmap(int type) {
        this.bitmaps.remove(type);
    }

    public void disableFacePointGuide() {
        writeConfigBoolean(KEY_FACE_POINT_GUIDE, false);
    }

    /**
     * Writes into the same "advance_config" group as the face-point flag, so reusing that key
     * would overwrite it.
     */
    public void saveConfigBoolean(String key, boolean value) {
        writeConfigBoolean(key, value);
    }

    private static void writeConfigBoolean(String key, boolean value) {
        MmkvHelper.putValue(key, value, "advance_config");
    }

    private static boolean readConfigBoolean(String key, boolean defaultValue) {
        // The cast unboxes MmkvHelper's result, so the value stored under key must be a Boolean.
        return (boolean) MmkvHelper.getValue(key, defaultValue, "advance_config");
    }
}
