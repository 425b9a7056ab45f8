/*
 * Shows one PlayerItem in a list row: image and number in the player view, the name, and the team
 * name in numberText. bind also installs a click callback that reports this holder, and run
 * removes it again; PlayerAdapter calls run when the row is recycled.
 */
package ru.vellanix.apps.khl.screens.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.LineUpItemBinding;
import app.list.BindingViewHolder;
import app.list.HolderCallback;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class PlayerViewHolder extends BindingViewHolder<LineUpItemBinding> implements ActionCallback {

    @Nullable
    private HolderCallback itemListener;
    private final View.OnClickListener clickListener;

    PlayerViewHolder(ViewGroup parent) {
        super(LineUpItemBinding::inflate, parent);

        // Created once and reused; it is only installed while itemListener is non-null, so a click
        // never reaches a null listener.
        clickListener = v -> itemListener.bindHolder(PlayerViewHolder.this);
    }

    private void setItemListener(View itemView, @Nullable HolderCallback itemListener) {

        if (itemListener == null) {
            this.itemListener = null;
            itemView.setOnClickListener(null);
        } else {
            this.itemListener = itemListener;
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     *  Unbinds holder from item
     */
    @Override
    public void run() {
        this.setItemListener(this.itemView, null);
    }

    void bind(@NonNull PlayerItem item, @Nullable HolderCallback itemListener) {
        binding.playerView.bind(item.getImage(), item.getNumber());
        binding.nameText.setText(item.getName());

        Team team = item.getTeam();
        // A player without a team sets null text, which clears the team name a recycled row showed
        // before.
        String teamText = team != null ? team.getName() : null;
        binding.numberText.setText(teamText);

        this.setItemListener(itemView, itemListener);

    }


}
