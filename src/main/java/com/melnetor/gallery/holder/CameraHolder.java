/*
 * Camera tile of the grid, as tall as a column is wide. A tap posts ReloadEvent on the default
 * EventBus.
 */
package com.melnetor.gallery.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.event.ReloadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Square camera tile; a tap posts ReloadEvent, which opens the camera.
 */
public class CameraHolder extends GalleryViewHolder {

	public CameraHolder(View itemView, int columnWidth, Activity activity) {
		super(itemView);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		// Without layout params the height is left as the layout gives it.
		if (lp != null) {
			lp.height = columnWidth;
		}
	}

	@Override
	public void bind(PhotoInfo info, int position) {
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ReloadEvent());
			}
		});
	}
}
