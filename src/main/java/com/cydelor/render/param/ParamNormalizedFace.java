/*
 * A plain holder of still-image face data with no behaviour. Every array starts null, and the
 * count, type and rotation start at 0.
 */
package com.cydelor.render.param;

/**
 * Faces of a still image in normalized coordinates.
 */
public class ParamNormalizedFace {
    public int count;
    public int type;
    public float[] faceRect;
    public float[] euler;
    public float[] transAndScale;
    public float[] marks106;
    public float[] marks66;
    public float[] marks3D;
    public float[] marksIris20Left;
    public float[] marksIris20Right;
    public boolean[] hasIris;
    public int normalizedPicRotation;
    public int[] params;
}
