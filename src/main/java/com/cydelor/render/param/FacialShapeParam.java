/*
 * Holds only float strengths and no resource, so isEmpty stays false and every strength starts at
 * 0.
 */
package com.cydelor.render.param;

/**
 * Face shape (type 118): nine shape strengths.
 */
public class FacialShapeParam extends EffectParam {
    public float bigeye;
    public float facewidth;
    public float smoothingStrength;
    public float whiteningStrength;
    public float cheekbone;
    public float jawbone;
    public float chin;
    public float forehead;
    public float nose;
}
