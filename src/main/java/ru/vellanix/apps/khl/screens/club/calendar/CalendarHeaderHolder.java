/*
 * View holder for one section header in the club calendar list. Theme colors are resolved once in
 * the constructor, and each bind picks the title text, text color and background tint from the
 * header type. CURRENT gets the accent tint with the accent text color. FINISHED and SOON clear
 * the tint and use the primary text color.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.Impossibru;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

/*package*/ class CalendarHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * These are resolved once from theme attributes, so repeated binds during scrolling do no
     * theme lookups.
     */
    private final ColorStateList mAccentColor;
    private final int mAccentTextColor;
    private final int mRegularTextColor;

    @BindView(R.id.title)
    FontTextView mTitle;

    CalendarHeaderHolder(final View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        final Context context = itemView.getContext();

        // The background drawable is set once here, and bind only changes its tint.
        mTitle.setBackgroundResource(R.drawable.block_header);

        mAccentColor = ResourceUtils.resolveColorStateList(context, R.attr.colorAccent);
        mRegularTextColor = ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary);
        mAccentTextColor = ResourceUtils.resolveColor(context, R.attr.accentItemTextColor);
    }

    /**
     * Any value outside the three cases throws Impossibru, and a null type fails at the switch
     * with a NullPointerException.
     */
    void bind(final Type headerType) {
        final int titleRes;
        final int textColor;
        final ColorStateList backColor;

        switch (headerType) {
            case CURRENT:
                backColor = mAccentColor;
                titleRes = R.string.club_calendar_current_header;
                textColor = mAccentTextColor;
                break;
            case FINISHED:
                backColor = null;
                titleRes = R.string.club_calendar_finished_header;
                textColor = mRegularTextColor;
                break;
            case SOON:
                backColor = null;
                titleRes = R.string.club_calendar_soon_header;
                textColor = mRegularTextColor;
                break;
            default:
                throw new Impossibru();
        }

        mTitle.setText(titleRes);
        mTitle.setTextColor(textColor);
        // Holders are recycled, so FINISHED and SOON must pass null here to clear an accent tint
        // left by an earlier CURRENT bind.
        ViewCompat.setBackgroundTintList(mTitle, backColor);
    }

    enum Type {
        FINISHED,
        CURRENT,
        SOON
    }

}
