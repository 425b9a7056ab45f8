/*
 * Sets the padding around each review list row from its view type and from the types of its
 * neighbours, using one spacing dimension. Summary cards get spacing on every side. Runs of
 * statistical indicators are kept close together, with extra room after the run. Event, news and
 * translation rows sit flush against each other, and a bottom gap is added only where the next row
 * is of another kind or the list ends.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.ItemType;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

final class ReviewItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    ReviewItemDecoration(Context context) {
        this.spacing = (int) context.getResources().getDimension(R.dimen.default_spacing_normal);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, returned for a view that is being removed or not yet
        // bound, so no neighbour lookup is possible.
        if (pos == -1) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();

        // View types are taken to be ItemType ordinals, so the adapter must return ordinals from
        // getItemViewType.
        ItemType type = ItemType.fromOrdinal(adapter.getItemViewType(pos));
        if (type == ItemType.REGULAR_SUMMARY
                || type == ItemType.REGULAR_SUMMARY_WITH_SELECTOR
                || type == ItemType.PLAYOFF_SUMMARY
                || type == ItemType.GAME_ANNOUNCE
                || type == ItemType.GOALS_SUMMARY) {
            outRect.set(spacing, spacing, spacing, spacing);
            return;
        }

        if (type == ItemType.STATISTICAL_INDICATOR) {
            ItemType ta = pos == 0 ? null : ItemType.fromOrdinal(adapter.getItemViewType(pos - 1));
            ItemType tb = pos == adapter.getItemCount() - 1 ? null : ItemType.fromOrdinal(adapter.getItemViewType(pos + 1));

            int top = ta != null && ta == ItemType.STATISTICAL_INDICATOR ? spacing : 0;
            // Example with three indicators in a row: the first gets top 0 and bottom spacing, the
            // middle gets spacing on both, and the last gets top spacing and bottom spacing*2.
            // That gives a 2*spacing gap inside the run and a wider gap after it.
            int bottom = tb != null && tb == ItemType.STATISTICAL_INDICATOR ? spacing : spacing * 2;

            outRect.set(spacing, top, spacing, bottom);
            return;
        }

        if (type == ItemType.HEADER || type == ItemType.HEAD_TO_HEAD_SUMMARY) {
            // There is no return here, so header and head-to-head rows fall through to the
            // next-row check, which may add a bottom gap.
            outRect.set(spacing, spacing, spacing, 0);
        } else if (type == ItemType.DOTS_HEADER) {
            outRect.set(spacing, spacing, spacing, spacing);
            return;
        } else if (type == ItemType.EVENT) {
            outRect.set(spacing, 0, spacing, 0);
        } else if (type == ItemType.EVENTS_PAIR) {
            outRect.set(spacing, 0, spacing, 0);
        } else if (type == ItemType.TEAM_NEWS) {
            outRect.set(spacing, 0, spacing, 0);
        } else if (type == ItemType.TRANSLATION_EVENT
                || type == ItemType.TRANSLATION_COMMENT
                || type == ItemType.TRANSLATION_STATE) {
            // Only the row at adapter position 1 gets top spacing. Every other translation row
            // starts flush.
            if (pos == 1) {
                outRect.set(spacing, spacing, spacing, 0);
            } else {
                outRect.set(spacing, 0, spacing, 0);
            }
        }

        // Every type that reaches this point gets bottom spacing if it is the last row, which also
        // keeps pos + 1 below in range.
        if (pos == adapter.getItemCount() - 1) {
            outRect.bottom = spacing;
            return;
        }

        ItemType bt = ItemType.fromOrdinal(adapter.getItemViewType(pos + 1));
        // A row followed by an event, news or translation row keeps the bottom set above, usually
        // 0, so runs of these rows touch.
        if (bt != ItemType.EVENT
                && bt != ItemType.EVENTS_PAIR
                && bt != ItemType.TEAM_NEWS
                && bt != ItemType.TRANSLATION_EVENT
                && bt != ItemType.TRANSLATION_COMMENT
                && bt != ItemType.TRANSLATION_STATE) {
            outRect.bottom = spacing;
        }
    }
}
