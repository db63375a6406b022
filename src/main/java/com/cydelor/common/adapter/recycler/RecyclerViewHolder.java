/*
 * Base RecyclerView holder driven by RecyclerAdapter. The adapter calls bindPosition once from
 * initHolder and bindItem on every bind, and each stores its value before calling the matching
 * abstract hook.
 */
package com.cydelor.common.adapter.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;
    private int position;
    protected RecyclerView recyclerView;

    public RecyclerViewHolder(final View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract void onPositionBound(int position);

    public abstract void onBindItem(int position, T item, int viewType);

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ImageView findImageView(int resId) {
        return getItemView().findViewById(resId);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Final and package-private, so only the adapter drives it and subclasses react through
     * onPositionBound.
     */
    final void bindPosition(int position) {
        setPosition(position);
        onPositionBound(position);
    }

    final void bindItem(int position, T item, int viewType) {
        // The item is stored before onBindItem runs, and it is null for header and footer rows.
        setItem(position, item, viewType);
        onBindItem(position, item, viewType);
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    protected void setItem(int position, T item, int viewType) {
        this.item = item;
    }


}
