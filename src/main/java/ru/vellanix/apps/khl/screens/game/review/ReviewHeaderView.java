/*
 * Frame layout whose first child is a centred, styled title text view built in code from theme
 * attributes. Subclasses set the title through the protected setters. display also switches the
 * title's visibility: a non-zero resource id or a string shows it, and a zero id or any other
 * object hides it with GONE so it takes no space.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.ObjectDisplay;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class ReviewHeaderView extends FrameLayout implements ObjectDisplay {

    private TextView mHeaderTextView;

    public ReviewHeaderView(Context context) {
        super(context);

        init();
    }

    public ReviewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ReviewHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Index 0 puts the header before any child added later, so the frame draws those children
        // over it.
        addView(mHeaderTextView = makeHeaderView(getContext()), 0);
    }

    protected void setHeaderTitle(String title) {
        mHeaderTextView.setText(title);
    }

    protected void setHeaderTitle(int titleResId) {
        mHeaderTextView.setText(titleResId);
    }

    @Override
    public void display(Object object) {
        if (object instanceof Integer) {
            final Integer titleResId = (Integer) object;

            // Zero means no title. For example, display(0) clears and hides the header instead of
            // looking up a resource.
            if (titleResId == 0) {
                mHeaderTextView.setText(null);
                mHeaderTextView.setVisibility(GONE);
            }
            else {
                mHeaderTextView.setText(titleResId);
                mHeaderTextView.setVisibility(VISIBLE);
            }
        } else if (object instanceof String) {
            mHeaderTextView.setText((String) object);
            mHeaderTextView.setVisibility(VISIBLE);
        } else {
            mHeaderTextView.setText(null);
            mHeaderTextView.setVisibility(GONE);
        }
    }

    /**
     * Sets text to 12sp roboto_medium, with background and colour resolved from the theme so they
     * follow the context's style.
     */
    private static TextView makeHeaderView(Context context) {
        FontTextView header = new FontTextView(context);
        header.setBackground(ResourceUtils.resolveDrawable(context, R.attr.groupHeaderBackground));
        header.setFontFamily(R.font.roboto_medium);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.setTextColor(ResourceUtils.resolveColor(context, R.attr.groupHeaderTextColor));
        header.setGravity(Gravity.CENTER);

        // The header wraps its content and sits centred horizontally at the top of the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        header.setLayoutParams(lp);

        return header;
    }
}
