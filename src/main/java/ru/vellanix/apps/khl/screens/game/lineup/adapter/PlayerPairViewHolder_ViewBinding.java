/*
 * Assigns PlayerPairViewHolder's six views, a name, number and photo for each side, from the
 * inflated row. unbind nulls them and may run once per instance.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class PlayerPairViewHolder_ViewBinding implements Unbinder {
  private PlayerPairViewHolder target;

  public PlayerPairViewHolder_ViewBinding(PlayerPairViewHolder target, View source) {
    this.target = target;

    // All six lookups are required; the holder sets focus points and click listeners on these
    // views right after binding, so none may be missing.
    target.mLeftPlayerNameTextView = Utils.findRequiredViewAsType(source, R.id.left_player_name_text_view, "field 'mLeftPlayerNameTextView'", TextView.class);
    target.mLeftPlayerPhoto = Utils.findRequiredViewAsType(source, R.id.left_player_photo, "field 'mLeftPlayerPhoto'", SimpleDraweeView.class);
    target.mLeftPlayerNumber = Utils.findRequiredViewAsType(source, R.id.left_player_number, "field 'mLeftPlayerNumber'", TextView.class);
    target.mRightPlayerNameTextView = Utils.findRequiredViewAsType(source, R.id.right_player_name_text_view, "field 'mRightPlayerNameTextView'", TextView.class);
    target.mRightPlayerPhoto = Utils.findRequiredViewAsType(source, R.id.right_player_photo, "field 'mRightPlayerPhoto'", SimpleDraweeView.class);
    target.mRightPlayerNumber = Utils.findRequiredViewAsType(source, R.id.right_player_number, "field 'mRightPlayerNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerPairViewHolder target = this.target;
    // The first unbind clears the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftPlayerNameTextView = null;
    target.mLeftPlayerPhoto = null;
    target.mLeftPlayerNumber = null;
    target.mRightPlayerNameTextView = null;
    target.mRightPlayerPhoto = null;
    target.mRightPlayerNumber = null;
  }
}
