/*
 * A seek bar that draws the current progress number beside the thumb while the user touches it,
 * and for 2000 ms after release. The constructor reads the styled attributes (thumb image, text
 * color, placement, size) and pads the bar so the thumb and a text band fit. onTouchEvent sets the
 * touching flag and schedules the hide runnable. onDraw draws the text only while that flag is
 * true. Positions are recomputed from the current progress on every draw.
 */
package com.cydelor.justshot.menu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cydelor.common.utils.DensityUtils;

import sweet.facecamera.selfie.R;

public class MSeekBar extends AppCompatSeekBar{

	private float textSize = 15.0F;//默认进度值文字的大小
	private int textColor = Color.WHITE;//默认进度值文字颜色
	private String progressText;//默认动态显示的进度值文字
	private int textPlacement = 1;//进度值文字的位置,1为上方，2为下方
	private Paint textPaint;
	private Bitmap thumbBitmap; //thumb图片
	private float thumbWidth;   //图片宽度
	private float textWidth;  //文字宽度
	private float thumbHeight; //图片高度
	private boolean touching = false;
	private float textY;//文字起点y坐标

	public MSeekBar(Context context) {
		this(context, null);
	}

	public MSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.cydelor.justshot.R.styleable.MSeekBar, defStyleAttr, 0);
		int length = typedArray.getIndexCount();
		//获取自定义的属性
		for (int i = 0; i < length; i++) {
			int index = typedArray.getIndex(i);
			// The code maps styleable index 0 to the thumb image, 1 to the text color, 2 to the
			// placement and 3 to the text size.
			switch (index) {
				//获取自定义的thumb图片
				case 0:
					int thumbDrawableId = typedArray.getResourceId(index, R.drawable.seelbar_thumb);
					thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbDrawableId);
					thumbWidth = thumbBitmap.getWidth();
					// The height is a fixed 15dp, not the bitmap's own height. If no thumb
					// attribute is given, width and height stay 0, so the padding is only the 5px
					// text margin.
					thumbHeight = DensityUtils.dp2px(getContext(), 15.0F);

					break;

				case 1:
					textColor = typedArray.getColor(index, Color.WHITE);
					break;

				case 3:
					textSize = typedArray.getDimension(index, 15.0F);
					break;

				case 2:
					textPlacement = typedArray.getInt(index, 1);
					break;
			}
		}
		// Recycling must follow the last read from the TypedArray.
		typedArray.recycle();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		// Any placement other than 1 reserves the band at the bottom. Example: thumb 40px wide and
		// thumbHeight 45px give 20px side padding and a 50px band.
		if (textPlacement == 1) {
			setPadding((int) Math.ceil(thumbWidth) / 2, (int) Math.ceil(thumbHeight) + 5, (int) Math.ceil(thumbWidth) / 2, 0);
		} else {
			setPadding((int) Math.ceil(thumbWidth) / 2, 0, (int) Math.ceil(thumbWidth) / 2, (int) Math.ceil(thumbHeight) + 5);
		}
	}

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * view.
	 */
	private Handler handler = new Handler();
	/**
	 * Ends the text display by clearing the flag and redrawing without the number.
	 */
	private Runnable hideTextRunnable = new Runnable() {
		@Override
		public void run() {
			touching = false;
			invalidate();
		}
	};
	//得到当进度更变时，进度文字的位置
	private void getTextLocation() {  
		Paint.FontMetrics fm = textPaint.getFontMetrics();  
		progressText = getProgress() + "";
		textWidth = textPaint.measureText(progressText);
		textY = thumbHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
	}
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching){
			getTextLocation();
			// progressPos is computed in integer arithmetic before the cast. Example: bar width
			// 600, progress 50, max 100 gives 300; width 601, progress 1, max 3 truncates to 200.
			float extraSpacing = 0;
			// 当前进度占的进度条长度
			float progressPos = (float)(getProgressDrawable().getBounds().width() * getProgress() / getMax());

			// 计算文本所要绘制的起点位置
			if (textPlacement == 2) {
				// Bottom placement pushes the baseline down past the thumb plus 10px.
				extraSpacing += (thumbHeight + 10);
			}
			extraSpacing += textY;
			// Adds thumbHeight * 0.08 and subtracts 10. Example: height 45 gives an offset of
			// -6.4, before the extra 5dp added when drawing. Horizontally, the text is centred
			// across the thumb width starting at progressPos.
			extraSpacing = (float) (extraSpacing + thumbHeight * 0.16 / 2 - 10);
			//增加文字偏移
			canvas.drawText(progressText, progressPos+(thumbWidth-textWidth)/2, extraSpacing+DensityUtils.dp2px(getContext(), 5.0F), textPaint);

		}else {
			return;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is not masked, so secondary-pointer actions match neither case.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new press cancels any pending hide, so the number stays visible for the whole
				// drag.
				touching = true;
				handler.removeCallbacks(hideTextRunnable);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				invalidate();
				// After release or cancel the number stays visible for 2000 ms, then the runnable
				// hides it.
				handler.postDelayed(hideTextRunnable,2000);
				break;
		}
		// Always handed to the base class, so normal dragging still changes the progress.
		return super.onTouchEvent(event);
	}

}
