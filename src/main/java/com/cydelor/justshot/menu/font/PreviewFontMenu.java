/*
 * Builds two rows of equal-width cells in code: eight colour swatches and four font labels. A
 * click on a cell marks it as the only selected child of its row through select. It then reports
 * the colour, or the font name and typeface, to the listener if one is set. resetMenu unmarks both
 * rows and sends nothing to the listener.
 */
package com.cydelor.justshot.menu.font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text style menu shown in the font dialog: a colour row and a font row. Picks go to the
 * menu listener.
 */
public class PreviewFontMenu extends LinearLayout {

    public interface MenuListener {
        void onColorChanged(int color);

        void onFontChanged(String name, Typeface typeface);
    }

    /**
     * One swatch per entry, in this order, left to right.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    /**
     * FONT_NAMES and FONTS are matched by index; the loop runs over FONTS, so FONT_NAMES needs at
     * least as many entries.
     */
    private static final String[] FONT_NAMES = {"Sans", "Serif", "Mono", "Bold"};
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.DEFAULT_BOLD};

    private MenuListener menuListener;
    private final LinearLayout colorRow;
    private final LinearLayout fontRow;

    public PreviewFontMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 44 dp in pixels: at density 3.0 a row is 132 px tall; the cast drops any fraction.
        int rowHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        colorRow = new LinearLayout(context);
        fontRow = new LinearLayout(context);
        addView(colorRow, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        addView(fontRow, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Zero width with weight 1 splits the row evenly among the swatches; the 4 px margins
            // are raw pixels, not dp.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(4, 4, 4, 4);
            colorRow.addView(swatch, lp);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(colorRow, v);
                    // Clicks before a listener is set still mark the swatch but report nothing.
                    if (menuListener != null) {
                        menuListener.onColorChanged(color);
                    }
                }
            });
        }
        for (int i = 0; i < FONTS.length; i++) {
            final String name = FONT_NAMES[i];
            final Typeface typeface = FONTS[i];
            TextView label = new TextView(context);
            label.setText(name);
            label.setTypeface(typeface);
            label.setGravity(Gravity.CENTER);
            fontRow.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(fontRow, v);
                    if (menuListener != null) {
                        menuListener.onFontChanged(name, typeface);
                    }
                }
            });
        }
    }

    /**
     * Selects picked and unselects every other child; passing null unselects all, as resetMenu
     * does.
     */
    private static void select(ViewGroup row, View picked) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(row.getChildAt(i) == picked);
        }
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    /** Shows the menu afresh: nothing picked. */
    public void resetMenu() {
        select(colorRow, null);
        select(fontRow, null);
    }
}
