package com.cydelor.justshot.ui.lifecycle;

/**
 * A view of the view/presenter pair, driven by its presenter P.
 */
public interface BaseView<P> {
}
