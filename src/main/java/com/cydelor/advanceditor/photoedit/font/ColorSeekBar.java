package com.cydelor.advanceditor.photoedit.font;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar over a colour palette: each position stands for one colour. */
public class ColorSeekBar extends SeekBar {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF2196F3, 0xFF4CAF50,
            0xFF9E9E9E, 0xFFF44336, 0xFFFFEB3B};

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(COLORS.length - 1);
    }

    /** The colour at a position; positions past the ends take the end colours. */
    public int getValueAt(int position) {
        return COLORS[Math.max(0, Math.min(COLORS.length - 1, position))];
    }

    /** A round thumb in the colour at the position, with a grey ring so white shows. */
    public Drawable createThumb(Context context, int position) {
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(getValueAt(position));
        thumb.setStroke(size / 12, 0xFF757575);
        thumb.setSize(size, size);
        return thumb;
    }
}
