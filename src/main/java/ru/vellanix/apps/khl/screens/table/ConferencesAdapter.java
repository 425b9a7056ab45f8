/*
 * Lists the west and east conference tables plus a glossary as collapsible sections. setData keeps
 * both Team arrays in fields and builds a flat list of title/content pairs, putting the east
 * section first when the highlighted team is in it. Items carry only a type and a subtype, and
 * table rows look up their array by subtype. Because of that, a collapsed section can be
 * re-expanded just by inserting a new row after its title. A title is expanded when the next item
 * shares its subtype.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Impossibru;

class ConferencesAdapter extends AbsTableAdapter<RecyclerView.ViewHolder> {

    /**
     * Subtypes mark which section an item belongs to, and a title and its content row share one.
     */
    private static final int TYPE_TABLE_TITLE = 0;
    private static final int TYPE_TABLE = 1;
    private static final int TYPE_GLOSSARY = 2;
    private static final int SUBTYPE_WEST = 1;
    private static final int SUBTYPE_EAST = 2;
    private static final int SUBTYPE_GLOSSARY = 3;

    private final ArrayList<Item> mItems = new ArrayList<>(6);

    private int mTargetTeamId;

    /**
     * Table rows read these in onBindViewHolder, and both are reset to null before each rebuild.
     */
    private Team[] mWest;
    private Team[] mEast;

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
                throw new Impossibru();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = mItems.get(position);
        switch (item.type) {
            case TYPE_TABLE_TITLE: {
                final int titleResId = item.subtype == SUBTYPE_WEST ? R.string.table_west_conderence_title :
                        (item.subtype == SUBTYPE_EAST ? R.string.table_east_conderence_title : R.string.table_glossary);
                final int next = position + 1;
                // Expanded when the row right after the title is in the same section. Example:
                // with [west title, west table, east title], position 0 is expanded and position
                // 2, being the last item, is collapsed.
                final boolean expanded = next < getItemCount() && mItems.get(next).subtype == item.subtype;
                final TableTitleHolder.Mode mode = item.subtype == SUBTYPE_GLOSSARY ? TableTitleHolder.Mode.PERSISTENT_DEVIDERS : TableTitleHolder.Mode.DEFAULT;
                ((TableTitleHolder) holder).bind(titleResId, expanded, mode);
                break;
            }
            case TYPE_TABLE: {
                // Any subtype other than west reads mEast; table rows are only ever created with
                // the west or east subtype.
                final Team[] table = item.subtype == SUBTYPE_WEST ? mWest : mEast;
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
        mWest = null;
        mEast = null;

        final ResultTables tables = season.getTables();
        if (tables != null) {
            mWest = tables.getWest();
            mEast = tables.getEast();
            // Integer.MIN_VALUE means there is no highlighted team. The east section goes first
            // only when a team is given and found in the east array; otherwise west comes before
            // east.
            final boolean orderedByTeamCommand = highlightedTeamId != Integer.MIN_VALUE && mEast != null && ArraysCompat.contains(mEast, team -> team.getId() == highlightedTeamId);
            if (orderedByTeamCommand) {
                addTableIfNeeded(mEast, SUBTYPE_EAST, mItems);
                addTableIfNeeded(mWest, SUBTYPE_WEST, mItems);
            } else {
                addTableIfNeeded(mWest, SUBTYPE_WEST, mItems);
                addTableIfNeeded(mEast, SUBTYPE_EAST, mItems);
            }
        }

        mTargetTeamId = highlightedTeamId;
        // The glossary section is always appended last, even when the season has no tables.
        mItems.add(new Item(TYPE_TABLE_TITLE, SUBTYPE_GLOSSARY));
        mItems.add(new Item(TYPE_GLOSSARY, SUBTYPE_GLOSSARY));
        notifyDataSetChanged();
    }

    /**
     * A title and table row are added only for a non-null array, so a missing conference leaves no
     * empty section.
     */
    private static void addTableIfNeeded(Team[] table, int subType, @NonNull List<Item> items) {
        if (table != null) {
            items.add(new Item(TYPE_TABLE_TITLE, subType));
            items.add(new Item(TYPE_TABLE, subType));
        }
    }

    private void onItemClick(@NonNull RecyclerView.ViewHolder holder) {
        // Clicks are ignored for holders without a current position (-1).
        final int pos = holder.getAdapterPosition();
        if (pos > -1) {
            final Item item = mItems.get(pos);
            final int next = pos + 1;
            final boolean expanded = next < getItemCount() && mItems.get(next).subtype == item.subtype;
            if (expanded) {
                mItems.remove(next);
                notifyItemRemoved(next);
                notifyItemChanged(pos);
            } else {
                // Expanding inserts a content row with the title's own subtype right after it, and
                // the title is then rebound to flip its expanded state.
                switch (mItems.get(pos).subtype) {
                    case SUBTYPE_WEST: {
                        mItems.add(next, new Item(TYPE_TABLE, SUBTYPE_WEST));
                        break;
                    }
                    case SUBTYPE_EAST: {
                        mItems.add(next, new Item(TYPE_TABLE, SUBTYPE_EAST));
                        break;
                    }
                    case SUBTYPE_GLOSSARY: {
                        mItems.add(next, new Item(TYPE_GLOSSARY, SUBTYPE_GLOSSARY));
                        break;
                    }
                    default:
                        // Items only ever carry the three subtype constants, so this is not
                        // reached.
                        throw new AssertionError();
                }
                notifyItemInserted(next);
                notifyItemChanged(pos);
            }
        }
    }

    private static class Item {
        private int type;

        private int subtype;

        public Item(int type, int subtype) {
            this.type = type;
            this.subtype = subtype;
        }
    }
}
