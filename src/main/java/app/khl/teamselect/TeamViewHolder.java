/*
 * Shows one team row and reports its clicks through a callback that is replaced on each bind. The
 * click listener is registered once and reads the current callback at click time, and run clears
 * the callback on recycle, so a recycled holder reports nothing.
 */
package app.khl.teamselect;

import android.view.ViewGroup;

import app.binding.NewsItemBinding;
import image.ImageLoader;
import app.list.BindingViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class TeamViewHolder extends BindingViewHolder<NewsItemBinding> implements ActionCallback {

    private HolderCallback listener;

    public TeamViewHolder(ViewGroup parent) {
        super(NewsItemBinding::inflate, parent);
        TeamViewHolder holder = this;
        itemView.setOnClickListener(v -> {
            HolderCallback callback = holder.listener;
            if (callback != null) {
                callback.bindHolder(holder);
            }
        });
    }

    @Override
    public void run() {
        listener = null;
    }

    public void bind(final TeamItem item, HolderCallback listener) {
        this.listener = listener;
        Team2 team = item.getTeam();
        // The team title is shown in dateText and the subtitle in titleText.
        binding.dateText.setText(team.getTitle());
        binding.titleText.setText(team.getSubtitle());
        ImageLoader.loadImage(binding.image, team.getImageUrl());
        // The activated state marks whether the team is selected.
        itemView.setActivated(team.isSelected());
    }
}
