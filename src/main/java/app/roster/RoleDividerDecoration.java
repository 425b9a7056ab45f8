/*
 * Draws a divider-coloured frame around each run of consecutive player rows (view type 2). onDraw
 * walks the attached children in layout order and collects the left and right edges of the current
 * run, plus its top and bottom edges when they are visible. It hands each finished run to
 * drawSegment when it reaches a non-player row or the last child.
 */
package app.roster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class RoleDividerDecoration extends RecyclerView.ItemDecoration {
  private final int dividerHeight;
  private final Paint paint = new Paint();

  public RoleDividerDecoration(int color, int dividerHeight) {
    this.dividerHeight = dividerHeight;
    this.paint.setColor(color);
  }

  // Draws a frame around a block of player rows; Integer.MIN_VALUE marks an unknown edge.
  private static void drawSegment(Canvas canvas, int left, int top, int right, int bottom, int thickness, Paint paint) {
    // Nothing is drawn for an empty run: with all edges unset, right - left is MIN_VALUE -
    // MIN_VALUE = 0. Horizontal bars extend by thickness on both sides so the corners close; for
    // left 16, right 300 and thickness 2 they span 14 to 302.
    if (right - left > 0) {
      int outerRight = right + thickness;
      int outerLeft = left - thickness;
      if (top != Integer.MIN_VALUE) {
        canvas.drawRect((float) outerLeft, (float) (top - thickness), (float) outerRight, (float) top, paint);
      }
      if (bottom != Integer.MIN_VALUE) {
        float f = (float) bottom;
        canvas.drawRect((float) outerLeft, f, (float) outerRight, (float) (bottom + thickness), paint);
      }
      // An unknown top clamps to 0 and an unknown bottom becomes the canvas height, so the side
      // bars run off the screen edge when scrolling cuts the run.
      float max = (float) Math.max(top, 0);
      float height = bottom == Integer.MIN_VALUE ? (float) canvas.getHeight() : (float) bottom;
      canvas.drawRect((float) outerLeft, max, (float) left, height, paint);
      canvas.drawRect((float) right, max, (float) outerRight, height, paint);
    }
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    int childCount = recyclerView.getChildCount();
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    int left = Integer.MIN_VALUE;
    int top = Integer.MIN_VALUE;
    int right = Integer.MIN_VALUE;
    int bottom = Integer.MIN_VALUE;
    for (int index = 0; index < childCount; index++) {
      View childAt = recyclerView.getChildAt(index);
      RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
      if (holder.getItemViewType() == 2) {
        left = childAt.getLeft();
        right = childAt.getRight();
        int adapterPosition = holder.getAdapterPosition();
        // The top edge is known only when the row directly follows a role header. The bottom edge
        // is known when the row is the last item or the next item is not a player.
        if (adapterPosition > 0) {
          if (adapter.getItemViewType(adapterPosition - 1) == 1) {
            top = childAt.getTop();
          }
          if (adapterPosition == adapter.getItemCount() - 1 || adapter.getItemViewType(adapterPosition + 1) != 2) {
            bottom = childAt.getBottom();
          }
        }
      } else {
        drawSegment(canvas, left, top, right, bottom, this.dividerHeight, this.paint);
        left = Integer.MIN_VALUE;
        top = Integer.MIN_VALUE;
        right = Integer.MIN_VALUE;
        bottom = Integer.MIN_VALUE;
      }
    }
    drawSegment(canvas, left, top, right, bottom, this.dividerHeight, this.paint);
  }
}
