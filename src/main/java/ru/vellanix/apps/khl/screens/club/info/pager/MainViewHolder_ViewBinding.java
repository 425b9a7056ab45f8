/*
 * Assigns MainViewHolder's four view fields from the row view by id, and unbind clears them. The
 * trainer name uses the same raw id as the holder's annotation.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class MainViewHolder_ViewBinding implements Unbinder {
    private MainViewHolder target;

    public MainViewHolder_ViewBinding(MainViewHolder target, View source) {
        this.target = target;

        target.mTrainerPhoto = c_2.d(source, R.id.trainer_photo, "field 'mTrainerPhoto'", SimpleDraweeView.class);
        target.mTrainerName = c_2.d(source, 2131362349, "field 'mTrainerName'", TextView.class);
        target.mYear = c_2.d(source, R.id.year, "field 'mYear'", TextView.class);
        target.mArenaName = c_2.d(source, R.id.arena_name, "field 'mArenaName'", TextView.class);
    }

    @Override
    public void unbind() {
        MainViewHolder target = this.target;
        // Calling unbind twice throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references means the holder no longer points at its row's views.
        target.mTrainerPhoto = null;
        target.mTrainerName = null;
        target.mYear = null;
        target.mArenaName = null;
    }
}
