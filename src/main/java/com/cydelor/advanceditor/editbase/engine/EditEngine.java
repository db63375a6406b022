package com.cydelor.advanceditor.editbase.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditData;
import com.cydelor.beautyedit.edit.EditBitmap;

/** What a ScaledDisplayView draws and hands its touches to. */
public interface EditEngine {
    void setSkipDraw(boolean skipDraw);

    void destroy();

    boolean dispatchTouchEvent(MotionEvent event);

    void draw(Canvas canvas);

    void setViewSize(int width, int height);

    Matrix getMatrix();

    boolean hasWidgets();

    void moveBy(float dx, float dy);

    void reset();

    /** The edit record of the effect, or null when it keeps none. */
    EditData getEditData();

    EditBitmap getEditBitmap();

    Bitmap getBitmap();

    void setMatrix(Matrix matrix);

    /** Takes the bitmap as the engine's new image; false when not taken. */
    boolean applyBitmap(Bitmap bitmap);
}
