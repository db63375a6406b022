/*
 * Shows each StampItem of the category given at construction as a picture in a grid. Resource
 * items get their picture through the StampLoader, other items from the item itself, decided on
 * every bind. The item is stored as the view's tag, so whoever gets the click can read it back
 * alongside the adapter position.
 */
package com.cydelor.advanceditor.photoedit.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.photoedit.engine.stamp.StampLoader;
import com.cydelor.advanceditor.photoedit.engine.stamp.StampResource;
import com.cydelor.resource.model.ResourceStampItem;
import com.cydelor.resource.model.StampCategory;
import com.cydelor.resource.model.StampItem;

import java.util.List;

/** The stickers of one category as a grid of pictures; each item view carries its StampItem as tag. */
public class StampAdapter extends RecyclerView.Adapter<StampAdapter.Holder> {

    /** Told when a sticker is tapped. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private final List<StampItem> items;
    private StampLoader stampLoader;
    private ItemClickListener itemClickListener;

    public StampAdapter(Context context, StampCategory category) {
        this.context = context;
        this.items = category.getItems();
    }

    public void setStampLoader(StampLoader stampLoader) {
        this.stampLoader = stampLoader;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // A third of the parent's width, e.g. 1080 px gives rows 360 px high; before layout the
        // width is 0 and the row wraps its content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        StampItem item = items.get(position);
        Bitmap thumb = null;
        // Resource items without a loader fall back to the item's own bitmap; a null resource
        // leaves the view blank.
        if (item instanceof ResourceStampItem && stampLoader != null) {
            StampResource resource = stampLoader.getResource(context, (ResourceStampItem) item);
            thumb = resource == null ? null : resource.getBitmap();
        } else {
            thumb = item.getBitmap();
        }
        ((ImageView) holder.itemView).setImageBitmap(thumb);
        // The tag lets the click receiver recover the item from the view.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time and may be NO_POSITION while the item is
                    // being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
