package ru.vellanix.apps.khl.widgets.viewpager;

import android.view.View;

/**
 * One page view of a RecyclerPagerAdapter, kept in the pool of its type when the page is removed.
 */
public abstract class ViewHolder {
    public final View view;
    int type;

    public ViewHolder(View view) {
        this.view = view;
    }
}
