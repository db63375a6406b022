/*
 * Day header row: bind sets the text view to the title of the item it is given.
 */
package com.melnetor.gallery.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melnetor.gallery.data.PhotoInfo;
import com.cydelor.gallery.R;

/**
 * Full-row day header; the DateInfo title is the label.
 */
public class DateHeaderHolder extends GalleryViewHolder {
	private final TextView dateText;

	public DateHeaderHolder(View itemView, Activity activity) {
		super(itemView);
		// The text view is looked up once, and each bind reuses it.
		dateText = itemView.findViewById(R.id.tv_gallery_date);
	}

	@Override
	public void bind(PhotoInfo info, int position) {
		dateText.setText(info.title);
	}
}
