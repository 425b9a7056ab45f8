/*
 * Shows teams as a flat list in which a null entry precedes each run of teams from one division;
 * null entries become header rows titled from the team after them. Selection is a set of team ids
 * toggled through clickHandler, which TeamViewHolder calls with its bound position. selectAll,
 * clearSelection and taps report the ids and whether every team is selected to the
 * SelectionListener, while setSelectedIds only redraws the affected rows.
 */
package app.feed;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.CopyUtils;

/**
 * Recycler adapter to display selectable teams grouped by division.
 */
class TeamListAdapter extends TeamAdapterBase {

    /**
     * The ordinal serves as the RecyclerView view type and is mapped back with values() in
     * onCreateViewHolder.
     */
    public enum ItemType {
        REGULAR,
        HEADER
    }

    // Teams with a null entry before each division
    private final ArrayList items = new ArrayList<>();
    /**
     * Holds team ids, kept sorted by the TreeSet.
     */
    private final Set selectedIds = new TreeSet<>();
    private SelectionListener selectionListener;
    @SuppressWarnings("FieldCanBeLocal")
    private TeamViewHolder.OnTeamClickListener clickHandler =
        (position) -> {
            // Positions come only from TeamViewHolder, which is created just for REGULAR rows, so
            // the entry here is a Team.
            Team item = (Team) items.get(position);
            int id = item.getId();
            // remove returns false when the id was absent, so one call both deselects and tells
            // when to select instead.
            if (!selectedIds.remove(id)) {
                selectedIds.add(id);
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged(
                        CopyUtils.copySet(selectedIds),
                        selectedIds.containsAll(toIdList(items)));
            }

            notifyItemChanged(position);
    };

    /**
     * Class constructor.
     */
    TeamListAdapter() {
        setHasStableIds(true);
    }

    /**
     * Collects the ids of all teams, skipping null header entries.
     */
    private List toIdList(Collection collection) {

        ArrayList ids = new ArrayList(collection.size());
        for (Team t : (Collection<Team>) collection) {
            if (t != null) {
                ids.add(t.getId());
            }
        }

        return ids;
    }

    private void notifyChangedIds() {

        // The snapshot is taken before clearing so the rows that were selected can still be found
        // and redrawn.
        ArrayList<Integer> ids = new ArrayList<>(selectedIds);
        selectedIds.clear();

        int i = 0;
        for (Object obj : items) {

            if (obj != null) {
                Team team = (Team) obj;
                if (ids.contains(team.getId())) {
                    notifyItemChanged(i);
                }
            }
            i++;
        }

        ids.clear();
    }

    @Override
    public void selectAll() {

        for (Object obj: items) {
            if (obj != null) {
                Team team = (Team) obj;
                selectedIds.add(team.getId());
            }
        }

        // Redraws every row, headers included, since any team may have changed.
        notifyItemRangeChanged(0, items.size());

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(CopyUtils.copySet(selectedIds), true);
        }
    }

    @Override
    public void submitTeams(Team[] teams) {

        items.clear();

        String section = null;
        for (Team team : teams) {

            // A header is added whenever the division differs from the previous team's, so teams
            // must arrive ordered by division; for divisions A, A, B the list becomes null, A, A,
            // null, B.
            boolean changed = !TextUtils.equals(section, team.getDivision());
            if (changed) {

                section = team.getDivision();
                items.add(null);
            }

            items.add(team);
        }

        // The selected ids are kept across submissions.
        notifyDataSetChanged();
    }

    @Override
    public void setSelectionListener(final SelectionListener listener) {

        selectionListener = listener;
    }

    @Override
    public void setSelectedIds(Set ids) {
        // Snapshot of the old selection; a row is redrawn if its team is in either the old or the
        // new set, so both deselected and newly selected teams update.
        ArrayList<Integer> temp = new ArrayList<>(selectedIds);
        selectedIds.clear();

        if (ids != null) {
            selectedIds.addAll(ids);
        }

        int i = 0;
        for (Object obj : items) {
            if (obj != null) {
                Team team = (Team) obj;
                if ((ids != null && ids.contains(team.getId())) || temp.contains(team.getId())) {
                    notifyItemChanged(i);
                }
            }

            i++;
        }

        temp.clear();
    }

    @Override
    public void clearSelection() {
        // notifyChangedIds has already emptied selectedIds, so the listener receives that
        // now-empty set itself rather than a copy.
        notifyChangedIds();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedIds, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        Object item = items.get(position);
        // A header borrows the following team's id plus Long.MIN_VALUE; any int id plus
        // Long.MIN_VALUE lies far below the int range, so header ids never equal a team id.
        // submitTeams always puts a team after each header.
        if (item == null) {
            Team next = (Team) items.get(position + 1);
            return next.getId() + Long.MIN_VALUE;
        }

        return ((Team) item).getId();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);

        return (obj == null ? ItemType.HEADER : ItemType.REGULAR).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Team item = (Team) items.get(position);

        if (item == null) {

            // The header is titled with the division of the team that follows it.
            Team nextItem = (Team) items.get(position + 1);

            SectionHeaderHolder sectionHolder = (SectionHeaderHolder) holder;
            //noinspection ConstantConditions
            sectionHolder.setTitle(nextItem.getDivision());

            return;
        }

        boolean selected = selectedIds.contains(item.getId());
        TeamViewHolder divHolder = (TeamViewHolder) holder;
        // The position is handed to the holder so its tap handler can report it.
        divHolder.bind(item, selected, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is an ItemType ordinal produced by getItemViewType.
        ItemType itemType = ItemType.values()[viewType];

        switch(itemType) {

            case HEADER : {
                return new SectionHeaderHolder(parent);
            }

            case REGULAR : {
                return new TeamViewHolder(parent, clickHandler);
            }

            default: {
                throw new AssertionError("unknown viewType");
            }
        }
    }
}
