/*
 * Row for a plain menu entry. The constructor inflates the row, sends clicks to an optional
 * listener and binds the single text view, and bind shows the item's icon, text and selected
 * state.
 */
package ru.vellanix.apps.khl.screens.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.menu.entities.RegularMenuItem;
import ru.vellanix.apps.khl.utils.ItemClickListener;

final class RegularMenuItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    protected TextView mText;

    RegularMenuItemViewHolder(ViewGroup parent, ItemClickListener clickListener) {
        super(inflateItemView(parent));
        // A null listener is allowed, and clicks are then ignored. The holder, not the item, is
        // passed on.
        itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(RegularMenuItemViewHolder.this);
            }
        });
        // Bound after super, because itemView exists only once the superclass constructor has run.
        ButterKnife.bind(this, itemView);
    }

    private static View inflateItemView(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Not attached to parent, since RecyclerView attaches rows itself.
        return layoutInflater.inflate(2131558606, parent, false);
    }

    void bind(RegularMenuItem menuItem) {
        // The icon resource goes to the left slot, and 0 clears the top, right and bottom slots.
        mText.setCompoundDrawablesWithIntrinsicBounds(menuItem.getIconResId(), 0 ,0 ,0);
        mText.setText(menuItem.getTextResId());
        // Selection is shown through the activated state, which the view's drawables or colors can
        // respond to.
        mText.setActivated(menuItem.isSelected());
    }
}
