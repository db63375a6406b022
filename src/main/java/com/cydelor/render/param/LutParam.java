package com.cydelor.render.param;

/**
 * Colour lookup (type 132): LUT path and brightness.
 */
public class LutParam extends EffectParam {
    public String path;
    public float brightness;
}
