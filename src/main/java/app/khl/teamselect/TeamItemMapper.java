/*
 * Converts Team models into Team2 rows ordered by TeamComparator and marks a row as selected when
 * its id is in the given list; getTeamId reads the id back from a row.
 */
package app.khl.teamselect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.TeamComparator;
import selector.ItemMapper;

public final class TeamItemMapper implements ItemMapper<Team, Team2, Integer> {

    private final TeamComparator teamComparator = new TeamComparator();

    private Team2 toItem(Team team, List<Integer> selectedIds) {
        int id = team.getId();
        String title = team.getName();
        String subtitle = team.getLocation();
        String imageUrl = team.getImage();
        // The int id is boxed, so contains compares by Integer equality.
        boolean selected = selectedIds.contains(id);
        String conference = team.getConference();
        String division = team.getDivision();
        return new Team2(id, title, subtitle, imageUrl, conference, division, selected);
    }

    @Override
    public List<Team2> mapTeams(List<Team> teams, List<Integer> selectedIds) {
        // A copy is sorted, so the caller's list keeps its order.
        teams = new ArrayList<>(teams);
        Collections.sort(teams, teamComparator);
        List<Team2> items = new ArrayList<>(teams.size());
        for (Team t: teams) {
            items.add(toItem(t, selectedIds));
        }
        return items;
    }

    @Override
    public Integer getTeamId(final Team2 item) {
        return item.getId();
    }
}
