/*
 * Tracks which of four feed item types a row of filter views has selected, and mirrors that state
 * onto the views. Selection lives in a SparseBooleanArray keyed by view id, so it outlives the
 * views between onCreateHolderView and onDestroyHolderView. setSelectedTypes and clicks write to
 * it, and getSelectedTypes maps it back to FeedItem.Type values. Each rebind checks that the
 * parent's children follow VIEW_IDS order, installs the shared click listener, and sets the
 * activated state and alpha.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.Collections;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;

final class TypeHolder {

    /**
     * Expected ids of the parent's children, in child order; rebindViews compares child i with
     * entry i.
     */
    private final static int[] VIEW_IDS = {R.id.filter_news, R.id.filter_photo, R.id.filter_video, R.id.filter_twitter};

    private final static float UNSELECTED_ALPHA = 0.4f;
    private final static float SELECTED_ALPHA = 1.0f;

    private final static long DURATION = 200L;

    /**
     * Keys are view ids, not types; a key mapped to false counts as deselected and is skipped by
     * getSelectedTypes.
     */
    private final SparseBooleanArray mSelectedTypes = new SparseBooleanArray();

    private ViewGroup mViewGroup;

    /**
     * Works before or after setSelectedTypes, because both paths end in rebindViews and read the
     * same map.
     */
    void onCreateHolderView(ViewGroup parent) {
        mViewGroup = parent;
        rebindViews();
    }

    void onDestroyHolderView() {
        // Clearing the listeners stops the detached views from calling back into this holder.
        for (int i = 0, len = mViewGroup.getChildCount(); i < len; ++i) {
            mViewGroup.getChildAt(i).setOnClickListener(null);
        }
        mViewGroup = null;
    }

    /**
     * Only adds selections: ids already true stay true, and types not in the set keep their
     * earlier value. Views update now if attached, or on the next onCreateHolderView.
     */
    void setSelectedTypes(Set<FeedItem.Type> selectedTypes) {
        for (FeedItem.Type type : selectedTypes) {
            // append falls back to a normal put when the key is not above the last key, so the
            // set's iteration order does not matter.
            mSelectedTypes.append(getIdByType(type), true/*selected*/);
        }
        rebindViews();
    }

    Set<FeedItem.Type> getSelectedTypes() {
        final int len = mSelectedTypes.size();
        // The set is created lazily; with nothing selected the shared immutable empty set is
        // returned.
        Set<FeedItem.Type> types = null;
        for (int i = 0; i < len; ++i) {
            final int typeId = mSelectedTypes.keyAt(i);
            if (mSelectedTypes.get(typeId)) {
                if (types == null) {
                    types = new ArraySet<>();
                }
                types.add(getTypeById(typeId));
            }
        }
        return types == null ? Collections.emptySet() : types;
    }

    private void rebindViews() {
        if (mViewGroup == null) {
            return;
        }
        for (int i = 0, len = mViewGroup.getChildCount(); i < len; ++i) {
            final View child = mViewGroup.getChildAt(i);
            // For example, child 2 must have id filter_video; a different order or layout throws
            // here.
            if (child.getId() != VIEW_IDS[i]) {
                throw new IllegalStateException("Expected child with id " + VIEW_IDS[i]);
            }
            child.setOnClickListener(mOnClickListener);
            final boolean selected = mSelectedTypes.get(child.getId());
            setSelected(child, selected);
        }
    }

    private static void setSelected(View child, boolean selected) {
        child.setActivated(selected);
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
        // Stopping a running fade keeps it from overriding the new target alpha.
        animator.cancel();
        final float toAlpha = selected ? SELECTED_ALPHA : UNSELECTED_ALPHA;
        // An unmeasured view gets its alpha directly; a measured one is animated only when the
        // alpha actually changes.
        if (child.getWidth() <= 0 || child.getHeight() <= 0) {
            // View was not completely layouted - no reason to perform animation
            child.setAlpha(toAlpha);
        } else if (toAlpha != child.getAlpha()) {
            animator.setDuration(DURATION);
            animator.alpha(toAlpha).start();
        }
    }

    private final View.OnClickListener mOnClickListener = view -> {
        // A missing key counts as unselected, so the first click on a view selects it.
        final boolean newSelected = !mSelectedTypes.get(view.getId(), false /* valueIfKeyNotFound */);
        mSelectedTypes.append(view.getId(), newSelected);
        setSelected(view, newSelected);
    };

    /**
     * Inverse of getIdByType; an id outside the four filter views throws.
     */
    private static FeedItem.Type getTypeById(int id) {
        if (id == R.id.filter_news) {
            return FeedItem.Type.NEWS;
        }
        if (id == R.id.filter_photo) {
            return FeedItem.Type.PHOTOGALLERY;
        }
        if (id == R.id.filter_video) {
            return FeedItem.Type.VIDEO;
        }
        if (id == R.id.filter_twitter) {
            return FeedItem.Type.TWEET;
        }
        throw new IllegalStateException("Unexpected id " + id);
    }

    private static int getIdByType(final FeedItem.Type type) {
        switch (type) {
            case NEWS:
                return R.id.filter_news;
            case PHOTOGALLERY:
                return R.id.filter_photo;
            case VIDEO:
                return R.id.filter_video;
            case TWEET:
                return R.id.filter_twitter;
            default:
                throw new IllegalStateException("Unexpected type " + type);
        }
    }
}
