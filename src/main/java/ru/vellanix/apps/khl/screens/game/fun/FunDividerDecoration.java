/*
 * Spaces the fun screen's list and joins consecutive cards whose item types are both Instagram or
 * Twitter: getItemOffsets drops the gap between them and onDrawOver draws a divider across their
 * shared edge. Divider strips are made by tiling one drawable into a bitmap, cached per kind and
 * width, so they are rebuilt only when the row width changes. The join checks read view types from
 * the attached GameFunAdapter.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.screens.game.ArenaRefereeView;
import resources.ResourceUtils;

/* package */ final class FunDividerDecoration extends RecyclerView.ItemDecoration {

    private int mHalfDividerElemHeight;

    private Drawable mBlackDividerElem;

    private Drawable mLightDividerElem;

    private int mDividerPadding;

    /**
     * This width and the bitmap below form a cache; drawDivider rebuilds the bitmap when the
     * requested width differs or the bitmap is null.
     */
    private int mCachedBlackDividerWidth;

    private Bitmap mCachedBlackDivider;

    private int mCachedLightDividerWidth;

    private Bitmap mCachedLightDivider;

    private int mGapSize;

    private int mHalfGapSize;

    public FunDividerDecoration(final Context context) {
        // getDimension returns pixels as a float; the cast truncates, and the half gap uses
        // integer division, so a 15 px gap gives 7 px halves.
        mGapSize = (int) context.getResources().getDimension(R.dimen.feed_item_padding);
        mHalfGapSize = mGapSize / 2;
        mBlackDividerElem = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
        // Both kinds use the same drawable, yet they keep separate caches.
        mLightDividerElem = mBlackDividerElem;
        // Half the element height shifts the divider below the child's bottom edge.
        mHalfDividerElemHeight = mLightDividerElem.getIntrinsicHeight() / 2;
        mDividerPadding = (int) context.getResources().getDimension(R.dimen.feed_item_element_padding);
    }

    @Override
    public void onDrawOver(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isJoinWithNext(parent, child)) {
                final int dividerStartX = child.getLeft() + mDividerPadding;
                // The divider is inset by the padding on both sides: a child spanning 0 to 1080
                // with 32 px padding gives x = 32 and width 1016.
                final int dividerWidth = child.getRight() - mDividerPadding - dividerStartX;
                // Tweet rows are detected by comparing the view type with the TWEET ordinal and
                // get the light strip; all others get the black one.
                final boolean isTweet = parent.getChildViewHolder(child).getItemViewType() == FeedItem.Type.TWEET.ordinal();
                drawDivider(canvas, dividerStartX, child.getBottom(), dividerWidth, isTweet);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        // ArenaRefereeView children get a full gap on every side and skip the join logic.
        if (view instanceof ArenaRefereeView) {
            outRect.set(mGapSize, mGapSize, mGapSize, mGapSize);
            return;
        }
        // Other views keep full side gaps; top and bottom drop to zero on a joined edge and
        // otherwise take half the gap, so two unjoined neighbours sit 7 + 7 = 14 px apart with the
        // 15 px example.
        final boolean joinPrev = isJoinWithPrev(parent, view);
        final boolean joinNext = isJoinWithNext(parent, view);
        final int left = mGapSize;
        final int top = joinPrev ? 0 : mHalfGapSize;
        final int right = mGapSize;
        final int bottom = joinNext ? 0 : mHalfGapSize;
        outRect.set(left, top, right, bottom);
    }

    private static boolean isJoinWithPrev(final RecyclerView recyclerView, final View child) {
        // Requires the RecyclerView's adapter to be a GameFunAdapter; any other adapter makes this
        // cast throw ClassCastException.
        final GameFunAdapter adapter = (GameFunAdapter) recyclerView.getAdapter();
        final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
        final int currentPos = viewHolder.getAdapterPosition();
        final int prevPos = currentPos - 1;
        final ItemType current = ItemType.fromInt(viewHolder.getItemViewType());
        ItemType prev = null;
        boolean join = true;
        // The item at position 0 has no predecessor and is never joined upward.
        if (prevPos > -1) {
            prev = ItemType.fromInt(adapter.getItemViewType(prevPos));
        }
        if (prev == null) {
            join = false;
        } else {
            // A join needs both neighbours to be Instagram or Twitter types; either side failing
            // clears it.
            if (prev != ItemType.INSTAGRAM && !ItemType.isTwitter(prev)) {
                join = false;
            }
            if (current != ItemType.INSTAGRAM && !ItemType.isTwitter(current)) {
                join = false;
            }
        }
        return join;
    }

    private static boolean isJoinWithNext(final RecyclerView recyclerView, final View child) {
        final GameFunAdapter adapter = (GameFunAdapter) recyclerView.getAdapter();
        final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
        final int currentPos = viewHolder.getAdapterPosition();
        final int nextPos = currentPos + 1;
        final int itemCount = adapter.getItemCount();
        final ItemType current = ItemType.fromInt(viewHolder.getItemViewType());
        ItemType next = null;
        boolean join = true;
        // The last item has no successor, so it never joins downward and gets no divider.
        if (nextPos < itemCount) {
            next = ItemType.fromInt(adapter.getItemViewType(nextPos));
        }
        if (next == null) {
            join = false;
        } else {
            if (next != ItemType.INSTAGRAM && !ItemType.isTwitter(next)) {
                join = false;
            }
            if (current != ItemType.INSTAGRAM && !ItemType.isTwitter(current)) {
                join = false;
            }
        }
        return join;
    }

    private void drawDivider(final Canvas canvas, final int x, final int top, final int width,
                             final boolean isTweet) {
        final Bitmap divider;
        if (isTweet) {
            if (mCachedLightDividerWidth != width || mCachedLightDivider == null) {
                mCachedLightDivider = createDivider(width, mLightDividerElem);
                mCachedLightDividerWidth = width;
            }
            divider = mCachedLightDivider;
        } else {
            if (mCachedBlackDividerWidth != width || mCachedBlackDivider == null) {
                mCachedBlackDivider = createDivider(width, mBlackDividerElem);
                mCachedBlackDividerWidth = width;
            }
            divider = mCachedBlackDivider;
        }

        canvas.drawBitmap(divider, x, top + mHalfDividerElemHeight, null);
    }

    private Bitmap createDivider(final int width, final Drawable divider) {
        final int dividerWidth = divider.getIntrinsicWidth();
        final int dividerHeight = divider.getIntrinsicHeight();

        final Bitmap bmp = Bitmap.createBitmap(width, dividerHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);

        // Tile the divider element horizontally across the whole width
        int left = 0;
        while (left < width) {
            final int right = left + dividerWidth;

            divider.setBounds(left, 0, right, dividerHeight);
            divider.draw(canvas);

            // The last tile may run past the width and is clipped by the bitmap: width 100 with 12
            // px tiles draws nine tiles, the ninth showing only 4 px.
            left = right;
        }
        return bmp;
    }
}
