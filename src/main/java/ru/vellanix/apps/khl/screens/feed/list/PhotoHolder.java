/*
 * Abstract view holder base whose constructor passes null to RecyclerView.ViewHolder as the item
 * view.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import androidx.recyclerview.widget.RecyclerView;

abstract class PhotoHolder extends RecyclerView.ViewHolder {

    protected PhotoHolder() {
        super(null);
    }
}
