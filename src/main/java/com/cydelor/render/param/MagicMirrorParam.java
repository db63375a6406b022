package com.cydelor.render.param;

/**
 * Magic mirror (type 138): resource and its control points.
 */
public class MagicMirrorParam extends EffectParam {
    public String path;
    public float[] pointsX = new float[1];
    public float[] pointsY = new float[1];
    public float[] pointsZ = new float[1];

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
