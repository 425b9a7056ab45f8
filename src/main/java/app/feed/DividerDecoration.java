/*
 * Paints a small filled rectangle in the divider color at the top-left corner of each visible
 * child, after the children themselves are drawn. Its size and color come from resources read once
 * in the constructor.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

/**
 * Item decoration that draws a divider at the top left corner of each item.
 */
@SuppressWarnings("WeakerAccess")
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int itemWidth;
    private final int itemHeight;

    /**
     * @param context your app context
     */
    public DividerDecoration(Context context) {
        Resources resources = context.getResources();
        paint.setColor(resources.getColor(R.color.calendar_day_divider_color));
        itemWidth = (int) resources.getDimension(R.dimen.calendar_day_divider_width);
        itemHeight = (int) resources.getDimension(R.dimen.calendar_day_divider_height);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Only attached children are visited, so the marks move with the items while scrolling.
        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            int x = child.getLeft();
            int y = child.getTop();

            // Drawn in onDrawOver, so the rectangle lies on top of item content rather than under
            // it.
            c.drawRect(x, y, x + itemWidth, y + itemHeight, paint);
        }
    }
}
