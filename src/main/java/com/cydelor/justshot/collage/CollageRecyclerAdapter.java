/*
 * Feeds a RecyclerView with collage templates. Each row is either a CollageListItemView or a
 * placeholder layout, chosen by the template's extra names. The highlighted row is held in
 * selectedPosition. Each content row's view id is set to its adapter position, so the shared click
 * handler can read the position back, move the selection and rebind every row so that only one
 * thumbnail shows as selected.
 */
package com.cydelor.justshot.collage;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnetor.collage.CollageListItemView;
import com.melnetor.collage.CollageTemplate;
import com.cydelor.common.utils.ThreadUtils;
import com.cydelor.justshot.R;

import java.util.ArrayList;
import java.util.List;

public class CollageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's, which may be null; getItemCount treats
     * null as an empty list.
     */
    private List<CollageTemplate> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final CollageListItemView.OnCollageSelectListener listener;
    /**
     * Index of the highlighted row. It is not range-checked, so a value outside the list leaves no
     * row selected.
     */
    private int selectedPosition = 0;

    public CollageRecyclerAdapter(Context context, List<CollageTemplate> items, int selectedPosition, CollageListItemView.OnCollageSelectListener listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than CONTENT falls back to the placeholder layout.
        return viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal() ? new ContentViewHolder(inflater.inflate(R.layout.collage_item, parent, false)) :
                new NoneViewHolder(inflater.inflate(R.layout.collage_none_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        CollageTemplate template = items.get(position);
        // A null template, or one whose extra names contain "empty", becomes a placeholder row.
        if (template != null && !template.getExtraNames().contains("empty")) {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NONE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows need no binding, so only content holders are filled in.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).collageItemView.setId(position);
            ((ContentViewHolder) holder).collageItemView.setCollage(items.get(position), listener);
            ((ContentViewHolder) holder).itemView.getLayoutParams().width = ((ContentViewHolder) holder).collageItemView.getThumbImageWidth() +
                    ThreadUtils.dp2px(((ContentViewHolder) holder).itemView.getContext(), 20.0F);
            ((ContentViewHolder) holder).collageItemView.setTag(items.get(position));
            // Both branches are needed because recycled holders keep the selected state from their
            // last bind.
            if (position == selectedPosition) {
                ((ContentViewHolder) holder).collageItemView.getThumbImage().setSelected(true);
            } else {
                ((ContentViewHolder) holder).collageItemView.getThumbImage().setSelected(false);
            }
            ((ContentViewHolder) holder).collageItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the view id set earlier in this bind, which is why
                    // setId must run before any click.
                    selectedPosition = v.getId();
                    ((CollageListItemView) v).notifySelected();
                    // A full rebind clears the highlight on the previously selected row, not just
                    // the clicked one.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    public enum ITEM_TYPE {
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_NONE
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        CollageListItemView collageItemView;

        ContentViewHolder(View v) {
            super(v);
            collageItemView = v.findViewById(R.id.collage_item_view);
        }
    }

    public static class NoneViewHolder extends RecyclerView.ViewHolder {
        NoneViewHolder(View v) {
            super(v);
        }
    }
}
