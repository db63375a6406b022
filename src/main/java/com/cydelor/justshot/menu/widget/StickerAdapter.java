/*
 * Lists stickers as thumbnails whose picked state lives in StickerManager's shared
 * selectedStickers set, not in the adapter. Binding reads that set to mark each view. A tap
 * toggles the sticker in the set and tells the listener, and setAllSelected replaces the set's
 * whole contents. Because the set is shared, picks survive a new setData and are seen by other
 * users of StickerManager.
 */
package com.cydelor.justshot.menu.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.justshot.thumbcache.ThumbnailLoader;
import com.cydelor.shop.server.response.Sticker;

import java.util.ArrayList;
import java.util.List;

import sweet.facecamera.selfie.R;

/**
 * Downloaded stickers as thumbnails; a tap picks or unpicks one in StickerManager.selectedStickers.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private final Context context;
    private final List<Sticker> stickers = new ArrayList<>();
    private OnSelectChangeListener listener;

    public StickerAdapter(Context context) {
        this.context = context;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<Sticker> data) {
        stickers.clear();
        if (data != null) {
            stickers.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        // Clears picks made anywhere, then, when selecting, adds only this adapter's current
        // stickers.
        StickerManager.getInstance().selectedStickers.clear();
        if (selected) {
            StickerManager.getInstance().selectedStickers.addAll(stickers);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = parent.getResources().getDisplayMetrics().widthPixels / 6;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setBackgroundResource(R.drawable.shop_sticker_item_bg);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Sticker sticker = stickers.get(position);
        holder.image.setSelected(StickerManager.getInstance().selectedStickers.contains(sticker));
        holder.image.setImageDrawable(null);
        holder.image.setTag(sticker.getRes_thumb());
        ThumbnailLoader.getInstance().load(context, sticker.getRes_thumb(), (bitmap, key) -> {
            // Drops the bitmap when the recycled view now carries another thumbnail key.
            if (bitmap != null && key.equals(holder.image.getTag())) {
                holder.image.setImageBitmap(bitmap);
            }
        });
        holder.image.setOnClickListener(v -> {
            // remove returns false when the sticker was not picked, so one call both unpicks and
            // tells whether to add; membership follows Sticker's equals and hashCode.
            if (!StickerManager.getInstance().selectedStickers.remove(sticker)) {
                StickerManager.getInstance().selectedStickers.add(sticker);
            }
            // Only the tapped view is updated, not the whole list.
            v.setSelected(StickerManager.getInstance().selectedStickers.contains(sticker));
            if (listener != null) {
                listener.onSelectChange();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
