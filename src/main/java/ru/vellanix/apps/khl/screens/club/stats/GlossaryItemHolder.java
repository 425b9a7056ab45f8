/*
 * Holder for the glossary block, whose view is fully built at creation, so it binds nothing.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GlossaryItemHolder extends RecyclerView.ViewHolder {

    GlossaryItemHolder(View itemView) {
        super(itemView);
    }
}
