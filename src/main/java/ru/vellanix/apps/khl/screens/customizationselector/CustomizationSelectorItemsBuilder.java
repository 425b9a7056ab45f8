/*
 * Turns a team list into selector rows: a description row, a default variant, then one variant per
 * team, with favorites moved to the front. Each variant is marked selected when its id equals the
 * current team id.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;

final class CustomizationSelectorItemsBuilder implements CustomizationSelectorItemsProvider {

    private final String defaultLabel;

    public CustomizationSelectorItemsBuilder(Resources resources) {
        this.defaultLabel = resources.getString(R.string.customization_selector_default_player);
    }

    private void addTeamItems(final List<Team> source, final List<Integer> favoriteTeamsIds, int currentTeam, final List<CustomizationSelectorItem> destination) {
        // Works on a copy, so the caller's list stays untouched while matched favorites are
        // removed.
        final List<Team> cloned = new ArrayList<>(source);

        if (!favoriteTeamsIds.isEmpty()) {
            for (final Integer id: favoriteTeamsIds) {
                // Because a match is removed, a repeated favorite id finds nothing the second
                // time, and ids with no team are skipped; for example, teams 1,2,3 with favorites
                // 3,1 give 3,1,2.
                final int index = ListUtils.indexOfMatch(cloned, data -> ((Team) data).getId() == id.intValue());
                if (index != -1) {
                    final Team preferredSource = cloned.remove(index);
                    final CustomizationSelectorItem preferred = createTeamItem(preferredSource, currentTeam);
                    destination.add(preferred);
                }
            }
        }

        for(Team remaining: cloned) {
            CustomizationSelectorItem conversion = createTeamItem(remaining, currentTeam);
            destination.add(conversion);
        }
    }

    private CustomizationSelectorItem createDefaultItem(int currentTeam) {
        // Integer.MIN_VALUE is the id that both the stored selection and onItemClick use for the
        // default variant.
        final long id = Integer.MIN_VALUE;
        final String label = defaultLabel;
        final String image = CustomizationSelectorVariantItem.DEFAULT_IMAGE_URL;
        boolean selected = (currentTeam == Integer.MIN_VALUE);

        final CustomizationSelectorVariantItem model = new CustomizationSelectorVariantItem(id, label, image, selected);
        return model;
    }

    private CustomizationSelectorItem createTeamItem(Team team, int currentTeamId) {
        final long id = team.getId();
        final String image = team.getImage();
        final String label = team.getName();
        boolean selected = (currentTeamId == id);

        final CustomizationSelectorVariantItem model = new CustomizationSelectorVariantItem(id, label, image, selected);
        return model;
    }

    @Override
    public List<CustomizationSelectorItem> buildItems(List<Team> teams, List<Integer> favoriteTeamsIds, int currentTeamId) {
        final List<CustomizationSelectorItem> result = new ArrayList<>();
        // Long.MAX_VALUE lies outside the int range that the presenter casts variant ids into.
        final CustomizationSelectorItem description = new CustomizationSelectorItem(Long.MAX_VALUE, CustomizationSelectorItemType.DESCRIPTION);
        result.add(description);

        final CustomizationSelectorItem defaultTeam = createDefaultItem(currentTeamId);
        result.add(defaultTeam);

        addTeamItems(teams, favoriteTeamsIds, currentTeamId, result);

        return result;
    }
}
