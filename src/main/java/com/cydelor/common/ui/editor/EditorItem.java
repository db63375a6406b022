package com.cydelor.common.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Item in editor view. Item should implement method {@link #copy()} and
 * {@link #draw(Canvas)}; the text related methods {@link #getText()},
 * {@link #setText(String)}, {@link #setTypeface(Typeface)} and the like throw
 * unless a subclass overrides them.
 */
public abstract class EditorItem implements EditWidget
{
    private Context context = null;
    /*
     * Transform matrix in local coordinates (redraw Canvas).
     */
    private Matrix matrix = null;
    /*
     * Offset coordinates. Center of view - initially.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /*
     * Hit test boundaries in local coordinates.
     */
    private RectF bounds = null;
    /*
     * Drawable area on screen.
     */
    private RectF displayRect = null;

    /**
     * Starts with an identity matrix; bounds and displayRect stay null until setDisplayRect runs,
     * so contains() and copyState() need that call first.
     */
    protected EditorItem(Context context)
    {
        this.context = context;
        this.matrix = new Matrix();
    }

    /**
     * Get item context.
     * 
     * @return Context.
     */
    public Context getContext()
    {
        return this.context;
    }

    /**
     * The getLayer method. Get the layer number.
     * 
     * @return the layer number.
     */
    public abstract int getLayer();

    /**
     * The setDisplayRect method. Set the drawable area on screen.
     * 
     * @param rect the drawable area on screen.
     */
    public void setDisplayRect(RectF rect)
    {
        // On later calls the current transform is carried from the old display rect into the new
        // one, so the item keeps its relative place and size; going from 0,0,100,100 to
        // 0,0,200,150 scales x by 2 and y by 1.5.
        if (this.displayRect != null)
        {
            Matrix m = new Matrix();
            m.setRectToRect(this.displayRect, rect, Matrix.ScaleToFit.FILL);
            this.matrix.postConcat(m);
            float[] pivot = new float[] { this.offsetX, this.offsetY };
            m.mapPoints(pivot);
            this.offsetX = pivot[0];
            this.offsetY = pivot[1];
        }
        else
        {
            // Only the first call sets the pivot, to the item's centre: a 300 x 200 item gets 150,
            // 100.
            this.offsetX = getWidth() / 2.0F;
            this.offsetY = getHeight() / 2.0F;
        }

        this.displayRect = rect;
        Log.e("ggg", "display.width = " + getWidth() + ".height=" + getHeight());
        // Hit bounds are rebuilt on every call in local coordinates, from the item's current size.
        this.bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    public RectF getDisplayRect()
    {
        return displayRect;
    }

    /**
     * The getWidth method. Get the width.
     * 
     * @return the width.
     */
    public abstract int getWidth();

    /**
     * The getHeight method. Get the height.
     * 
     * @return the height.
     */
    public abstract int getHeight();

    /**
     * The draw method. Draw the EditorItem.
     * 
     * @param canvas the canvas object.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Translates the item and moves its pivot point along.
     * 
     * @param deltaX Horizontal translation.
     * @param deltaY Vertical translation.
     */
    public void translate(float deltaX, float deltaY)
    {
        // Moving the pivot along keeps later rotate and scale turning about the item's centre on
        // screen.
        this.matrix.postTranslate(deltaX, deltaY);
        this.offsetX += deltaX;
        this.offsetY += deltaY;
    }

    /**
     * Translates the matrix only; the pivot point stays.
     * 
     * @param deltaX Horizontal translation.
     * @param deltaY Vertical translation.
     */
    public void translateMatrix(float deltaX, float deltaY)
    {
        // Later rotate and scale still pivot about the old point, not where the item moved to.
        this.matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Rotate sticker.
     * 
     * @param deltaAngle Additional angle.
     */
    public void rotate(float deltaAngle)
    {
        // Post-applied, so the rotation happens in screen space after all earlier transforms.
        this.matrix.postRotate(deltaAngle, this.offsetX, this.offsetY);
    }

    /**
     * The setFlip method. Rotate by x or y axis.
     * 
     * @param isXflip whether rotated by x axis.
     * @param isYflip whether rotated by y axis.
     */
    public void setFlip(boolean isXflip, boolean isYflip)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Scale sticker.
     * 
     * @param deltaX Horizontal expansion.
     * @param deltaY Vertical expansion.
     */
    public void scale(float deltaX, float deltaY)
    {
        this.matrix.postScale(deltaX, deltaY, this.offsetX, this.offsetY);
    }

    /**
     * Sets new text.
     * 
     * @param text New text for element.
     */
    public void setText(String text)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Just set Content Text
     * 
     * @param text
     */
    public void setContentText(CharSequence text)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Sets the letter spacing.
     * 
     * @param spacing
     */
    public void setSpacing(float spacing)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Gets the element text.
     * 
     * @return Element text.
     */
    public CharSequence getText()
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Sets text color of text elements.
     * 
     * @param color New text color.
     */
    public void setTextColor(int color)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Sets typeface of text element.
     * 
     * @param typeface New typeface for element.
     */
    public void setTypeface(Typeface typeface)
    {
        throw new RuntimeException("Not Supported.");
    }

    /**
     * Checks whether sticker contains point in it.
     * 
     * @param x X-coordinate of test point.
     * @param y Y-coordinate of test point.
     * @return Returns whether sticker contains point in it.
     */
    public boolean contains(float x, float y)
    {
        // The touch point is mapped back into local coordinates and tested against bounds. If the
        // matrix cannot be inverted, temp stays identity and the raw point is tested.
        Matrix temp = new Matrix();
        this.matrix.invert(temp);
        float[] pts = new float[] { x, y };
        temp.mapPoints(pts);
        return this.bounds.contains(pts[0], pts[1]);
    }

    /**
     * Get element ID.
     * 
     * @return current element id.
     */
    /**
     * Places the item's centre at the given point of its display rect, in percent of its width
     * and height (50, 50 is the middle).
     */
    public void setCenter(float xPercent, float yPercent)
    {
        if (this.displayRect == null)
            return;
        float[] c = new float[] { getWidth() / 2.0F, getHeight() / 2.0F };
        this.matrix.mapPoints(c);
        translate(this.displayRect.left + this.displayRect.width() * xPercent / 100F - c[0],
                this.displayRect.top + this.displayRect.height() * yPercent / 100F - c[1]);
    }

    public abstract int getId();

    /**
     * the method to get item type.
     * 
     * @return Object type.
     */
    public abstract int getType();

    /**
     * Returns whether item is locked or not.
     * 
     * @return Lock state flag.
     */
    public boolean isLocked()
    {
        // type 2 marks a locked item
        return getType() == 2;
    }

    /**
     * Get x coordinate of middle point to item's x axis.
     * 
     * @return x coordinate.
     */
    public float getOffsetX()
    {
        return this.offsetX;
    }

    /**
     * Get y coordinate of middle point to item's y axis.
     * 
     * @return y coordinate.
     */
    public float getOffsetY()
    {
        return this.offsetY;
    }

    /**
     * Get the matrix object.
     * 
     * @return the matrix object.
     */
    /** The item's own rect (0, 0, width, height); the matrix maps it onto the view. */
    public RectF getBounds()
    {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public Matrix getMatrix()
    {
        return this.matrix;
    }

    public abstract EditorItem copy();

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Delegates to copy() instead of Object.clone(), so each subclass decides what is copied.
        return copy();
    }

    protected void copyState(EditorItem src, EditorItem dst)
    {
        // Values are copied into dst's own matrix and new rects, so later edits to one item never
        // move the other. The context is not copied.
        dst.matrix.set(src.matrix);
        dst.offsetX = src.offsetX;
        dst.offsetY = src.offsetY;
        dst.displayRect = new RectF(src.displayRect);
        dst.bounds = new RectF(src.bounds);
    }
}
