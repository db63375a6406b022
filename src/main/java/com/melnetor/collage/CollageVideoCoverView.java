/*
 * Draws, on top of a video area, a fading overlay bitmap and a retake button on the selected cell
 * of a collage template, and turns taps into cell selections. setCollage loads the cell rects and
 * base sizes, and setVideoSize builds the matrix. onDraw retries setVideoSize lazily while the
 * matrix is null, and onTouchEvent ignores taps until the matrix exists. setOverlay resets alpha
 * to 0, and each onDraw schedules fadeRunnable until the fade ends. Fade flags are guarded by
 * lock, while setCollage, onDraw and onTouchEvent are synchronized on the view.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.common.utils.ThreadUtils;
import com.cydelor.layout.BitmapSpec;
import com.cydelor.layout.RectCalculator;

public class CollageVideoCoverView extends View {

	private CollageTemplate collage = null;
	private Matrix matrix = null;

	/**
	 * -1 means no cell is selected, so onDraw skips the retake button.
	 */
	private int selectedIndex = -1;

	private Paint maskPaint = null, bitmapPaint;
	private Bitmap retakeIcon = null;
	private PaintFlagsDrawFilter drawFilter = null;
	private RectF[] regions = null;
	private Bitmap[] thumbs = null;

	private float baseWidth = 0, baseHeight = 0, cellCount = 1, aspectRatio = 1;

	private Paint overlayPaint = null;
	private BitmapSpec overlay = null;
	private int alpha = 0;
	private final int alphaStep = 24;
	private final int frameDelay = 50;
	private boolean animating = false;
	private Object lock = new Object();
	
	public CollageVideoCoverView(Context context) {
		super(context);
		initPaints();
	}

	public CollageVideoCoverView(Context context, AttributeSet set) {
		super(context, set);
		initPaints();
	}
	
	public void setOverlay(BitmapSpec overlay) {
		this.overlay = overlay;
		startAnimation();
	}
	
	private void startAnimation() {
		synchronized (lock) {
			animating = true;
			alpha = 0;
			postInvalidate();
		}
	}
	
	/**
	 * Alpha climbs 0, 24, ..., 240, then 264 is capped to 255. That takes 11 frames of 50 ms.
	 * stopAnimation then sets 254, and that value is drawn from then on.
	 */
	Runnable fadeRunnable = new Runnable() {

		@Override
		public void run() {
			alpha += alphaStep;
			if(alpha > 255) {
				alpha = 255;
				stopAnimation();
			}
			postInvalidate();
		}
		
	};
	
	/**
	 * The alpha check only matters once animating is false, because alpha stays at or below 240
	 * while the fade runs.
	 */
	private void scheduleFade() {
		synchronized (lock) {
			if(!animating) return;
		}
		
		if(alpha < 254) {
			getHandler().postDelayed(fadeRunnable, frameDelay);
		}
	}
	
	private void stopAnimation() {
		synchronized (lock) {
			this.animating = false;
			alpha = 254;
		}
	}
	
	private void initPaints() {
		// Uses software layers, so the draw filter and bitmap drawing go through the software
		// canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		
		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);
	}

	/**
	 * The template must be non-null and have at least one cell rect. For example, a width of 300
	 * and a first cell width of 0.5 give a baseWidth of 600.
	 */
	public synchronized void setCollage(CollageTemplate ct, int width, int height) {
		collage = ct;
		// Clearing the matrix makes the next onDraw rebuild it through setVideoSize.
		matrix = null;
		
		regions = collage.getCellRects();
		thumbs = collage.getCoverBitmaps();
		cellCount = collage.getCellCount();
		
		baseWidth = width * 1F / regions[0].width();
		baseHeight = height * 1F / regions[0].height();
		
		postInvalidate();
	}
	
	public CollageTemplate getCollage() {
		return collage;
	}
	
	public void setVideoSize(int width, int height) {
		// Returns before the view is laid out, leaving matrix null so taps are ignored and onDraw
		// tries again.
		if(getWidth() == 0) return;
		
		videoWidth = width;
		videoHeight = height;
		RectF video = new RectF(0, 0, width, height);
		// For example, 1920x1080 gives about 1.78.
		aspectRatio = width * 1F / height;
		
		RectF base = createBaseRect();
		matrix = new Matrix();
		matrix.setRectToRect(base, video, Matrix.ScaleToFit.CENTER);
	}
	
	private RectF createBaseRect() {
		return new RectF(0, 0, cellCount * baseWidth, baseWidth);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The callback is posted so the listener runs after the current size change, receiving the
		// truncated base width and the cell count.
		if(layoutParamsListener != null) {
			getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					layoutParamsListener.onParamsReady((int)baseWidth, cellCount);
				}
			});
		}
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (collage == null) {
			return;
		}

		// videoWidth and videoHeight start at 1, so this call works before any real size is given.
		if (matrix == null) {
			setVideoSize(videoWidth, videoHeight);
		}
		
		if(overlay != null) {
			drawOverlay(canvas, overlay, alpha);
		}
		
		if (selectedIndex > -1) {
			drawRegionButton(canvas, selectedIndex);
		}
		
		scheduleFade();
	}
	
	/**
	 * Draws the overlay bitmap resource specified by {@code overlay}
	 * to {@code canvas} with opacity specified by {@code alpha}.
	 */
	private void drawOverlay(Canvas canvas, BitmapSpec overlay, int alpha) {
		// The resource is decoded again on every frame, and the RectCalculator result is kept in
		// overlayRect for getScaledOverlayRect.
		Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(),
				overlay.resourceId);

		canvas.setDrawFilter(drawFilter);
		RectF rect = RectCalculator.calculateRectF(videoWidth, videoHeight, overlay, getContext().getResources());
		overlayRect = new RectF(rect);

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		
		canvas.drawBitmap(bm, null, rect, paint );
	}

	/**
	 * overlayRect is refreshed on each overlay draw, and cachedRect keeps the first scaled result.
	 */
	private RectF overlayRect = null, cachedRect = null;
	
	/**
	 * Return the RectF describing overlay's actual position on screen;
	 * Must be called after overlay is drawn at least once.
	 */
	public RectF getScaledOverlayRect(int scaleWidth, int scaleHeight) {
		// The first successful call maps overlayRect in place from video space into the scale rect
		// and caches it, so later arguments are ignored. For example, video 1000x500 into 500x500
		// scales by 0.5 and shifts down 125. Before any overlay is drawn, the uncached rect
		// (0,0,1,1) is returned.
		if(cachedRect == null) {
			if(overlayRect != null) {
				RectF scaleRect = new RectF(0, 0, scaleWidth, scaleHeight);
				RectF contentRect = new RectF(0, 0, videoWidth, videoHeight);
				Matrix m = new Matrix();
				m.setRectToRect(contentRect, scaleRect, Matrix.ScaleToFit.CENTER);
				m.mapRect(overlayRect);
				
				cachedRect = overlayRect;
				return cachedRect;
			}
			
			return new RectF(0, 0, 1, 1);
		}
		else {
			return cachedRect;
		}
	}

	public void setSelect(int index) {
		// Without a click listener nothing changes, not even selectedIndex.
		if (clickListener == null)
			return;
		
		if (index == -1) {
			clickListener.onSelectionCleared();
		}
		// A second tap on the already selected cell reports a click, and a first tap only selects
		// it.
		if (selectedIndex == index && index > -1) {
			clickListener.onCollageClick(this, index);
		}
		selectedIndex = index;
		// The icon is loaded before the invalidate, so drawRegionButton always has it.
		if (retakeIcon == null) {
			retakeIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.collage_btn_retake);
		}
		postInvalidate();
	}

	private void drawRegionButton(Canvas canvas, int index) {
		RectF rect = regions[index];

		RectF region = new RectF(rect);
		region.left *= videoHeight;
		region.right *= videoHeight;
		region.top *= videoHeight;
		region.bottom *= videoHeight;

		// The mask is a 40 dp band along the bottom of the cell, with the icon centred in it.
		int height = ThreadUtils.dp2px(getContext(), 40.0F);

		float l = region.left;
		float t = region.top;
		float r = region.right;
		float b = region.bottom;

		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setColor(Color.parseColor("#9FFF396E"));
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}

		canvas.drawRect(l, b - height, r, b, maskPaint);

		float x = l + region.width() / 2F - retakeIcon.getWidth() / 2;
		float y = b - height / 2 - retakeIcon.getHeight() / 2;

		canvas.drawBitmap(retakeIcon, x, y, null);
	}

	private float[] touchPoint = new float[2];
	private float downX = 0F, downY = 0F;

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Multi-touch gestures are not consumed.
		if (event.getPointerCount() > 1)
			return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (matrix == null)
				break;

			// An up event counts as a tap only if the finger moved less than 20 dp on both axes.
			int movDistance = ThreadUtils.dp2px(getContext(), 20.0F);
			float movX = Math.abs(downX - event.getX());
			float movY = Math.abs(downY - event.getY());
			if (movX >= movDistance || movY >= movDistance)
				break;

			touchPoint[0] = event.getX();
			touchPoint[1] = event.getY();

			Matrix m = new Matrix();
			int x = (int) touchPoint[0];
			int y = (int) touchPoint[1];
			if (x < 0 || y < 0) {
				setSelect(-1);
				break;
			}

			boolean found = false;
			// Scans from the last cell to the first, so a later cell wins where cells overlap.
			for (int i = regions.length - 1; i > -1; i--) {
				RectF rect = regions[i];
				
				// Region x values are already scaled by the aspect ratio, so both axes are in
				// units of the video height.
				float l = rect.left * videoHeight;
				float r = rect.right * videoHeight;
				float t = rect.top * videoHeight;
				float b = rect.bottom * videoHeight;
				
				RectF dst = new RectF(l, t, r, b);
				if (dst.contains(x, y)) {
					setSelect(i);
					found = true;
					break;
				}
			}
			if (!found) {
				setSelect(-1);
			}
			break;
		default:
			break;
		}
		// Consuming ACTION_DOWN makes the view receive the matching ACTION_UP.
		return true;
	}

	private OnCollageClickListener clickListener = null;
	private OnLayoutParamsDoneListener layoutParamsListener;
	
	public void setOnCollageClickListener(OnCollageClickListener listener) {
		clickListener = listener;
	}
	
	public void setOnLayoutParamsDoneListener(OnLayoutParamsDoneListener l) {
		layoutParamsListener = l;
	}
	
	public interface OnLayoutParamsDoneListener {
		void onParamsReady(int cellWidth, float aspectRatio);
	}

	public interface OnCollageClickListener {
		void onCollageClick(CollageVideoCoverView view, int index);
		void onSelectionCleared();
	}
	
	private int videoWidth = 1;
	private int videoHeight = 1;
}
