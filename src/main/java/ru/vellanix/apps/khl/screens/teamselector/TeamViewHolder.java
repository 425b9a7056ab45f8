/*
 * Shows one team row with a title, subtitle and image, and reports taps on the whole row to a
 * listener supplied with each bind.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.Bindable;

final class TeamViewHolder extends BaseViewHolder implements Bindable {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.subtitle)
    TextView mSubtitle;

    @BindView(R.id.image)
    SimpleDraweeView mImage;

    private OnViewHolderClickListener listener;

    public TeamViewHolder(ViewGroup parent) {
        super(R.layout.list_item_team, parent);

        ButterKnife.bind(this, this.itemView);

        final TeamViewHolder holder = this;

        // The click listener is set once here and reads the listener field at tap time. So
        // rebinding only swaps the field, and taps before bind or after unbind do nothing.
        this.itemView.setOnClickListener((view) -> {
            if (holder.listener != null) {
                holder.listener.onClick(holder);
            }
        });
    }

    @Override
    public void unbind() {
        this.listener = null;
    }

    public void bind(final TeamItem teamItem, final OnViewHolderClickListener listener) {
        this.listener = listener;

        final TeamDto team = teamItem.getTeamDto();

        this.mTitle.setText(team.getTitle());
        this.mSubtitle.setText(team.getSubtitle());
        ImageLoader.loadImage(this.mImage, team.getImage());
        // Activated is set on every bind, true or false, so a recycled row never keeps the
        // previous team's state.
        this.itemView.setActivated(team.isActivated());
    }
}
