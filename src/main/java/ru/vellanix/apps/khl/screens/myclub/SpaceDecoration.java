/*
 * Gives RecyclerView rows insets by view type, built from the my_club_base_padding dimension and
 * doubled on most sides. Rows of types 3, 5 and 6 get a negative top inset, so they overlap the
 * row above by 1.5 dp. Unlisted view types leave the rect as received.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

final class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;
    private final int mZeroSpacing;

    SpaceDecoration(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mPadding = (int) context.getResources().getDimension(R.dimen.my_club_base_padding);
        // 1.5 dp is converted to pixels with the screen density, then truncated to an int.
        mZeroSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, metrics);
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder != null) {
            // Example: a 6 px padding gives 12 px insets. Type 4 and 7 rows get 6 px at the
            // bottom, and type 2 rows get no left inset.
            final int doublePadding = mPadding * 2;
            switch (holder.getItemViewType()) {
                case 0:
                    outRect.set(doublePadding, 0, doublePadding, 0);
                    break;
                case 3:
                case 6:
                case 5:
                    outRect.set(doublePadding, -mZeroSpacing, doublePadding, doublePadding);
                    break;
                case 2:
                    outRect.set(0, doublePadding, doublePadding, doublePadding);
                    break;
                case 4:
                case 7:
                    outRect.set(doublePadding, doublePadding, doublePadding, mPadding);
                    break;
            }
        }
    }
}
