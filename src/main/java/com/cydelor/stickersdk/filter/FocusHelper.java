package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cydelor.common.utils.ThreadUtils;

/**
 * Turns a tap on the preview into a camera focus/metering area (-1000..1000 sensor coordinates,
 * as android.hardware.Camera takes them), the same mapping FocusManager uses, and shows the focus
 * ring on the focus view.
 */
public class FocusHelper {
    public interface Callback {
        void onFocusStarted();

        void onFocusFinished();

        void onFocusAreaChanged(RectF focusArea);
    }

    private final Callback callback;
    private final int focusAreaSize;
    private final Matrix matrix = new Matrix();
    private int cameraRotation;
    private boolean frontCamera;
    private RectF viewRect;
    private FocusRenderView focusView;

    public FocusHelper(Context context, Callback callback) {
        this.callback = callback;
        this.focusAreaSize = ThreadUtils.dp2px(context, 110.0f);
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
        updateMatrix();
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        updateMatrix();
    }

    public void setViewRect(RectF viewRect) {
        this.viewRect = new RectF(viewRect);
        updateMatrix();
    }

    public void setFocusView(FocusRenderView focusView) {
        this.focusView = focusView;
    }

    private void updateMatrix() {
        if (viewRect == null) {
            return;
        }
        Matrix m = new Matrix();
        m.setScale(frontCamera ? -1 : 1, 1);
        m.postRotate(cameraRotation);
        m.postScale(viewRect.width() / 2000, viewRect.height() / 2000);
        m.postTranslate(viewRect.width() / 2f, viewRect.height() / 2f);
        m.postTranslate(viewRect.left, viewRect.top);
        m.invert(matrix);
    }

    /**
     * Focus at view point (x, y): shows the ring there and reports the area in sensor coordinates.
     * cropRegion is the sensor crop of the preview when the camera reports one (null for Camera1).
     */
    public void calculateFocusArea(float x, float y, boolean backCamera, Rect cropRegion) {
        if (viewRect == null) {
            return;
        }
        callback.onFocusStarted();
        float half = focusAreaSize / 2f;
        RectF area = new RectF(x - half, y - half, x + half, y + half);
        if (focusView != null) {
            focusView.showFocus(new RectF(area));
        }
        matrix.mapRect(area);
        area.set(clamp(area.left), clamp(area.top), clamp(area.right), clamp(area.bottom));
        callback.onFocusAreaChanged(area);
        callback.onFocusFinished();
    }

    private static float clamp(float v) {
        return Math.max(-1000f, Math.min(1000f, v));
    }
}
