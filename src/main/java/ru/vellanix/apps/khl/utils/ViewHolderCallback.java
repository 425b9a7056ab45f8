/*
 * A one-method callback that hands a RecyclerView.ViewHolder to its implementer.
 */
package ru.vellanix.apps.khl.utils;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
    void onViewHolder( RecyclerView.ViewHolder viewHolder);
}
