package ru.vellanix.apps.khl.screens.customizationselector;

import java.util.List;

import ru.vellanix.apps.khl.model.Team;

/**
 * Builds the selector items from the teams
 */
interface CustomizationSelectorItemsProvider {

    /**
     * Creates list
     * @param favoriteTeamsId ids of favorite teams, which are placed first
     * @return list of built items
     */
    List<CustomizationSelectorItem> buildItems(List<Team> teams, List<Integer> favoriteTeamsId, int currentTeamId);

}
