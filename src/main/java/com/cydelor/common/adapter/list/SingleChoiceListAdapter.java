/*
 * List adapter that tells each row holder the selected index before binding, so a row can compare
 * its pos against it; -1 means nothing is selected.
 */
package com.cydelor.common.adapter.list;

import android.content.Context;
import android.view.View;

import com.cydelor.common.callback.PositionListener;

import java.util.List;

public abstract class SingleChoiceListAdapter<T> extends BaseListAdapter<T> {

    private int selectedPosition = -1;

    public SingleChoiceListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    protected void bindHolder(ListItemHolder<T> holder, View view, int pos, T t, int viewType) {
        // Each holder must implement PositionListener, or this cast throws ClassCastException.
        PositionListener listener = (PositionListener) holder;
        listener.onIndexChanged(selectedPosition);
        holder.bindData(pos, t, viewType);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
