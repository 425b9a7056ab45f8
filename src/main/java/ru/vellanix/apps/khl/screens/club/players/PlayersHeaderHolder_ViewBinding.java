/*
 * Assigns PlayersHeaderHolder's view fields from the header view and clears them on unbind. The
 * three fields that the holder marks @Nullable go through c_2.b, and mPhoto goes through c_2.d.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class PlayersHeaderHolder_ViewBinding implements Unbinder {
    private PlayersHeaderHolder target;

    public PlayersHeaderHolder_ViewBinding(PlayersHeaderHolder target, View source) {
        this.target = target;

        target.mPhoto = c_2.d(source, R.id.photo, "field 'mPhoto'", SimpleDraweeView.class);
        target.mFoundationYear = c_2.b(source, R.id.foundationYear, "field 'mFoundationYear'", TextView.class);
        target.mCurrentYear = c_2.b(source, R.id.currentYear, "field 'mCurrentYear'", TextView.class);
        target.mBackgroundPhoto = c_2.b(source, R.id.backgroundPhoto, "field 'mBackgroundPhoto'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PlayersHeaderHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's hold on the header's views.
        target.mPhoto = null;
        target.mFoundationYear = null;
        target.mCurrentYear = null;
        target.mBackgroundPhoto = null;
    }
}
