/*
 * Assigns PhotoScreen's view pager and toolbar layout from a root view by id, and clears both in
 * unbind. Calling unbind a second time throws, because target is then null.
 */
package ru.vellanix.apps.khl.screens.photo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import butterknife.internal.Utils;

public class PhotoScreen_ViewBinding implements Unbinder {
    private PhotoScreen target;

    /**
     * Both lookups are required and typed, so a missing view, or one of another class, fails here
     * rather than later.
     */
    public PhotoScreen_ViewBinding(PhotoScreen target, View source) {
        this.target = target;
        target.mViewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.screen_photo_data, "field 'mViewPager'", ViewPager.class);
        target.mToolbarLayout = (ToolbarLayout) Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PhotoScreen target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mViewPager = null;
        target.mToolbarLayout = null;
    }
}
