/*
 * Holds a spacer row: an inflated spacer layout inside a padded frame, whose divider can be shown
 * or hidden without changing the row's size.
 */
package app.playoffs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;

final class SpacerViewHolder extends RecyclerView.ViewHolder {

    private final View divider;

    SpacerViewHolder(ViewGroup parent) {
        super(createSpacerView(parent));
        divider = itemView.findViewById(R.id.divider);
    }

    private static View createSpacerView(ViewGroup parent) {
        final Context context = parent.getContext();
        final int spacerPadding = (int)context.getResources().getDimension(R.dimen.layout_margin);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Side and bottom padding come from the layout margin; the top gets none.
        container.setPadding(spacerPadding, 0, spacerPadding, spacerPadding);
        inflater.inflate(R.layout.viewitem_spacer, container, true);
        return container;
    }

    void setDividerVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change
        // when it toggles.
        divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE); // visible : invisible
    }
}
