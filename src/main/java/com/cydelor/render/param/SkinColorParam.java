package com.cydelor.render.param;

/**
 * Skin colour (type 112): particle resource, mask and particle settings.
 */
public class SkinColorParam extends EffectParam {
    public String path;
    public String maskPath;
    public int mode;
    public int action;
    public float size;
    public float alpha;
    public float centerX;
    public float centerY;
    public float alphaScale = 1f;

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
