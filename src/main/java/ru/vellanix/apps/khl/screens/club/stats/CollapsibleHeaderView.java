/*
 * A vertical LinearLayout whose first child is an inflated header holding the title, chevron and
 * footer. Children added after it are content that switches between visible and gone when the
 * header is tapped. The view starts expanded and swaps the title background between an expanded
 * and a collapsed drawable. Each expand or collapse is reported to an optional StateListener.
 * Children are drawn in reverse index order, so the header paints over the content.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import lombok.Setter;


import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class CollapsibleHeaderView extends LinearLayout {
    public interface StateListener {
        void onStateChanged(boolean expanded);
    }

    private final FontTextView titleView;
    private final View chevronView;
    private final View footerView;
    private final View toggleView;
    @Setter private StateListener stateListener;

    private boolean expanded;
    private int expandedBackgroundRes;
    private int collapsedBackgroundRes;

    /**
     * A drawable argument of 0 is replaced by a default in init.
     */
    public CollapsibleHeaderView(Context context, @DrawableRes int expandedBackgroundRes, @DrawableRes int collapsedBackgroundRes) {
        super(context);
        inflate(getContext(), R.layout.item_collapsed_view, this);

        titleView = (FontTextView) findViewById(R.id.title);
        chevronView = findViewById(R.id.chevron);
        footerView = findViewById(R.id.bar);
        toggleView = findViewById(R.id.header);

        // expanded has to be set before init, which calls expand and leaves the view expanded.
        expanded = true;

        this.expandedBackgroundRes = expandedBackgroundRes;
        this.collapsedBackgroundRes = collapsedBackgroundRes;
        init(null);
    }

    protected void setHeaderTitle(String titleText) {
        titleView.setText(titleText);
    }

    protected void setHeaderTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Leaves both background fields at 0, so init chooses the default drawables.
     */
    public CollapsibleHeaderView(Context context) {
        super(context);
        inflate(getContext(), R.layout.item_collapsed_view, this);

        titleView = (FontTextView) findViewById(R.id.title);
        chevronView = findViewById(R.id.chevron);
        footerView = findViewById(R.id.bar);
        toggleView = findViewById(R.id.header);

        expanded = true;

        init(null);
    }

    private void init(@Nullable TypedArray attrs) {
        // Without this, getChildDrawingOrder is not consulted.
        setChildrenDrawingOrderEnabled(true);
        setOrientation(LinearLayout.VERTICAL);

        if (collapsedBackgroundRes == 0) {
            collapsedBackgroundRes = R.drawable.ic_more_button_background;
        }

        if (expandedBackgroundRes == 0) {
            // The default expanded background is the theme's selectableItemBackground resource.
            expandedBackgroundRes = ResourceUtils.resolveAttribute(getContext(), R.attr.selectableItemBackground).resourceId;
        }

        readTitleAttribute(attrs);
        // At construction no content children exist yet and stateListener is still null, so this
        // only sets the header state.
        expand();

        toggleView.setOnClickListener(view -> toggle());
    }

    private void readTitleAttribute(@Nullable TypedArray attrs) {
        if (attrs != null) {
            // Reads index 0 of the typed array; a null array or a missing string leaves the title
            // unchanged.
            String text = attrs.getString(0);
            if (text != null) {
                titleView.setText(text);
            }
        }
    }

    public void collapse() {
        final int childrenNumber = getChildCount();
        // Starts at 1 so the header at index 0 stays visible and only content added later is
        // hidden.
        for (int i = 1; i < childrenNumber; ++i) {
            getChildAt(i).setVisibility(View.GONE);
        }

        // The collapsed state shows the chevron and footer; expand hides them with INVISIBLE,
        // which keeps their space.
        chevronView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        setActivated(false);
        expanded = false;

        titleView.setBackgroundResource(collapsedBackgroundRes);

        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
    }

    public void expand() {
        final int childrenNumber = getChildCount();
        for (int i = 1; i < childrenNumber; ++i) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }

        chevronView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.INVISIBLE);

        setActivated(true);
        expanded = true;

        titleView.setBackgroundResource(expandedBackgroundRes);

        if (stateListener != null) {
            stateListener.onStateChanged(true);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Reverses the drawing order: with 2 children, pass 0 draws child 1 and pass 1 draws child
        // 0, so the header is drawn last and sits on top.
        return childCount - i - 1;
    }
}
