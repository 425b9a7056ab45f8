/*
 * Fragment arguments for ClubFragment, holding a Serializable TeamInfo copied from a Team.
 */
package app.club.screens;

import arguments.ArgumentsUtils;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import ru.vellanix.apps.khl.model.Team;

@EqualsAndHashCode(callSuper = false)
@Getter(AccessLevel.PACKAGE)
public final class TeamArgs extends ArgumentsUtils {
    @NonNull private final ClubFragment.TeamInfo info;

    public TeamArgs(@NonNull final Team team) {
        info = new ClubFragment.TeamInfo(team.getId(),
                team.getName(),
                team.getConference(),
                team.getDivision(),
                team.getImage());
    }
}
