/*
 * A VideoView whose measurement accepts exact sizes as given and otherwise falls back to
 * VideoView's own sizing.
 */
package com.cydelor.justshot.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FixFullScreenVideoView extends VideoView {
    public FixFullScreenVideoView(Context context) {
        super(context);
    }

    public FixFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when both dimensions are EXACTLY, for example a 1080 by 1920 parent, does the view
        // take exactly that size and skip VideoView's own measuring. Any AT_MOST or UNSPECIFIED
        // side uses the default path.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
