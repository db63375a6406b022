/*
 * Callback for a long-pressed item view and its data index.
 */
package com.cydelor.common.adapter.recycler;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View v, int i);

}
