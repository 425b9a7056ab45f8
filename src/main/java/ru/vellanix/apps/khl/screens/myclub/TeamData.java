/*
 * Holds a team with its list items and gives them value equality: equals and hashCode cover both
 * fields, and a null field matches only null. EMPTY holds a null team and an empty list.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.model.Team;

final class TeamData {

    /**
     * The list comes from Collections.emptyList, so it cannot be modified.
     */
    static final TeamData EMPTY = new TeamData(null, Collections.<MyClubItem>emptyList());

    private final Team team;
    private final List<MyClubItem> items;

    public TeamData(Team team, List<MyClubItem> items) {
        this.team = team;
        this.items = items;
    }

    public List<MyClubItem> getItems() {
        return this.items;
    }

    public Team getTeam() {
        return this.team;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TeamData)) return false;
        final TeamData other = (TeamData) o;
        final Object this$team = this.getTeam();
        final Object other$team = other.getTeam();
        // A non-null field is compared with its own equals, so items are compared element by
        // element under List.equals.
        if (this$team == null ? other$team != null : !this$team.equals(other$team)) return false;
        final Object this$items = this.getItems();
        final Object other$items = other.getItems();
        if (this$items == null ? other$items != null : !this$items.equals(other$items)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $team = this.getTeam();
        // Example: a null team and an empty list give (1 * 59 + 43) * 59 + 1 = 6019, since an
        // empty list hashes to 1.
        result = result * PRIME + ($team == null ? 43 : $team.hashCode());
        final Object $items = this.getItems();
        result = result * PRIME + ($items == null ? 43 : $items.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TeamData(team=" + this.getTeam() + ", items=" + this.getItems() + ")";
    }
}
