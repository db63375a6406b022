/*
 * ListView adapter that turns a list into rows through ListItemHolder objects. For a fresh row,
 * getView creates a holder, inflates its layout, runs initHolder once and stores the holder in the
 * view's tag. A recycled row gets its holder back from that tag. Every call ends in bindHolder
 * with the current item. Subclasses supply createHolder and may override the two hooks.
 */
package com.cydelor.common.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    final Context context;
    List<T> items;
    AdapterView adapterView;

    public BaseListAdapter(Context context, List<T> items) {
        this(context, items, null);
    }

    public BaseListAdapter(Context context, List<T> items, AdapterView adapterView) {
        this.context = context;
        this.items = items;
        this.adapterView = adapterView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so row 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder<T> holder;
        View view;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holder = createHolder(context, viewType);
            holder.setAdapterView(adapterView);
            // With a null parent, the inflated root gets no layout params from a parent.
            view = View.inflate(context, holder.getLayoutId(), null);
            // Set before initHolder so the holder's find methods have a root to search.
            holder.setView(view);
            initHolder(holder, view, viewType);
            // Lets a recycled convertView hand this holder back in the else branch.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ListItemHolder<T>) view.getTag();
        }
        bindHolder(holder, view, position, getItem(position), viewType);
        return view;
    }

    public abstract ListItemHolder<T> createHolder(Context context, int viewType);

    protected void initHolder(ListItemHolder<T> holder, View view, int viewType) {
        holder.initView(view, viewType);
    }

    protected void bindHolder(ListItemHolder<T> holder, View view, int pos, T item, int viewType) {
        holder.bindData(pos, item, viewType);
    }

    public void setAdapterView(AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
