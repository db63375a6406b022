/*
 * Shows the video ads' icons as grid cells: each cell is an ImageView made in code that fills its
 * column's width and is 180 dp tall, loaded by Picasso. Column count comes from the layout manager
 * the host sets. The adapter keeps its own copy of the ad list. A tap passes the current position
 * and the tapped ImageView to the listener.
 */
package com.elvivia.tva.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvivia.tva.utils.AdIdProvider;
import com.elvivia.tva.vast.VideoData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover wall: the video ads' thumbnails (their icons) in a two-column grid; a tap reports
 * the position and the tapped image, which the ad screen zooms out of.
 */
public class DiscoverWallAdapter extends RecyclerView.Adapter<DiscoverWallAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View image);
    }

    private final List<VideoData> ads;
    private final Context context;
    private OnItemClickListener callback;

    public DiscoverWallAdapter(List<VideoData> ads, Context context) {
        // The copy is what getAds returns, so changes made through getAds reach this adapter's
        // rows.
        this.ads = new ArrayList<>(ads);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener callback) {
        this.callback = callback;
    }

    public List<VideoData> getAds() {
        return ads;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdIdProvider.dpToPx(180f, context));
        // Margins are plain pixels, while the height goes through dpToPx.
        lp.setMargins(4, 4, 4, 4);
        image.setLayoutParams(lp);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String icon = ads.get(position).getIconUrl();
        if (icon != null && !icon.isEmpty()) {
            Picasso.with(context).load(icon).fit().centerCrop().into(holder.image);
        } else {
            // Recycled holders keep their last image and any pending load, so an ad without an
            // icon cancels the load and clears the image. Otherwise another ad's icon would appear
            // here.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each tap, so setting it after binding still works,
                // and a null listener makes taps do nothing.
                if (callback != null) {
                    // getAdapterPosition is evaluated at the tap and returns NO_POSITION (-1) if
                    // the item is gone or layout is pending.
                    callback.onItemClick(holder.getAdapterPosition(), holder.image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
