/*
 * Wires ArenaViewHolder's four view fields to the views in its row and clears them again. The
 * constructor looks each one up in source by id, and unbind releases them.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class ArenaViewHolder_ViewBinding implements Unbinder {
    private ArenaViewHolder target;

    public ArenaViewHolder_ViewBinding(ArenaViewHolder target, View source) {
        this.target = target;

        target.mArenaPhoto = c_2.d(source, R.id.arena_photo, "field 'mArenaPhoto'", SimpleDraweeView.class);
        target.mCapacity = c_2.d(source, R.id.capacity, "field 'mCapacity'", TextView.class);
        target.mArenaInfo = c_2.d(source, R.id.arena_info, "field 'mArenaInfo'", TextView.class);
        target.mArenaName = c_2.d(source, R.id.arena_name, "field 'mArenaName'", TextView.class);
    }

    @Override
    public void unbind() {
        ArenaViewHolder target = this.target;
        // A second unbind fails fast, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the holder with no references to the row's views.
        target.mArenaPhoto = null;
        target.mCapacity = null;
        target.mArenaInfo = null;
        target.mArenaName = null;
    }
}
