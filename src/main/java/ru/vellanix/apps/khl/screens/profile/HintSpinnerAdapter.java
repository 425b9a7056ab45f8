/*
 * Feeds string entries to a spinner with a hint-capable collapsed layout and a separate drop-down
 * layout, and keeps the array's final entry out of the listed items.
 */
package ru.vellanix.apps.khl.screens.profile;

import android.content.Context;
import android.widget.ArrayAdapter;

import ru.vellanix.apps.khl.R;

public final class HintSpinnerAdapter extends ArrayAdapter<String> {
    public HintSpinnerAdapter(Context context, String[] objects) {
        super(context, R.layout.item_spinner_collapsed_with_hint, objects);
        setDropDownViewResource(R.layout.item_spinner_expanded);
    }

    // The last entry is not listed
    @Override
    public int getCount() {
        // An array of three strings gives two items, and an empty array stays at zero instead of
        // going to -1.
        return super.getCount() > 0 ? super.getCount() - 1 : 0;
    }
}
