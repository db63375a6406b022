/*
 * Fixes a SeekBar to a 0..100 range starting at 50, and wraps the platform change listener in its
 * own interface. The wrapper passes on the raw progress and this CenterSeekBar.
 */
package com.cydelor.advanceditor.photoedit.body.adjustview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0..100 slider whose neutral value is its centre (50): the body panels read the offset from
 * the centre as the strength of the effect.
 */
public class CenterSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress, boolean fromUser);

        void onStartTrackingTouch(CenterSeekBar seekBar);

        void onStopTrackingTouch(CenterSeekBar seekBar);
    }

    public CenterSeekBar(Context context) {
        this(context, null);
    }

    public CenterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        // 50 is the neutral point, so progress minus 50 runs from -50 to 50.
        setProgress(50);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // This overloads rather than overrides the inherited setter, which still exists and would
        // replace this wrapper. Passing null removes the listener.
        super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The SeekBar argument is dropped; callers get only progress and fromUser.
                listener.onProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(CenterSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(CenterSeekBar.this);
            }
        });
    }
}
