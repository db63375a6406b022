package com.cydelor.render.param;

/**
 * Tracked hair area handed to the renderer.
 */
public class HairTrackParam {
    public float x;
    public float y;
    public float width;
    public float height;
    public float angle;
}
