/*
 * Face detector whose background searches always use a fixed 270-degree rotation.
 */
package com.lanrovo.detect;

import android.content.Context;

public class FixedRotationFaceDetector extends FaceDetector {
    public FixedRotationFaceDetector(Context context, int previewSize) {
        super(context, previewSize);
    }
    @Override
    protected int computeRotation() {
        return 270;
    }
}
