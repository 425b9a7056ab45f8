/*
 * Shows a wrapping row of tappable chips, one per tag, where a chip's activated state means it is
 * selected. setTags resizes the chip set to match the tag count and labels the chips in order,
 * reusing chips that already exist. setSelectedTags then activates only the chips whose tag is in
 * the given collection. Taps go through one shared click listener, which toggles a chip and
 * reports the change to the optional listener, but it never turns off the last activated chip.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Collection;

import ru.vellanix.apps.khl.R;

final class ChoiceGroupLayout extends FlexboxLayout {

    interface OnChoiceChangeListener {

        void onChoiceSelected(String tag);

        void onChoiceDeselected(String tag);
    }

    /**
     * A value of -1 means the margin has not been read yet. It is loaded from the xs dimension
     * when the first chip is created and reused for every later chip.
     */
    private int chipMargin = -1;
    private OnChoiceChangeListener listener;

    @SuppressWarnings("unused")
    public ChoiceGroupLayout(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public ChoiceGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public ChoiceGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView createChip() {
        ChoiceTextView v = new ChoiceTextView(getContext());
        ViewGroup.MarginLayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (chipMargin == -1) {
            chipMargin = (int) getResources().getDimension(R.dimen.xs);
        }
        lp.setMargins(chipMargin, chipMargin, chipMargin, chipMargin);
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * The tag read here is the string that setTags stored on the chip. It is also the chip's
     * visible text.
     */
    private final OnClickListener clickListener = v -> {
        String tag = (String) v.getTag();

        if (!v.isActivated()) {
            v.setActivated(true);
            OnChoiceChangeListener listener = this.listener;
            if (listener != null) {
                listener.onChoiceSelected(tag);
            }
        } else {
            // Do not allow to unselect all items from group
            int count = 0;
            // The count includes the tapped chip, which is already active. With two active chips,
            // the tap deactivates this one and reports it. With only one active chip, the tap does
            // nothing and no callback fires.
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child.isActivated()) {
                    count = count + 1;
                }
            }
            if (count > 1) {
                v.setActivated(false);
                OnChoiceChangeListener listener = this.listener;
                if (listener != null) {
                    listener.onChoiceDeselected(tag);
                }
            }
        }
    };

    /**
     * Chips are added or removed only at the end. For example, with 5 children and count 3,
     * removeViews(3, 2) drops the last two. With 2 children and count 4, two new chips are
     * appended, each with the shared click listener.
     */
    private void setChipCount(int count) {
        int curCount = getChildCount();
        if (count != curCount) {
            int diff = Math.abs(count - curCount);

            // Inflate
            if (count > curCount) {
                for (int i = 0; i < diff; ++i) {
                    View v = createChip();
                    addView(v);
                    v.setOnClickListener(clickListener);
                }
            } else { // Delete
                removeViews(count, diff);
            }
        }
    }

    /**
     * Only the activated state changes here and the listener is never called. A chip whose tag is
     * absent from tags ends up deactivated.
     */
    public void setSelectedTags(Collection<String> tags) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.setActivated(tags.contains(child.getTag()));
        }
    }

    public void setListener(OnChoiceChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Chips are labelled in the collection's iteration order. A reused chip keeps its previous
     * activated state, so callers pair this with setSelectedTags, which matches against the tags
     * stored here.
     */
    public void setTags(Collection<String> tags) {
        setChipCount(tags.size());

        int i = 0;
        for (String tag: tags) {
            TextView v = ((TextView) getChildAt(i));
            v.setText(tag);
            v.setTag(tag);
            ++i;
        }
    }
}
