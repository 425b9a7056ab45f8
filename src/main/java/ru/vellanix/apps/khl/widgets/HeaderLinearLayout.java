/*
 * Vertical LinearLayout that generates a FontTextView title and inserts it as child 0. The title
 * is styled from the layout's HeaderLinearLayout attributes before it is added. A custom child
 * drawing order is enabled, and setHeaderBottomSpacing adjusts the title's margin. Children added
 * later, such as those inflated from XML, follow the title.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public class HeaderLinearLayout extends LinearLayout {

    private TextView titleView;

    public HeaderLinearLayout(Context context) {
        this(context, null);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs) {
        // Passes a fixed default style attribute id on to the three-argument constructor.
        this(context, attrs, 2130969131);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // The title must exist before applyAttributes, because every attribute case writes into
        // titleView.
        titleView = createTitleView(getContext());

        setOrientation(VERTICAL);
        // Without this flag the getChildDrawingOrder override is ignored.
        setChildrenDrawingOrderEnabled(true);

        applyAttributes(context, attrs, defStyle, defStyleRes);

        // Added at index 0 after styling, ahead of any later children. setHeaderBottomSpacing
        // relies on this position.
        addView(this.titleView, 0);
    }

    @NonNull
    private static TextView createTitleView(Context context) {
        FontTextView view = new FontTextView(context);
        // Defaults of a fixed font resource, 12sp and centred text, which the attributes may
        // override.
        view.setFontFamily(2131296260);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(lp);
        return view;
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderLinearLayout, defStyle, defStyleRes);
        final int indexCount = a.getIndexCount();
        // Only attributes actually set are visited. Any styleable index without a case throws
        // UnexpectedEnumValueError, so each new attribute needs a branch here.
        for (int i = 0; i < indexCount; ++i) {
            final int index = a.getIndex(i);
            switch (index) {
                case 0:
                    int background = a.getResourceId(index, -1);
                    titleView.setBackgroundResource(background);
                    break;
                case 4:
                    float size = a.getDimension(index, -1);
                    // getDimension already returns pixels, so PX avoids scaling the size a second
                    // time.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    break;
                case 3:
                    int color = a.getColor(3, 0);
                    titleView.setTextColor(color);
                    break;
                case 1:
                    float minWidth = a.getDimension(index, -1);
                    // Dimensions are truncated to whole pixels, so 12.7px becomes 12.
                    titleView.setMinWidth((int) minWidth);
                    break;
                case 5:
                    float width = a.getDimension(index, -1);
                    titleView.setWidth((int) width);
                    break;
                case 2:
                    setHeaderTitle(a.getString(index));
                    break;
                default:
                    throw new UnexpectedEnumValueError();
            }
        }
        a.recycle();
    }

    public void setHeaderTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Draws the last child first, followed by the remaining children in their index order.
     *
     * @param childCount      The total number of children within this group.
     * @param drawingPosition The current iteration.
     * @return The actual index of the child to draw for this iteration.
     */
    @Override
    protected final int getChildDrawingOrder(int childCount, int drawingPosition) {
        return drawingPosition == 0 ? (childCount - 1) : (drawingPosition - 1);
    }

    /**
     * Assumes child 0 is the title and that its params are LinearLayout params.
     */
    public void setHeaderBottomSpacing(int spacing) {
        View view = getChildAt(0);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = spacing;
        requestLayout();
    }
}
