/*
 * Assigns the three view fields of PlayoffTreeTeamView by looking up ids in a source view, and
 * clears them again on unbind.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class PlayoffTreeTeamView_ViewBinding implements Unbinder {

    private PlayoffTreeTeamView target;

    public PlayoffTreeTeamView_ViewBinding(PlayoffTreeTeamView target) {
        // The view itself is the source, since it inflates its children into itself.
        this(target, target);
    }

    public PlayoffTreeTeamView_ViewBinding(PlayoffTreeTeamView target, View source) {
        this.target = target;

        // A missing view or one of the wrong type throws; the quoted field name is used in that
        // error message.
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'mNumberTextView'", TextView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
        target.mLogoView = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'mLogoView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PlayoffTreeTeamView target = this.target;
        // Unbinding is one-shot: a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumberTextView = null;
        target.mNameTextView = null;
        target.mLogoView = null;
    }
}
