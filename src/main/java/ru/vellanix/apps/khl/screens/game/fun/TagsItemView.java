/*
 * A text view for one category tag, styled entirely in code: 13sp centered text without font
 * padding, a minimum height and side padding from dimensions, a tag background and the inverse
 * primary text color. Its font follows the activated state: bold when activated, regular
 * otherwise. The font is reapplied on every setActivated call and once at construction.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class TagsItemView extends FontTextView {

    public TagsItemView(Context context) {
        super(context);
        init();
    }

    public TagsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setActivated(boolean isActivated) {
        // Super runs first so isActivated already returns the new state when the font is chosen.
        super.setActivated(isActivated);
        setFontByActivatedState();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        // getDimension gives pixels as a float; the cast truncates any fraction.
        setMinimumHeight((int) getResources().getDimension(R.dimen.game_social_tag_height));
        final int padding = (int) getResources().getDimension(R.dimen.game_social_tag_padding);
        setPadding(padding, 0, padding, 0);
        // Applies the font for the initial activated state.
        setFontByActivatedState();
        setBackgroundResource(R.drawable.social_tag_background);
        setTextColor(ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimaryInverse));
    }

    private void setFontByActivatedState() {
        if (isActivated()) {
            setFontFamily(R.font.roboto_bold);
        } else {
            setFontFamily(R.font.roboto_regular);
        }
    }

}
