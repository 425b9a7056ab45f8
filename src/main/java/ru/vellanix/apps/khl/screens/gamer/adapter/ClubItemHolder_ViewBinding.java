/*
 * Fills the five @BindView fields of a ClubItemHolder from the source view by id and remembers the
 * holder so unbind can null every field; once cleared, a second unbind throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

public final class ClubItemHolder_ViewBinding implements Unbinder {
  private ClubItemHolder target;

  public ClubItemHolder_ViewBinding(ClubItemHolder target, View source) {
    this.target = target;

    // Typed fields pass their class; mDivider, a plain View, is assigned with the call that takes
    // no class.
    target.mSeasons = u0.c_2.d(source, R.id.seasons, "field 'mSeasons'", TextView.class);
    target.mLogo = u0.c_2.d(source, R.id.logo, "field 'mLogo'", SimpleDraweeView.class);
    target.mName = u0.c_2.d(source, R.id.name, "field 'mName'", TextView.class);
    target.mLocation = u0.c_2.d(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mDivider = u0.c_2.c(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    ClubItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call hit the check above.
    this.target = null;

    target.mSeasons = null;
    target.mLogo = null;
    target.mName = null;
    target.mLocation = null;
    target.mDivider = null;
  }
}
