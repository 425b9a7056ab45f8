/*
 * Wires the four TextView fields of a ChampionshipItemView to views in the given source hierarchy,
 * using the same ids as the field annotations. unbind nulls the fields and drops the target. The
 * binding is one-shot: a second unbind throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class ChampionshipItemView_ViewBinding implements Unbinder {
    private ChampionshipItemView target;

    /**
     * Each lookup throws when its view is absent or is not a TextView, so the inflated layout must
     * contain all four ids.
     */
    public ChampionshipItemView_ViewBinding(ChampionshipItemView target, View source) {
        this.target = target;
        target.mPlaceTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362556, "field 'mPlaceTextView'", TextView.class);
        target.mTeamTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362796, "field 'mTeamTextView'", TextView.class);
        target.mGamesTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362225, "field 'mGamesTextView'", TextView.class);
        target.mSpecsTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362731, "field 'mSpecsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChampionshipItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlaceTextView = null;
        target.mTeamTextView = null;
        target.mGamesTextView = null;
        target.mSpecsTextView = null;
    }
}
