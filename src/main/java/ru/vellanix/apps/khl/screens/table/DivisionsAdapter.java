/*
 * Lists one collapsible table per division plus a glossary section. setData builds a flat list of
 * title/content pairs keyed by division name, moving the highlighted team's division to the front.
 * The title item holds the division's Team array, and the table row reads it from the preceding
 * position. The glossary uses a reserved name as its key, so the same name matching drives expand
 * and collapse for it. Clicking a title removes or re-inserts the row after it.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Utils;

final class DivisionsAdapter extends AbsTableAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TABLE_TITLE = 0;
    private static final int TYPE_TABLE = 1;
    private static final int TYPE_GLOSSARY = 2;

    /**
     * Reserved key for the glossary title and row; a division with exactly this name would be
     * handled as the glossary.
     */
    private static final String FAKE_GLOSSARY_DIVISION = "FAKE_GLOSSARY_DIVISION";

    private final ArrayList<Item> mItems = new ArrayList<>(6);

    private int mTargetTeamId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TABLE_TITLE:
                return TableTitleHolder.create(parent, this::onItemClick);
            case TYPE_TABLE: {
                return ChampionshipTableHolder.create(parent);
            }
            case TYPE_GLOSSARY: {
                return GlossaryItemHolder.create(parent);
            }
            default:
                throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = mItems.get(position);
        switch (item.type) {
            case TYPE_TABLE_TITLE: {
                final boolean glossary = Utils.equalsObjects(item.divisionName, FAKE_GLOSSARY_DIVISION);
                // The glossary title comes from a string resource, while division titles show the
                // division name as is.
                final String title = glossary ? holder.itemView.getResources().getString(R.string.table_glossary) : item.divisionName;
                final int next = position + 1;
                // Expanded when the next item carries the same division name.
                final boolean expanded = next < getItemCount() && Utils.equalsObjects(item.divisionName, mItems.get(next).divisionName);
                final TableTitleHolder.Mode mode = glossary ? TableTitleHolder.Mode.PERSISTENT_DEVIDERS : TableTitleHolder.Mode.DEFAULT;
                ((TableTitleHolder) holder).bind(title, expanded, mode);
                break;
            }
            case TYPE_TABLE: {
                // The content row is created without a table, so its Team array is read from the
                // title item at position - 1.
                final Team[] table = mItems.get(position - 1).table;
                ((ChampionshipTableHolder) holder).bind(table, mTargetTeamId);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public void setData(Season season, Tournament tournament, int highlightedTeamId) {
        mItems.clear();
        final ResultTables tables = season.getTables();
        if (tables != null) {
            final DivisionTableHolder[] divisions = tables.getDivisions();
            if (divisions != null) {
                // Integer.MIN_VALUE means there is no highlighted team; otherwise a division whose
                // table contains that team id is looked up.
                final DivisionTableHolder targetDivision = highlightedTeamId != Integer.MIN_VALUE ? ArraysCompat.search(divisions, div -> containTeam(div, highlightedTeamId)) : null;
                if (targetDivision != null) {
                    addTable(targetDivision, mItems);
                }
                // The other divisions keep their array order, and this reference check skips the
                // one already placed first.
                for (DivisionTableHolder div : divisions) {
                    if (div == targetDivision) {
                        continue;
                    }
                    addTable(div, mItems);
                }
            }
        }

        // The glossary section is always appended last and carries no table.
        mItems.add(new Item(TYPE_TABLE_TITLE, FAKE_GLOSSARY_DIVISION, null));
        mItems.add(new Item(TYPE_GLOSSARY, FAKE_GLOSSARY_DIVISION, null));
        mTargetTeamId = highlightedTeamId;
        notifyDataSetChanged();
    }

    /**
     * The title carries the table, and the content row carries only the name.
     */
    private static void addTable(DivisionTableHolder holder, @NonNull List<Item> items) {
        items.add(new Item(TYPE_TABLE_TITLE, holder.getName(), holder.getTable()));
        items.add(new Item(TYPE_TABLE, holder.getName(), null));
    }

    private void onItemClick(@NonNull RecyclerView.ViewHolder holder) {
        final int pos = holder.getAdapterPosition();
        final int next = pos + 1;
        if (pos > -1) {
            final Item item = mItems.get(pos);
            final boolean expanded = next < getItemCount() && Utils.equalsObjects(item.divisionName, mItems.get(next).divisionName);
            if (expanded) {
                mItems.remove(next);
                notifyItemRemoved(next);
                notifyItemChanged(pos);
            } else {
                // The glossary row is appended to the end of the list. While the glossary is
                // collapsed its title is the last item, so this lands at position next.
                if (Utils.equalsObjects(item.divisionName, FAKE_GLOSSARY_DIVISION)) {
                    mItems.add(new Item(TYPE_GLOSSARY, FAKE_GLOSSARY_DIVISION, null));
                } else {
                    mItems.add(next, new Item(TYPE_TABLE, item.divisionName, null));
                }
                notifyItemInserted(next);
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Checks that the division has a table before searching it for the team id.
     */
    private boolean containTeam(DivisionTableHolder div, int teamId) {
        return div.getTable() != null && ArraysCompat.contains(div.getTable(), team -> team.getId() == teamId);
    }

    private static class Item {
        private int type;

        private String divisionName;

        private Team[] table;

        public Item(int type, String divisionName, Team[] table) {
            this.type = type;
            this.divisionName = divisionName;
            this.table = table;
        }
    }
}
