/*
 * Holder contract for BaseListAdapter: initView runs once per inflated row, and bindData runs on
 * every getView for that row.
 */
package com.cydelor.common.adapter.list;

import android.content.Context;
import android.view.View;

import com.cydelor.common.adapter.BaseHolder;

public abstract class ListItemHolder<T> extends BaseHolder<T> {

    public ListItemHolder(Context context) {
        super(context);
    }

    public abstract void initView(View root, int viewType);

    public abstract void bindData(int pos, T t, int viewType);

}
