/*
 * Binds the list and progress views of ClubPlayers from the inflated layout and clears them on
 * unbind. mProgress is a plain View, so its lookup passes no class.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public class ClubPlayers_ViewBinding implements Unbinder {
    private ClubPlayers target;

    public ClubPlayers_ViewBinding(ClubPlayers target, View source) {
        this.target = target;

        target.mContentView = c_2.d(source, R.id.contentView, "field 'mContentView'", RecyclerView.class);
        target.mProgress = c_2.c(source, R.id.progress, "field 'mProgress'");
    }

    @Override
    public void unbind() {
        ClubPlayers target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, updateVisibility in ClubPlayers does nothing, because mProgress is null.
        target.mContentView = null;
        target.mProgress = null;
    }
}
