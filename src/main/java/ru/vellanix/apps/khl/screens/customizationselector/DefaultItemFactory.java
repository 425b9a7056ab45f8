/*
 * Turns teams, favorite ids and the current team id into the selector's rows: a description row, a
 * default variant, then one variant per team. Favorite teams come first in favorite order, and the
 * remaining teams follow in their given order. Each variant is marked selected when its id equals
 * the current team id.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.Lists;

final class DefaultItemFactory implements ItemFactory {

    /**
     * Long.MAX_VALUE lies outside the int range, so it cannot match the default variant's
     * Integer.MIN_VALUE id.
     */
    private static final long DESCRIPTION_ID = Long.MAX_VALUE;

    private final String mDefaultVariantTitle;

    public DefaultItemFactory(Resources resources) {
        mDefaultVariantTitle = resources.getString(R.string.customization_selector_default_variant_title);
    }

    @Override
    public List<Item> createItems(List<Team> teams, List<Integer> favoriteTeamsIds, int currentTeamId) {
        List<Item> result = new ArrayList<>();

        result.add(new Item(DESCRIPTION_ID, ItemType.DESCRIPTION));
        result.add(createDefaultVariant(currentTeamId));
        addVariants(teams, favoriteTeamsIds, currentTeamId, result);

        return result;
    }

    /**
     * Matched teams are removed from a copy, so each team appears once. For example, teams 1, 2, 3
     * with favorites 3, 5, 1 give 3, 1, then 2, while 5 and any repeated favorite id find nothing
     * and are skipped.
     */
    private void addVariants(List<Team> teams, List<Integer> favoriteTeamsIds, int currentTeamId, List<Item> result) {
        if (!favoriteTeamsIds.isEmpty()) {
            List<Team> teamsMutable = new ArrayList<>(teams);
            for (Integer teamId : favoriteTeamsIds) {
                int i = Lists.indexOf(teamsMutable, curTeam -> curTeam.getId() == teamId.intValue());
                if (i != -1) {
                    Team team = teamsMutable.remove(i);
                    result.add(createVariant(team, currentTeamId));
                }
            }
            teams = teamsMutable;
        }

        for (Team team : teams) {
            result.add(createVariant(team, currentTeamId));
        }
    }

    private Item createDefaultVariant(int currentTeamId) {
        // Integer.MIN_VALUE marks the no-team choice, so this row is selected when the current id
        // holds that same value.
        long id = Integer.MIN_VALUE;
        String title = mDefaultVariantTitle;
        String imageUrl = SelectionVariantItem.DEFAULT_LOGO_IMAGE_URI;
        boolean selected = currentTeamId == id;
        return new SelectionVariantItem(id, title, imageUrl, selected);
    }

    private Item createVariant(Team team, int currentTeamId) {
        long id = team.getId();
        String imageUrl = team.getImage();
        String title = team.getName();
        boolean selected = currentTeamId == id;
        Item result = new SelectionVariantItem(id, title, imageUrl, selected);
        return result;
    }

}
