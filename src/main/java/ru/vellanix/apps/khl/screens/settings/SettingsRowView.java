/*
 * Base settings row: a FrameLayout that inflates settings_item into itself and exposes setters for
 * the title, subtitle and divider visibility. FavoriteTeamsView extends it with a logo strip.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;

/**
 * Строчка из настроек
 */
class SettingsRowView extends FrameLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final View dividerView;

    public SettingsRowView(Context context) {
        super(context);
        // Inflated with this as parent, so the layout's views attach directly to this FrameLayout
        // before the findViewById lookups below.
        inflate(getContext(), R.layout.settings_item, this);

        titleView = findViewById(R.id.field);
        subtitleView = findViewById(R.id.desc);
        dividerView = findViewById(R.id.divider);

        applyLayout();
    }

    private void applyLayout() {
        // Minimum height and left and right padding come from dimension resources; vertical
        // padding is 0, so the minimum height sets the row height.
        setMinimumHeight((int) getResources().getDimension(R.dimen._45sdp));
        int padding = (int) getResources().getDimension(R.dimen._15sdp);
        setPadding(padding, 0, padding, 0);
    }

    public void setSubtitle(CharSequence subtitle) {
        // Null is accepted; rows without a subtitle show empty text.
        subtitleView.setText(subtitle);
    }

    public void setDividerVisible(boolean hasDivider) {
        dividerView.setVisibility(hasDivider ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
