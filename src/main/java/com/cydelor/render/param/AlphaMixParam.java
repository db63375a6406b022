package com.cydelor.render.param;

import android.graphics.Bitmap;

/**
 * Alpha mix (type 135): a resource path, or a bitmap uploaded as a texture; invert flips the mask.
 */
public class AlphaMixParam extends EffectParam {
    public String path;
    public Bitmap bitmap;
    public boolean invert;

    @Override
    public boolean isEmpty() {
        return (path == null || path.isEmpty()) && bitmap == null;
    }
}
