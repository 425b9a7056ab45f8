/*
 * Immutable snapshot of player, team, items and error; Lombok generates the getters and
 * four-argument constructor.
 */
package ru.vellanix.apps.khl.screens.gamer;

import java.util.List;

import lombok.Data;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;

@Data
final class PlayerDataNotification {

    private final Player player;
    private final Team playerTeam;
    private final List additionalInfo;
    private final Throwable error;
}
