package com.cydelor.advanceditor.photoedit.stamp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.base.ItemClickListener;
import com.cydelor.resource.model.StampCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stamp categories as a row of names: the shop's come first, then those on the device. A shop
 * category whose pack is not downloaded yet (package state false) is shown dimmed; the selected
 * one is highlighted.
 */
public class StampCategoryAdapter extends RecyclerView.Adapter<StampCategoryAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private final List<StampCategory> categories = new ArrayList<>();
    private Map<Integer, Boolean> packageStates = new HashMap<>();
    private ItemClickListener<Object> listener;
    private int selectedPosition = -1;

    public StampCategoryAdapter(Context context, List<StampCategory> list) {
        this.context = context;
        categories.addAll(list);
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Puts the shop's categories (list, may be null) ahead of the others and takes their states. */
    public void updateCategories(List<StampCategory> list, Map<Integer, Boolean> states) {
        if (list != null) {
            categories.addAll(0, list);
        }
        if (states != null) {
            packageStates = states;
        }
        notifyDataSetChanged();
    }

    /** Starts again from the given categories, keeping the selection index. */
    public void resetCategories(List<StampCategory> list, int selected) {
        categories.clear();
        categories.addAll(list);
        selectedPosition = selected;
        notifyDataSetChanged();
    }

    /** Position of the category of that name (case ignored), -1 if none. */
    public int indexOf(String name) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The category at position, or null outside the list. */
    public StampCategory getItem(int position) {
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        StampCategory category = categories.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(category.getName());
        Boolean downloaded = packageStates.get(category.getResourceId());
        boolean remote = category.isRemote() && !Boolean.TRUE.equals(downloaded) && category.needDownload();
        view.setTextColor(remote ? Color.parseColor("#FF9E9E9E") : Color.WHITE);
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FF00897B") : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos, getItem(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
