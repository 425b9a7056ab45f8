/*
 * Binds the one role text view of PlayersRoleHolder from its row by id, and unbind clears it,
 * throwing IllegalStateException if it runs a second time.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public class PlayersRoleHolder_ViewBinding implements Unbinder {
    private PlayersRoleHolder target;

    public PlayersRoleHolder_ViewBinding(PlayersRoleHolder target, View source) {
        this.target = target;

        target.mRole = c_2.d(source, R.id.role, "field 'mRole'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayersRoleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves the holder without a reference to the row's text view.
        target.mRole = null;
    }
}
