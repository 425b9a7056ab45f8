/*
 * Spaces and separates rows of a RecyclerView whose adapter is a FeedAdapter. Every row gets a
 * horizontal inset on both sides and half that inset above and below. The vertical gap is dropped
 * where two post rows meet, a post being an Instagram, tweet or VK type. Below the upper row of
 * each such pair, a divider is drawn by tiling a themed drawable into a bitmap as wide as the row.
 * Separate cached bitmaps are kept for tweet and non-tweet rows, though both come from the same
 * drawable.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;
import resources.ResourceUtils;

@SuppressWarnings("ConstantConditions")
final class DividerDecoration extends RecyclerView.ItemDecoration {

    private int horizontalInset;
    private int verticalInset;
    private Drawable otherDivider;
    private Drawable tweetDivider;
    private Bitmap otherBitmapHorizontal;
    private Bitmap tweetBitmapHorizontal;
    /**
     * Half the divider's intrinsic height, added to the row bottom when drawing. This moves the
     * bitmap down by half its height.
     */
    private int dividerOffset;
    private int dividerPadding;
    /**
     * These hold the width each cached bitmap was built for. A row of a different width forces
     * that bitmap to be rebuilt.
     */
    private int otherBitmapWidth;
    private int tweetBitmapWidth;

    public DividerDecoration(Context context) {
        horizontalInset = (int) context.getResources().getDimension(R.dimen.space_m);
        verticalInset = horizontalInset / 2;
        otherDivider = ResourceUtils.resolveDrawable(context, R.attr.dividerFun);
        tweetDivider = otherDivider;
        dividerOffset = tweetDivider.getIntrinsicHeight() / 2;
        dividerPadding = (int) context.getResources().getDimension(R.dimen.space_s);
    }

    /**
     * Fills a bitmap that is width wide and as tall as the drawable, repeating the drawable every
     * intrinsic-width pixels. For example, width 100 with tile size 30 draws tiles at 0, 30, 60
     * and 90, and the last tile is cut off at 100.
     */
    private Bitmap createTiledBitmap(int width, Drawable drawable) {
        int size = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // draw tiles on bitmap using Canvas
        for (int left = 0; left < width; left = left + size) {
            drawable.setBounds(left, 0, left + size, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Rows of equal width reuse one bitmap, so the tiling cost is paid only when the width changes
     * or the cache is still empty.
     */
    private void drawDivider(Canvas canvas, int left, int top, int width, boolean isTweet) {
        Bitmap bitmap;
        if (isTweet) {
            // [re]create bitmap, because bounds changed
            if ((tweetBitmapWidth != width) || tweetBitmapHorizontal == null) {
                tweetBitmapHorizontal = createTiledBitmap(width, tweetDivider);
                tweetBitmapWidth = width;
            }
            bitmap = tweetBitmapHorizontal;
        } else {
            // [re]create bitmap, because bounds changed
            if ((otherBitmapWidth != width) || otherBitmapHorizontal == null) {
                otherBitmapHorizontal = createTiledBitmap(width, otherDivider);
                otherBitmapWidth = width;
            }
            bitmap = otherBitmapHorizontal;
        }

        canvas.drawBitmap(bitmap, left, top + dividerOffset, null);
    }

    /**
     * Returns true only when this row and the item at the next adapter position are both post
     * types. The last item returns false because nextPos equals the item count. The next item is
     * looked up through the adapter, so it may be off screen.
     */
    private static boolean isFollowedByTweet(RecyclerView recyclerView, View view) {
        FeedAdapter adapter = (FeedAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        int nextPos = viewHolder.getAdapterPosition() + 1;
        int count = adapter.getItemCount();
        FunItemType viewType = FunItemType.fromIndex(viewHolder.getItemViewType());
        FunItemType nextViewType = (nextPos < count) ? FunItemType.fromIndex(adapter.getItemViewType(nextPos)) : null;
        return nextViewType != null
               && (nextViewType == FunItemType.INSTAGRAM || FunItemType.isTweet(nextViewType) || FunItemType.isVk(nextViewType))
               && (viewType == FunItemType.INSTAGRAM || FunItemType.isTweet(viewType) || FunItemType.isVk(viewType));
    }

    /**
     * This mirrors isFollowedByTweet for the previous position. The first item returns false
     * because prevPos is -1.
     */
    private static boolean isPrecededByTweet(RecyclerView recyclerView, View view) {
        FeedAdapter adapter = (FeedAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        int prevPos = viewHolder.getAdapterPosition() - 1;
        FunItemType viewType = FunItemType.fromIndex(viewHolder.getItemViewType());
        FunItemType prevViewType = (prevPos > -1) ? FunItemType.fromIndex(adapter.getItemViewType(prevPos)) : null;
        return prevViewType != null
               && (prevViewType == FunItemType.INSTAGRAM || FunItemType.isTweet(prevViewType) || FunItemType.isVk(prevViewType))
               && (viewType == FunItemType.INSTAGRAM || FunItemType.isTweet(viewType) || FunItemType.isVk(viewType));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two adjacent posts get zero gap between them, while any other edge keeps verticalInset.
        // For example, a 16px horizontal inset gives 8px top and bottom.
        int top = isPrecededByTweet(parent, view) ? 0 : verticalInset;
        int bottom = isFollowedByTweet(parent, view) ? 0 : verticalInset;
        int start = horizontalInset;
        int end = horizontalInset;

        outRect.set(start, top, end, bottom);
    }

    // Draws a divider below each post that is followed by another post
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isFollowedByTweet(parent, child)) {
                // The divider spans the child minus dividerPadding on each side. For example, left
                // 16, right 376 and padding 8 give start 24 and width 344.
                int startOffset = dividerPadding;
                int endOffset = dividerPadding;
                int start = child.getLeft() + startOffset;
                int end = child.getRight() - endOffset;
                int width = end - start;
                // The tweet cache is chosen when the holder's view type equals
                // FeedItem.Type.TWEET's ordinal; any other type uses the other cache.
                boolean isTweet = parent.getChildViewHolder(child).getItemViewType() == FeedItem.Type.TWEET.ordinal();
                int top = child.getBottom();
                drawDivider(canvas, start, top, width, isTweet);
            }
        }
    }
}
