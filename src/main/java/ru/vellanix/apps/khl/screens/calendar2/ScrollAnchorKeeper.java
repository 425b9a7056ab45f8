/*
 * Before the adapter items are replaced, it records each visible holder's item id and decorated
 * top as pooled anchors. It then submits the new items and scrolls to the first recorded item
 * still present, at its old offset. If none survive it falls back to a preferred item at offset 0,
 * and if there is none, to position 1.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.graphics.Rect;
import android.view.View;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

/**
 * Keeps the list scrolled to a visible item when the adapter items are replaced.
 */
final class ScrollAnchorKeeper {

    private final RecyclerView recyclerView;
    private final CalendarAdapter delegate;

    /**
     * Anchors come from a pool that keeps up to 10 instances; when more children are visible,
     * extra anchors are simply allocated.
     */
    private final Pools.Pool pool = new Pools.SimplePool(10);
    private final List<Anchor> anchors = new ArrayList<>();

    private final Rect tempRect = new Rect();

    public ScrollAnchorKeeper(RecyclerView recyclerView, CalendarAdapter delegate) {
        this.recyclerView = recyclerView;
        this.delegate = delegate;
    }

    /**
     * Returns -1 when no item has type 1 or 2; e.g. types [2, 0, 2, 1, 2] give 3, and [0, 2, 2]
     * give 2.
     */
    private static int findPreferredIndex(@NonNull List<CalendarItem> items) {
        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            int type = items.get(i).itemType;
            // the first item of type 1 wins, otherwise the last item of type 2
            if (type == 2) {
                result = i;
            } else if (type == 1) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Linear search that returns the first index whose itemId matches, or -1.
     */
    private static int findIndexById(@NonNull List<CalendarItem> items, long id) {
        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            CalendarItem item = items.get(i);
            if (item.itemId == id) {
                result = i;
                break;
            }
        }
        return result;
    }

    private Anchor obtainAnchor(long itemId, int offset) {
        Anchor result = (Anchor) pool.acquire();
        if (result == null) {
            result = new Anchor();
        }
        result.itemId = itemId;
        result.offset = offset;
        return result;
    }

    private void recycleAnchor(@NonNull Anchor target) {
        pool.release(target);
    }

    void updateWithAnchors(@NonNull List<CalendarItem> items,
            DiffUtil.DiffResult diffCallback) {

        anchors.clear();

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int visibleCount = layoutManager.getChildCount();
        for (int i = 0; i < visibleCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder == null) {
                continue;
            }

            // Holders with no adapter position cannot be matched to an item, so they are skipped
            // as anchors.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                continue;
            }

            if (!CalendarItem.isValidType(holder.getItemViewType())) {
                continue;
            }

            // The rect is reset before decoration insets are written into it. Subtracting the top
            // inset gives the decorated top edge, the edge that scrollToPositionWithOffset
            // positions.
            tempRect.setEmpty();
            layoutManager.calculateItemDecorationsForChild(child, tempRect);

            final int offset = child.getTop() - tempRect.top;
            Anchor anchor = obtainAnchor(holder.getItemId(), offset);
            anchors.add(anchor);
        }

        // Items are submitted only after anchors are captured, because the children show the old
        // items only before this call.
        delegate.submitItems(items, diffCallback);
        int index = -1;
        int finalOffset = 0;
        // Anchors are scanned in child order, so the earliest laid-out item still present wins;
        // every anchor goes back to the pool either way.
        for (int i = 0; i < anchors.size(); i++) {
            Anchor anchor = anchors.get(i);
            if (index == -1) {
                int position = findIndexById(items, anchor.itemId);
                if (position != -1) {
                    index = position;
                    finalOffset = anchor.offset;
                }
            }
            recycleAnchor(anchor);
        }
        anchors.clear();
        // With no surviving anchor, the preferred item is placed at offset 0.
        if (index == -1) {
            index = findPreferredIndex(items);
            finalOffset = 0;
        }
        if (index == -1) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(index, finalOffset);
        }
    }

    private static final class Anchor {
        long itemId;
        int offset;
    }
}
