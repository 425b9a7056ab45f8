/*
 * Builds a header row in code, a centred themed text label inside a full-width frame, and shows
 * the item's text in that label on bind.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView mText;

    public HeaderViewHolder(ViewGroup parent) {
        super(makeHeaderView(parent.getContext()));
        final ViewGroup itemView = (ViewGroup) this.itemView;
        // makeHeaderView adds the label as the frame's only child, so index 0 is that label.
        mText = (TextView) itemView.getChildAt(0);
    }

    public void bind(HeaderItem headerItem) {
        mText.setText(headerItem.getText());
    }

    private static View makeHeaderView(Context context) {

        final FontTextView textView = new FontTextView(context);
        // Background, text colour and minimum width come from theme attributes, so the header
        // follows the active theme; text size is fixed at 12sp.
        textView.setBackgroundDrawable(ResourceUtils.resolveDrawable(context, R.attr.groupHeaderBackground));
        textView.setFontFamily(R.font.roboto_medium);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ResourceUtils.resolveColor(context, R.attr.groupHeaderTextColor));
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth((int) ResourceUtils.resolveDimension(context, R.attr.groupHeaderMinWidth));

        final FrameLayout layout = new FrameLayout(context);
        // The frame spans the list width while the label wraps its text, and CENTER_HORIZONTAL
        // places the label in the middle of the frame.
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(textView, params);
        return layout;
    }

}
