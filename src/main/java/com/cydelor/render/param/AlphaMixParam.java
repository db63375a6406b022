package com.cydelor.render.param;

import android.graphics.Bitmap;

/**
 * Alpha mix (type 135): a resource path, or a bitmap uploaded as a texture.
 */
public class AlphaMixParam extends EffectParam {
    public String path;
    public Bitmap bitmap;

    @Override
    public boolean isEmpty() {
        return (path == null || path.isEmpty()) && bitmap == null;
    }
}
