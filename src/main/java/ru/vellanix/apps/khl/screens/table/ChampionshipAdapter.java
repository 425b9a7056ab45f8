/*
 * Lists the season's championship table and a glossary as collapsible sections in a RecyclerView.
 * setData rebuilds a flat item list in which each section is a title row, followed by its content
 * row while it is expanded. The Team array is kept on the title item, and the table row reads it
 * from the row above. Clicking a title removes or re-inserts the content row right after it. A
 * title counts as expanded when the next item shares its subtype, so binding depends on a table
 * row always sitting directly below its title.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

class ChampionshipAdapter extends AbsTableAdapter<RecyclerView.ViewHolder> {

    /**
     * These view types are what getItemViewType returns, and they are package-visible so
     * ChampionshipDecoration can pick offsets by type. Subtypes tag which section an item belongs
     * to, and a title and its content row share one.
     */
    static final int TYPE_TABLE_TITLE = 0;
    static final int TYPE_TABLE = 1;
    static final int TYPE_GLOSSARY = 2;
    private static final int SUBTYPE_TABLE = 2;
    private static final int SUBTYPE_GLOSSARY = 1;

    /**
     * When a championship table is present, setData fills this with four items: table title,
     * table, glossary title and glossary.
     */
    private final ArrayList<Item> mItems = new ArrayList<>(6);

    /**
     * Forwarded unchanged to ChampionshipTableHolder.bind for every table row.
     */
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
                // This branch is not reached, because setData and onItemClick only create items of
                // the three types above.
                throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = mItems.get(position);
        switch (item.type) {
            case TYPE_TABLE_TITLE: {
                // Both the title text and the mode follow the subtype: the glossary title uses
                // PERSISTENT_DEVIDERS and the championship title uses DEFAULT.
                final boolean glossary = item.subType == SUBTYPE_GLOSSARY;
                final int titleResId = glossary ? R.string.table_glossary : R.string.championship_table_title;
                final boolean expanded = isExpanded(position);
                final TableTitleHolder.Mode mode = glossary ? TableTitleHolder.Mode.PERSISTENT_DEVIDERS : TableTitleHolder.Mode.DEFAULT;
                ((TableTitleHolder) holder).bind(titleResId, expanded, mode);
                break;
            }
            case TYPE_TABLE: {
                // The table item is created with no Team array, so it reads the one stored on its
                // title item, which is at position - 1.
                final Team[] table = mItems.get(position - 1).table;
                ((ChampionshipTableHolder) holder).bind(table, mTargetTeamId);
                break;
            }
            // Glossary rows show fixed inflated content and need no binding.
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
        // The list is rebuilt from scratch, and the tournament argument is not used here.
        mItems.clear();
        final ResultTables tables = season.getTables();
        // With no tables or no championship array, only the glossary section is listed, at
        // positions 0 and 1.
        if (tables != null) {
            final Team[] championship = tables.getChampionship();
            if (championship != null) {
                mItems.add(new Item(TYPE_TABLE_TITLE, championship, SUBTYPE_TABLE));
                mItems.add(new Item(TYPE_TABLE, null, SUBTYPE_TABLE));
            }
        }
        mItems.add(new Item(TYPE_TABLE_TITLE, null, SUBTYPE_GLOSSARY));
        mItems.add(new Item(TYPE_GLOSSARY, null, SUBTYPE_GLOSSARY));
        mTargetTeamId = highlightedTeamId;
        notifyDataSetChanged();
    }

    /**
     * A title is expanded when a next item exists and has the same subtype. Example: in [table
     * title, glossary title, glossary], position 0 is collapsed because position 1 has the
     * glossary subtype.
     */
    private boolean isExpanded(int position) {
        final int nextPos = position + 1;
        return nextPos < getItemCount() && mItems.get(position).subType == mItems.get(nextPos).subType;
    }

    private void onItemClick(@NonNull RecyclerView.ViewHolder holder) {
        // Clicks are ignored while the holder has no current position (-1).
        final int pos = holder.getAdapterPosition();
        final int next = pos + 1;
        if (pos > -1) {
            final Item item = mItems.get(pos);
            // Collapsing removes the content row at pos + 1, and expanding inserts a fresh one
            // there. The title is then rebound so isExpanded recomputes its state.
            if (isExpanded(pos)) {
                mItems.remove(next);
                notifyItemRemoved(next);
                notifyItemChanged(pos);
            } else {
                switch (mItems.get(pos).subType) {
                    case SUBTYPE_GLOSSARY: {
                        mItems.add(next, new Item(TYPE_GLOSSARY, null, SUBTYPE_GLOSSARY));
                        break;
                    }
                    case SUBTYPE_TABLE: {
                        mItems.add(next, new Item(TYPE_TABLE, null, SUBTYPE_TABLE));
                        break;
                    }
                    default:
                        break;
                }
                notifyItemInserted(next);
                notifyItemChanged(pos);
            }
        }
    }

    private static class Item {
        private int type;

        private int subType;

        private Team[] table;

        public Item(int type, Team[] table, int subType) {
            this.type = type;
            this.table = table;
            this.subType = subType;
        }
    }
}
