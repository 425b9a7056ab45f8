package ru.vellanix.apps.khl.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a view holder's item is clicked; the receiver reads the holder's adapter position.
 */
public interface OnViewHolderClickListener {
    void onClick(RecyclerView.ViewHolder holder);
}
