/*
 * Holds the progress_item layout, inflated into the parent; it carries no other state.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.ViewGroup;

import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

final class ProgressViewHolder extends BaseViewHolder {

    ProgressViewHolder(ViewGroup parent) {
        super(R.layout.progress_item, parent);
    }
}
