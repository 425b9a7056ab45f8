/*
 * Builds and binds the header row of the club list. It inflates the expandable club layout and
 * reports taps on its button to an ItemClickListener, passing the holder itself. bind shows a
 * fixed title, with an activated state that follows the item's expanded flag.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import items.ClubHeaderItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ItemClickListener;

final class ClubHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.button)
    View mButton;

    static ClubHeaderHolder create(ViewGroup parent, ItemClickListener listener) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamer_club_item_expandable, parent, false);
        return new ClubHeaderHolder(view, listener);
    }

    private ClubHeaderHolder(View view, ItemClickListener listener) {
        super(view);

        // Only the left padding is replaced, with the spacing1_5x dimension truncated to int; top,
        // right and bottom keep the layout's values.
        view.setPadding((int) view.getResources().getDimension(R.dimen.spacing1_5x),
                view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());

        ButterKnife.bind(this, view);

        mButton.setOnClickListener((v) -> {
            listener.onItemClick(this);
        });
    }

    void bind(ClubHeaderItem item) {

        mTitle.setText(R.string.gamer_club_item_title);
        // The row is activated while collapsed: an item whose isExpanded() is false yields
        // setActivated(true).
        itemView.setActivated(!item.isExpanded());
    }
}
