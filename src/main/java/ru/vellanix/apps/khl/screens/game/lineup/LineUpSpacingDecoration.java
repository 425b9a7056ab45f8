/*
 * Gives each row its outer spacing by view type. Arena and line-up rows get padding above and
 * below, and headers get padding only above. Player-pair rows get no top gap, and a bottom gap
 * only when the next row is not a pair, so a header and its pairs form one block. Every row with a
 * position gets padding at both sides.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ItemType;

import ru.vellanix.apps.khl.R;

final class LineUpSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public LineUpSpacingDecoration(Context context) {
        // The dimension is truncated to whole pixels.
        padding = (int) context.getResources().getDimension(R.dimen.game_line_up_item_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter;
        ItemType itemType;
        ItemType previousType;
        ItemType nextType;
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position returns before any offset is set.
        if (position == -1) {
            return;
        }
        adapter = parent.getAdapter();
        itemType = getItemType(adapter.getItemViewType(position));
        if (itemType == ItemType.ARENA_AND_REFEREES || itemType == ItemType.LINE_UPS) {
            outRect.bottom = padding;
            outRect.top = padding;
        }
        else if (itemType == ItemType.HEADER) {
            outRect.top = padding;
            outRect.bottom = 0;
        }
        else if (itemType == ItemType.PLAYER_PAIR) {
            // The first row has no predecessor, so the check is skipped; outRect.top is then left
            // at the value RecyclerView passed in.
            if (position > 0) {
                previousType = getItemType(adapter.getItemViewType(position - 1));
                if (previousType == ItemType.HEADER || previousType == ItemType.PLAYER_PAIR) {
                    outRect.top = 0;
                }
            }
            // The last row has no next type and so gets bottom padding. Example: header, pair,
            // pair, pair gives the first two pairs bottom 0 and the third bottom padding.
            nextType = position < adapter.getItemCount() - 1 ? getItemType(adapter.getItemViewType(position + 1)) : null;
            if (nextType == ItemType.PLAYER_PAIR) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = padding;
            }
        }

        // Side padding applies to all types; for pair rows, the divider decoration's inset is
        // added on top.
        outRect.right = padding;
        outRect.left = padding;
    }

    private static ItemType getItemType(int viewType) {
        // Negative view types map to null. Any other view type must be a ItemType ordinal,
        // or the values() lookup throws.
        if (viewType < 0) {
            return null;
        }
        return ItemType.values()[viewType];
    }
}
