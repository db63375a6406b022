/*
 * ImageView that draws a mark over its picture in the top right corner. Type 1, the default, draws
 * a tint of boundColor and the checked drawable, but only while selected. Type 2 always draws the
 * delete drawable. The setters for the mark, colour and drawables take effect at the next draw.
 */
package com.melnetor.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Grid image with a mark: type 1 draws a tint and a check mark while selected, type 2 draws a
 * delete mark in the top right corner.
 */
public class PhotoView extends ImageView {
	private int type = 1;
	/**
	 * 0 is fully transparent, so the tint is invisible until a colour is set.
	 */
	private int boundColor = 0;
	private Drawable checkedDrawable;
	private Drawable delDrawable;
	/**
	 * Only affects drawing when type is 1.
	 */
	private boolean select;
	/**
	 * Not used for drawing; it only labels the view with the file it shows.
	 */
	private String path;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	/**
	 * Unlike setType and setSelect, this and the drawable setters do not invalidate, so the change
	 * shows at the next redraw.
	 */
	public void setBoundColor(int color) {
		this.boundColor = color;
	}

	public void setCheckedDrawable(Drawable drawable) {
		this.checkedDrawable = drawable;
	}

	public void setDelDrawable(Drawable drawable) {
		this.delDrawable = drawable;
	}

	public void setSelect(boolean select) {
		this.select = select;
		invalidate();
	}

	public boolean isSelect() {
		return select;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The picture is drawn first, so the tint and the mark land on top of it.
		super.onDraw(canvas);
		if (type == 1 && select) {
			canvas.drawColor(boundColor);
			drawCorner(canvas, checkedDrawable);
		} else if (type == 2) {
			drawCorner(canvas, delDrawable);
		}
	}

	/**
	 * Draws d in the top right corner, no larger than a quarter of the shorter side. A null
	 * drawable draws nothing.
	 */
	private void drawCorner(Canvas canvas, Drawable d) {
		if (d == null) {
			return;
		}
		// For a 200 by 200 view the limit is 50.
		int size = Math.min(getWidth(), getHeight()) / 4;
		// A 64 pixel drawable is cut to 50, giving bounds (150, 0, 200, 50). A drawable with no
		// intrinsic size fills the whole 50 by 50 limit.
		int w = d.getIntrinsicWidth() > 0 ? Math.min(d.getIntrinsicWidth(), size) : size;
		int h = d.getIntrinsicHeight() > 0 ? Math.min(d.getIntrinsicHeight(), size) : size;
		d.setBounds(getWidth() - w, 0, getWidth(), h);
		d.draw(canvas);
	}
}
