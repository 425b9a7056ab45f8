/*
 * Keeps the list's scroll position anchored when its data is replaced. setItems reads the id and
 * top offset of each visible event row from the current layout, then passes the new list and diff
 * to the adapter. It then scrolls to the first recorded row still present in the new list, at its
 * old offset. Otherwise it falls back to findFirstLiveOrSoonPosition at offset zero, and then to
 * position 1. ScrollTarget records are borrowed from a small pool and are all returned within the
 * same call.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

final class ScrollPositionHelper {

    /**
     * One recorded row: its adapter item id, and the pixel distance from the RecyclerView's top to
     * the row's decorated top edge.
     */
    private static final class ScrollTarget {

        long id;
        int offset;

    }

    private final RecyclerView mRecyclerView;
    private final ItemAdapter mAdapter;
    /**
     * Keeps up to 10 spare targets; once it is full, releasing a target simply drops it.
     */
    private final Pools.Pool<ScrollTarget> mScrollTargetPool = new Pools.SimplePool<>(10);
    private final List<ScrollTarget> mScrollTargetList = new ArrayList<>();
    private final Rect mItemDecorationsRect = new Rect();

    public ScrollPositionHelper(RecyclerView recyclerView, ItemAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    void setItems(@NonNull List<Item> items, DiffUtil.DiffResult diffResult) {
        // Find event items and remember the top offset of each of such items
        mScrollTargetList.clear();
        // Requires a LinearLayoutManager to be attached, since the cast and the offset-based
        // scroll depend on it.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        final int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = layoutManager.getChildAt(i);
            final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder == null) {
                continue;
            }
            // Holders with no current adapter position are skipped, because they cannot be matched
            // reliably against the new list.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!Item.isEventType(holder.getItemViewType())) {
                continue;
            }

            mItemDecorationsRect.setEmpty();
            layoutManager.calculateItemDecorationsForChild(child, mItemDecorationsRect);
            // Subtracting the decoration inset measures from the row's decorated top. A child at
            // top 120 with an 8px inset records an offset of 112.
            final int offset = child.getTop() - mItemDecorationsRect.top;
            final ScrollTarget item = obtainScrollTarget(holder.getItemId(), offset);
            mScrollTargetList.add(item);
        }

        // The old layout has to be read before this call, because the adapter update changes which
        // rows are laid out.
        mAdapter.setItems(items, diffResult);
        // Scroll to the first remembered item that is still present, keeping its top offset
        int position = -1;
        int offsetToScroll = 0;
        for (int i = 0, count = mScrollTargetList.size(); i < count; ++i) {
            final ScrollTarget item = mScrollTargetList.get(i);
            // Only the first surviving target sets the position, but the loop keeps running so
            // that every target goes back to the pool.
            if (position == -1) {
                position = findItemPositionById(items, item.id);
                if (position != -1) {
                    offsetToScroll = item.offset;
                }
            }
            releaseScrollTarget(item);
        }
        mScrollTargetList.clear();
        // If couldn't find, scroll to the first item with either live or soon state
        if (position == -1) {
            position = findFirstLiveOrSoonPosition(items);
            offsetToScroll = 0;
        }
        // If even couldn't find live/soon, scroll to position 1
        if (position == -1) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(position, offsetToScroll);
        }
    }

    private ScrollTarget obtainScrollTarget(long id, int offset) {
        ScrollTarget target = mScrollTargetPool.acquire();
        if (target == null) {
            target = new ScrollTarget();
        }
        target.id = id;
        target.offset = offset;
        return target;
    }

    private void releaseScrollTarget(@NonNull ScrollTarget target){
        mScrollTargetPool.release(target);
    }

    // Returns the first live item, otherwise the last soon item, otherwise -1
    @CheckResult
    private static int findFirstLiveOrSoonPosition(@NonNull List<Item> items) {
        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            if (item.type == 2) {
                result = i;
                continue;
            }
            if (item.type == 1) {
                return i;
            }
        }
        return result;
    }

    @CheckResult
    private static int findItemPositionById(@NonNull List<Item> items, long id) {
        // A linear scan of the list; a match needs the adapter to report Item.id as each holder's
        // item id.
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            if (item.id == id) {
                return i;
            }
        }
        return -1;
    }
}
