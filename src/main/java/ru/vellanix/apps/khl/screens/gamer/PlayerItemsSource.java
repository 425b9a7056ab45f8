/*
 * Builds the list items shown for a player and team.
 */
package ru.vellanix.apps.khl.screens.gamer;

import java.util.List;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;

interface PlayerItemsSource {

    List buildItems(Player player, Team team);
}
