/*
 * Builds and binds one club row. The whole row view is clickable and reports the holder to the
 * ItemClickListener, and bind fills logo, name, location and seasons from a ClubItem.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import items.ClubItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ItemClickListener;

final class ClubItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.seasons)
    TextView mSeasons;

    @BindView(R.id.logo)
    SimpleDraweeView mLogo;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.location)
    TextView mLocation;

    @BindView(R.id.divider)
    View mDivider;

    static ClubItemHolder create(ViewGroup parent, ItemClickListener listener) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamer_club_item, parent, false);
        return new ClubItemHolder(view, listener);
    }

    private ClubItemHolder(View view, ItemClickListener listener) {
        super(view);

        ButterKnife.bind(this, view);

        // The click reports the holder itself, not an item or an index.
        view.setOnClickListener((v) -> {
            listener.onItemClick(this);
        });
    }

    void bind(ClubItem item, boolean isLast) {

        ImageLoader.loadImage(this.mLogo, item.getLogoUrl());
        mName.setText(item.getName());
        mLocation.setText(item.getLocation());
        mSeasons.setText(item.getSeasons());

        // The caller says whether this row is last. With isLast true the divider is GONE, so the
        // bottom row draws no separator; otherwise the divider is set VISIBLE again, because
        // holders are reused.
        mDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
