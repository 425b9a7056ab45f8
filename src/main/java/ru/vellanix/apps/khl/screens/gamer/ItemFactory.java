/*
 * Builds the extra display items for a player; team is null when the player has none.
 */
package ru.vellanix.apps.khl.screens.gamer;

import java.util.List;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.entities.Item;

interface ItemFactory {
    List<Item> createItems(Player player, Team team);
}
