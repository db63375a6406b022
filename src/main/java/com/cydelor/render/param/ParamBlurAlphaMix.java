package com.cydelor.render.param;

import android.graphics.Bitmap;

/**
 * Blur mixed through an alpha mask (type 136): the mask drawn by the blur editor (source bitmap
 * pixels) and whether the blur is on. TYPE is the mask shape the editor draws.
 */
public class ParamBlurAlphaMix extends EffectParam {
    public enum TYPE {
        NONE, CIRCLE, LINEAR
    }

    public Bitmap mask;
    public boolean enabled;

    @Override
    public boolean isEmpty() {
        return mask == null;
    }
}
