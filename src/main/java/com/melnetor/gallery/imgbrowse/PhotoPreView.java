package com.melnetor.gallery.imgbrowse;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Full-screen page of one photo in the browser.
 */
public class PhotoPreView extends ImageView {

	public PhotoPreView(Context context) {
		super(context);
	}

	public void initView() {
		setBackgroundColor(Color.BLACK);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
