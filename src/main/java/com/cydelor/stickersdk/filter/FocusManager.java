/*
 * Turns a tap on the camera preview into focus and metering areas for the Android Camera API and
 * shows a focus indicator. setupFocusMode must run first: it picks continuous or auto focus and
 * records whether focus and metering areas are supported, and focusAt checks those flags. A matrix
 * built from the preview rectangle, rotation and mirroring maps view coordinates into the camera's
 * area space of -1000 to 1000. It is rebuilt whenever one of those three changes, and focusAt does
 * nothing until a preview rect is set.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.cydelor.common.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusManager {
    private Context context = null;

    private boolean mirror = false;
    private int orientation = 0;

    private RectF previewRect = null;
    private Matrix matrix = null;

    private List<Camera.Area> focusAreas = null;
    private List<Camera.Area> meteringAreas = null;

    /**
     * Side of the square tap area in view pixels, obtained from dp2px with 110.
     */
    private int focusAreaSize = 0;
    private boolean focusSupported = false;
    private boolean meteringSupported = false;

    private FocusRenderView focusView = null;

    public FocusManager(Context context) {
        this.context = context;
        this.focusAreaSize = ThreadUtils.dp2px(context, 110.0f);
        this.matrix = new Matrix();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        updateMatrix();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updateMatrix();
    }

    public void setPreviewRect(RectF rect) {
        previewRect = new RectF(rect);
        updateMatrix();
    }

    /**
     * Builds the mapping from camera area space to view space and stores its inverse. The mirror
     * flip goes on x for 0 or 180 degrees and on y for 90 or 270, because the rotation that
     * follows swaps the axes. Scaling by size/2000 spreads the 2000-unit range over the preview,
     * and translating by half the size puts the camera origin at the preview center. For a
     * 1080x1920 preview at (0,0), a tap at (540,960) maps to (0,0).
     */
    private void updateMatrix() {
        if (previewRect != null) {
            Matrix m = new Matrix();
            if ((orientation % 180) == 0) {
                m.setScale(mirror ? -1 : 1, 1);
            } else {
                m.setScale(1, mirror ? -1 : 1);
            }
            m.postRotate(orientation);

            m.postScale(previewRect.width()/2000, previewRect.height()/2000);
            m.postTranslate(previewRect.width()/2f, previewRect.height()/2f);

            m.postTranslate(previewRect.left, previewRect.top);

            m.invert(this.matrix);
        }
    }

    public void focusAt(CameraEngine.CameraController camera, float x, float y) {
        if (camera != null && previewRect != null) {
            float w = focusAreaSize;
            float h = focusAreaSize;

            // The area is a square of focusAreaSize centered on the tap, in view coordinates; it
            // may extend past the preview edges.
            float l = x - w/2;
            float top = y - h/2;
            float r = l + w;
            float b = top + h;

            RectF focusRect = new RectF(l, top, r, b);

            // Show the focus view only when it is supported.
            if ((focusSupported || meteringSupported) && focusView != null) {
                focusView.showFocus(focusRect);
            }

            // Convert coordinate
            l = x - w/2;
            top = y - h/2;
            focusRect.set(l, top, l + w, top + h);

            // mapRect returns the bounding box of the transformed square, so rotation and
            // mirroring still give an ordered rect.
            this.matrix.mapRect(focusRect);

            // 这里的以屏幕中心为原点的坐标系, 最大值为[-1000, 1000]

            focusRect.set(clampCoordinate(focusRect.left), clampCoordinate(focusRect.top),
                    clampCoordinate(focusRect.right), clampCoordinate(focusRect.bottom));

            // Parameters are fetched once, shared by the focus and metering steps, and applied in
            // one setParameters call. Each step has its own try, so a failure in one does not stop
            // the other.
            Camera.Parameters params = null;
            try {
                if (focusSupported) {
                    params = camera.getParameters();
                    // The one-element area lists are created lazily and reused. Only the rect
                    // changes on each tap, and the weight stays 1.
                    if (null == focusAreas) {
                        focusAreas = new ArrayList<>();
                        focusAreas.add(new Camera.Area(new Rect(), 1));
                    }

                    focusAreas.get(0).rect.set((int)focusRect.left,
                            (int) focusRect.top, (int) focusRect.right, (int) focusRect.bottom);

                    // A tap switches the camera to auto focus, replacing a continuous mode chosen
                    // by setupFocusMode.
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    params.setFocusAreas(this.focusAreas);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (meteringSupported) {
                    if (params == null) {
                        params = camera.getParameters();
                    }

                    if (meteringAreas == null) {
                        meteringAreas = new ArrayList<>();
                        meteringAreas.add(new Camera.Area(new Rect(), 1));
                    }
                    meteringAreas.get(0).rect.set((int)focusRect.left,
                            (int) focusRect.top, (int) focusRect.right, (int) focusRect.bottom);

                    params.setMeteringAreas(meteringAreas);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Nothing is applied when neither focus nor metering areas are supported.
            if (params != null) {
                try {
                    camera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clamps each edge to the -1000..1000 area range, so a square partly outside the preview is
     * cut at the border; e.g. a left edge of -1150 becomes -1000.
     */
    private float clampCoordinate(float x) {
        final int FOCUS_AREA_MIN = -1000;
        final int FOCUS_AREA_MAX = 1000;

        if (x < FOCUS_AREA_MIN) {
            x = FOCUS_AREA_MIN;
        } else if (x > FOCUS_AREA_MAX) {
            x = FOCUS_AREA_MAX;
        }
        return x;
    }

    /**
     * Continuous picture focus is preferred over auto, and the method returns true only when one
     * of them was set. Focus areas count as supported only with auto mode and at least one focus
     * area, so a camera offering only continuous focus gets no tap focus.
     */
    public boolean setupFocusMode(CameraEngine.CameraController camera) {
        boolean ret = false;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params != null) {
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes != null) {
                    boolean supportAuto = false;
                    boolean supportContinuous = false;
                    for(String mode : focusModes) {
                        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)) {
                            supportContinuous = true;
                        } else if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)) {
                            supportAuto = true;
                        }
                    }
                    focusSupported = supportAuto && params.getMaxNumFocusAreas() > 0;
                    meteringSupported = params.getMaxNumMeteringAreas() > 0;

                    // Set the FOCUS_MODE.
                    if (supportContinuous) {
                        ret = true;
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        camera.setParameters(params);
                    } else if (supportAuto) {
                        ret = true;
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        camera.setParameters(params);
                    }
                }
            }
        }
        return ret;
    }

    public void setFocusView(FocusRenderView focusView) {
        this.focusView = focusView;
    }

    public boolean isFocusSupported() {
        return focusSupported;
    }
}
