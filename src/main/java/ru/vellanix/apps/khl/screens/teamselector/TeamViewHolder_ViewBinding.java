/*
 * Assigns a TeamViewHolder's title, subtitle and image fields from its item view and nulls them on
 * unbind. A second unbind throws because target is already cleared.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class TeamViewHolder_ViewBinding implements Unbinder {
    private TeamViewHolder target;

    public TeamViewHolder_ViewBinding(TeamViewHolder target, View source) {
        this.target = target;

        // A missing id or wrong view type makes the lookup throw, with the quoted field name in
        // its message.
        target.mTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubtitle = (TextView) Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
        target.mImage = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        TeamViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
        target.mImage = null;
    }
}
