/*
 * Recycles ViewPager pages by view type. instantiateItem takes a pooled view of the position's
 * type, or asks createView for a new one, then binds it with bindView and adds it to the
 * container. destroyItem removes the page and puts it back in the pool of the type tagged on it.
 * Subclasses supply createView and bindView, and override getItemViewType when they use more than
 * one type.
 */
package com.melnetor.gallery.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cydelor.gallery.R;

import java.util.LinkedList;

/**
 * PagerAdapter that keeps the pages it removes, one pool per view type, and hands them back to
 * bindView before creating new ones.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
	/**
	 * Keyed by view type; each list holds detached pages of that type, waiting to be reused. Pools
	 * only grow in destroyItem and shrink in instantiateItem.
	 */
	private final SparseArray<LinkedList<View>> recycled = new SparseArray<>();

	public abstract View createView(ViewGroup container, int type);

	public abstract void bindView(int position, View view);

	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int type = getItemViewType(position);
		LinkedList<View> pool = recycled.get(type);
		View view = pool == null || pool.isEmpty() ? createView(container, type) : pool.removeFirst();
		// The type is stored on the view so destroyItem can find the right pool; a recycled view
		// gets it rewritten, which is harmless.
		view.setTag(R.id.gallery_tag_type, type);
		bindView(position, view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Views without an Integer tag under this id are removed but never pooled.
		Object type = view.getTag(R.id.gallery_tag_type);
		if (type instanceof Integer) {
			LinkedList<View> pool = recycled.get((Integer) type);
			if (pool == null) {
				pool = new LinkedList<>();
				recycled.put((Integer) type, pool);
			}
			pool.add(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are never reported as moved or removed, so notifyDataSetChanged leaves the pages
		// already created as they are, without rebinding them.
		return POSITION_UNCHANGED;
	}
}
