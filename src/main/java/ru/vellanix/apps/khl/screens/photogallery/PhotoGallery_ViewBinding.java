/*
 * Assigns PhotoGallery's title, date, photo grid and toolbar layout from a root view by id, and
 * nulls them in unbind. All four lookups are required and typed, so a layout that lacks one of
 * these ids, or holds the wrong view class, fails at bind time. unbind may run only once; a second
 * call finds target null and throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import butterknife.internal.Utils;

public final class PhotoGallery_ViewBinding implements Unbinder {
    private PhotoGallery target;

    public PhotoGallery_ViewBinding(PhotoGallery target, View root) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(root, R.id.photogallery_title, "field 'mTitle'",
                TextView.class);
        target.mDate = Utils.findRequiredViewAsType(root, R.id.screen_onenews_date, "field 'mDate'",
                TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(root, R.id.fragment_sidemenu_scroll_view, "field 'mContentView'",
            RecyclerView.class);
	    target.mToolbarLayout = Utils.findRequiredViewAsType(root, R.id.toolbar_layout, "field 'mToolbarLayout'",  ToolbarLayout.class);
    }

    @Override
    public void unbind() {
        PhotoGallery target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTitle = null;
        target.mDate = null;
        target.mContentView = null;
	    target.mToolbarLayout = null;
    }
}
