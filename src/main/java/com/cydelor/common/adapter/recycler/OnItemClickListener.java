/*
 * Callback for a tapped item view and its data index.
 */
package com.cydelor.common.adapter.recycler;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int i);
}
