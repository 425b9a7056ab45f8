/*
 * Screen arguments; Lombok with the m prefix yields getPlayerId, getTeam and getMatchId, read via
 * ArgumentsUtils.fromBundle.
 */
package ru.vellanix.apps.khl.screens.gamer;

import lombok.Data;
import lombok.experimental.Accessors;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.model.Team;

@Data
@Accessors(prefix = "m")
public final class PlayerParameters extends ArgumentsUtils {

    private final int mPlayerId;

    private final Team mTeam;

    private final Integer mMatchId;
}
