/*
 * Connects a TreeTeamView's number, name and logo fields to views found in a source hierarchy, and
 * nulls them again on unbind so the target stops holding those views.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class TreeTeamView_ViewBinding implements Unbinder {
    private TreeTeamView target;

    public TreeTeamView_ViewBinding(TreeTeamView target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type, so a layout change is caught at bind time.
        target.mNumberTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTextView'", TextView.class);
        target.mNameTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
        target.mLogoView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        TreeTeamView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumberTextView = null;
        target.mNameTextView = null;
        target.mLogoView = null;
    }
}
