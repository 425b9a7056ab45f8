/*
 * Draws a dotted horizontal divider under each list item whose view type the callback accepts, but
 * only when the next adapter item is accepted too, and reserves room for it. getItemOffsets opens
 * a gap under such items, and onDrawOver paints the divider into that gap. drawDivider reuses one
 * prebuilt dotted bitmap until the canvas width changes. The callback is checked both for the
 * child's own type and for the type at the next adapter position.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

@Deprecated
public final class CalendarEventDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides per view type whether an item takes part in divider layout; a divider is drawn below
     * an item only when both the item and its successor pass.
     */
    interface Callback {
        boolean drawForType(int type);
    }

    private final Drawable mDividerElement;
    private final int mHalfHeight;
    private final int mWidth;
    private final int mPadding;

    private final Callback mCallback;
    private Bitmap mCachedLine;
    /**
     * -1 never equals a real canvas width, so the first draw always builds the bitmap.
     */
    private int mCachedLineWidth = -1;

    public CalendarEventDividerDecoration(final Context ctx, final Callback callback) {
        mDividerElement = ResourceUtils.resolveDrawable(ctx, R.attr.dotDividerElement);
        // Clamped to at least 1 so the line bitmap is never zero pixels tall, which
        // Bitmap.createBitmap rejects.
        mHalfHeight = Math.max(mDividerElement.getIntrinsicHeight() / 2, 1);
        mWidth = mDividerElement.getIntrinsicWidth();

        // Serves as the left and right inset and as the unit from which the vertical gap and
        // divider position are derived.
        mPadding = (int) ctx.getResources().getDimension(R.dimen.calendar_item_vertical_margin);

        mCallback = callback;
    }

    public CalendarEventDividerDecoration(final Context ctx, final int type) {
        // Convenience form in which exactly one view type gets dividers.
        this(ctx, createCallbackForType(type));
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final RecyclerView.Adapter adapter = parent.getAdapter();

        if (lm == null || adapter == null) {
            return;
        }

        final int count = lm.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = lm.getChildAt(i);
            final RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);

            final int pos = vh.getAdapterPosition();

            // Views whose adapter position is pending (NO_POSITION) or whose type is rejected get
            // no divider.
            if (pos == RecyclerView.NO_POSITION || !mCallback.drawForType(vh.getItemViewType())) {
                continue;
            }

            // The last adapter item has no successor, so nothing is drawn below it, although
            // getItemOffsets still reserves its gap.
            if (pos < adapter.getItemCount() - 1 && mCallback.drawForType(adapter.getItemViewType(pos + 1))) {
                drawDivider(c, child.getBottom() + mPadding);
            }
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        int pos = vh.getAdapterPosition();

        // Rejected or unpositioned items get only the side insets and no vertical gap.
        if (!mCallback.drawForType(vh.getItemViewType()) || pos == RecyclerView.NO_POSITION) {
            outRect.set(mPadding, 0, mPadding, 0);
            return;
        }

        final RecyclerView.Adapter adapter = parent.getAdapter();

        outRect.top = 0;

        // The gap is 4 × padding when the next item also matches or this is the last item, and
        // zero before a rejected item; with padding 8 that is 32 px.
        if (pos < adapter.getItemCount() - 1) {
            final boolean nextIsDot = mCallback.drawForType(adapter.getItemViewType(pos + 1));
            if (!nextIsDot) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mPadding * 4;
            }
        } else {
            outRect.bottom = mPadding * 4;
        }

        outRect.left = mPadding;
        outRect.right = mPadding;
    }

    private void drawDivider(final Canvas canvas, final int y) {
        final int width = canvas.getWidth();

        if (mCachedLineWidth != width || mCachedLine == null) {
            mCachedLine = createLine(width);
            mCachedLineWidth = width;
        }

        // The caller already added one padding, so the line starts halfHeight + 2.5 × padding
        // below the child: with padding 8 and halfHeight 2 that is 2 + 8 + 8 + 4 = 22 px, inside
        // the 32 px gap.
        final int bitmapY = y + mHalfHeight + mPadding + mPadding / 2;
        canvas.drawBitmap(mCachedLine, mPadding, bitmapY, null);
    }

    /**
     * The bitmap is narrower than the canvas by both insets and 2 × halfHeight tall; the element
     * is tiled every mWidth pixels from x = 0, and tiles past the bitmap edge are clipped.
     */
    private Bitmap createLine(final int width) {
        final Bitmap bitmap = Bitmap.createBitmap(width - mPadding * 2, mHalfHeight * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        for (int x = 0; x < width; x += mWidth) {
            mDividerElement.setBounds(x, 0, mWidth + x, canvas.getHeight());
            mDividerElement.draw(canvas);
        }

        return bitmap;
    }

    /**
     * The lambda captures the single accepted type and compares each queried type against it.
     */
    private static Callback createCallbackForType(final int type) {
        return type1 -> type == type1;
    }
}
