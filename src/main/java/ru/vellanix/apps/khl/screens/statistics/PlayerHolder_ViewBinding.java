/*
 * Looks up the seven views of a player card by id and assigns them to the player holder's fields,
 * failing at once if any view is missing or of another type. unbind nulls the same fields and
 * marks the binding released, so calling it twice throws.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public class PlayerHolder_ViewBinding implements Unbinder {
  private PlayerHolder target;

  public PlayerHolder_ViewBinding(PlayerHolder target, View source) {
    this.target = target;

    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhoto'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mName'", TextView.class);
    target.mClubName = Utils.findRequiredViewAsType(source, R.id.description, "field 'mClubName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mPositionTitle = Utils.findRequiredViewAsType(source, R.id.positionTitle, "field 'mPositionTitle'", TextView.class);
    // The stat grid must be the AndroidX GridLayout, the same type the holder uses when it adds
    // and lays out stat circles.
    target.mCirclesContainer = Utils.findRequiredViewAsType(source, R.id.statCirclesContainer, "field 'mCirclesContainer'", GridLayout.class);
  }

  @Override
  public void unbind() {
    PlayerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mClubName = null;
    target.mNumber = null;
    target.mPosition = null;
    target.mPositionTitle = null;
    target.mCirclesContainer = null;
  }
}
