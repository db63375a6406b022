package com.cydelor.render.param;

/**
 * GPU beauty (type 116): smoothing and whitening strength 0~1.
 */
public class BeautyParam extends EffectParam {
    public float smoothingStrength;
    public float whiteningStrength;
}
