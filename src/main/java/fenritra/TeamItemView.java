/*
 * Shows one team as a row with a logo, a name and a location, built in code from an inflated
 * layout. setTeam fills the three views, and setActivated dims and disables the whole row.
 */
package fenritra;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

public final class TeamItemView extends RelativeLayout {

  private final SimpleDraweeView logoView;
  private final TextView nameView;
  private final TextView locationView;

  public TeamItemView(Context context) {
    super(context);
    View.inflate(getContext(), R.layout.gametracker_team_item_view, this);
    logoView = findViewById(R.id.gametracker_team_item_photo);
    nameView = findViewById(R.id.gametracker_team_item_name);
    locationView = findViewById(R.id.gametracker_team_item_city_name);
  }

  /**
   * A null team clears both texts and passes null to the image loader, so a reused row shows no
   * leftover data.
   */
  public void updateTeam(Team team) {
    if (team == null) {
      nameView.setText(null);
      locationView.setText(null);
      ImageLoader.loadImage(logoView, null);
    } else {
      nameView.setText(team.getName());
      locationView.setText(team.getLocation());
      ImageLoader.loadImage(logoView, team.getImage());
    }
  }

  public void setTeam(Team team) {
    updateTeam(team);
  }

  /**
   * Activated rows are disabled and drawn at 0.5 alpha. Passing false enables them again at full
   * opacity.
   */
  @Override
  public void setActivated(boolean activated) {
    super.setActivated(activated);
    setEnabled(!activated);
    final float alpha = activated ? 0.5f : 1f;
    logoView.setAlpha(alpha);
    nameView.setAlpha(alpha);
    locationView.setAlpha(alpha);
  }
}
