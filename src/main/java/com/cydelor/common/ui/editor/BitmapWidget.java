/*
 * Wraps one bitmap as an editor item: it draws the bitmap through the item's matrix, clipped to
 * the display rect when there is one, and reports the bitmap's size as its own. Flipping swaps in
 * a new flipped bitmap, and copies get their own bitmap plus the state moved over by copyState.
 */
package com.cydelor.common.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class BitmapWidget extends EditorItem {

	private Bitmap bitmap = null;
	protected Paint paint = null;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Never throws CloneNotSupportedException; it delegates to copyBitmapWidget.
		return copyBitmapWidget();
	}



	@Override
	public EditorItem copy() {
		return copyBitmapWidget();
	}

	public BitmapWidget(Context context, Bitmap b) {
		super(context);
		// A null bitmap is rejected here because draw, setFlip and the size getters all
		// dereference it.
		if (b == null) {
			throw new NullPointerException();
		}
		bitmap = b;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		// save/restore keeps the clip from carrying over to whatever is drawn on this canvas next.
		canvas.save();
		RectF dispRect = getDisplayRect();
		if ( null != dispRect ) {
			canvas.clipRect(dispRect);
		}
		canvas.drawBitmap(bitmap, getMatrix(), paint);
		canvas.restore();
	}

	@Override
	public void setFlip(boolean x, boolean y) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// x flips vertically, y flips horizontally
		Matrix m = new Matrix();
		m.postScale(y ? -1 : 1, x ? -1 : 1, w / 2f, h / 2f);
		Bitmap flipped = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(flipped).drawBitmap(bitmap, m, null);

		// The old bitmap is recycled only after the field points at the new one, so anything else
		// holding the old bitmap can no longer draw it.
		Bitmap temp = bitmap;
		bitmap = flipped;
		temp.recycle();
	}

	@Override
	public void setSpacing(float spacing) {
	}

	@Override
	public int getId() {
		return getWidth();
	}

	@Override
	public int getLayer() {
		return getHeight();
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * Creates a new widget with its own copy of the bitmap and copies this item's state into it.
	 */
	public BitmapWidget copyBitmapWidget() {
		// The copy is immutable, which is fine for setFlip because it draws into a fresh bitmap
		// and never edits this one in place.
		BitmapWidget ret = new BitmapWidget(getContext(), bitmap.copy(Bitmap.Config.ARGB_8888, false));
		copyState(this, ret);
		return ret;
	}

}
