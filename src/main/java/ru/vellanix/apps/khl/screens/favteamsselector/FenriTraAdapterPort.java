/*
 * Shows teams in a single column for portrait. A header row is inserted wherever the division
 * changes between consecutive teams in the given array, so teams are expected to arrive grouped by
 * division. Headers are stored as null in rows, and the view type, stable id and header text all
 * derive from that null and from the team in the next row. selectedIds marks which team rows are
 * drawn as activated.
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
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

final class FenriTraAdapterPort extends FenriTraAdapter {

    /**
     * A null entry is a header, and it is always followed by the team whose division it names.
     */
    private final List<Team> rows = new ArrayList<>();
    private final Set<Integer> selectedIds = new HashSet<>();

    public FenriTraAdapterPort() {
        setHasStableIds(true);
    }

    private static ViewHolder createDivisionViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_teams_div, parent, false);
        return new DivisionViewHolder(itemView);
    }

    private static ViewHolder createItemViewHolder(ViewGroup parent) {
        final View itemView = new FenriTraItemView(parent.getContext());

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
        // prevDiv starts null and TextUtils.equals treats two nulls as equal, so a first team with
        // no division gets no header. Divisions X, X, Y give [null, t1, t2, null, t3]; if a
        // division reappears after another, it gets a second header.
        String prevDiv = null;
        for (Team team : teams) {
            if (!TextUtils.equals(prevDiv, team.getDivision())) {
                rows.add(null);
                prevDiv = team.getDivision();
            }
            rows.add(team);
        }

        notifyDataSetChanged();
    }

    @Override
    void setSelectedIds(Integer[] ids) {
        selectedIds.clear();
        // Replaces the previous selection and redraws all rows.
        Collections.addAll(selectedIds, ids);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        final Team team = rows.get(position);
        // A header borrows the next team's id, offset by Long.MIN_VALUE to keep it apart from team
        // ids; setTeams always adds a team right after a header, so that row exists.
        return team == null ? rows.get(position + 1).getId() + (Long.MIN_VALUE) : team.getId();
    }

    @Override
    public int getItemViewType(int position) {
        // View type comes from whether the row is null, so it always agrees with what
        // onBindViewHolder expects.
        return rows.get(position) == null ? Type.DIV : Type.ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Team team = rows.get(position);
        // A header shows the division of the team that follows it; a team row is activated when
        // its id is in selectedIds.
        if (team == null) {
            ((DivisionViewHolder)holder).bind(rows.get(position + 1).getDivision());
        } else {
            ((TeamViewHolder)holder).bind(team);

            final Integer teamId = team.getId();
            final boolean checked = selectedIds.contains(teamId);
            holder.itemView.setActivated(checked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Type.DIV) {
            return createDivisionViewHolder(parent);
        }
        return createItemViewHolder(parent);
    }

    private static final class Type {

        public static final int ITEM = 0;
        public static final int DIV = 1;

        private Type() {
            // Do nothing
        }

    }

    private static final class TeamViewHolder extends ViewHolder {

        public TeamViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Team obj) {
            if (itemView instanceof FenriTraItemView) {
                ((FenriTraItemView) itemView).bind(obj);
            }
        }

    }

    /**
     * The name field is filled by the generated binding when the constructor calls
     * ButterKnife.bind.
     */
    protected static final class DivisionViewHolder extends ViewHolder {

        @BindView(2131362484)
        protected TextView mNameTextView;

        public DivisionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String obj) {
            mNameTextView.setText(obj);
        }

    }

}
