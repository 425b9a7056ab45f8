/*
 * Sets and clears RegularMenuItemViewHolder's single text field. The constructor finds the view by
 * id and unbind nulls it once.
 */
package ru.vellanix.apps.khl.screens.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class RegularMenuItemViewHolder_ViewBinding implements Unbinder {
    private RegularMenuItemViewHolder target;

    public RegularMenuItemViewHolder_ViewBinding(RegularMenuItemViewHolder target, View source) {
        this.target = target;

        // Throws if that id is missing from the row or is not a TextView.
        target.mText = Utils.findRequiredViewAsType(source, 2131362815, "field 'mText'", TextView.class);
    }

    @Override
    public void unbind() {
        RegularMenuItemViewHolder target = this.target;
        // Unbinding a second time throws here, because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
    }
}
