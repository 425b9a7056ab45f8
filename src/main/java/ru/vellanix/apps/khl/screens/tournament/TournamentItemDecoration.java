/*
 * Insets every tournament row horizontally. Over the list, it draws a divider above each row after
 * the first whose item carries a non-null year, that is, each row that starts a new season.
 */
package ru.vellanix.apps.khl.screens.tournament;

import ru.vellanix.apps.khl.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;

final class TournamentItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One shared drawable whose bounds are reset on every draw pass.
     */
    private final Drawable divider;
    private final int horizontalInset;

    public TournamentItemDecoration(Context context) {
        final Resources resources = context.getResources();
        divider = ResourceUtils.resolveDrawable(context, 2130968985);
        horizontalInset = (int) resources.getDimension(2131166049);
    }

    /**
     * Moves the canvas so the divider, whose bounds start at y = 0, lands at top. Save and restore
     * keep the translation from affecting later drawing.
     */
    private static void drawDividerAt(final Canvas c,
                                      final Drawable divider,
                                      final int top) {
        c.save();
        c.translate(0F, top);
        divider.draw(c);
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the same inset on both sides and no vertical offset, so dividers overlap the top
        // edge of a row instead of taking space between rows.
        outRect.set(horizontalInset, 0, horizontalInset, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // For example, a 1080-pixel canvas with a 48-pixel inset gives a divider spanning x = 48
        // to x = 1032, lined up with the inset rows.
        final int width = c.getWidth(), left = horizontalInset, right =
                width - horizontalInset;
        final Drawable divider = this.divider;

        // Bounds are set once per pass; drawDividerAt only shifts the divider vertically.
        divider.setBounds(left, 0, right, divider.getIntrinsicHeight());

        final int count = parent.getChildCount();
        final TournamentAdapter adapter = (TournamentAdapter) parent.getAdapter();
        for (int i = 0; i < count; i++) {
            final View view = parent.getChildAt(i);
            // position > 0 skips the first row and also any child whose adapter position is -1.
            final int position = parent.getChildAdapterPosition(view);
            // items that start a new season carry a year; draw a divider above them
            if (position > 0 && adapter.getTournamentItem(position).getYear() != null) {
                drawDividerAt(c, this.divider, view.getTop());
            }
        }
    }
}
