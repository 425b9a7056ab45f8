package ru.vellanix.apps.khl.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives a click on a list row; the row's holder is passed, so the receiver reads its position
 * at click time.
 */
public interface ItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder);
}
