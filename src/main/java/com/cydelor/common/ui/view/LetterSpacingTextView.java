/*
 * Spreads the characters of a TextView apart by placing a non-breaking space after each character
 * except the last and except inside a surrogate pair, then widening or narrowing each spacer with
 * a ScaleXSpan. The caller's text is kept in originalText; setText and setSpacing both store their
 * input and call rebuildSpannedText, which passes the spaced result to TextView through
 * setSpannedText.
 */
package com.cydelor.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydelor.common.ui.R;

public class LetterSpacingTextView extends TextView
{
    private float spacing = 0;
    private CharSequence originalText;

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.loadAttributes(context, attrs);
    }

    public LetterSpacingTextView(Context context)
    {
        this(context, null);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public float getSpacing()
    {
        return this.spacing;
    }

    /**
     * Reads the letterText and textSpacing XML attributes; a missing letterText keeps the current
     * original text, and the setSpacing call that follows rebuilds the display from whatever text
     * is held.
     */
    public void loadAttributes(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingTextView);
            CharSequence letterText = a.getString(R.styleable.LetterSpacingTextView_letterText);
            if (letterText != null)
                this.originalText = letterText;
            this.setSpacing(a.getFloat(R.styleable.LetterSpacingTextView_textSpacing, 0));

            a.recycle();
        }
    }

    public void setSpacing(float spacing)
    {
        this.spacing = spacing;
        this.rebuildSpannedText();
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Null becomes an empty string, and the requested buffer type is dropped because the
        // rebuilt text is always passed on as SPANNABLE.
        this.originalText = text == null ? "" : text;
        this.rebuildSpannedText();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public CharSequence getOriginalText()
    {
        return this.originalText;
    }

    private void rebuildSpannedText()
    {
        if (this != null && originalText != null)
        {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < originalText.length(); i++)
            {
                builder.append(originalText.charAt(i));
                if ((i + 1) < originalText.length()
                        && !(Character.isHighSurrogate(originalText.charAt(i)) && Character.isLowSurrogate(originalText.charAt(i + 1))))
                {
                    // 注意这里的不可见字符为不换行空格，如果使用space的话当View大小不够的时候会导致换行
                    builder.append("\u00A0");
                }
            }

            SpannableString finalText = new SpannableString(builder.toString());
            // Spacers sit at odd indices, shifted by one after each surrogate pair: "abc" becomes a, spacer, b, spacer, c with spans at 1
            // and 3. The width factor is (spacing + 1) / 10, so spacing 0 gives 0.1 and 9 gives a
            // full-width spacer.
            if (builder.toString().length() > 1)
            {
                // 每两个字之间间隔
                for (int i = 1; i < builder.toString().length(); i += 2)
                {
                    // Worked case: "a", then a surrogate pair, then "b" builds a, spacer, high,
                    // low, spacer, b; at i = 3 the pair is found, i moves to the spacer at 4, and
                    // the next step jumps to 6.
                    if (Character.isHighSurrogate(builder.charAt(i - 1)) && Character.isLowSurrogate(builder.charAt(i)))
                        i++;
                    // A text that ends in a surrogate pair pushes i past the end here: "a" plus
                    // one pair builds four chars, i reaches 4, and no span is set.
                    if (i < builder.length())
                        finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setSpannedText(finalText, BufferType.SPANNABLE);
        }
    }

    protected void setSpannedText(SpannableString finalText, BufferType type)
    {
        // Calls TextView's own setText rather than the override, so the spaced text is not stored
        // as new original text and spaced a second time.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
