/*
 * Renders the header row of a collapsible playoff section as a PlayoffHeaderItem.Binder. It shows
 * the item's title, marks the button activated while the section is expanded, and gives a selected
 * item its own text colour and background tint. Both colours and the tint are resolved once from
 * theme attributes in init and reused on every bind.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import adapter.ItemPayloads;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import resources.ResourceUtils;

public final class PlayoffExpandableHeaderView extends FrameLayout implements PlayoffHeaderItem.Binder {

    @BindView(R.id.widget_header_view_button)
    protected View mButton;
    @BindView(R.id.item_playoff_expandable_header_text)
    protected FontTextView mTitleTextView;

    private int normalTextColor;
    private int selectedTextColor;
    private ColorStateList selectedTextColors;

    public PlayoffExpandableHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_playoff_expandable_header, this, true);
        ButterKnife.bind(this);
        Context context = getContext();
        Drawable buttonSelector = ResourceUtils.resolveDrawable(context, R.attr.standingsExpandButtonBackground);
        ViewCompat.setBackground(mTitleTextView, buttonSelector);
        normalTextColor = ResourceUtils.resolveColor(context, R.attr.standingsTextColor);
        selectedTextColor = ResourceUtils.resolveColor(context, R.attr.followedTextColor);
        selectedTextColors = ColorStateList.valueOf(ResourceUtils.resolveColor(context, R.attr.followedTeamBackground));
    }

    @Override
    public void bind(PlayoffHeaderItem item, ItemPayloads payloads) {
        mTitleTextView.setText(item.title);
        // Activated stands for expanded: an item with collapsed false gives an activated button.
        mButton.setActivated(!item.collapsed);

        // An unselected item keeps a null tint, which removes any tint left by an earlier selected
        // bind. Without it, a rebound header would keep the selected look. payloads is not read,
        // so every bind redraws the whole row.
        ColorStateList colorStateList = null;
        int textColor;
        if (item.selected) {
            colorStateList = selectedTextColors;
            textColor = selectedTextColor;
        } else {
            textColor = normalTextColor;
        }
        mTitleTextView.setTextColor(textColor);
        ViewCompat.setBackgroundTintList(mTitleTextView, colorStateList);
    }
}
