/*
 * Shows a section title row that switches between a plain look and a selected look. The
 * constructor resolves the colors and builds a two-level background once per holder. After that,
 * bind only changes the drawable level, the text color and the divider visibility, so a change in
 * selection creates no new drawables. HeaderType chooses the regular text color and the base
 * background drawable.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.list.BaseViewHolder;
import ui.BackgroundUtils;
import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class HeaderViewHolder extends BaseViewHolder {

    private final TextView mTitleView;
    private final View mTopDivider;
    private final View mBottomDivider;
    private final LevelListDrawable mBackground;
    private @ColorInt int mRegularTextColor;
    private @ColorInt int mSelectedTextColor;

    HeaderViewHolder(ViewGroup parent, HeaderType type) {
        super(2131558451, parent);
        mTitleView = (TextView) findView(R.id.text);
        mTopDivider = findView(R.id.divider_top);
        mBottomDivider = findView(R.id.divider_bottom);
        final Context context = parent.getContext();
        // Only the regular color depends on HeaderType; both kinds of header share the selected
        // color resolved below.
        mRegularTextColor = type == HeaderType.REGULAR_HEADER
                ? ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary)
                : ResourceUtils.resolveColor(context, 2130969126);
        mSelectedTextColor = ResourceUtils.resolveColor(context, 2130968578);
        final ColorStateList pressedBackgroundColor = ResourceUtils.resolveColorStateList(context, 2130968854);
        // Level 0 holds the untinted drawable and level 1 holds the same resource tinted with the
        // pressed color list; setLevel in bind chooses between them.
        mBackground = new LevelListDrawable();
        final int resId = type == HeaderType.REGULAR_HEADER
                ? 2131230957
                : ResourceUtils.resolveAttribute(context, 2130969124).resourceId;
        mBackground.addLevel(0, 0, ContextCompat.getDrawable(context, resId));
        mBackground.addLevel(1, 1, BackgroundUtils.getTintedDrawable(context, resId, pressedBackgroundColor));
        ViewCompat.setBackground(mTitleView, mBackground);
    }

    void bind(MyClubItem.Header header, boolean selected) {
        // A positive titleRes wins. A Header built from a string has titleRes 0, which sends it to
        // the plain title.
        if (header.titleRes > 0) {
            mTitleView.setText(header.titleRes);
        } else {
            mTitleView.setText(header.title);
        }
        mBackground.setLevel(selected ? 1 : 0);
        mTitleView.setTextColor(selected ? mSelectedTextColor : mRegularTextColor);
        // INVISIBLE rather than GONE keeps the space the dividers take, so the row height stays
        // the same whether or not they show.
        final int dividerVisibility = header.visible ? View.VISIBLE : View.INVISIBLE;
        mTopDivider.setVisibility(dividerVisibility);
        mBottomDivider.setVisibility(dividerVisibility);
    }

    enum HeaderType {REGULAR_HEADER, TABLE_HEADER};

}
