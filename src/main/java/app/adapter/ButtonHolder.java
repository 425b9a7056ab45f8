/*
 * Builds the clickable header row for the teams group: it inflates a tile-grid binding and shows a
 * fixed caption. Its icon reports clicks back through the callback, and its activated state
 * follows the item's collapsed flag.
 */
package app.adapter;

import android.view.ViewGroup;

import app.binding.TileGridBinding;
import app.list.BindingViewHolder;

import items.TeamsHeaderItem;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

final class ButtonHolder extends BindingViewHolder {
    ButtonHolder(ViewGroup parent, ViewHolderCallback callback) {
        super(TileGridBinding::inflate, parent);
        int padding = (int) itemView.getResources()
                .getDimension(R.dimen.list_padding_internal_both);
        // Only the left padding is replaced with the internal list padding; the top, right and
        // bottom padding from the layout are kept.
        itemView.setPadding(padding, itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        ((TileGridBinding) binding).iconImage.setOnClickListener(view -> callback.onViewHolder(this));
    }

    void bind(TeamsHeaderItem item) {
        ((TileGridBinding) binding).captionText.setText(R.string.group_teams);
        // The row is activated while the group is expanded and deactivated while it is collapsed.
        itemView.setActivated(!item.isCollapsed());
    }
}
