package com.cydelor.advanceditor.editbase.base;

import android.view.View;

/** Told when an item of a list is tapped: its view, position and data. */
public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
