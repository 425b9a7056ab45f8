/*
 * Looks up the five views a ConferenceHeaderViewHolder draws into, assigns them to its fields, and
 * nulls those fields on unbind.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class ConferenceHeaderViewHolder_ViewBinding implements Unbinder {
    private ConferenceHeaderViewHolder target;

    public ConferenceHeaderViewHolder_ViewBinding(ConferenceHeaderViewHolder target, View source) {
        this.target = target;

        // The title id feeds mDivisionName1. A missing view or wrong type for any id throws an
        // exception that names the field from the description string.
        target.mDivisionName1 = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mDivisionName1'", TextView.class);
        target.mDivisionName2 = (TextView) Utils.findRequiredViewAsType(source, R.id.division_name_2, "field 'mDivisionName2'", TextView.class);
        target.mConferenceName = (TextView) Utils.findRequiredViewAsType(source, R.id.conference_name, "field 'mConferenceName'", TextView.class);
        // The dividers are only shown and hidden, so they are bound as plain View with no cast.
        target.mName1LeftDivider = Utils.findRequiredView(source, R.id.division_name_1_left_divider, "field 'mName1LeftDivider'");
        target.mName2LeftDivider = Utils.findRequiredView(source, R.id.division_name_2_left_divider, "field 'mName2LeftDivider'");
    }

    @Override
    public void unbind() {
        ConferenceHeaderViewHolder target = this.target;
        // A second unbind throws, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDivisionName1 = null;
        target.mDivisionName2 = null;
        target.mConferenceName = null;
        target.mName1LeftDivider = null;
        target.mName2LeftDivider = null;
    }
}
