/*
 * Shows one team as a row holding a logo, a name and a location. On creation it inflates its own
 * layout into itself and binds the child views. bind or setTeam fills them, or clears them for
 * null, and setActivated fades and disables the row to mark a selected team.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

public final class FenriTraItemView extends RelativeLayout {

  @BindView(2131362807)
  protected SimpleDraweeView mLogoView;

  @BindView(2131362808)
  protected TextView mNameTextView;

  @BindView(2131362806)
  protected TextView mLocationTextView;

  public FenriTraItemView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // attachToRoot is true, so the layout's views become children of this RelativeLayout, and they
    // must exist before ButterKnife.bind looks them up.
    LayoutInflater.from(getContext()).inflate(R.layout.fav_teams_item, this, true);
    ButterKnife.bind(this);
  }

  public void setTeam(Team team) {
    // A null team clears both texts and passes null to the image loader, which lets the adapters
    // bind empty grid cells.
    if (team == null) {
      mNameTextView.setText(null);
      mLocationTextView.setText(null);
      ImageLoader.loadImage(mLogoView, null);
    } else {
      mNameTextView.setText(team.getName());
      mLocationTextView.setText(team.getLocation());
      ImageLoader.loadImage(mLogoView, team.getImage());
    }
  }

  public void bind(Team obj) {
    setTeam(obj);
  }

  @Override
  public void setActivated(boolean activated) {
    super.setActivated(activated);

    // An activated row is also disabled, so a team that is already selected shows at half opacity
    // and stops taking input.
    setEnabled(!activated);

    final float alpha = activated ? 0.5f : 1f;
    mLogoView.setAlpha(alpha);
    mNameTextView.setAlpha(alpha);
    mLocationTextView.setAlpha(alpha);
  }

}
