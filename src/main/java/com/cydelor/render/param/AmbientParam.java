package com.cydelor.render.param;

/**
 * Ambient overlay (type 120): resource and its transform.
 */
public class AmbientParam extends EffectParam {
    public String path;
    public float rotate;
    public float scale = 1f;
    public float transX;
    public float transY;

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
