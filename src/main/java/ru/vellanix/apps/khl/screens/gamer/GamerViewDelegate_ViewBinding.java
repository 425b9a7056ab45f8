/*
 * Populates each @BindView field of a GamerViewDelegate from the inflated source view by resource
 * id, and on unbind sets them all back to null. It keeps the target so unbind knows which delegate
 * to clear. After the first unbind the target is null, and a second call throws.
 */
package ru.vellanix.apps.khl.screens.gamer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class GamerViewDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and used as the already-cleared marker.
   */
  private GamerViewDelegate target;

  /**
   * Each assignment looks up one id under source, passing the quoted field name; where a class
   * argument is given, it matches the field's declared type.
   */
  public GamerViewDelegate_ViewBinding(GamerViewDelegate target, View source) {
    this.target = target;

    target.mErrorMessenger = u0.c_2.d(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    // mProgress is declared as a plain View, so this call takes no class argument.
    target.mProgress = u0.c_2.c(source, R.id.progress, "field 'mProgress'");
    target.mPlayerPhoto = u0.c_2.d(source, R.id.player_photo, "field 'mPlayerPhoto'", SimpleDraweeView.class);
    target.mPlayerFlag = u0.c_2.d(source, R.id.country_flag, "field 'mPlayerFlag'", SimpleDraweeView.class);
    target.mName = u0.c_2.d(source, R.id.name, "field 'mName'", FontTextView.class);
    target.mNumber = u0.c_2.d(source, R.id.number, "field 'mNumber'", FontTextView.class);
    target.mRole = u0.c_2.d(source, R.id.role, "field 'mRole'", FontTextView.class);
    target.mCountry = u0.c_2.d(source, R.id.country, "field 'mCountry'", FontTextView.class);
    target.mSeasonsInTeamTitle = u0.c_2.d(source, R.id.seasons_in_team_title, "field 'mSeasonsInTeamTitle'", FontTextView.class);
    target.mSeasonsInTeam = u0.c_2.d(source, R.id.seasons_in_team, "field 'mSeasonsInTeam'", FontTextView.class);
    target.mSeasonsInKhl = u0.c_2.d(source, R.id.seasons_khl, "field 'mSeasonsInKhl'", FontTextView.class);
    target.mSeasonsInKhlTitle = u0.c_2.d(source, R.id.seasons_khl_title, "field 'mSeasonsInKhlTitle'", FontTextView.class);
    target.mContentView = u0.c_2.d(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);
    target.mToolbarLayout = u0.c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mToolbarLogoImageView = u0.c_2.d(source, R.id.toolbar_logo_image_view, "field 'mToolbarLogoImageView'", SimpleDraweeView.class);
  }

  /**
   * Reads and clears target first, then nulls every field of the old delegate.
   */
  @Override
  public void unbind() {
    GamerViewDelegate target = this.target;
    // A second unbind fails fast rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorMessenger = null;
    target.mProgress = null;
    target.mPlayerPhoto = null;
    target.mPlayerFlag = null;
    target.mName = null;
    target.mNumber = null;
    target.mRole = null;
    target.mCountry = null;
    target.mSeasonsInTeamTitle = null;
    target.mSeasonsInTeam = null;
    target.mSeasonsInKhl = null;
    target.mSeasonsInKhlTitle = null;
    target.mContentView = null;
    target.mToolbarLayout = null;
    target.mToolbarLogoImageView = null;
  }
}
