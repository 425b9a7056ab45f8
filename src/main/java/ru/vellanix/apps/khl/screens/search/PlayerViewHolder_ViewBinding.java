/*
 * Binds one player list row. The constructor finds the avatar, name and team views by id,
 * type-checks them and stores them in the holder's fields; unbind clears those fields.
 */
package ru.vellanix.apps.khl.screens.search;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;

public final class PlayerViewHolder_ViewBinding implements Unbinder {
  private PlayerViewHolder target;

  public PlayerViewHolder_ViewBinding(PlayerViewHolder target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.players_item_avatar, "field 'mPlayerView'", LineUpPlayerView.class);
    target.mPlayerNameTextView = Utils.findRequiredViewAsType(source, R.id.players_item_name, "field 'mPlayerNameTextView'", TextView.class);
    target.mPlayerTeamTextView = Utils.findRequiredViewAsType(source, R.id.players_item_team, "field 'mPlayerTeamTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerViewHolder target = this.target;
    // The target field doubles as the bound flag: after the first unbind it is null, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mPlayerNameTextView = null;
    target.mPlayerTeamTextView = null;
  }
}
