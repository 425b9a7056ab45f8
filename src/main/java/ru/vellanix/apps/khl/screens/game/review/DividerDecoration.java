/*
 * Sets the spacing around each child of a RecyclerView of game review items, using one padding
 * value read from a dimension resource. For each child it reads the view types of that item and of
 * its neighbours from the attached adapter. It sets all four offsets by the item's own type. It
 * then replaces the bottom offset depending on whether the item is last in the list or what type
 * of item follows it.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.review.entities.ItemType;

final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int mPadding;

    DividerDecoration(@NonNull final Context context) {
        mPadding = (int) context.getResources().getDimension(R.dimen.filters_item_vertical_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Assumes an adapter is attached. The child's type comes from the adapter's view type int,
        // so it matches what the adapter created the holder for.
        ItemType itemType = ItemType.fromInt(adapter.getItemViewType(position));
        if (itemType == ItemType.REGULAR_SUMMARY || itemType == ItemType.REGULAR_SUMMARY_WITH_SELECTOR || itemType == ItemType.PLAYOFF_SUMMARY || itemType == ItemType.GAME_ANNOUNCE  || itemType == ItemType.GOALS_SUMMARY) {
            outRect.set(mPadding, mPadding, mPadding, mPadding);
        } else if (itemType == ItemType.STATISTICAL_INDICATOR) {
            // Within a run of statistical indicators, only non-first rows get top padding and only
            // the last row gets double bottom padding. For example, a run of three gives tops 0,
            // p, p and bottoms 0, 0, 2p. The early return skips the shared bottom rule below.
            ItemType topItemType = position == 0 ? null : ItemType.fromInt(adapter.getItemViewType(position - 1));
            ItemType bottomItemType = position == adapter.getItemCount() - 1 ? null : ItemType.fromInt(adapter.getItemViewType(position + 1));
            int topOffset = topItemType != null && topItemType == ItemType.STATISTICAL_INDICATOR ? mPadding : 0;
            int bottomOffset = bottomItemType != null && bottomItemType == ItemType.STATISTICAL_INDICATOR ? 0 : mPadding * 2;
            outRect.set(mPadding, topOffset, mPadding, bottomOffset);
            return;
        } else if (itemType == ItemType.HEADER || itemType == ItemType.HEAD_TO_HEAD_SUMMARY) {
            outRect.set(mPadding, mPadding, mPadding, 0);
        } else if (itemType == ItemType.DOTS_HEADER) {
            outRect.set(mPadding, mPadding, mPadding, mPadding);
        } else if (itemType == ItemType.EVENT) {
            outRect.set(mPadding, 0, mPadding, 0);
        } else if (itemType == ItemType.EVENTS_PAIR) {
            outRect.set(mPadding, 0, mPadding, 0);
        } else if (itemType == ItemType.TEAM_NEWS) {
            outRect.set(mPadding, 0, mPadding, 0);
        } else if (itemType == ItemType.TRANSLATION_EVENT || itemType == ItemType.TRANSLATION_COMMENT
                || itemType == ItemType.TRANSLATION_STATE) {
            // Checks only the list index, not the group. The translation row at index 1 is the one
            // that gets top padding.
            if (position == 1) {
                outRect.set(mPadding, mPadding, mPadding, 0);
            } else {
                outRect.set(mPadding, 0, mPadding, 0);
            }
        }
        // The last item always ends with one padding below. This overrides a zero bottom set
        // above, such as a header's.
        if (position == adapter.getItemCount() - 1) {
            outRect.bottom = mPadding;
            return;
        }
        // When an event, team news or translation row follows, the bottom set above is kept so the
        // rows sit flush. Any other follower gives a bottom of one padding.
        ItemType nextItemType = ItemType.fromInt(adapter.getItemViewType(position + 1));
        if (nextItemType == ItemType.EVENT || nextItemType == ItemType.EVENTS_PAIR || nextItemType == ItemType.TEAM_NEWS
                || nextItemType == ItemType.TRANSLATION_EVENT || nextItemType == ItemType.TRANSLATION_COMMENT
                || nextItemType == ItemType.TRANSLATION_STATE) {
            return;
        }
        outRect.bottom = mPadding;
    }
}
