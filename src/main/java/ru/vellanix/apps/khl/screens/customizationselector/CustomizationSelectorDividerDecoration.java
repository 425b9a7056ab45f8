/*
 * Pads every selector row using dimension resources and draws a divider drawable under each
 * visible child. The divider is offset by the vertical gap, so it lands in the space below the
 * row.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseItemDecoration;
import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class CustomizationSelectorDividerDecoration extends BaseItemDecoration {
    private final int verticalGap;

    private final int dividerHeight;
    private final Drawable divider;

    public CustomizationSelectorDividerDecoration(Context context) {
        super();
        Resources resources = context.getResources();
        int horizontalPadding = (int) resources.getDimension(R.dimen.customization_selector_horizontal_padding);
        final int verticalGap = (int) resources.getDimension(R.dimen.customization_selector_vertical_padding);
        // Horizontal padding goes into the first and third inset arguments and the vertical gap
        // into the second and fourth; the gap is also kept for onDraw.
        setInsets(horizontalPadding, verticalGap, horizontalPadding, verticalGap);
        this.verticalGap = verticalGap;

        final Drawable divider = ResourceUtils.resolveDrawable(context, R.attr.colorListDivider);
        this.divider = divider;
        dividerHeight = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        final int childCount = parent.getChildCount();
        final int itemCount = state.getItemCount();
        for (int index = 0; index < childCount; index++) {
            final View element = parent.getChildAt(index);
            int itemIndex = parent.getChildAdapterPosition(element);
            if (itemIndex != itemCount) {
                final int width = element.getWidth();
                final int begin = (int) element.getX();
                // Adding translationY keeps the divider with its row while the row animates; for
                // example, bottom 200, translation -10 and gap 8 put the divider at y 198.
                final int top = element.getBottom() + (int) element.getTranslationY() + verticalGap;
                // Bounds start at the origin and the canvas is moved instead; save and restore
                // keep that translation from shifting later drawing.
                divider.setBounds(0, 0, width, dividerHeight);
                canvas.save();
                canvas.translate(begin, top);
                divider.draw(canvas);
                canvas.restore();
            }
        }
    }
}
