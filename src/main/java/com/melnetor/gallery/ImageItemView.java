/*
 * A list item view that inflates gallery_imageitem_view into itself and exposes its selection
 * overlay image. Only the XML-attribute constructor applies a selector: the imagesel attribute,
 * with gallery_glimage_item_selector as the default.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydelor.gallery.R;

public class ImageItemView extends FrameLayout{
	private ImageView selectImageView = null;

	
	public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public ImageItemView(Context context) {
		super(context);
		initView();
	}
	
	public ImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageItemView);
		int sel = array.getResourceId(R.styleable.ImageItemView_imagesel, R.drawable.gallery_glimage_item_selector);
		setSelectImage(sel);
		array.recycle();
	}
	
	/**
	 * Inflating with this view as root attaches the layout, so selectImageView can be found;
	 * setSelectImage needs this done first.
	 */
	private void initView(){
		FrameLayout.inflate(getContext(), R.layout.gallery_imageitem_view, this);
		ImageView imageview = findViewById(R.id.imageview);
		selectImageView = findViewById(R.id.imageview_sel);
	}
	
	public void setSelectImage(int resId){
		selectImageView.setImageResource(resId);
	}

}
