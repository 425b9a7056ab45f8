/*
 * Rx function that pulls the Team out of each TeamHolder and sorts the resulting array with
 * TeamComparator. call is the raw Func1 entry point and casts its argument, so the input must be a
 * TeamHolder[].
 */
package app.feed;

import rx.functions.Func1;

import java.util.Arrays;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.utils.TeamComparator;

public class TeamHolderMapper implements Func1 {

    private static Team[] sortTeams(Team[] teams) {
        // Sorts in place and returns the same array.
        Arrays.sort(teams, new TeamComparator());
        return teams;
    }

    private static Team[] extractTeams(TeamHolder[] holders) {
        int count = 0;
        // Same length as the input and filled in order; an empty input yields an empty array.
        Team[] teams = new Team[holders.length];
        for (TeamHolder holder : holders) {
            teams[count++] = holder.getTeam();
        }
        return teams;
    }

    public Team[] map(TeamHolder[] holders) {
        return sortTeams(extractTeams(holders));
    }

    @Override
    public Object call(Object o) {
        return map((TeamHolder[]) o);
    }
}
