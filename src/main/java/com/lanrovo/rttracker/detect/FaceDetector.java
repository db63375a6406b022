package com.lanrovo.rttracker.detect;

import android.content.Context;
import android.graphics.Bitmap;

import com.melnetor.trans.ImageTransUtil;

/**
 * TrackerDetector for still pictures: detect(bitmap) tracks the picture at once on the calling
 * thread; mirror, rotation and orientation are the camera facing, camera rotation and device
 * rotation of the tracker; reset forgets the faces followed so far.
 */
public class FaceDetector extends TrackerDetector {
    private boolean enabled = true;

    public FaceDetector(Context context) {
        super(context);
        setAsync(false);
    }

    public void setMirror(boolean mirror) {
        setFrontCamera(mirror);
    }

    public void setRotation(int rotation) {
        setCameraRotation(rotation);
    }

    public void setOrientation(int orientation) {
        setDeviceRotation(orientation);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setPaused(!enabled);
    }

    public void setReset(boolean reset) {
        if (reset) {
            pause();
            setPaused(!enabled);
        }
    }

    public void detect(Bitmap bitmap) {
        byte[] nv21 = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        ImageTransUtil.compressBitmapToNv21(bitmap, nv21);
        processFrame(nv21, bitmap.getWidth(), bitmap.getHeight());
    }

    public void stop() {
        pause();
    }
}
