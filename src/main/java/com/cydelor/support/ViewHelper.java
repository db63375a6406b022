/*
 * View utilities: size callbacks hooked to the view tree's global-layout or pre-draw pass,
 * offscreen capture of a view into a bitmap, horizontal centering of a RecyclerView item by smooth
 * scrolling, and bitmap scaling. The size listeners remove themselves only once the view has a
 * non-zero dimension. Until then they stay attached and report on every pass.
 */
package com.cydelor.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewHelper {

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public static void awaitGlobalLayout(final View view, final SizeListener sizeListener) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = view.getHeight();
                int width = view.getWidth();
                // The listener stays attached while the view is 0×0, and sizeListener is also
                // called with 0, 0 on those passes. The observer is fetched again because the one
                // captured at registration may no longer be alive, and removing from a dead
                // observer throws.
                if (height != 0 || width != 0) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (null != sizeListener) {
                    sizeListener.onSizeChanged(width, height);
                }
            }
        });
    }

    public static void awaitPreDraw(final View view, final SizeListener sizeListener) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = view.getHeight();
                int width = view.getWidth();
                if (height != 0 || width != 0) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                if (null != sizeListener) {
                    sizeListener.onSizeChanged(width, height);
                }
                // Returning false cancels every drawing pass this listener sees, including the one
                // that delivers the size, so the first visible frame comes after the callback.
                return false;
            }
        });
    }

    /**
     * Capture bitmap from a view if valid width and height.
     *
     * @param resultWidth valid view width
     * @param resultHeight valid view height
     *
     * @return Captured bitmap or null if width or height is zero
     */
    public static Bitmap captureViewBitmap(View view, int resultWidth, int resultHeight) {
        Bitmap result = null;
        // A zero width or height returns null without touching the view. Otherwise the view is
        // laid out at (0,0) to exactly the requested size, which changes its real bounds, and is
        // drawn into a new ARGB_8888 bitmap at 4 bytes per pixel (1080×1920 is about 8.3 MB).
        if (resultWidth != 0 && resultHeight != 0) {
            result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            view.layout(0, 0, resultWidth, resultHeight);
            view.draw(canvas);
        }
        return result;
    }

    /**
     * Does nothing without a recycler view, an adapter or a LinearLayoutManager. All items are
     * treated as having the first visible item's width.
     */
    public static void scrollToCenter(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getAdapter() == null) {
            return;
        }

        int recyclerViewWidth = recyclerView.getWidth();
        int recyclerViewItemCount = recyclerView.getAdapter().getItemCount();
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

        View itemView = mLinearLayoutManager.findViewByPosition(firstItemPosition);
        if (itemView == null) {
            itemView = recyclerView.getChildAt(firstItemPosition);
        }
        // When no item view can be found, it falls back to a plain smoothScrollToPosition.
        if (itemView == null) {
            recyclerView.smoothScrollToPosition(position);
            return;
        }

        int itemWidth = itemView.getWidth();
        // deltaX estimates the current scroll offset as the items scrolled past times the item
        // width, minus the first item's left edge. For example, width 100 and first visible item 3
        // with left -40 gives 300 + 40 = 340.
        int deltaX = firstItemPosition * itemWidth - itemView.getLeft();
        // targetX is the offset that centers the item. With position 5, width 100 and a recycler
        // 400 wide, it is 600 - 200 - 50 = 350, so the list scrolls by 350 - 340 = 10.
        int targetX = (position + 1) * itemWidth - recyclerViewWidth / 2 - itemWidth / 2;
        // Items too near either end cannot be centered, so the list scrolls to that end instead.
        // Near the start, the item's right edge lies within half the recycler width; near the end,
        // the items from position onward span less than half of it.
        if ((position + 1) * itemWidth < recyclerViewWidth / 2) {
            // beyond left
            recyclerView.smoothScrollToPosition(0);
        } else if (itemWidth * (recyclerViewItemCount - position) < recyclerViewWidth / 2) {
            // beyond right
            recyclerView.smoothScrollToPosition(recyclerViewItemCount);
        } else {
            recyclerView.smoothScrollBy(targetX - deltaX, 0);
        }
    }

    /**
     * Stretches to exactly newWidth × newHeight with independent x and y factors, so the aspect
     * ratio is not kept: 200×100 to 100×100 scales by 0.5 and 1.0. Filtering is on. When the size
     * is unchanged, Android may return origin itself rather than a copy.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        return newBM;
    }

}
