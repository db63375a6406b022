/*
 * Receives the selected index; -1 from SingleChoiceListAdapter means none.
 */
package com.cydelor.common.callback;

public interface PositionListener {
    void onIndexChanged(int position);
}
