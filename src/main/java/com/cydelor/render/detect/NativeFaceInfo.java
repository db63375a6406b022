/*
 * Holds face data as public fields: three int fields and ten arrays. The copy constructor fills it
 * from a ParamNormalizedFace. It allocates a fresh array for each non-null source array and copies
 * every element, so later writes to the source arrays do not show up here. A null source array
 * leaves the matching field null. The no-argument constructor leaves all arrays null and the
 * rotation at 0.
 */
package com.cydelor.render.detect;

import com.cydelor.render.param.ParamNormalizedFace;

public class NativeFaceInfo {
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

    /**
     * Defaults to 0 and is overwritten by the copy constructor.
     */
    public int normalizedPicRotation = 0;
    public int[] params;

    public NativeFaceInfo() {
    }

    /**
     * Each copy has exactly the source length, so an empty source array gives an empty, non-null
     * field rather than null.
     */
    public NativeFaceInfo(ParamNormalizedFace faceInfo) {
        normalizedPicRotation = faceInfo.normalizedPicRotation;
        type = faceInfo.type;
        count = faceInfo.count;
        if (faceInfo.params != null) {
            params = new int[faceInfo.params.length];
            System.arraycopy(faceInfo.params, 0, params, 0, params.length);
        }

        if (faceInfo.faceRect != null) {
            faceRect = new float[faceInfo.faceRect.length];
            System.arraycopy(faceInfo.faceRect, 0, faceRect, 0, faceRect.length);
        }

        if (faceInfo.euler != null) {
            euler = new float[faceInfo.euler.length];
            System.arraycopy(faceInfo.euler, 0, euler, 0, euler.length);
        }

        if (faceInfo.marks106 != null) {
            marks106 = new float[faceInfo.marks106.length];
            System.arraycopy(faceInfo.marks106, 0, marks106, 0, marks106.length);
        }

        if (faceInfo.marks66 != null) {
            marks66 = new float[faceInfo.marks66.length];
            System.arraycopy(faceInfo.marks66, 0, marks66, 0, marks66.length);
        }

        if (faceInfo.marks3D != null) {
            marks3D = new float[faceInfo.marks3D.length];
            System.arraycopy(faceInfo.marks3D, 0, marks3D, 0, marks3D.length);
        }

        if (faceInfo.transAndScale != null) {
            transAndScale = new float[faceInfo.transAndScale.length];
            System.arraycopy(faceInfo.transAndScale, 0, transAndScale, 0, transAndScale.length);
        }

        if (faceInfo.marksIris20Left != null) {
            marksIris20Left = new float[faceInfo.marksIris20Left.length];
            System.arraycopy(faceInfo.marksIris20Left, 0, marksIris20Left, 0,
                    marksIris20Left.length);
        }

        if (faceInfo.marksIris20Right != null) {
            marksIris20Right = new float[faceInfo.marksIris20Right.length];
            System.arraycopy(faceInfo.marksIris20Right, 0, marksIris20Right, 0,
                    marksIris20Right.length);
        }

        if (faceInfo.hasIris != null) {
            hasIris = new boolean[faceInfo.hasIris.length];
            System.arraycopy(faceInfo.hasIris, 0, hasIris, 0, hasIris.length);
        }
    }
}
