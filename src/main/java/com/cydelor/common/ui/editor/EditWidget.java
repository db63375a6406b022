package com.cydelor.common.ui.editor;

import android.graphics.Matrix;
import android.graphics.RectF;

/** An item placed over an image: its bounds in its own space, its matrix onto the view, moving it. */
public interface EditWidget {
    RectF getBounds();

    Matrix getMatrix();

    void translate(float deltaX, float deltaY);
}
