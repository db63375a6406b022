package com.cydelor.render.overlay;

import android.content.Context;
import android.util.SparseArray;

/**
 * Keeps the overlay callback the renderer reports to for each effect, and the overlay it last
 * prepared.
 */
public class OverlayManager {
    public interface OverlayCallback {
        void onOverlayPrepared(int nativeId, String overlayPath);
    }

    private final SparseArray<String> overlays = new SparseArray<>();

    public OverlayManager(Context context) {
    }

    public OverlayCallback getOverlay(int nativeId) {
        return new OverlayCallback() {
            @Override
            public void onOverlayPrepared(int id, String overlayPath) {
                overlays.put(id, overlayPath);
            }
        };
    }

    public String getPreparedOverlay(int nativeId) {
        return overlays.get(nativeId);
    }
}
