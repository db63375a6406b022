/*
 * Measures this FrameLayout as a square whose side comes from the given measure sizes, regardless
 * of their modes.
 */
package com.cydelor.justshot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

	public SquareFrameLayout(Context context) {
		super(context);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Neither size is known, so children are measured normally and the result is clamped to
		// the smaller measured side.
		if (measuredWidth == 0 && measuredHeight == 0) {
			// 如果宽度与高度都未确定的前提下，按照比例1:1测量
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			final int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size, size);
		} else {
			int spec;
			if (measuredWidth != 0 && measuredHeight != 0) {
				// Both sizes are known, so the smaller wins: 1080 by 1920 gives an exact 1080
				// square.
				spec = MeasureSpec.makeMeasureSpec(Math.min(measuredWidth, measuredHeight), MeasureSpec.EXACTLY);
			} else {
				// Only one size is known, and it sets both sides: width 720 with height 0 gives a
				// 720 square.
				spec = MeasureSpec.makeMeasureSpec(Math.max(measuredWidth, measuredHeight), MeasureSpec.EXACTLY);
			}
			super.onMeasure(spec, spec);
		}

	}
}
