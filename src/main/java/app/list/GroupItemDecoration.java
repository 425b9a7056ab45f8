/*
 * Item decoration that walks the visible children in order and lets a subclass decide whether to
 * draw for each one. The subclass gets the child's view type, the next child's view type, its
 * adapter position and the total item count. Drawing happens in onDraw, beneath the item views.
 */
package app.list;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int childCountIndex = childCount - 1;
        int itemCount = state.getItemCount();

        int i;
        int nextViewType;
        View item;
        int viewType;
        int adapterPosition;
        for(i = 0; i < childCount; ++i) {
            item = parent.getChildAt(i);
            viewType = parent.getChildViewHolder(item).getItemViewType();
            // A child that is being removed can report -1 (NO_POSITION) here, and shouldDrawItem
            // receives that value unchanged.
            adapterPosition = parent.getChildViewHolder(item).getAdapterPosition();
            // the last child gets a sentinel view type for its missing successor
            nextViewType = i < childCountIndex ? parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : -2147483548;
            if (this.shouldDrawItem(viewType, nextViewType, adapterPosition, itemCount)) {
                this.drawItem(c, item, viewType, parent, state);
            }
        }
    }

    protected abstract void drawItem(Canvas canvas, View view, int viewType, RecyclerView parent, RecyclerView.State state);

    protected abstract boolean shouldDrawItem(int viewType, int nextViewType, int adapterPosition, int itemCount);
}
