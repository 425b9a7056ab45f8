/*
 * Holds a bare View made from the parent's context, giving a row with nothing to show.
 */
package app.khl.teamselect;

import android.view.View;
import android.view.ViewGroup;

import app.list.BaseViewHolder;

final class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(ViewGroup parent) {
        // plain view without content
        super(new View(parent.getContext()));
    }

}
