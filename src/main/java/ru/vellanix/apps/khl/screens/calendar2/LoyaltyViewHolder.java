/*
 * Header row showing a DateItemData title. The compact flag is fixed at construction and picks
 * both the background level and the text color, so one holder serves only one mode.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import resources.ResourceUtils;
import android.graphics.drawable.LevelListDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.HeaderItemBinding;
import app.list.BindingViewHolder;

final class LoyaltyViewHolder extends BindingViewHolder {

    LoyaltyViewHolder(@NonNull final ViewGroup parent, final boolean calendarInCompactMode) {
        super(HeaderItemBinding::inflate, parent);
        ((LevelListDrawable) ((HeaderItemBinding) binding).textView.getBackground()).setLevel(calendarInCompactMode ? 1 : 0);
        final int textColor = calendarInCompactMode
                ? ResourceUtils.resolveColor(parent.getContext(), 2130969132)
                : ResourceUtils.resolveColor(parent.getContext(), 2130969133);
        ((HeaderItemBinding) binding).textView.setTextColor(textColor);
    }

    void bind(@NonNull final DateItemData data) {
        ((HeaderItemBinding) binding).textView.setText(data.title);
    }
}
