/*
 * Horizontal RecyclerView of the selected photos, each a square PhotoView with a delete mark. It
 * holds the caller's list by reference. A tap posts StyleChangeEvent(DEL) for that photo, and then
 * the adapter redraws from the same list. The strip itself never edits the list.
 */
package com.melnetor.gallery.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.event.StyleChangeEvent;
import com.cydelor.gallery.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Horizontal strip of the selected photos. A tap on one posts StyleChangeEvent(DEL) so the
 * gallery drops it from the selection, then the strip redraws from the same list.
 */
public class GalleryDelLayout extends RecyclerView {
	/**
	 * Shared with the caller; null shows an empty strip.
	 */
	private List<PhotoInfo> photos;

	public GalleryDelLayout(Context context) {
		super(context);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		setAdapter(new DelAdapter());
	}

	/**
	 * The list is kept by reference; the strip shows its current contents.
	 */
	public void setPhotos(List<PhotoInfo> photos) {
		this.photos = photos;
		getAdapter().notifyDataSetChanged();
	}

	private class DelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Items are as wide as the strip is tall. Before the first layout the height is 0, and
			// MATCH_PARENT is used for both sides instead.
			int size = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
			PhotoView view = new PhotoView(parent.getContext());
			// Type 2 makes PhotoView draw its delete mark instead of the selection mark.
			view.setType(2);
			view.setDelDrawable(getResources().getDrawable(R.drawable.gallery_delete));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
			// A 4 pixel gap separates neighbouring thumbnails.
			lp.rightMargin = 4;
			view.setLayoutParams(lp);
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PhotoInfo info = photos.get(position);
			PhotoView view = (PhotoView) holder.itemView;
			// The path is stored on the view, so getPath returns it.
			view.setPath(info.path);
			Glide.with(getContext()).asBitmap().load(info.path)
					.apply(new RequestOptions().centerCrop().dontAnimate()
							.error(R.drawable.gallery_img_picture_failed)
							.placeholder(R.drawable.gallery_image_loding_cover))
					.into(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event carries the photo object itself, so subscribers can find it in
					// their own lists.
					EventBus.getDefault().post(new StyleChangeEvent(Style.DEL, info));
					// Runs once post returns; removals made by a subscriber that ran during the
					// post show in this redraw.
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return photos == null ? 0 : photos.size();
		}
	}
}
