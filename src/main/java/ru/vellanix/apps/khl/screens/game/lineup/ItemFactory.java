/*
 * Contract for building the ordered lineup screen rows from one game event.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.game.lineup.entities.Item;

interface ItemFactory {
    List<Item> createItems(Event halfGame);
}
