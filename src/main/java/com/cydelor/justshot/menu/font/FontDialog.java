package com.cydelor.justshot.menu.font;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text entry for the preview text: an input prefilled with the last text and the style menu below
 * it. Every change of the text goes to the TextListener; colour and font picks restyle the input.
 */
public class FontDialog extends Dialog {

    public interface TextListener {
        void onTextChanged(String text);
    }

    private final LinearLayout content;
    private final EditText input;

    public FontDialog(Activity activity, String text, final TextListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(activity);
        input.setText(text);
        input.setSelection(input.length());
        content.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
        setContentView(content);
    }

    /** Places the style menu under the input, taking it from a dialog shown before. */
    public void setMenu(PreviewFontMenu menu) {
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        content.addView(menu, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void onColorChanged(int color) {
        input.setTextColor(color);
    }

    public void onFontChanged(String name, Typeface typeface) {
        input.setTypeface(typeface);
    }
}
