/*
 * A TEAM list item carrying one Team2. Its equality and hash extend the ListItem ones with the
 * team, and canEqual requires both sides to accept each other.
 */
package app.khl.teamselect;

final class TeamItem extends ListItem {

    private final Team2 team;

    public TeamItem(String id, Team2 team) {
        super(id, ItemType.TEAM);
        this.team = team;
    }

    @Override
    protected boolean canEqual(Object obj) {
        return obj instanceof TeamItem;
    }

    public Team2 getTeam() {
        return this.team;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof TeamItem)) return false;
        TeamItem other = (TeamItem) obj;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to reject plain TeamItems.
        if (!other.canEqual(this)) return false;
        if (!super.equals(obj)) return false;

        Object this$team = getTeam();
        Object other$team = other.getTeam();
        if (this$team == null ? other$team != null : !this$team.equals(other$team)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        Object $team = getTeam();
        return result * PRIME + ($team == null ? 43 : $team.hashCode());
    }
}
