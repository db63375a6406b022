package com.melnetor.gallery.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetor.gallery.widget.PhotoView;
import com.cydelor.gallery.R;

/**
 * Square photo or video tile: the image, the video mark with its duration, the expand button that
 * opens the browser, a delete mark and the camera action view.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
	public final PhotoView photoView;
	public final TextView durationText;
	public final View deleteView;
	public final View expandButton;
	public final View videoIcon;
	public final View actionView;

	public PhotoViewHolder(View itemView, int size, Activity activity) {
		super(itemView);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		if (lp != null) {
			lp.height = size;
		}
		photoView = itemView.findViewById(R.id.pv_gallery_photo);
		durationText = itemView.findViewById(R.id.tv_gallery_duration);
		deleteView = itemView.findViewById(R.id.iv_gallery_delete);
		expandButton = itemView.findViewById(R.id.iv_gallery_expand);
		videoIcon = itemView.findViewById(R.id.layout_gallery_video);
		actionView = itemView.findViewById(R.id.layout_gallery_camera);
	}
}
