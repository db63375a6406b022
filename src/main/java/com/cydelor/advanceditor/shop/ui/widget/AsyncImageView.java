/*
 * An ImageView that starts out showing an animated loading drawable at a centered scale, and can
 * force its measured height from its width using a width-to-height aspect ratio. setBmpDefault
 * swaps in another placeholder and applies loadingScaleType. loadedScaleType is only stored here
 * and read back through getmLoadedScaleType.
 */
package com.cydelor.advanceditor.shop.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydelor.image.loader.task.BitmapDownloadTask;
import com.cydelor.advanceditor.photoedit.R;

public class AsyncImageView extends ImageView {
	private Drawable bmpDefault = null;
	@SuppressWarnings("unused")
	private BitmapDownloadTask bitmapDownloadTask;
	/**
	 * Setting this does not change the current scale type; callers read it back with
	 * getmLoadedScaleType.
	 */
	private ScaleType loadedScaleType = ImageView.ScaleType.CENTER_CROP;
	private ScaleType loadingScaleType = ImageView.ScaleType.CENTER;
	/**
	 * Width divided by height; 0 turns off the aspect rule in onMeasure.
	 */
	private float aspect = 0;

	public AsyncImageView(Context context) {
		super(context);
		showLoading(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		showLoading(context);
	}

	public void showLoading(Context context) {
		// The resource is loaded again on each call, which replaces any drawable set earlier
		// through setBmpDefault.
		bmpDefault = context.getResources().getDrawable(R.drawable.adedit_anim_loading);
		setImageDrawable(bmpDefault);
		// CENTER is used directly, so a custom loadingScaleType only takes effect through
		// setBmpDefault.
		setScaleType(ScaleType.CENTER);

		Drawable drawable = getDrawable();
		if (drawable instanceof AnimationDrawable) {
			final Drawable d = drawable;
			// Starting the animation is posted to the view's queue, so it runs on the UI thread
			// after the current call returns.
			post(new Runnable() {
				public void run() {
					AnimationDrawable animationDrawable = (AnimationDrawable) d;
					animationDrawable.start();
				}
			});
		}
	}

	public BitmapDownloadTask getBitmapDownloadTask() {
		return bitmapDownloadTask;
	}

	public ScaleType getmLoadedScaleType() {
		return loadedScaleType;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only the spec sizes are used and the modes are ignored. For example, width 600 with
		// aspect 1.5 gives height 400; if heightSize is already 400, the default measuring runs
		// instead.
		if (aspect != 0 && widthSize / aspect != heightSize) {
			setMeasuredDimension(widthSize, (int) (widthSize / aspect));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setAspect(float aspect) {
		this.aspect = aspect;
	}

	public void setBmpDefault(Drawable bmpDefault) {
		this.bmpDefault = bmpDefault;
		setImageDrawable(this.bmpDefault);
		// Uses the current loadingScaleType, so call setLoadingScaleType first for it to apply
		// here.
		setScaleType(loadingScaleType);
	}

	public void setLoadedScaleType(ScaleType loadedScaleType) {
		this.loadedScaleType = loadedScaleType;
	}

	public void setLoadingScaleType(ScaleType loadingScaleType) {
		this.loadingScaleType = loadingScaleType;
	}
}
