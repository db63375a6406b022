/*
 * Keeps an ordered list of StickerView layers, draws them in list order so the last entry is on
 * top, and sends touches to them from the top down. A layer can only be added through addText, and
 * only after onSizeChanged or setImageDispRect has set a display rect; maxWidget caps the count.
 * Text color, stroke color and text size are stored as defaults for new layers and also pushed to
 * existing ones, typeface is only pushed, and the icon, border and gravity settings affect only
 * layers added later. Each layer reports delete, copy and tap through StickerListener, and those
 * calls are passed on to the optional DataChangeListener and WidgetClickListener.
 */
package com.cydelor.common.ui.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.common.ui.R;
import com.cydelor.common.ui.util.ViewCapture;

import java.util.ArrayList;
import java.util.List;

public class CtrlTransEditorView extends View implements
		StickerView.StickerListener {

	private static final int rotateIconRes = R.drawable.icon_rotate;
	private static final int deleteIconRes = R.drawable.icon_delete;
	private static final int copyIconRes = R.drawable.icon_copy;
	private static final int mirrorIconRes = R.drawable.icon_mirror;

	private DataChangeListener dataListener;
	private WidgetClickListener widgetClickListener;

	private Context context = null;
	private List<StickerView> widgets = null;
	private Bitmap rotateIcon;
	private Bitmap deleteIcon;
	private Bitmap copyIcon;
	private Bitmap mirrorIcon;

	private Bitmap rotateBitmap = null;
	private Bitmap deleteBitmap = null;
	private Bitmap copyBitmap = null;
	private Bitmap mirrorBitmap = null;

	private RectF imageDispRect = null;
	private RectF ctrlDispRect = null;

	private boolean ctrlEnable = false; // 旋转缩放
	private boolean delEnable = false; // 删除
	private boolean cpyEnable = false; // 复制
	private boolean mirEnable = false; // 镜像
	private boolean borderEnable = true;
	private int borderColor; // 文字边框颜色
	private int strokeColor = Color.BLACK; // 描边色
	private int textColor = Color.WHITE;// 默认为白色
	private boolean strokeEnable = false; // 描边
	private boolean autoSize = false; // 自适应大小
	private int ctrlGravity; // 控制点位置
	private float textSize;
	private CharSequence textHint; // hint
	private int maxWidget; // 图层最大数量

	public CtrlTransEditorView(Context context) {
		this(context, null);
	}

	public CtrlTransEditorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CtrlTransEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// With attrs null, as from the one-argument constructor, every read below falls back to
		// its default.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtrlTransEditorView);
		ctrlEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_ctrlEnable, false);
		delEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_delEnable, false);
		mirEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_mirEnable, false);
		cpyEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_cpyEnable, false);
		borderEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_borderEnable, true);
		// The default here is true, and it replaces the field initializer's false whenever the
		// view is built through these constructors.
		strokeEnable = typedArray.getBoolean(R.styleable.CtrlTransEditorView_strokeEnable, true);
		autoSize = typedArray.getBoolean(R.styleable.CtrlTransEditorView_autoSize, false);
		borderColor = typedArray.getColor(R.styleable.CtrlTransEditorView_borderColor, Color.WHITE);
		ctrlGravity = typedArray.getInt(R.styleable.CtrlTransEditorView_ctrl_gravity, 4);
		textHint = typedArray.getText(R.styleable.CtrlTransEditorView_hint);
		textSize = typedArray.getDimension(R.styleable.CtrlTransEditorView_ctrl_textSize, 0);
		maxWidget = typedArray.getInteger(R.styleable.CtrlTransEditorView_maxWidget, 10);
		// Values outside 0..10 become 10 (for example 25 or -1 becomes 10). A value of 0 is kept,
		// and then addWidget refuses every layer.
		if (maxWidget < 0 || maxWidget > 10){
			maxWidget = 10;
		}
		typedArray.recycle();

		init(context);
	}

	/**
	 * Decodes the icon on first use and caches it, so repeated calls return the same Bitmap
	 * object.
	 */
	private Bitmap getRotateBitmap() {
		if (rotateIcon == null) {
			rotateIcon = BitmapFactory.decodeResource(context.getResources(),
					rotateIconRes);
		}
		return rotateIcon;
	}

	private Bitmap getDeleteBitmap() {
		if (deleteIcon == null) {
			deleteIcon = BitmapFactory.decodeResource(context.getResources(),
					deleteIconRes);
		}
		return deleteIcon;
	}

	private Bitmap getCopyBitmap() {
		if (copyIcon == null) {
			copyIcon = BitmapFactory.decodeResource(context.getResources(),
					copyIconRes);
		}
		return copyIcon;
	}

	private Bitmap getMirrorBitmap() {
		if (mirrorIcon == null) {
			mirrorIcon = BitmapFactory.decodeResource(context.getResources(),
					mirrorIconRes);
		}
		return mirrorIcon;
	}

	private void init(Context context) {
		// The context has to be stored first, because the icon getters below resolve resources
		// through this field.
		this.context = context;
		// Each icon is decoded once here. addWidget gives these same Bitmap objects to every
		// layer, and passes null instead when the matching enable flag is off.
		rotateBitmap = getRotateBitmap();
		deleteBitmap = getDeleteBitmap();
		copyBitmap = getCopyBitmap();
		mirrorBitmap = getMirrorBitmap();
		widgets = new ArrayList<StickerView>();
	}

	public void setDelectAllDataListener(DataChangeListener listener){
		dataListener = listener;
	}

	public void setWidgetClickListener(WidgetClickListener clickListener){
		widgetClickListener = clickListener;
	}

	/**
	 * Pushes the new bounds to every existing layer, and addWidget uses them for layers added
	 * later.
	 */
	public void setImageDispRect(RectF rect) {
		imageDispRect = rect;
		for ( StickerView w : widgets ) {
			w.setBoundsAndRefresh(imageDispRect);
		}
		invalidate();
	}

	/**
	 * Re-anchors the control icons of existing layers using the current ctrlGravity.
	 */
	public void setCtrlDispRect(RectF rect) {
		ctrlDispRect = rect;
		for ( StickerView w : widgets ) {
			w.setBoundsAnchor(ctrlDispRect, ctrlGravity);
		}
		invalidate();
	}

	/**
	 * The top layer gets a copy of the given layer's sticker, not the sticker itself, so the two
	 * layers can change independently afterward. Nothing changes if either one is null.
	 */
	public void setDisplayInfo(StickerView widget) {
		StickerView w = getTopWidget();
		if ( null != w && null != widget ) {
			EditorItem copy = widget.getSticker().copy();
			w.setSticker(copy);
		}
		invalidate();
	}

	/**
	 * Returns false without adding anything when the layer cap is reached or no display rect is
	 * set yet.
	 */
	public boolean addText(String text, float center) {
		return addWidget(null, text, center, false);
	}

	public boolean addText(String text, float center, boolean scalable) {
		return addWidget(null, text, center, scalable);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.e("onSizeChanged", "width = "+w+",height="+h);
		// A zero size is skipped so that layers never receive an empty rect.
		if (w==0 || h ==0){
			return;}

		imageDispRect = new RectF(0, 0, w, h);
		// ctrlDispRect is assigned directly, so existing layers keep their old anchor until
		// setCtrlDispRect runs, while new layers pick it up in addWidget.
		ctrlDispRect = new RectF(0, 0, w, h);
		setImageDispRect(imageDispRect);
	}

	private boolean addWidget(Bitmap bitmap, String text, float center, boolean scalable) {
		// Checking imageDispRect means text added before the first layout pass is refused, not
		// placed with no bounds.
		if (getCount() >= maxWidget || null == imageDispRect) {
			return false;
		}

		StickerView widget = null;

		// Both addText overloads pass a null bitmap, so with the shown callers only the text
		// branch runs.
		if (null != bitmap) {
			widget = new StickerView(context, bitmap,
					ctrlEnable ? rotateBitmap : null,
					delEnable ? deleteBitmap : null, 
					cpyEnable ? copyBitmap : null,
					mirEnable ? mirrorBitmap : null);
		} else {
			widget = new StickerView(context, text,
					ctrlEnable ? rotateBitmap : null,
					delEnable ? deleteBitmap : null, 
					cpyEnable ? copyBitmap : null,
					mirEnable ? mirrorBitmap : null,
					strokeEnable);
			widget.setText(textHint);
			// Text size is applied through setSpacing, the same way setTextSize later does it.
			widget.getSticker().setSpacing(textSize);
			if (widget.getSticker() instanceof StrokeTextSticker){
				((StrokeTextSticker) widget.getSticker()).setStrokeColor(strokeColor);
			}
		}

		widget.setScalable(autoSize);
		widget.setBoundsAndRefresh(imageDispRect);
		// The one value is used for both coordinates: a center of 50 places the layer at (50, 50).
		widget.setCenter(center, center);
		widget.setTextColor(textColor);
		widget.setLockedRatio(borderEnable);
		widget.setColor(borderColor);
		widget.setBoundsAnchorMode(ctrlDispRect, ctrlGravity, scalable);
        widget.setListener(this);

		// Appending makes the new layer the topmost for both drawing and touch.
		widgets.add(widget);
		invalidate();
		return true;
	}

	public void setTopWidgetSelected(boolean show) {
		StickerView w = getTopWidget();
		if (null != w) {
			w.setVisible(show, show);
		}
	}

	/**
	 * These setters change only the flags read in addWidget; layers that already exist keep their
	 * icons and border.
	 */
	public void setStampCtrlEnable(boolean enable) {
		ctrlEnable = enable;
	}

	public void setStampDelEnable(boolean enable) {
		delEnable = enable;
	}

	public void setStampCpyEnable(boolean enable) {
		cpyEnable = enable;
	}

	public void setStampMirEnable(boolean enable) {
		mirEnable = enable;
	}

	public void setBorderEnable(boolean enable) {
		borderEnable = enable;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	public void setCtrlGravity(int gravity) {
		ctrlGravity = gravity;
	}

	public void setColor(int color) {
		textColor = color;
		if (widgets == null || widgets.isEmpty()) {
			return;
		}
		synchronized (widgets) {
			for (StickerView w : widgets) {
				if (null == w) {
					continue;
				}
				w.setTextColor(color);
			}
			invalidate();
		}
	}

	public void setStrokeColor(int color){
		strokeColor = color;
		if (widgets == null || widgets.isEmpty()){
			return;
		}
		synchronized (widgets){
			for (StickerView w : widgets){
				if (null != w && null != w.getSticker() && w.getSticker() instanceof StrokeTextSticker){
					((StrokeTextSticker) w.getSticker()).setStrokeColor(color);
				}
			}
			invalidate();
		}
	}

	public void setTextSize(float size) {
		textSize = size;
		synchronized (widgets) {
			for (StickerView w : widgets) {
				if (null != w && null != w.getSticker()) {
					w.getSticker().setSpacing(size);
				}
			}
			invalidate();
		}
	}

	/**
	 * The typeface is not stored, so layers added later do not get it.
	 */
	public void setTypeface(Typeface typeface) {
		synchronized (widgets) {
			for (StickerView w : widgets) {
				if (null == w) {
					continue;
				}
				w.setTypeface(typeface);
			}
			invalidate();
		}
	}

	public void setText(String text) {
		StickerView w = getTopWidget();
		if (null == w) {
			return;
		}
		setWidgetText(w, text);
	}

	private void setWidgetText(StickerView view, String text) {
		if (null == view){
			return;
		}
		view.setText(text);
		invalidate();
	}

	/**
	 * The last list entry is the top layer; returns null when the list is empty.
	 */
	public StickerView getTopWidget() {
		int size = widgets.size();
		return (size < 1) ? null : widgets.get(size - 1);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setTextHint(CharSequence text){
		textHint = text;
	}

	public CharSequence getTextHint(){
		return textHint;
	}

	public int getTextColor(){ return textColor; }

	public float getTextSize(){
		return textSize;
	}

	public int getCtrlGravity(){
		return ctrlGravity;
	}

	public int getMaxStamp(){ return maxWidget; }

	public int getCount() {
		return widgets == null ? 0 : widgets.size();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// List order is the drawing order, so later entries paint over earlier ones.
		for ( StickerView w : widgets ) {
			w.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With no layers, the event goes to the default View handling.
		if (widgets.size() < 1) {
			return super.onTouchEvent(event);
		}
        long start = System.currentTimeMillis();
		boolean result = dispatchWidgetTouch(event);
        long end = System.currentTimeMillis();
        System.out.println("dispatchTouchEvent cost: " + (end - start));
		// Returning false on ACTION_DOWN means this view gets no more events from that gesture, so
		// the top layer is deselected right away.
		if (result) {
			invalidate();
		} else {
			setTopWidgetSelected(false);
			invalidate();
		}
		return result;
	}

	public boolean dispatchWidgetTouch(MotionEvent event) {

		int steps = widgets.size();
		if (steps < 1){
			return false;
		}

		// With one pointer, the first layer found from the top that consumes the event wins. With
		// more pointers, only the top layer is offered the event.
		if ( event.getPointerCount() == 1 ) {
			// topmost widget first; a touched widget is brought to the top on ACTION_DOWN
			for ( int i = steps - 1 ; i >= 0 ; i-- ) {
				StickerView w = widgets.get(i);
				if ( w.onTouchEvent(event) ) {
					switch ( event.getAction() ) {
					case MotionEvent.ACTION_DOWN:
						// dispatchWidgetTouch returns right after this call, so its index loop
						// never sees the reordered list.
						selectWidget(w, true);
						break;
					default:
						break;
					}
					return true;
				}
			}
		} else {
			StickerView last = widgets.get(steps - 1);
			if ( last.onTouchEvent(event) ) {
				last.setVisible(false, true);
				return true;
			}
		}
		return false;
	}

	private void selectWidget(StickerView w, boolean isSelected) {
		if ( isSelected ) {
			// Removing and re-adding moves the layer to the end, which puts it on top. Every other
			// layer gets setVisible(false, false).
			widgets.remove(w);
			for ( StickerView other : widgets ) {
				other.setVisible(false, false);
			}
			widgets.add(w);
			w.setVisible(true, true);
		} else {
			w.setVisible(false, false);
		}

	}

	public Bitmap captureBitmap() {
		return ViewCapture.capture(CtrlTransEditorView.this);
	}

	@Override
	public void onDeleteClick(StickerView widget) {
		// The index is read before removal, so it is the position the layer had, or -1 if it was
		// not in the list. onAllDataDeleted follows only when this removal leaves the list empty.
		int index = widgets.indexOf(widget);
		if (dataListener != null){
			dataListener.onDataRemoved(index);
		}
		widgets.remove(widget);
		if (dataListener != null && widgets.size() == 0){
			dataListener.onAllDataDeleted();
		}
	}

	@Override
	public void onEditClick(StickerView widget) {
		// At the cap, no copy is made and the source layer is just shown again.
		if (getCount() >= maxWidget){
			widget.setVisible(true, true);
		}
		else {
			// The current top is deselected before the copy is appended, which makes the copy the
			// new top.
			setTopWidgetSelected(false);
			StickerView copy = widget.copySticker();
			copy.getSticker().setCenter(50, 50);
			widgets.add(copy);
			copy.setVisible(true, true);

			// The listener receives the source layer's index, not the copy's: with three layers
			// and the source at index 2, the copy lands at 3 and onDataAdded gets 2.
			int index = widgets.indexOf(widget);
			if (dataListener != null){
				dataListener.onDataAdded(index);
			}
		}
	}

	@Override
	public void onStickerTap(StickerView widget) {
		// Taps are forwarded only when a WidgetClickListener is set; otherwise they are ignored.
		if (widgetClickListener != null){
			widgetClickListener.onWidgetClick(widget);
		}
	}

	/**
	 * Indexes are positions in the layer list, where a higher index is closer to the top.
	 */
	public interface DataChangeListener{
		void onDataAdded(int index);
		void onDataRemoved(int index);
		void onAllDataDeleted();
	}

	public interface WidgetClickListener{
		void onWidgetClick(StickerView widget);
	}
}
