/*
 * Shows one row per bucket: its cover, its name and its count. The cover is sized to itemSize and
 * loaded by Glide. A tap posts that row's BucketInfo on the default EventBus, and the adapter does
 * no further handling.
 */
package com.melnetor.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.cydelor.gallery.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Folder list: cover, name and count of each bucket. A tap posts the BucketInfo, which the gallery
 * shows.
 */
public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketHolder> {
	private final Context context;
	/**
	 * May be null; getItemCount then reports 0, so nothing is bound.
	 */
	private List<BucketInfo> buckets;
	/**
	 * Side of the square cover in pixels. It is applied both to the layout params and to Glide's
	 * decode size.
	 */
	private final int itemSize;

	public BucketAdapter(Context context, List<BucketInfo> buckets, int itemSize) {
		this.context = context;
		this.buckets = buckets;
		this.itemSize = itemSize;
	}

	/**
	 * Replaces the list reference and redraws every row; the list is not copied.
	 */
	public void setBuckets(List<BucketInfo> buckets) {
		this.buckets = buckets;
		notifyDataSetChanged();
	}

	@Override
	public BucketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.gallery_bucket_item, parent, false);
		return new BucketHolder(view);
	}

	@Override
	public void onBindViewHolder(BucketHolder holder, int position) {
		final BucketInfo bucket = buckets.get(position);
		holder.name.setText(bucket.displayName);
		holder.count.setText(String.valueOf(bucket.count));
		// The cover's params are reset on every bind, so a recycled holder always ends up itemSize
		// by itemSize.
		ViewGroup.LayoutParams lp = holder.cover.getLayoutParams();
		lp.width = itemSize;
		lp.height = itemSize;
		holder.cover.setLayoutParams(lp);
		// The override decodes at itemSize, for example 240 by 240, instead of at full size. While
		// loading the placeholder shows, and a failed load shows the error picture.
		Glide.with(context).asBitmap().load(bucket.coverPath)
				.apply(new RequestOptions().centerCrop().override(itemSize, itemSize).dontAnimate()
						.error(R.drawable.gallery_img_picture_failed)
						.placeholder(R.drawable.gallery_image_loding_cover))
				.into(holder.cover);
		// The listener captures this row's bucket. A recycled holder gets a new listener on
		// rebind, so a tap never posts the previous bucket.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(bucket);
			}
		});
	}

	@Override
	public int getItemCount() {
		return buckets == null ? 0 : buckets.size();
	}

	static class BucketHolder extends RecyclerView.ViewHolder {
		final ImageView cover;
		final TextView name;
		final TextView count;

		BucketHolder(View itemView) {
			super(itemView);
			cover = itemView.findViewById(R.id.iv_gallery_bucket_cover);
			name = itemView.findViewById(R.id.tv_gallery_bucket_name);
			count = itemView.findViewById(R.id.tv_gallery_bucket_count);
		}
	}
}
