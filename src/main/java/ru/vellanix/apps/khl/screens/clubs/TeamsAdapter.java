/*
 * Adapts a sorted team list into list rows, putting a division header row before each run of teams
 * that share a division. Headers are stored as null entries in the same list and take their text
 * and ID from the team that follows them. View types are ItemType ordinals, which
 * TeamDividerDecoration also reads. Clicks on team rows go through handleItemClick to the
 * listener.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.vellanix.apps.khl.model.Team;

final class TeamsAdapter extends RecyclerView.Adapter {

    /**
     * Null entries are division headers; each one is directly followed by a team.
     */
    private final ArrayList items = new ArrayList<Team>();
    private OnTeamClickListener listener;

    TeamsAdapter() {
        // Stable IDs let the RecyclerView keep the same views for the same teams and headers
        // across notifyDataSetChanged.
        setHasStableIds(true);
    }

    private void handleItemClick(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // The adapter position is -1 when the holder is no longer bound, so it is checked before
        // the lookup.
        if (position > -1 && position < getItemCount()
                && listener != null) {
            listener.onTeamClick((Team) items.get(position));
        }
    }

    public void setOnTeamClickListener(OnTeamClickListener listener) {
        this.listener = listener;
    }

    public void setTeams(List teams) {
        items.clear();

        // Starting from null means that teams at the front with a null division get no header;
        // divisions A, A, B give [header, A1, A2, header, B1].
        String currentDivision = null;
        Iterator<Team> iterator = teams.iterator();
        while (iterator.hasNext()) {
            Team team = iterator.next();
            if (!TextUtils.equals(currentDivision, team.getDivision())) {
                /* Division was changed. Add header item. */
                items.add(null);
                currentDivision = team.getDivision();
            }
            items.add(team);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Team team = (Team) items.get(position);
        // A header's ID is the next team's ID plus Long.MIN_VALUE, so the header before team 5
        // gets Long.MIN_VALUE + 5, away from typical team IDs.
        return (team == null)
                ? ((Team) items.get(position + 1)).getId() + Long.MIN_VALUE
                : team.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return ((items.get(position) == null) ? ItemType.HEADER : ItemType.REGULAR).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Team team = (Team) items.get(position);
        if (team == null) {
            ((DivisionHeaderViewHolder) holder).bind(((Team) items.get(position + 1)).getDivision());
        }
        else {
            ((TeamViewHolder) holder).bind(team);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ItemType ordinal from getItemViewType, used here as an index.
        ItemType types[] = ItemType.values();

        switch (types[viewType]) {
            case REGULAR:
                return new TeamViewHolder(parent, this::handleItemClick);
            case HEADER:
                return new DivisionHeaderViewHolder(parent);
            default:
                throw new AssertionError("unknown viewType");
        }
    }

    public enum ItemType {
        REGULAR,
        HEADER
    }

    interface OnTeamClickListener {
        void onTeamClick(Team team);
    }
}
