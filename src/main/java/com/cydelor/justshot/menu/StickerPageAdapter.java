/*
 * Shows one page of stickers as square thumbnails and tracks a single pick by sticker res id. The
 * constructor or setData fill a private copy of the list. onBindViewHolder marks the item whose id
 * equals selectedId and loads its thumbnail through ThumbnailLoader. A tap stores the new id,
 * rebinds every row and passes the sticker to the listener.
 */
package com.cydelor.justshot.menu;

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
 * The stickers of one page as thumbnails; the chosen one is marked and handed to the listener.
 */
public class StickerPageAdapter extends RecyclerView.Adapter<StickerPageAdapter.Holder> {

    public interface ItemSelectListener {
        void onItemSelect(Sticker sticker);
    }

    private final Context context;
    private final List<Sticker> stickers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private ItemSelectListener listener;
    /**
     * -1 means nothing is marked.
     */
    private int selectedId = -1;

    public StickerPageAdapter(Context context, List<Sticker> data, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        stickers.addAll(data);
    }

    /** The page's stickers, with the sticker of stickerId marked (-1: none). */
    public void setData(List<Sticker> data, int stickerId) {
        stickers.clear();
        stickers.addAll(data);
        selectedId = stickerId;
        notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Six cells per screen width: on a 1080 px wide screen each cell is 180 px square.
        int size = recyclerView.getResources().getDisplayMetrics().widthPixels / 6;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setBackgroundResource(R.drawable.shop_sticker_item_bg);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Sticker sticker = stickers.get(position);
        holder.image.setSelected(sticker.getRes_id() == selectedId);
        // Clears the recycled view's old picture and tags it with the thumbnail key, so a late
        // load for an earlier binding can be recognised.
        holder.image.setImageDrawable(null);
        holder.image.setTag(sticker.getRes_thumb());
        ThumbnailLoader.getInstance().load(context, sticker.getRes_thumb(), (bitmap, key) -> {
            // Applies the bitmap only if the view is still tagged with this sticker's thumbnail
            // key; otherwise the holder was rebound and the result is dropped.
            if (bitmap != null && key.equals(sticker.getRes_thumb())
                    && key.equals(holder.image.getTag())) {
                holder.image.setImageBitmap(bitmap);
            }
        });
        holder.image.setOnClickListener(v -> {
            selectedId = sticker.getRes_id();
            // Rebinding every item clears the previous mark and sets the new one.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelect(sticker);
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
