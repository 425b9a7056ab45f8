/*
 * Sets ClubCalendar's list, progress and error views by id from an inflated root, using Butter
 * Knife's required-view lookups, so each id must exist in the layout. unbind nulls those fields
 * and drops the stored target, and calling it a second time throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public class ClubCalendar_ViewBinding implements Unbinder {
    private ClubCalendar target;

    public ClubCalendar_ViewBinding(ClubCalendar target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);
        target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    }

    @Override
    public void unbind() {
        ClubCalendar target = this.target;
        // The target reference is cleared after the first unbind, which is what makes a repeated
        // call detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mErrorMessenger = null;
        target.mProgress = null;
    }
}
