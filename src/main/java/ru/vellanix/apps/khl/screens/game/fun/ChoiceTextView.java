/*
 * Styles a chip label: centred 13sp text, no font padding, the xl minimum height, s-sized
 * horizontal padding, a round choice background and the theme's inverse primary text colour.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import resources.ResourceUtils;

final class ChoiceTextView extends FontTextView {

    public ChoiceTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMinimumHeight((int) getResources().getDimension(R.dimen.xl));
        int horizontalPadding = (int) getResources().getDimension(R.dimen.s);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        updateTypeface();

        setBackgroundResource(R.drawable.button_choice_round);
        setTextColor(ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimaryInverse));
    }

    /**
     * Bold Roboto marks an activated chip and regular Roboto marks an inactive one. init applies
     * the starting face.
     */
    private void updateTypeface() {
        if (isActivated()) {
            setFontFamily(R.font.google_roboto_bold);
        } else {
            setFontFamily(R.font.google_roboto_regular);
        }
    }

    /**
     * Reapplies the typeface after every activation change, so taps and setSelectedTags both
     * restyle the text immediately.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        updateTypeface();
    }
}
