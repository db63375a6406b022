/*
 * RecyclerView adapter over a list, with optional header and footer rows around the items.
 * Creation goes through onCreateViewHolder, createHolder and initHolder, which wires click
 * listeners and layout params. Binding goes through onBindViewHolder, bindHolder and
 * bindHolderWithType, which hands the item to the holder and tags the clickable view with its data
 * index for onClick and onLongClick. Header and footer rows use view types -1 and -2, bind a null
 * item and get no click listeners.
 */
package com.cydelor.common.adapter.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.common.callback.ViewTypeProvider;
import com.cydelor.common.ui.R;

import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener,
        View.OnLongClickListener {

    protected final Context context;
    protected List<T> items;
    protected RecyclerView recyclerView;
    protected LayoutInflater layoutInflater;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    final Object lock = new Object();
    public RecyclerAdapter(Context context, List<T> items) {
        this(context, items, null);
    }

    public RecyclerAdapter(Context context, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerViewHolder newHolder(Context context, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        bindHolderWithType(holder, position, viewType);

        View itemView = holder.itemView;
        // The tag goes on the view with id root_clickable_view when the layout has one, because
        // that is where initHolder put the listeners; otherwise it goes on the whole item view.
        View clickableView = itemView.findViewById(R.id.root_clickable_view);
        if (clickableView != null) {
            clickableView.setTag(toDataPosition(position));
        } else {
            itemView.setTag(toDataPosition(position));
        }
    }

    public void bindHolderWithType(RecyclerViewHolder holder, int position, int viewType) {
        // Header and footer rows have no data item, so they bind null.
        T item = hasHeader() && isHeaderPosition(position) || hasFooter() && isFooterPosition(position) ? null
                : getItem(position);
        holder.bindItem(position, item, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // View type -1 marks the header, -2 the footer.
    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        // Header and footer reuse the single prebuilt headerHolder or footerHolder instead of
        // calling newHolder.
        if (hasHeader() && viewType == -1) {
            holder = headerHolder;
            initHolder(holder, viewType);
        } else if (hasFooter() && viewType == -2) {
            holder = footerHolder;
            initHolder(holder, viewType);
        } else {
            holder = newHolder(context, viewType);
            initHolder(holder, viewType);
        }
        return holder;
    }

    public void initHolder(RecyclerViewHolder holder, int viewType) {
        // 增加点击与长按监听
        if (-1 != viewType &&
                viewType != -2) {
            // Only item rows get listeners, so an item whose ViewTypeProvider returns -1 or -2
            // gets none either, even without a header or footer.
            View clickableView = holder.itemView.findViewById(R.id.root_clickable_view);
            if (clickableView == null) clickableView = holder.itemView;
            clickableView.setOnClickListener(this);
            // Checked when the holder is created, so holders made before a long-click listener
            // exists never get one.
            if (itemLongClickListener != null) {
                clickableView.setOnLongClickListener(this);
            }
        }

        holder.setRecyclerView(recyclerView);
        holder.bindPosition(viewType);
        this.applyLayoutParams(holder);
    }

    protected void applyLayoutParams(RecyclerViewHolder holder) {
        // Replaces any params the inflated view had with full width and content height.
        RecyclerView.LayoutParams params = createLayoutParams();
        holder.itemView.setLayoutParams(params);
    }

    protected RecyclerView.LayoutParams createLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with header and footer give 5 rows, with the header at 0, the items at
        // 1 to 3 and the footer at 4.
        int count = items.size();
        if (hasHeader()) count++;
        if (hasFooter()) count++;
        return count;
    }

    public T getItem(int position) {
        return getItemAt(toDataPosition(position));
    }

    protected T getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Maps an adapter row to a list index. With a header, row 0 stays 0 and later rows shift down
     * by one. With a footer, anything past the end is clamped to the last index. With 3 items, a
     * header and a footer, row 4 becomes 3 and is then clamped to 2.
     */
    private int toDataPosition(int position) {
        if (hasHeader()) {
            if (position == 0) {
                position = 0;
            } else {
                position -= 1;
            }
        }
        if (hasFooter()) {
            if (position >= items.size()) {
                position = items.size() - 1;
            }
        }
        return position;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer sits right after the last item: at row items.size() with no header, and at
        // items.size() + 1 with one.
        int offset = hasHeader() ? 1 : 0;
        return (position == (items.size() + offset));
    }

    protected RecyclerViewHolder footerHolder;
    protected RecyclerViewHolder headerHolder;
    boolean hasFooter;
    boolean hasHeader;

    public boolean hasFooter() {
        return hasFooter;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public List<T> replaceItems(List<T> items) {
        List<T> old = this.items;
        this.items = items;
        return old;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the item lookup, so the header and footer rows report -1 and -2 even
        // though getItem would map them to the first or last item.
        if (hasHeader() && isHeaderPosition(position)) {
            return -1;
        }
        if (hasFooter() && isFooterPosition(position)) {
            return -2;
        }
        if (getItem(position) instanceof ViewTypeProvider)
            return ((ViewTypeProvider) getItem(position)).getViewType();
        // Items that don't implement ViewTypeProvider get the base adapter's default type, 0.
        return super.getItemViewType(
                position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The Integer tag comes from bindHolder and is the data index, not the adapter
            // position.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
            return true;
        }
        return false;
    }

}
