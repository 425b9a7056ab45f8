/*
 * Binds a calendar section header whose title text and styling depend on the header type. The
 * three theme colours are resolved once per holder in the constructor, so bind only picks among
 * them. CURRENT gets the accent text colour and the accent selector as background tint, while SOON
 * and FINISHED share the primary text colour and no tint.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;


import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private final ColorStateList titleColors;

    private final int accentColor;

    private final int mutedColor;

    HeaderViewHolder(ViewGroup parent) {
        super(inflateView(parent));

        titleView = (TextView) itemView.findViewById(R.id.title_text);

        Context context = itemView.getContext();
        titleColors = ResourceUtils.resolveColorStateList(context, R.attr.textColorAccentSelector);
        mutedColor = ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary);
        accentColor = ResourceUtils.resolveColor(context, R.attr.textColorAccent);
    }

    private static View inflateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false gives the view layout params from the parent without adding it;
        // RecyclerView attaches it itself.
        return inflater.inflate(R.layout.item_calendar_header, parent, false);
    }

    void bind(HeaderItem item) {
        @StringRes
        int textRes;
        @ColorInt
        int color;
        ColorStateList colors;

        switch (item.getHeaderType()) {
            case CURRENT:
                textRes = R.string.current_events;
                color = accentColor;
                colors = titleColors;
                break;
            case SOON:
                textRes = R.string.nearest_events;
                color = mutedColor;
                // The null tint is set on purpose: holders are reused, and this clears a tint left
                // by an earlier CURRENT binding.
                colors = null;
                break;
            case FINISHED:
                textRes = R.string.finished_events;
                color = mutedColor;
                colors = null;
                break;
            default:
                throw new UnexpectedEnumValueError();
        }

        titleView.setText(textRes);
        titleView.setTextColor(color);
        ViewCompat.setBackgroundTintList(titleView, colors);
    }
}
