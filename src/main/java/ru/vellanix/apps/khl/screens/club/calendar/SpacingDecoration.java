/*
 * Adds the given spacing above and below every event row and none around other rows, so two
 * adjacent events sit twice the spacing apart. The fragment passes twice its side padding: 16 px
 * padding gives 32 px spacing and 64 px between events.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int eventViewType = ItemType.EVENT.getOrdinal();
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder.getItemViewType() == eventViewType) {
            outRect.set(0, spacing, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

}
