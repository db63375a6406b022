/*
 * A value and its type with no resource, so isEmpty stays false.
 */
package com.cydelor.render.param;

/**
 * Light (type 111).
 */
public class LightParam extends EffectParam {
    public float value;
    public int type;
}
