// Stand-in for ULSee's native multi-face tracker (UlsMultiTracker, a .so with an activation key).
// No key is valid here, so activate() fails and the tracker finds no faces; it only keeps its
// settings so the callers run.
package com.uls.multifacetrackerlib;

import android.content.Context;

public class UlsMultiTracker {
    public enum UlsTrackerInterfaceType {NV21_BYTEARRAY}

    public enum ImageDataType {NV21}

    private static UlsMultiTracker instance;
    private final int maxFaces;
    private boolean initialised;
    private UlsTrackerMode mode = UlsTrackerMode.TRACK_COMBINED;

    private UlsMultiTracker(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public static synchronized UlsMultiTracker getInstance(Context context, int maxFaces, UlsTrackerInterfaceType type) {
        if (instance == null) {
            instance = new UlsMultiTracker(maxFaces);
        }
        return instance;
    }

    public boolean activate(String key) {
        return false;
    }

    public boolean initialise() {
        initialised = true;
        return true;
    }

    public void setTrackerConfidenceThreshold(float track, float detect) {
    }

    public void setTrackMode(UlsTrackerMode mode) {
        this.mode = mode;
    }

    public void setHighPrecision(boolean highPrecision) {
    }

    public void setSticky(boolean sticky) {
    }

    public void setMinFaceSize(int size) {
    }

    public void enableAutoScaleDown() {
    }

    /** Tracks the faces found so far in a new frame; returns how many are tracked. */
    public int update(byte[] data, int width, int height, ImageDataType type) {
        return 0;
    }

    public int findFacesAndAdd(byte[] data, int width, int height, int rotation, ImageDataType type) {
        return 0;
    }

    public float[] getShape(int index) {
        return null;
    }

    public float[] getShape3D(int index) {
        return null;
    }

    public float[] getShape66p(int index) {
        return null;
    }

    public float[] getRotationAngles(int index) {
        return null;
    }

    public float[] getTranslationInImage(int index) {
        return null;
    }

    public float getScaleInImage(int index) {
        return 0f;
    }
}
