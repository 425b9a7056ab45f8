/*
 * Assigns PlayerHolder's five view fields from the row view by id. unbind clears them once and
 * throws IllegalStateException if it is called again.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public class PlayerHolder_ViewBinding implements Unbinder {
    private PlayerHolder target;

    public PlayerHolder_ViewBinding(PlayerHolder target, View source) {
        this.target = target;

        // Each lookup carries a label naming the field it fills, and the id must match the one in
        // that field's @BindView.
        target.mPhoto = c_2.d(source, R.id.photo, "field 'mPhoto'", SimpleDraweeView.class);
        target.mNumber = c_2.d(source, R.id.number, "field 'mNumber'", TextView.class);
        target.mName = c_2.d(source, R.id.name, "field 'mName'", TextView.class);
        target.mCountry = c_2.d(source, R.id.country, "field 'mCountry'", TextView.class);
        target.mFlag = c_2.d(source, R.id.flag, "field 'mFlag'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PlayerHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views.
        target.mPhoto = null;
        target.mNumber = null;
        target.mName = null;
        target.mCountry = null;
        target.mFlag = null;
    }
}
