/*
 * Binds MenuViewDelegate's three view fields and sends clicks on the season text view to onSeason.
 * The season view is kept so that unbind can remove its click listener as well as null the fields.
 */
package ru.vellanix.apps.khl.screens.menu;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public final class MenuViewDelegate_ViewBinding implements Unbinder {
    private MenuViewDelegate target;

    private View seasonClickView;

    public MenuViewDelegate_ViewBinding(MenuViewDelegate target, View source) {
        this.target = target;

        View view;
        target.mContentView = Utils.findRequiredViewAsType(source, 2131362380, "field 'mContentView'", RecyclerView.class);
        // A single lookup serves both the field and the click method. The error text names both.
        view = Utils.findRequiredView(source, 2131362680, "field 'mSeasonTextView' and method 'onSeason'");
        target.mSeasonTextView = Utils.castView(view, 2131362680, "field 'mSeasonTextView'", TextView.class);
        // Kept only so unbind can detach the listener from this exact view.
        seasonClickView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so onSeason does not fire
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor parameter, not this.target, so this call does not
                // depend on the field that unbind nulls.
                target.onSeason();
            }
        });
        target.mKhlTitle = Utils.findRequiredViewAsType(source, 2131362848, "field 'mKhlTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuViewDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mSeasonTextView = null;
        target.mKhlTitle = null;

        // Once the listener is removed, the view no longer references the delegate through the
        // anonymous listener.
        seasonClickView.setOnClickListener(null);
        seasonClickView = null;
    }
}
