/*
 * Draws numbered landmark dots over the displayed image so face-tracking output can be inspected.
 * Each faceLandmarks row holds 106 x,y pairs, scaled from the image's pixel size to the view
 * width. Each extraLandmarks row holds 66 pairs, drawn at their raw coordinates. Rows that are
 * null or too short are skipped, and every drawn point is also written to the log.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.cydelor.common.utils.ThreadUtils;

/**
 * 点位
 */
public class FaceMarkView extends AppCompatImageView {

    private Paint pointPaint;
    private Paint strokePaint;
    private int sourceSize;

    float[] pointSrc = new float[2];
    float[] pointDst = new float[2];
    /**
     * Each row is one face as interleaved x,y floats; at least 212 values are read per row.
     */
    float[][] faceLandmarks;
    /**
     * Each row needs at least 132 interleaved x,y values, which are used as view pixels without
     * scaling.
     */
    float[][] extraLandmarks;

    int counter = 0;
    double scale = 0;
    Matrix rotateClockwise;
    Matrix rotateCounter;
    Matrix flipMatrix;

    String label = "";

    public FaceMarkView(Context context) {
        this(context, null);
    }

    public FaceMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        rotateClockwise = new Matrix();
        rotateCounter = new Matrix();
        flipMatrix = new Matrix();
        flipMatrix.setScale(-1, -1);
    }

    private void initPaints() {
        pointPaint = new Paint();
        pointPaint.setColor(Color.GREEN);
        pointPaint.setTextSize(14);

        strokePaint = new Paint();
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);
        strokePaint.setTextSize(14);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rotation matrices pivot on the view centre, so they are rebuilt whenever the size
        // changes.
        rotateClockwise.setRotate(90, w / 2, h / 2);
        rotateCounter.setRotate(-90, w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        pointPaint.setTextSize(ThreadUtils.dp2px(getContext(), 18));

        if (faceLandmarks != null && faceLandmarks.length > 0) {
            pointPaint.setColor(0xff00ff00);
            pointPaint.setTextSize(14);

            flipMatrix.reset();
            flipMatrix.postScale(-1, 1, getWidth() / 2, getHeight() / 2);
            // Face points are in pixels of the shown square picture; without a picture they are
            // taken as view pixels.
            sourceSize = getDrawable() != null ? getDrawable().getIntrinsicWidth() : getWidth();

            for (int i = 0; i < faceLandmarks.length; i++) {
                // Rows with fewer than 106 pairs are skipped rather than read partially, so no
                // index runs past the array end.
                if (faceLandmarks[i] == null || faceLandmarks[i].length < 212) {
                    continue;
                }

                for (int j = 0; j < 106; j++) {
                    pointSrc[0] = faceLandmarks[i][j * 2];
                    // Both axes are scaled by view width over source size, which assumes a square
                    // image; for example, source 720 and view width 360 map (400, 200) to (200,
                    // 100).
                    pointSrc[0] = (pointSrc[0] * 1.0f / sourceSize) * getWidth();
                    pointSrc[1] = faceLandmarks[i][j * 2 + 1];
                    pointSrc[1] = (pointSrc[1] * 1.0f / sourceSize) * getWidth(); //正方形图片所以不用换算ratio

                    Log.e("Mark", "src[" + pointSrc[0] + "," + pointSrc[1] + "]");
                    canvas.drawCircle(pointSrc[0], pointSrc[1], 3, pointPaint);
                    // Labels are drawn at size 12, offset 5 px up and left of the dot so the index
                    // sits beside it.
                    pointPaint.setTextSize(12);
                    canvas.drawText("" + j, pointSrc[0] - 5, pointSrc[1] - 5, pointPaint);
                }
            }
        }

        pointPaint.setTextSize(ThreadUtils.dp2px(getContext(), 18));

        if (extraLandmarks != null && extraLandmarks.length > 0) {
            pointPaint.setTextSize(14);

            pointPaint.setColor(0xffffff00);

            flipMatrix.reset();
            flipMatrix.postScale(1, -1, getWidth() / 2, getHeight() / 2);

            for (int i = 0; i < extraLandmarks.length; i++) {
                // Same guard as for faces: 66 pairs need 132 values.
                if (extraLandmarks[i] == null || extraLandmarks[i].length < 132) {
                    continue;
                }

                for (int j = 0; j < 66; j++) {
                    pointSrc[0] = extraLandmarks[i][j * 2];
                    // Multiplying by 1.0f leaves the value unchanged; these points are drawn in
                    // view pixels directly.
                    pointSrc[0] = pointSrc[0] * 1.0f;
                    pointSrc[1] = extraLandmarks[i][j * 2 + 1];
                    pointSrc[1] = pointSrc[1]  * 1.0f; //正方形图片所以不用换算ratio

                    Log.e("Mark", "src[" + pointSrc[0] + "," + pointSrc[1] + "]");
                    canvas.drawCircle(pointSrc[0], pointSrc[1], 3, pointPaint);
                    pointPaint.setTextSize(12);
                    canvas.drawText("" + j, pointSrc[0] - 5, pointSrc[1] - 5, pointPaint);
                }
            }
        }
    }
}
