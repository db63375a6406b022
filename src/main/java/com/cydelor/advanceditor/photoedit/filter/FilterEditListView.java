/*
 * Wraps a horizontal RecyclerView that shows the filter rows of whatever adapter the host sets,
 * and records the chosen position and filter. setData stores the rows and favourites, then redraws
 * the whole list through the adapter. setSelectedPosition scrolls the chosen row into view when it
 * lies inside the adapter's count.
 */
package com.cydelor.advanceditor.photoedit.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.base.ItemWrapper;
import com.cydelor.mediabridgelib.bean.Filter;

import java.util.List;

/**
 * The filter panel's horizontal filter list: one RecyclerView showing the adapter's rows, kept on
 * the chosen filter.
 */
public class FilterEditListView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private List<ItemWrapper> items;
    private List<Filter> favorites;
    private int selectedPosition = -1;
    private Filter selectedFilter;

    public FilterEditListView(Context context) {
        this(context, null);
    }

    public FilterEditListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Rows run left to right, not reversed, and the RecyclerView fills the whole frame.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    /** The rows and favourites the adapter now holds; the list shows them again. */
    public void setData(List<ItemWrapper> items, List<Filter> favorites) {
        this.items = items;
        this.favorites = favorites;
        refreshList();
    }

    public void refreshList() {
        if (mRecyclerView.getAdapter() != null) {
            // Rebinds every row, so marks such as selection and favourite are redrawn. Nothing
            // happens before an adapter is set.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void onFilterSelected(int position, Filter filter) {
        selectedPosition = position;
        selectedFilter = filter;
    }

    /** Brings the row of the chosen filter into view. */
    public void setSelectedPosition(int position) {
        // The position is stored even when it is out of range. Scrolling happens only for 0 <=
        // position < item count, so -1, or a stale index after the list shrank, just records the
        // value.
        selectedPosition = position;
        if (position >= 0 && mRecyclerView.getAdapter() != null
                && position < mRecyclerView.getAdapter().getItemCount()) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setSelectedFilter(Filter filter) {
        selectedFilter = filter;
    }
}
