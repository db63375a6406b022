/*
 * Shows a fixed list of seven enhance adjustments as centred text cells in a RecyclerView, with
 * the picked cell in amber and the rest in white. A tap moves the selection, redraws the old and
 * new cells, then reports the tapped item to the listener if one is set. The selection lives only
 * in this adapter and starts on the first item.
 */
package com.cydelor.advanceditor.photoedit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The seven adjustments of the enhance panel in a row; the picked one is highlighted. */
public class EnhanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which adjustment was picked. */
    public interface OnItemClickListener {
        void onItemClick(EnhanceItem item);
    }

    private final Context context;
    /**
     * Positions in this array are the adapter positions, so the item count is always seven.
     */
    private final EnhanceItem[] items = {new EnhanceItem(1, "brightness"), new EnhanceItem(2, "vignette"),
            new EnhanceItem(3, "contrast"), new EnhanceItem(4, "shadow"), new EnhanceItem(5, "temperature"),
            new EnhanceItem(6, "saturation"), new EnhanceItem(7, "sharpness")};
    /**
     * Index into items of the highlighted cell.
     */
    private int selected = 0;
    private OnItemClickListener listener;

    public EnhanceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Cells are 76 dp wide, converted to pixels; for example, density 2.0 gives 152 px, and
        // the height fills the row.
        int w = (int) (76 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the
        // TextView itself is the whole cell.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items[position].getName());
        // Every bind sets the colour, so a recycled cell never keeps an old highlight; 0xFFFFD54F
        // is an opaque amber.
        view.setTextColor(position == selected ? 0xFFFFD54F : Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old and new positions are both refreshed so the highlight moves; tapping the
                // picked cell refreshes it twice with no change.
                int old = selected;
                selected = position;
                notifyItemChanged(old);
                notifyItemChanged(position);
                // The selection changes even when no listener is set.
                if (listener != null) {
                    listener.onItemClick(items[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
