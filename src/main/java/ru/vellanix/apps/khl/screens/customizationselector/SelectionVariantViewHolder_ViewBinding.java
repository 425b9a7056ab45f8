/*
 * Fills the title and image fields of a SelectionVariantViewHolder and clears them again. The
 * constructor assigns each field the result of u0.c_2.d for its id and class. unbind nulls its own
 * target first, so a second call throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class SelectionVariantViewHolder_ViewBinding implements Unbinder {
    private SelectionVariantViewHolder target;

    public SelectionVariantViewHolder_ViewBinding(SelectionVariantViewHolder target, View source) {
        this.target = target;

        target.mTitle = u0.c_2.d(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mImage = u0.c_2.d(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        SelectionVariantViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mImage = null;
    }
}
