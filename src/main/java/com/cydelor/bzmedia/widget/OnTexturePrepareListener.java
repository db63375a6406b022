/*
 * Single-method callback through which a SurfaceTexture is handed to its registrant.
 */
package com.cydelor.bzmedia.widget;

import android.graphics.SurfaceTexture;

public interface OnTexturePrepareListener {
    void onTexturePrepareOK(SurfaceTexture surfaceTexture);
}
