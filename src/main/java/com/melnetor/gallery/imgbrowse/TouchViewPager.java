package com.melnetor.gallery.imgbrowse;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells a listener while a finger is on it, so the screen can lock its buttons
 * during a swipe.
 */
public class TouchViewPager extends ViewPager {

	public interface DispatchListener {
		void onDispatch(boolean dragging);
	}

	private DispatchListener dispatchListener;

	public TouchViewPager(Context context) {
		super(context);
	}

	public void setDispatchListener(DispatchListener listener) {
		this.dispatchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dispatchListener != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				dispatchListener.onDispatch(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				dispatchListener.onDispatch(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
