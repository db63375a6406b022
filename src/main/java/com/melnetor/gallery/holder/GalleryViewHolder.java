package com.melnetor.gallery.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetor.gallery.data.PhotoInfo;

/**
 * A grid holder that binds itself to one list item.
 */
public abstract class GalleryViewHolder extends RecyclerView.ViewHolder {

	public GalleryViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(PhotoInfo info, int position);
}
