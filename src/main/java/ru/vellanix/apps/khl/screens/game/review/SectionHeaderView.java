/*
 * A horizontally centred pill label for section titles, built in code from theme attributes. The
 * label is created once in init and added as the first child. bind switches between showing a
 * string resource, a plain string or nothing. The protected setters let subclasses set the title
 * without the visibility handling that bind does.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class SectionHeaderView extends FrameLayout {

    private TextView textView;

    protected void setHeaderTitle(String title) {
        textView.setText(title);
    }

    protected void setHeaderTitle(int title) {
        textView.setText(title);
    }

    public SectionHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inserted at index 0, so views that a subclass adds later follow the label in child
        // order.
        addView(textView = createTextView(getContext()), 0);
    }

    /**
     * Colours and background come from the theme attributes, so the pill follows the active theme.
     * The label has a 12sp size, wrap-content bounds and horizontal centring inside the frame.
     */
    private static TextView createTextView(Context ctx) {
        final FontTextView tv = new FontTextView(ctx);
        tv.setBackground(ResourceUtils.resolveDrawable(ctx, R.attr.datePillBackground));
        tv.setFontFamily(R.font.proxima_nova_medium);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        tv.setTextColor(ResourceUtils.resolveColor(ctx, R.attr.datePillTextColor));
        tv.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * An Integer is treated as a string resource id, and 0 hides the label. A String is shown as
     * it is. Any other value, including null, clears and hides the label, so a recycled view never
     * keeps an old title.
     */
    public void bind(Object data) {
        if (data instanceof Integer) {
            int v = (Integer) data;
            if (v == 0) {
                textView.setText(null);
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(v);
                textView.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof String) {
            textView.setText((String) data);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        }
    }
}
