package com.cydelor.render.param;

/**
 * Frame (type 137): frameType is the frame type, frameValue its value (colour or blur frame index).
 */
public class RenderParam extends EffectParam {
    public int frameType;
    public int frameValue;
}
