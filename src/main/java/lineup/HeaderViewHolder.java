/*
 * Builds the section-header row in code as a FrameLayout holding one FontTextView, then sets the
 * item's text on bind. The constructor takes the text view as the frame's child at index 0, which
 * holds because createView adds it first and only.
 */
package lineup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public HeaderViewHolder(ViewGroup container) {
        super(createView(container.getContext()));
        titleView = (TextView) ((ViewGroup) itemView).getChildAt(0);
    }

    /**
     * Background, text colour and minimum width are resolved from theme attributes through
     * ResourceUtils when each holder is created, so they follow the given context's theme. The
     * text size stays fixed at 12.0.
     */
    private static View createView(Context context) {
        FontTextView titleView = new FontTextView(context);
        titleView.setBackgroundDrawable(ResourceUtils.resolveDrawable(context, 2130969124));
        titleView.setFontFamily(2131296260);
        titleView.setTextSize(2, 12.0F);
        titleView.setTextColor(ResourceUtils.resolveColor(context, 2130969126));
        titleView.setGravity(17);
        titleView.setMinWidth((int) ResourceUtils.resolveDimension(context, 2130969125));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
        titleParams.gravity = 1;
        frameLayout.addView(titleView, titleParams);
        return frameLayout;
    }

    public void bindHeader(HeaderItem item) {
        titleView.setText(item.getText());
    }
}
