/*
 * Extends the settings row with a strip of team logos and fills the strip's existing image
 * children from a list of addresses. The number of logos is capped by how many children the
 * inflated strip layout already has. Children without an address are cleared and hidden. An
 * unchanged list is skipped, so rebinding the same data does not reload the images.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import java.util.Objects;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;

final class FavoriteTeamsView extends SettingsRowView {

    /**
     * Container inflated from square_team_logos; its children must be SimpleDraweeViews, because
     * setTeams casts every child to that type.
     */
    private ViewGroup teamLogos;
    private List<String> teams;

    public FavoriteTeamsView(Context context) {
        super(context);
        applyLayout();
    }

    private void applyLayout() {
        // Inflated with attachToRoot false and then added by hand, so the container becomes the
        // last child of this row, after the views from settings_item.
        teamLogos = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.square_team_logos, this, false);
        addView(teamLogos);
    }

    public void setTeams(List<String> teams) {
        // Objects.equals compares lists element by element, so an equal list with the same
        // addresses returns early, and two nulls count as equal.
        if (!Objects.equals(this.teams, teams)) {
            this.teams = teams;

            int countItems = teams == null ? 0 : teams.size();
            int childrenCount = teamLogos.getChildCount();
            // Only as many logos as both sides allow are shown. With 5 children and 3 addresses,
            // children 0 to 2 load and show, and children 3 and 4 are cleared; with 7 addresses,
            // only the first 5 appear.
            int minCount = Math.min(countItems, childrenCount);

            for (int i = 0; i < minCount; i++) {
                SimpleDraweeView logoView = (SimpleDraweeView) teamLogos.getChildAt(i);
                String logoUrl = teams.get(i);
                ImageLoader.loadImage(logoView, logoUrl);
                logoView.setVisibility(VISIBLE);
            }

            // Loading null clears any image left from an earlier binding before the child is
            // hidden, which matters when a recycled row gets a shorter list.
            for (int i = minCount; i < childrenCount; i++) {
                SimpleDraweeView logoView = (SimpleDraweeView) teamLogos.getChildAt(i);
                ImageLoader.loadImage(logoView, null);
                logoView.setVisibility(GONE);
            }

        }
    }

}
