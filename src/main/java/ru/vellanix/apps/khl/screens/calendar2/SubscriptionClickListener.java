package ru.vellanix.apps.khl.screens.calendar2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a game card's notification bell; the holder gives the card's adapter position.
 */
public interface SubscriptionClickListener {
    void onSubscriptionClick(RecyclerView.ViewHolder holder);
}
