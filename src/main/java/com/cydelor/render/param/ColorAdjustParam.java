package com.cydelor.render.param;

import com.cydelor.render.f.ParamMapper;

/**
 * Colour adjustment (type 134): type 2 vignette, 8 noise, 10 blur; strength 0~1.
 */
public class ColorAdjustParam extends EffectParam {
    public int type;
    public float strength;

    /**
     * The strength (0~100) mapped to the renderer's range for this type.
     */
    public float getAdjustValue() {
        return ParamMapper.mapParam(type, (int) strength);
    }
}
