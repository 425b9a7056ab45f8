/*
 * Callback fired when a row's favorite button is clicked, given that row's holder.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.recyclerview.widget.RecyclerView;

public interface FavoriteClickListener {

    void onFavoriteClick(RecyclerView.ViewHolder holder);
}
