/*
 * AppCompatButton that hands its layout attributes to a TextViewStyler. After
 * setTextAppearance(int) it passes the same style resource to the styler, and setFontFamily
 * forwards a font resource id to it.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontButton extends AppCompatButton {

    private final TextViewStyler fontHelper;

    public FontButton(Context context, AttributeSet attrs) {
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
