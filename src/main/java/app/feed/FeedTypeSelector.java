/*
 * Keeps on/off toggles for feed item types in a SparseBooleanArray keyed by filter button view id
 * and mirrors them on the buttons of an attached container. attach wires each child to the shared
 * click listener, which flips the stored flag and fades the button; setSelectedTypes turns types
 * into ids and rebinds, and getSelectedTypes turns ids whose flag is true back into types. The
 * flags outlive detach, since only the container reference is dropped.
 */
package app.feed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.Collections;
import java.util.Set;

import java.util.HashSet;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;

/**
 * Class to manage the selection of feed item types.
 */
@SuppressWarnings("Convert2MethodRef")
final class FeedTypeSelector {

    /**
     * Children of the attached container must appear in exactly this order, and there may be no
     * more of them than entries here.
     */
    private static final int[] FILTER_IDS = {
        R.id.button_filter_news,
        R.id.button_filter_gallery,
        R.id.button_filter_video,
        R.id.button_filter_twitter,
        R.id.button_filter_vkontakte
    };

    /**
     * An entry holding false means the type was switched on and then off again.
     */
    private final SparseBooleanArray selectedTypes = new SparseBooleanArray();
    private final View.OnClickListener clickListener = (view) -> {
        // A button never tapped before defaults to false, so the first tap selects it.
        boolean newState = !selectedTypes.get(view.getId(), false);
        selectedTypes.append(view.getId(), newState);
        setSelectedState(view, newState);
    };
    private ViewGroup container;

    /**
     * Inverse of toFeedType; a type outside these five throws IllegalStateException.
     */
    private static int toViewId(FeedItem.Type type) {
        switch (type) {
            case NEWS: {
                return R.id.button_filter_news;
            }

            case PHOTOGALLERY: {
                return R.id.button_filter_gallery;
            }

            case VIDEO: {
                return R.id.button_filter_video;
            }

            case TWEET: {
                return R.id.button_filter_twitter;
            }

            case VK: {
                return R.id.button_filter_vkontakte;
            }

            default: {
                throw new IllegalStateException("Unexpected type " + type);
            }
        }
    }

    /**
     * Inverse of toViewId; any other id throws IllegalStateException.
     */
    private static FeedItem.Type toFeedType(int id) {
        if (id == R.id.button_filter_news) {
            return FeedItem.Type.NEWS;
        } else if (id == R.id.button_filter_gallery) {
            return FeedItem.Type.PHOTOGALLERY;
        } else if (id == R.id.button_filter_video) {
            return FeedItem.Type.VIDEO;
        } else if (id == R.id.button_filter_twitter) {
            return FeedItem.Type.TWEET;
        } else if (id == R.id.button_filter_vkontakte) {
            return FeedItem.Type.VK;
        } else {
            throw new IllegalStateException("Unexpected id " + id);
        }
    }

    private void bindChildren() {

        // Without a container the flags are only stored; the buttons are styled on the next
        // attach.
        if (container == null) {
            return;
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            int id = child.getId();
            // Child i must carry FILTER_IDS[i]; any other layout fails fast instead of wiring the
            // wrong type.
            if (id != FILTER_IDS[i]) {
                throw new IllegalStateException("Expected child with id " + FILTER_IDS[i]);
            }
            child.setOnClickListener(clickListener);
            setSelectedState(child, selectedTypes.get(child.getId()));
        }
    }

    private static void setSelectedState(View child, boolean selected) {

        child.setActivated(selected);

        // Cancelling first keeps a running fade from overriding the new target after quick
        // repeated taps.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
        animator.cancel();

        final float alpha;
        if (selected) {
            // Selected
            alpha = 1f;
        } else {
            // Deselected
            alpha = 0.4f;
        }

        // An unmeasured view has zero width or height, so before layout the alpha is set directly;
        // afterwards it fades over 200 ms, e.g. from 1 to 0.4 on deselection.
        if (child.getWidth() > 0 && child.getHeight() > 0) {

            // layout is done
            if (alpha != child.getAlpha()) {
                // Animate alpha only if it hasn't set already
                animator.setDuration(200);
                animator.alpha(alpha)
                    .start();
            }

        } else {

            // Layout is not done yet
            child.setAlpha(alpha);
        }
    }

    /**
     * @return the selected feed item types or empty set if nothing is selected.
     */
    Set getSelectedTypes() {

        // Created lazily, so with nothing selected no set is allocated and an empty immutable set
        // is returned.
        Set result = null;

        int count = selectedTypes.size();
        for (int i = 0; i < count; i++) {
            int key = selectedTypes.keyAt(i);
            if (selectedTypes.get(key)) {
                if (result == null) {
                    result = new HashSet();
                }
                result.add(toFeedType(key));
            }
        }

        return result != null ? result : Collections.<FeedItem.Type> emptySet();
    }

    /**
     * Attach this selector to a container.
     *
     * @param container a container
     */
    void attach(ViewGroup container) {
        this.container = container;
        bindChildren();
    }

    /**
     * Detach a previously attached view group.
     */
    void detach() {
        // Requires a prior attach, since container is read here without a null check.
        int count = container.getChildCount();
        for (int i = 0; i< count; i++) {
            container.getChildAt(i).setOnClickListener(null);
        }

        container = null;
    }

    /**
     * Initialize the selection state.
     *
     * @param types previously selected types.
     */
    void setSelectedTypes(Set types) {
        // Only switches types on; flags already set, including ones for types not in this set, are
        // left as they are.
        for (FeedItem.Type type : (Set<FeedItem.Type>) types) {
            selectedTypes.append(toViewId(type), true);
        }

        bindChildren();
    }
    
}
