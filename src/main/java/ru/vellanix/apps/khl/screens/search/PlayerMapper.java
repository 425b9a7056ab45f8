/*
 * Turns a raw list of Player models into PlayerItem rows, one per player and in the same order.
 */
package ru.vellanix.apps.khl.screens.search;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Player;

final class PlayerMapper {

    private static PlayerItem toPlayerItem(Player player) {
        // The player id fills both of the first two constructor arguments.
        return new PlayerItem(player.getId(), player.getId(), player.getName(), player.getShirtNumber(),
                player.getImage(), player.getTeam());
    }

    List toPlayerItems(List players) {
        List result = new ArrayList<>(players.size());
        for (Player player : (List<Player>) players) {
            PlayerItem item = toPlayerItem(player);
            result.add(item);
        }
        return result;
    }

}
