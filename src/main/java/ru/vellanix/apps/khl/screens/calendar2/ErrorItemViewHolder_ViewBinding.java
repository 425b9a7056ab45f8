/*
 * Fills an ErrorItemViewHolder's mTextView from the required textView child of the root, throwing
 * if that id is absent; unbind nulls that field and the held target, so a second unbind throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class ErrorItemViewHolder_ViewBinding implements Unbinder {

    private ErrorItemViewHolder target;

    public ErrorItemViewHolder_ViewBinding(ErrorItemViewHolder target, View root) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(root, R.id.textView, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        final ErrorItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextView = null;
    }

}
