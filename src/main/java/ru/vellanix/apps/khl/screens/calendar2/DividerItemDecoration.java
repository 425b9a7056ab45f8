package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

/**
 * Draws a dotted divider above each event row whose previous visible row was an event row or a
 * view type 11 row; any other view type stops the chain. For example, the rows header, A, B, type
 * 11, C get dividers above B and C but not A. The divider is inset 16dp on each side. It follows
 * each row's translation and alpha, so it moves and fades with item animations.
 */
final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by all instances and reset on every draw, so no rectangle is allocated per divider.
     */
    private static final Rect BOUNDS_RECT = new Rect();
    private static final int INSET_PADDING_DIP = 16;

    private final Drawable mDrawable;
    private final int mStrokeWidth;
    private final int mClipPadding;

    DividerItemDecoration(final Context context) {
        super();
        mDrawable = ResourceUtils.resolveDrawable(context, R.attr.dotDivider);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A drawable with no intrinsic height reports zero or -1, so 1dp is used instead. At
        // density 2.0 that is 2px, and the 16dp inset is 32px.
        if (mDrawable.getIntrinsicHeight() > 0) {
            mStrokeWidth = mDrawable.getIntrinsicHeight();
        } else {
            mStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, metrics);
        }
        mClipPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INSET_PADDING_DIP, metrics);
    }

    @Override
    public final void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }
        final int childCount = layoutManager.getChildCount();
        boolean isDelimiterInTheEnd = false;
        // Children are walked in layout order, and the flag carries whether the previous row
        // allows a divider above the current one.
        for (int i = 0; i < childCount; ++i) {
            final View child = layoutManager.getChildAt(i);
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder != null) {
                final int viewType = holder.getItemViewType();
                if (Item.isEventType(viewType)) {
                    if (isDelimiterInTheEnd) {
                        drawDivider(c, holder);
                    }
                    isDelimiterInTheEnd = true;
                } else if (viewType == 11) { // Delimiter view type.
                    isDelimiterInTheEnd = true;
                } else {
                    isDelimiterInTheEnd = false;
                }
            }
        }
    }

    private void drawDivider(final Canvas c, final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final Rect rect = BOUNDS_RECT;
        rect.setEmpty();
        // The bounds span y from 0 to the stroke width. The canvas is then moved to the row's top,
        // so the divider's top edge lies on the row's top edge.
        rect.top = 0;
        rect.bottom = mStrokeWidth;
        rect.left = view.getLeft() + mClipPadding;
        rect.right = view.getRight() - mClipPadding;
        rect.offset(Math.round(view.getTranslationX()), 0);
        mDrawable.setBounds(rect);
        // View alpha scales the drawable alpha, so a row at 0.5 alpha gives 127.
        mDrawable.setAlpha((int) (255 * view.getAlpha()));
        final int top = view.getTop() + Math.round(view.getTranslationY());
        // save and restore keep the translation from affecting anything else drawn on the canvas.
        c.save();
        c.translate(0F, top);
        mDrawable.draw(c);
        c.restore();
    }
}
