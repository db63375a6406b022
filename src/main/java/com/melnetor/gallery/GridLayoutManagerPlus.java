/*
 * Lets a grid RecyclerView size itself to its content. onMeasure measures every item through
 * measureChild and adds up the first item of each line along the layout axis. The size across that
 * axis comes from item 0. An EXACTLY spec still overrides the computed size on either axis.
 * measureChild writes into the shared childSize array, so an item it cannot measure reuses the
 * previous item's numbers.
 */
package com.melnetor.gallery;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutManagerPlus extends GridLayoutManager {

	private int[] childSize = new int[2];
	/**
	 * Binds a view for the position and measures it against the given specs minus this manager's
	 * padding. It records the size plus margins, then hands the view back to the recycler. An
	 * out-of-range position or an exception leaves dimensions untouched.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int position,
            int widthSpec, int heightSpec, int[] dimensions) {
        if(position < getItemCount()){
        	try{
	        	View view = recycler.getViewForPosition(position);
	        	if(view != null){
	        		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
	                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
	                        getPaddingLeft() + getPaddingRight(), lp.width);
	                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
	                        getPaddingTop() + getPaddingBottom(), lp.height);
	                view.measure(childWidthSpec, childHeightSpec);

	                dimensions[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
	                dimensions[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
	                recycler.recycleView(view);
	        	}
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
    }
	
    // Sums the first child of every row (or column) so the grid wraps its content.
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    	final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
    	int width = 0;
        int height = 0;
    	int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Gives the items per line for this item's span size. With span count 4 and span size
            // 2 that is 2, so a vertical grid of such items adds a height at i = 0, 2, 4.
            int spanCount = getSpanCount() / getSpanSizeLookup().getSpanSize(i);
            measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i,
                    MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // The fall-through only matters for EXACTLY; AT_MOST and UNSPECIFIED keep the summed size.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);

    }

    protected GridLayoutManagerPlus() {
        super(null, 1);
    }

}
