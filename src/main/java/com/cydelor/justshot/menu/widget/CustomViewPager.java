/*
 * A ViewPager whose swipe paging can be turned off with setCanScroll, in which case neither touch
 * handling nor interception claims any event. While paging is enabled, both overrides defer to the
 * base ViewPager. They differ only in that a first page with no child views reports events as
 * unhandled. Any exception thrown by the base handling is swallowed and reported as an unconsumed
 * event.
 */
package com.cydelor.justshot.menu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//自定义ViewPager
public class CustomViewPager extends ViewPager {

    //控制ViewPager是否可以滚动
    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //触碰控件的时候，翻动ViewPager的功能
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled, returning false leaves the event unconsumed, so no page drag
        // begins.
        if (!canScroll) {
            return false;
        } else {
            if (getCurrentItem() == 0) {
                // On page 0 with no child views there is nothing to drag, so the event is reported
                // as unhandled.
                if (getChildCount() == 0) {
                    return false;
                } else {
                    try {
                        return super.onTouchEvent(ev);
                    }catch (Exception e){
                        return false;
                    }
                }
            }
        }
        // Errors from the base handler are caught, and the event is then treated as not consumed.
        try {
            return super.onTouchEvent(ev);
        }catch (Exception e){
            return false;
        }
    }

    //这个函数是拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from interception lets child views receive the gesture instead of the
        // pager.
        if (!canScroll) {
            return false;
        } else {
            if (getCurrentItem() == 0) {
                if (getChildCount() == 0) {
                    return false;
                } else {
                    try {
                        return super.onInterceptTouchEvent(ev);
                    }catch (Exception e){
                        return false;
                    }
                }
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Takes effect from the next touch event and does not change the current page.
     */
    public void setCanScroll(boolean b) {
        canScroll = b;
    }

}
