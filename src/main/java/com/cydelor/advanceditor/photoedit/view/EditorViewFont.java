/*
 * Builds the text panel around a FontEditEngine. Every change in the input field is pushed to the
 * engine as the current text. Eight colour swatches and four built-in fonts restyle that text, and
 * each change redraws editView. The engine reports back through FontListener: selecting a text
 * item copies its text into the field, and deleting one clears it. On confirm, a panel with
 * content is rendered and handed to the presenter as the new bitmap, and the panel then closes
 * with code 0.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.advanceditor.photoedit.edit.text.TextItem;
import com.cydelor.advanceditor.photoedit.font.FontItem;
import com.cydelor.advanceditor.photoedit.font.FontListener;
import com.cydelor.advanceditor.photoedit.font.engine.FontEditEngine;

/**
 * Text panel (edit mode 21): the typed text is placed on the photo, where it can be dragged and
 * tapped to edit; a colour row and a font row style the current text. Confirm draws the texts
 * into the photo at full size.
 */
public class EditorViewFont extends PhotoEditorViewBase {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    private FontEditEngine fontEngine;
    private EditText input;

    public EditorViewFont(Context context, EditorConfig config) {
        super(context, config, 21);
        // Kept as its own type so the text, colour and font calls below need no cast.
        fontEngine = (FontEditEngine) presenter;
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_font_bottom, bottomPanel);
        editView.setEnableScaled(false);
        input = findViewById(R.id.font_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls in the listener below, so the
                // engine's text follows the field.
                fontEngine.applyText(s.toString());
                // Engine changes show only after the edit view redraws.
                editView.invalidate();
            }
        });
        fontEngine.setFontListener(new FontListener() {
            @Override
            public void onDeleted(int index) {
                // This setText also runs afterTextChanged, which passes the cleared text to
                // applyText.
                input.setText("");
            }

            @Override
            public void onItemSelected(TextItem item) {
                // Re-enters afterTextChanged, so applyText receives the selected item's own text.
                input.setText(item.getText());
                // The cursor goes to the end so typing appends to the text.
                input.setSelection(input.length());
            }
        });
        LinearLayout colors = findViewById(R.id.font_color_list);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Zero width with weight 1 splits the row evenly, so each of the eight swatches takes
            // an eighth of it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // These margins are in pixels, not dp.
            lp.setMargins(4, 4, 4, 4);
            colors.addView(swatch, lp);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // color is final per iteration, so each listener keeps its own swatch's value.
                    fontEngine.setTextColor(color);
                    editView.invalidate();
                }
            });
        }
        LinearLayout fonts = findViewById(R.id.font_list);
        for (final FontItem font : localFonts()) {
            TextView label = new TextView(context);
            label.setText(font.getName());
            // Each label is drawn in the face it selects, as a preview.
            label.setTypeface(font.getTypeface());
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            fonts.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fontEngine.setTypeface(font.getTypeface());
                    editView.invalidate();
                }
            });
        }
        initButtons();
    }

    @Override
    protected EditEngine createPresenter(EditorConfig config) {
        return new FontEditEngine(engineContext, config);
    }

    @Override
    protected void onConfirm() {
        // Without content the photo is left as it was and the panel just closes.
        if (fontEngine.hasContent()) {
            Bitmap result = fontEngine.renderToBitmap();
            // A null render is skipped, which also leaves the photo unchanged.
            if (result != null) {
                presenter.onBitmapUpdated(result);
            }
        }
        close(0);
    }

    /**
     * names and faces are paired by index, so the two arrays must keep the same length and order.
     */
    private static FontItem[] localFonts() {
        String[] names = {"Sans", "Serif", "Mono", "Bold"};
        Typeface[] faces = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
        FontItem[] items = new FontItem[names.length];
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            final Typeface face = faces[i];
            items[i] = new FontItem() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public Typeface getTypeface() {
                    return face;
                }

                @Override
                public String getThumb() {
                    return null;
                }

                @Override
                public boolean isTemplate() {
                    return false;
                }
            };
        }
        return items;
    }
}
