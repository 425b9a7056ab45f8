/*
 * AppCompatTextView whose typeface settings go through a TextViewStyler. The styler is built from
 * layout attributes, or without any when created in code. setTextAppearance(int) and setFontFamily
 * forward their resource ids to it.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {

    private final TextViewStyler fontHelper;

    /**
     * Code-only constructor, which HeaderLinearLayout uses for its title.
     */
    public FontTextView(Context context) {
        super(context);
        fontHelper = new TextViewStyler(this);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontHelper = new TextViewStyler(this, attrs);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
    }

    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        fontHelper.applyStyle(getContext(), resId);
    }

    public void setFontFamily(int fontFamilyId) {
        fontHelper.setFontResource(fontFamilyId);
    }
}
