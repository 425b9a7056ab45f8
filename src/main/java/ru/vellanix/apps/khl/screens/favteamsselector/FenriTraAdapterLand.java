/*
 * Shows teams in a two-column grid for landscape. setTeams groups the teams by conference and then
 * by division, keeping first-seen order, and flattens each pair of divisions into rows. A pair
 * starts with an optional header row, followed by alternating TEAM_1 and TEAM_2 cells; null fills
 * any empty cell. rows and rowTypes are parallel lists indexed by adapter position. Stable ids,
 * header text and the selected state are all read from these lists, and selectedIds marks which
 * team cells are drawn as activated.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;

final class FenriTraAdapterLand extends FenriTraAdapter {

    /**
     * Holds one entry per adapter position; null stands for both header rows and empty grid cells,
     * so rowTypes tells them apart.
     */
    private final List<Team> rows = new ArrayList<>();
    /**
     * Always the same length as rows, since every add to one is paired with an add to the other.
     */
    private final List<Integer> rowTypes = new ArrayList<>();
    /**
     * Ids passed to setSelectedIds; the set removes duplicates.
     */
    private final Set<Integer> selectedIds = new HashSet<>();

    public FenriTraAdapterLand() {
        // Stable ids make getItemId the identity RecyclerView uses across rebinds, so every row
        // needs a distinct id.
        setHasStableIds(true);
    }

    /**
     * Builds nested LinkedHashMaps so conferences and divisions keep the order they first appear
     * in the array; e.g. A(W,X), B(W,Y), C(W,X) gives {W: {X:[A,C], Y:[B]}}. A division list is
     * only created when a team is added, so none is empty.
     */
    private static Map<String, Map<String, java.util.List<Team>>> groupByConference(Team[] teams) {
        final Map<String, Map<String, java.util.List<Team>>> result = new LinkedHashMap<>();
        for (Team team : teams) {
            final String conference = team.getConference();
            final String division = team.getDivision();

            Map<String, java.util.List<Team>> c = result.get(conference);
            if (c == null) {
                c = new LinkedHashMap<>();
                result.put(conference, c);
            }
            java.util.List<Team> d = c.get(division);
            if (d == null) {
                d = new ArrayList<>();
                c.put(division, d);
            }

            d.add(team);
        }
        return result;
    }

    private static ViewHolder createDivisionViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_teams_div, parent, false);
        return new DivisionViewHolder(itemView);
    }

    private static ViewHolder createItemViewHolder(ViewGroup parent) {
        final View itemView = new FenriTraItemView(parent.getContext());

        // getDimension returns pixels as a float; the cast truncates to whole pixels.
        final int height = (int) parent.getResources().getDimension(R.dimen.list_item_height_72);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));

        return new TeamViewHolder(itemView);
    }

    @Override
    Team getTeam(int pos) {
        return rows.get(pos);
    }

    @Override
    public void setTeams(Team[] teams) {
        rows.clear();
        rowTypes.clear();

        final Map<String, Map<String, java.util.List<Team>>> teamsMap = groupByConference(teams);

        // A header row is added only when there is more than one conference or this conference has
        // more than one division; a single conference with one division shows no headers.
        final boolean multipleConferences = teamsMap.size() > 1;
        for (Map<String, java.util.List<Team>> div : teamsMap.values()) {
            final boolean multipleCells = div.size() > 1;
            // The iterator is advanced inside the body, once for list1 and once more for list2 if
            // one remains, so divisions are taken two at a time and each pair shares one header
            // row.
            for (Iterator<java.util.List<Team>> i = div.values().iterator(); i.hasNext(); ) {
                if (multipleConferences || multipleCells) {
                    rows.add(null);
                    rowTypes.add(Type.DIV);
                }
                final java.util.List<Team> list1 = i.next();
                final java.util.List<Team> list2 = i.hasNext() ? i.next() : null;
                final java.util.List<Team> firstColumnList;
                final java.util.List<Team> secondColumnList;
                // With no partner division, the lone division is split across both columns, and
                // the first column gets the rounded-up half: 5 teams give firstColumnSize 3, and 2
                // is the count passed to drop.
                if (list2 == null) {
                    final int firstColumnSize = (int) Math.ceil(list1.size() / 2f);
                    secondColumnList = ListUtils.drop(list1, list1.size() - firstColumnSize);
                    firstColumnList = ListUtils.take(list1, firstColumnSize);
                } else {
                    firstColumnList = list1;
                    secondColumnList = list2;
                }

                // The grid is as tall as the longer column.
                final int maxEntries = Math.max(firstColumnList.size(), secondColumnList == null ? 0 : secondColumnList.size());
                // Each pass appends exactly two rows, TEAM_1 then TEAM_2, and pads the shorter
                // column with null so cells stay paired; columns of 4 and 3 give 8 rows, the last
                // a null TEAM_2.
                for (int i1 = 0; i1 < maxEntries; i1++) {
                    if (i1 < firstColumnList.size()) {
                        rows.add(firstColumnList.get(i1));
                        rowTypes.add(Type.TEAM_1);
                    } else {
                        rows.add(null);
                        rowTypes.add(Type.TEAM_1);
                    }
                    if (secondColumnList != null && i1 < secondColumnList.size()) {
                        rows.add(secondColumnList.get(i1));
                        rowTypes.add(Type.TEAM_2);
                    } else {
                        rows.add(null);
                        rowTypes.add(Type.TEAM_2);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    void setSelectedIds(Integer[] ids) {
        selectedIds.clear();
        // Replaces the whole selection rather than merging, then redraws every row so the
        // activated states refresh.
        Collections.addAll(selectedIds, ids);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        // The switch is keyed by the row's type, because rows alone cannot tell a header from an
        // empty cell.
        final int type = rowTypes.get(position);
        switch (type) {
            case Type.TEAM_1:
            case Type.TEAM_2: {
                final Team team = rows.get(position);
                // An empty cell gets its negated position, so each placeholder has its own id; a
                // filled cell uses its team's id.
                return team == null ? -position : team.getId();
            }
            case Type.DIV: {
                // A header borrows the id of the team in the next row and shifts it by
                // Long.MIN_VALUE, which keeps it apart from the team ids; e.g. team 7 gives
                // Long.MIN_VALUE + 7. This relies on the row after a header holding a team.
                final long id = rows.get(position + 1).getId();
                return id + Long.MIN_VALUE;
            }
            default: {
                return -1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int type = rowTypes.get(position);
        if (type == Type.DIV) {
            // The row after a header is the first column's top cell and the one after that is the
            // second column's top cell. Those two give the left and right division names; the
            // conference comes from the first.
            final String div1 = rows.get(position + 1).getDivision();
            String div2 = null;
            // The bounds check guards reading two rows ahead; a null second cell leaves div2 null,
            // which hides the right label.
            if (position + 2 < rows.size()) {
                div2 = rows.get(position + 2) == null ? null : rows.get(position+2).getDivision();
            }
            String conf = rows.get(position + 1).getConference();

            ((DivisionViewHolder)holder).bind(div1, div2, conf);
        } else {
            final Team team = rows.get(position);
            if (team == null) {
                ((TeamViewHolder)holder).bind(null);
            } else {
                ((TeamViewHolder)holder).bind(team);
            }

            // Only a filled cell whose id is in selectedIds is activated; empty cells are always
            // left unactivated.
            final Integer teamId = team == null ? null : team.getId();
            final boolean checked = teamId != null && selectedIds.contains(teamId);
            holder.itemView.setActivated(checked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both team column types share one item view; only headers inflate the division layout.
        if (viewType == Type.DIV) {
            return createDivisionViewHolder(parent);
        }
        return createItemViewHolder(parent);
    }

    /**
     * Values stored in rowTypes and returned as view types; TEAM_1 and TEAM_2 differ only in which
     * column the cell belongs to.
     */
    private static final class Type {

        public static final int TEAM_1 = 0;
        public static final int TEAM_2 = 1;
        public static final int DIV = 2;

        private Type() {
            // Do nothing
        }

    }

    private static final class TeamViewHolder extends ViewHolder {

        public TeamViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binding is skipped for any item view that is not a FenriTraItemView.
         */
        public void bind(Team obj) {
            if (itemView instanceof FenriTraItemView) {
                ((FenriTraItemView)itemView).bind(obj);
            }
        }

    }

    protected static final class DivisionViewHolder extends ViewHolder {

        @BindView(2131362484)
        protected TextView mName;

        @BindView(2131362486)
        protected TextView mName2;

        @BindView(2131362025)
        protected TextView mConferenceName;

        @BindView(2131362485)
        protected View mLeftDivider;

        @BindView(2131362487)
        protected View mRightDivider;

        public DivisionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each name label is hidden together with its divider when its text is null or empty, so a
         * header over an unpaired division shows only the left name.
         */
        public void bind(String div, String div2, String conf) {
            mName.setText(div);
            mName2.setText(div2);
            mConferenceName.setText(conf);

            if (TextUtils.isEmpty(div)) {
                mName.setVisibility(View.GONE);
                mLeftDivider.setVisibility(View.GONE);
            } else {
                mName.setVisibility(View.VISIBLE);
                mLeftDivider.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(div2)) {
                mName2.setVisibility(View.GONE);
                mRightDivider.setVisibility(View.GONE);
            } else {
                mName2.setVisibility(View.VISIBLE);
                mRightDivider.setVisibility(View.VISIBLE);
            }
        }

    }

}
