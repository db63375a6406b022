/*
 * Places text over an image. The engine owns one FontWidget and forwards touch, drawing, style and
 * text calls to it, while the base engine holds the image, view rect and display matrix.
 * refreshWidgetSize fits the image into the view and gives both rects to the widget; it has to run
 * after a new image or a size change before text can be laid out. renderToBitmap inverts that
 * display matrix to draw the image and text again at the image's own pixel size.
 */
package com.cydelor.advanceditor.photoedit.font.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.photoedit.BaseEditEngine;
import com.cydelor.advanceditor.photoedit.edit.text.EditInterface;
import com.cydelor.advanceditor.photoedit.font.FontWidget;

/*文字编辑*/
public class FontEditEngine extends BaseEditEngine
{
	private FontWidget fontWidget;
	/**
	 * Set through setWidgetHidden. While true, draw paints the base layer but skips the text
	 * widget.
	 */
	private boolean hidden = false;

	public FontEditEngine(Context context, EditorConfig matrix)
	{
		super(context, matrix);

		fontWidget = new FontWidget(context);
	}

	@Override
	public void setWidgetHidden(boolean val)
	{
		super.setWidgetHidden(val);
		hidden = val;
	}

	@Override
	public void destroy()
	{
		fontWidget.destroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A touch the widget does not consume deactivates it and is reported as unhandled, so
		// other views can take the event.
		boolean handled = fontWidget.handleTouchEvent(event);
		if(!handled) //如果当前没有处理事件，失去焦点
		{
			setActive(false);
			return false;
		}

		return true;
	}

	@Override
	public synchronized void draw(Canvas canvas)
	{
		// Nothing is drawn, not even the base layer, until an image has been set.
		if(getImage() == null)
			return;

		super.draw(canvas);

		if(!hidden)
			fontWidget.draw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);
		//配置widget大小
		refreshWidgetSize();
	}

	private void refreshWidgetSize()
	{
		// Needs both the view rect and an image and does nothing until both exist, which is why
		// onSizeChanged and updateImage each call it.
		if(viewRect == null || getImage() == null)
		{
			Logger.info("FontEditEngine", "refreshWidgetSize null ----->");
			return;
		}

		// The rect starts in image pixels, is fitted centered into the view and then mapped, so
		// imageRect ends up in view coordinates. For example, a 2000x1000 image in a 1000x1000
		// view becomes 1000x500 with its top at 250.
		imageRect = new RectF(0, 0, getImage().getWidth(), getImage().getHeight());
		displayMatrix.reset();
		displayMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
		displayMatrix.mapRect(imageRect);

		fontWidget.setImageRect(imageRect);
		fontWidget.setViewRect(viewRect);

		Logger.info("FontEditEngine", "refreshWidgetSize normal ----->");
	}

	@Override
	public Bitmap renderToBitmap()
	{
		if(getImage() == null)
			return null;

		// The output has the source image's pixel size. Inverting the display matrix maps the
		// view-space imageRect and the text back into image pixels, so the text lands where it
		// appeared on screen.
		Bitmap result = Bitmap.createBitmap(getImage().getWidth(), getImage().getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Matrix m = new Matrix();
		displayMatrix.invert(m);
		canvas.setMatrix(m);
		canvas.drawBitmap(getImage().getBitmap(), null, imageRect, null);
		fontWidget.setActiveState(false, false); //绘制之前，隐藏控制点
		// The widget is left inactive after this call.
		fontWidget.draw(canvas);

		return result;
	}

	@Override
	public boolean hasContent()
	{
		return (fontWidget != null && fontWidget.getItemCount() > 0);
	}

	@Override
	public void applyMatrix(Matrix m)
	{
		// Skipped until both the view rect and an image exist. After the base engine applies the
		// matrix, the widget gets the updated rects and refreshes its layout.
		if(viewRect == null)
			return;

		if(getImage() == null)
			return;

		super.applyMatrix(m);

		fontWidget.setImageRect(imageRect);
		fontWidget.setViewRect(viewRect);
		fontWidget.refresh();
	}

	@Override
	public void translate(float dx, float dy)
	{
		fontWidget.translate(dx, dy);
	}

	@Override
	public synchronized boolean updateImage(Bitmap bitmap)
	{
		Logger.debug("FontEditEngine", "updateImage start");

		if(bitmap == null)
			return false;

		super.updateImage(bitmap);
		// The widget is reset before its rects are recomputed for the new bitmap, and a null
		// bitmap returns false without touching either.
		fontWidget.reset();
		refreshWidgetSize();

		Logger.debug("FontEditEngine", "updateImage end");

		return true;
	}

	public void setTextColor(int colorTextVal)
	{
		fontWidget.setTextColor(colorTextVal);
	}

	public void setTypeface(Typeface typeface)
	{
		fontWidget.setTypeface(typeface);
	}

	public void setFontListener(EditInterface.Listener listener)
	{
		fontWidget.setListener(listener);
	}

	public void setActive(boolean active)
	{
		// The same value is passed for both widget state flags.
		fontWidget.setActiveState(active, active);
	}

	public boolean applyText(String text)
	{
		// Null or empty text is rejected with false and leaves the widget unchanged.
		if(TextUtils.isEmpty(text))
			return false;

		// With no current item, a new text item is added and its result is returned. Otherwise the
		// current item's text is replaced in place and true is returned.
		if(fontWidget.getCurrentItem() == null)
		{
			return fontWidget.addText(text, 1F);
		}
		else
		{
			fontWidget.getCurrentItem().setText(text);
			return true;
		}
	}

	@Override
	public void reset()
	{
		// The base engine state is reset first, then the widget.
		super.reset();

		fontWidget.reset();
	}
}
