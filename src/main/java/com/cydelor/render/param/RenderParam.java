package com.cydelor.render.param;

/**
 * Frame (type 137): d is the frame type, e its value (colour or blur frame index).
 */
public class RenderParam extends EffectParam {
    public int d;
    public int e;
}
