/*
 * A particle effect whose alphaScale and RGB colour default to 1 rather than 0; all other settings
 * start at 0.
 */
package com.cydelor.render.param;

/**
 * Glitter (type 113): particle resource, mask, particle settings and colour.
 */
public class GlitterParam extends EffectParam {
    public String path;
    public String maskPath;
    public int mode;
    public int action;
    public float size;
    public float alpha;
    public float centerX;
    public float centerY;
    public float alphaScale = 1f;
    public float colorR = 1f;
    public float colorG = 1f;
    public float colorB = 1f;

    /**
     * Only a null or empty path counts as empty; maskPath is not checked.
     */
    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
