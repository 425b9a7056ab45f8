package app.feed;

import java.util.Set;

/** Receives the current set of selected team ids. */
public interface SelectionListener {
    /**
     * When indeterminate is true, FilterFragment ignores selected and clears its club ids.
     */
    void onSelectionChanged(Set<Integer> selected, boolean indeterminate);
}
