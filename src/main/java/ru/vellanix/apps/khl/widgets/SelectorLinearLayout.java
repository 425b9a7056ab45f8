/*
 * Keeps at most one child of the layout in the activated state and reports taps on children as
 * index changes. Each measure pass gives every child the shared click listener. A tap clears the
 * old child, activates the tapped one and then notifies the listener. selectChild does the same
 * from code without notifying. selectedIndex is set to -1 whenever nothing is activated.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SelectorLinearLayout extends LinearLayout {

    public interface SelectionChangeListener {
        void onSelectionChanged(int index);
    }

    /**
     * Index of the activated child, or -1 after clearSelection. Any index outside the current
     * child range is ignored by both clearSelection and activateChild.
     */
    private int selectedIndex;
    private SelectionChangeListener selectionChangeListener;

    /**
     * Finds the tapped child's index by comparing each child by identity, and stops at the first
     * match.
     */
    final View.OnClickListener childClickListener = view -> {
        clearSelection();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) == view) {
                activateChild(i);
                // Reads the field once, so the null check and the call use the same listener.
                final SelectionChangeListener listener = selectionChangeListener;
                if (null != listener) {
                    listener.onSelectionChanged(i);
                }
                break;
            }
        }
    };

    public SelectorLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void activateChild(final int child) {
        final int childCount = getChildCount();
        // An out-of-range index leaves nothing selected, because callers have already cleared:
        // selectChild(-1) only deselects.
        if (child > -1 && child < childCount) {
            getChildAt(child).setActivated(true);
            selectedIndex = child;
        }
    }

    private void clearSelection() {
        final int childCount = getChildCount();
        final int selectedIndex = this.selectedIndex;
        if (selectedIndex > -1 && selectedIndex < childCount) {
            getChildAt(selectedIndex).setActivated(false);
        }
        this.selectedIndex = -1;
    }

    public void selectChild(final int child) {
        clearSelection();
        activateChild(child);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();

        // Runs on every measure so that children added later also get the listener. It replaces
        // any click listener a child already had.
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setOnClickListener(childClickListener);
        }
    }

    public void setSelectionChangeListener(final SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public interface ViewTransformer {
    }

    public void setViewTransformer(final ViewTransformer viewTransformer) {
    }
}
