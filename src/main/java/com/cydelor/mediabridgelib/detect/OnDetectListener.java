/*
 * Callback for one detection result: the face count and IDs, the landmark points, and per-face
 * rotation, movement and scale arrays.
 */
package com.cydelor.mediabridgelib.detect;

public interface OnDetectListener {
    void onDetect(int orientation, int[] faceIDs, int faceCount,
                  float[] points, float[] yawRot, float[] rollRot, float[] pitchRot,
                  float[] moveX, float[] moveY, float[] scale);
}
