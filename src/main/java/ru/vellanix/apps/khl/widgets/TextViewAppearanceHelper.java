/*
 * Sets anti-aliasing paint flags on a wrapped TextView. From styled attributes in a layout or a
 * text appearance style, it also turns a pixel line height into a line spacing multiplier. The
 * constructor and setTextAppearance read the same styleable and both go through applyAttributes.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import ru.vellanix.apps.khl.R;

/** Хелпер для вьюхи с кастомными стилями. */
final class TextViewAppearanceHelper {

    /**
     * Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG
     */
    private static final int AMOLED_PAINT_FLAGS = 0x80 | 0x1;

    private final TextView mTextView;

    TextViewAppearanceHelper(TextView textView) {
        this(textView, null);
    }

    TextViewAppearanceHelper(TextView textView, AttributeSet attrs) {
        this(textView, attrs, 0);
    }

    TextViewAppearanceHelper(TextView textView, AttributeSet attrs, int defStyle) {
        mTextView = textView;
        mTextView.setPaintFlags(mTextView.getPaintFlags() | AMOLED_PAINT_FLAGS);

        if (attrs != null) {
            TypedArray ta = mTextView.getContext().obtainStyledAttributes(
                    attrs, R.styleable.TextViewAppearanceHelper, defStyle, 0);
            applyAttributes(ta);
            ta.recycle();
        }
    }

    void setTextAppearance(Context context, int resid) {
        TypedArray ta = context.obtainStyledAttributes(resid, R.styleable.TextViewAppearanceHelper);
        applyAttributes(ta);
        ta.recycle();
    }

    private void applyAttributes(TypedArray ta) {
        // индекс 0 - высота строки
        int lineHeight = ta.getDimensionPixelSize(0, -1);
        // Minus one marks the attribute as absent, so a line height of zero is still applied.
        if (lineHeight > -1) {
            setSketchLineSpacing(lineHeight);
        }
    }

    void setFontFamily(int resId) {
        mTextView.setTypeface(ResourcesCompat.getFont(mTextView.getContext(), resId));
    }

    private void setSketchLineSpacing(int lineHeight) {
        TextPaint textPaint = mTextView.getPaint();
        float fontHeight = (textPaint.getFontMetrics(null));
        // The multiplier is measured against the paint's font spacing at this moment, so a later
        // change of text size or typeface does not rescale it; for example, 24 px over 16 px of
        // font spacing gives 1.5.
        float lineSpace = (float) lineHeight / fontHeight;
        mTextView.setLineSpacing(0, lineSpace);
    }
}
