/*
 * RecyclerView adapter showing one icon per FrameGroup from FrameItemFactory and tracking a single
 * selected position. Clicking a different row moves the selection, rebinds every row so only that
 * icon is activated, and passes the row's FrameTemplate to the item click listener.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.advanceditor.photoedit.R;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {

    private List<FrameGroup> items = null;

    /**
     * Starts at 0, so the first group, the color frame from the factory, shows as selected before
     * any click.
     */
    private int selectedPosition = 0;
    private Context context;
    private ItemClickListener onItemClickListener;


    public FrameAdapter(Context context) {
        this.context = context;
        // The group list is fixed at construction, and getItemCount treats a null list as empty.
        this.items = FrameItemFactory.createFrameItems(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder frameHolder = (FrameViewHolder) holder;
        final FrameGroup frameGroup = items.get(position);
        frameHolder.imageView.setImageResource(frameGroup.getIconRes());
        // Only the row at selectedPosition is activated.
        frameHolder.imageView.setActivated(selectedPosition == position);
        frameHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // called twice for the same frame.
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                // A full rebind is used so the previously selected row also loses its activated
                // state.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    // The view argument is passed as null; listeners receive the position and the
                    // group's FrameTemplate.
                    onItemClickListener.onItemClick(null, position, frameGroup.getFrame());
                }
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adedit_editor_recyclerview_frame_item, parent, false);
        return new FrameViewHolder(view);
    }




    /**************************************************************        内部类       ***************************************************************************************/

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView = null;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            // Icons fill the view and are cropped to keep their aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
