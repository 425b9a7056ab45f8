/*
 * A flexbox of clickable tag views, one per string, that keeps at least one tag selected. setTags
 * reuses existing children, adding or removing views to match the count, and stores each string as
 * its view's tag. selectTags activates exactly the children whose tag is in the given collection.
 * A click flips a child's activated state and reports it to the optional listener; a click on the
 * only active tag is ignored. The tag margin is read once, when the first view is created.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Collection;

import ru.vellanix.apps.khl.R;

final class TagsView extends FlexboxLayout {

    interface OnTagSelectedListener {

        public void onSelected(final String tag);

        public void onDeselected(final String tag);

    }

    private final OnClickListener mOnClickListener = this::onClick;

    private OnTagSelectedListener mOnTagSelectedListener;

    /**
     * -1 marks the margin as not yet read from resources.
     */
    private int mMargin = -1;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
        mOnTagSelectedListener = onTagSelectedListener;
    }

    public void setTags(final Collection<String> tags) {
        // Children are sized first, so getChildAt(i) exists for every tag in the loop.
        prepareChildren(tags.size());

        int i = 0;
        for (final String tag : tags) {
            final TextView tagView = (TextView) getChildAt(i);
            tagView.setText(tag);
            // The view tag holds the string, so clicks and selectTags identify a child without
            // reading its text.
            tagView.setTag(tag);
            ++i;
        }
    }

    public void selectTags(final Collection<String> tags) {
        for (int i = 0; i < getChildCount(); i++) {
            final View tagView = getChildAt(i);
            // Children whose tag is absent from the collection are deactivated.
            tagView.setActivated(tags.contains(tagView.getTag()));
        }
    }

    private void onClick(final @NonNull View view) {
        final String tag = (String) view.getTag();
        if (!view.isActivated()) {
            view.setActivated(true);
            if (mOnTagSelectedListener != null) {
                mOnTagSelectedListener.onSelected(tag);
            }
        } else {
            // Counts active children so the last selected tag cannot be turned off.
            int activatedSize = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isActivated()) {
                    activatedSize++;
                }
            }
            // Trace: with two active tags, clicking one deselects it; with only one active, the
            // click changes nothing and no callback runs.
            if (activatedSize > 1) {
                view.setActivated(false);
                if (mOnTagSelectedListener != null) {
                    mOnTagSelectedListener.onDeselected(tag);
                }
            }
        }
    }

    private void prepareChildren(final int size) {
        final int currentSize = getChildCount();
        // An unchanged count keeps the existing views and their click listeners.
        if (size == currentSize) {
            return;
        }
        // Trace: 3 children and 5 tags add 2 views; 5 children and 2 tags remove 3 views starting
        // at index 2.
        final int diff = Math.abs(size - currentSize);
        if (size > currentSize) {
            for (int i = 0; i < diff; i++) {
                final TextView tagView = createView();
                addView(tagView);
                tagView.setOnClickListener(mOnClickListener);
            }
        } else {
            removeViews(size, diff);
        }
    }

    private TextView createView() {
        final TextView view = new TagsItemView(getContext());

        final FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Only the first created view reads the dimension; later views reuse the cached value.
        if (mMargin == -1) {
            mMargin = (int) getResources().getDimension(R.dimen.game_social_tag_margin);
        }
        params.setMargins(mMargin, mMargin, mMargin, mMargin);

        view.setLayoutParams(params);

        return view;
    }

}
