/*
 * Lets a list item pick its own RecyclerAdapter view type.
 */
package com.cydelor.common.callback;

public interface ViewTypeProvider {
    int getViewType();
}
