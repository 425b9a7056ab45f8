/*
 * Feeds a RecyclerView with a team's stat rows, then optional playoff, conference, championship
 * and division blocks, then a closing glossary block. setData rebuilds mItemTypes, the
 * per-position list of view types that getItemCount and getItemViewType read. It also stores the
 * team and table arrays that holders are bound from. Stat rows come first, so a stat's adapter
 * position equals its index in the team's stats array. Expandable blocks report expand and
 * collapse through listeners into boolean fields, and onCreateViewHolder applies those fields to
 * each new block, so the state carries over when a block's view is created again.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.club.ClubUtils;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.championship.ChampionshipTableView;
import ru.vellanix.apps.khl.widgets.playoff.PlayoffTableView;

class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes stored in mItemTypes and returned by getItemViewType; onCreateViewHolder
     * switches on them.
     */
    static final int TYPE_STAT = 0;
    static final int TYPE_PLAYOFF = 1;
    static final int TYPE_CONFERENCE = 2;
    static final int TYPE_DIVISION = 3;
    static final int TYPE_CHAMPIONSHIP = 4;
    static final int TYPE_GLOSSARY = 5;

    /**
     * Team whose stats and tables are shown; stat positions index straight into its getStats
     * array.
     */
    private Team mTeam;

    private Team[] mChampionshipTeams;

    private Team[] mDivisionTeams;

    private Team[] mConferenceTeams;

    /**
     * Pair from the current playoff stage for mTeam, or null when no season is set or the matching
     * stage is not a playoff.
     */
    private ClubUtils.NamedPlayoffPair mPlayoffPair;

    /**
     * One entry per adapter position, in display order; every setData call clears and refills it,
     * and the last entry is always TYPE_GLOSSARY.
     */
    private final ArrayList<Integer> mItemTypes = new ArrayList<>();

    /**
     * Last state reported by each block's listener; all start expanded, and new blocks are forced
     * to match them.
     */
    private boolean mChampionshipExpanded = true;
    private boolean mDivisionExpanded = true;
    private boolean mConferenceExpanded = true;
    private boolean mGlossaryExpanded = true;

    StatsAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final int padding = (int) context.getResources().getDimension(R.dimen.club_padding);
        // Non-stat blocks get their data here at creation and again in onBindViewHolder.
        switch (viewType) {
            case TYPE_STAT: {
                // Inflated without attaching, because RecyclerView attaches item views itself.
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stat_item, parent, false);
                return new StatItemHolder(view);
            }
            case TYPE_PLAYOFF: {
                final ExpandableBlock block = new ExpandableBlock(context);
                block.setPadding(0, padding, 0, 0);
                final View playoff = new PlayoffTableView(context);
                playoff.setBackgroundResource(R.drawable.white_rect_with_borders);
                block.addView(playoff);
                final PlayoffItemHolder holder = new PlayoffItemHolder(block);
                holder.bind(mPlayoffPair);
                return holder;
            }
            case TYPE_CONFERENCE:
            case TYPE_DIVISION:
            case TYPE_CHAMPIONSHIP: {
                final ExpandableBlock block = new ExpandableBlock(context);
                block.setPadding(0, padding, 0, 0);
                final View championship = new ChampionshipTableView(context);
                block.addView(championship);
                final ChampionshipItemHolder holder = new ChampionshipItemHolder(block);
                // The three table kinds differ only in title, team array and which flag tracks
                // their state.
                final boolean expanded;
                switch (viewType) {
                    case TYPE_CONFERENCE:
                        holder.bind(R.string.conference_table_title, mConferenceTeams, mTeam);
                        expanded = mConferenceExpanded;
                        block.setStateListener(this::onConferenceStateChanged);
                        break;
                    case TYPE_DIVISION:
                        expanded = mDivisionExpanded;
                        holder.bind(R.string.division_table_title, mDivisionTeams, mTeam);
                        block.setStateListener(this::onDivisionStateChanged);
                        break;
                    case TYPE_CHAMPIONSHIP:
                        expanded = mChampionshipExpanded;
                        holder.bind(R.string.championship_table_title, mChampionshipTeams, mTeam);
                        block.setStateListener(this::onChampionshipStateChanged);
                        break;
                    default: throw new Impossibru();
                }
                // Toggles only when the remembered flag differs from the block's current state, so
                // a block that already matches is left alone.
                if (expanded != block.isExpanded()) {
                    if (expanded) {
                        block.expand();
                    } else {
                        block.collapse();
                    }
                }
                return holder;
            }
            case TYPE_GLOSSARY: {
                final ExpandableBlock block = new ExpandableBlock(context, R.drawable.block_header, R.drawable.block_header);
                block.setStateListener(this::onGlossaryStateChanged);
                block.setHeaderTitle(R.string.club_stat_glossary);
                block.setPadding(0, padding, 0, 0);
                // Inflates the glossary content straight into the block, making it the block's
                // child.
                LayoutInflater.from(context).inflate(R.layout.club_stats_glossary, block, true);
                if (mGlossaryExpanded != block.isExpanded()) {
                    if (mGlossaryExpanded) {
                        block.expand();
                    } else {
                        block.collapse();
                    }
                }
                return new GlossaryItemHolder(block);
            }
            // setData stores only the six TYPE_ codes, so any other value cannot reach here.
            default: throw new Impossibru();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == TYPE_STAT) {
            // Valid because stat entries fill positions 0 to stats.length - 1; e.g. with 4 stats,
            // position 2 shows getStats()[2].
            final StatItem stat = mTeam.getStats()[position];
            final StatItemHolder statHolder = (StatItemHolder) holder;
            statHolder.bind(stat);
        } else if (type == TYPE_PLAYOFF) {
            ((PlayoffItemHolder) holder).bind(mPlayoffPair);
        } else if (type == TYPE_CONFERENCE) {
            ((ChampionshipItemHolder) holder).bind(R.string.conference_table_title, mConferenceTeams, mTeam);
        } else if (type == TYPE_DIVISION) {
            ((ChampionshipItemHolder) holder).bind(R.string.division_table_title, mDivisionTeams, mTeam);
        } else if (type == TYPE_CHAMPIONSHIP) {
            ((ChampionshipItemHolder) holder).bind(R.string.championship_table_title, mChampionshipTeams, mTeam);
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1, because setData always appends the glossary entry.
        return mItemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemTypes.get(position);
    }

    /**
     * Rebuilds the position list from scratch and then notifies a full change. Entries go in this
     * order: stat rows, then playoff if the stage whose id matches the tournament is a playoff,
     * then conference, championship and division, each only when its table was found, then
     * glossary. A null team clears all block data and leaves just [GLOSSARY]; a team with 3 stats
     * and no season gives [STAT, STAT, STAT, GLOSSARY].
     */
    public void setData(Team team, Season season, Tournament tournament) {
        mItemTypes.clear();
        mTeam = team;
        if (mTeam != null) {
            final StatItem[] stats = mTeam.getStats();
            if (stats != null) {
                // Reserves room for the stats plus the most block entries that can follow them.
                mItemTypes.ensureCapacity(stats.length + ITEM_TYPES_COUNT);
                for (int i = 0; i < stats.length; i++) {
                    mItemTypes.add(TYPE_STAT);
                }
            }
            if (season != null) {
                // Needs a non-null tournament whenever a season is given.
                final StageTable stageTable = findStageById(tournament.getId(), season.getStages());
                if (stageTable != null && stageTable.getType() == StageType.PLAYOFF) {
                    // ClubUtils.findNewestPair picks the pair from the stage's playoff data using
                    // this team's id.
                    mPlayoffPair = ClubUtils.findNewestPair(stageTable.getPlayoff(), mTeam.getId());
                    mItemTypes.add(TYPE_PLAYOFF);
                } else {
                    mPlayoffPair = null;
                }
                mChampionshipTeams = season.getTables().getChampionship();
                // Null when no division holder's key matches the team's division key, which leaves
                // the division block out.
                mDivisionTeams = findDivisionTable(season.getTables().getDivisions(), mTeam.getDivisionKey());
                final Team[] conferenceTable;
                final Conference conference = mTeam.getConferenceKey();
                // Only WEST and EAST map to a table; any other value, including null, leaves the
                // conference block out.
                if (conference == Conference.WEST) {
                    conferenceTable = season.getTables().getWest();
                } else if (conference == Conference.EAST) {
                    conferenceTable = season.getTables().getEast();
                } else {
                    conferenceTable = null;
                }
                mConferenceTeams = conferenceTable;
                // Display order is conference, championship, division, whatever order the arrays
                // were looked up in.
                if (conferenceTable != null) {
                    mItemTypes.add(TYPE_CONFERENCE);
                }
                if (mChampionshipTeams != null) {
                    mItemTypes.add(TYPE_CHAMPIONSHIP);
                }
                if (mDivisionTeams != null) {
                    mItemTypes.add(TYPE_DIVISION);
                }
            } else {
                // Drops tables from an earlier call so no stale data stays referenced.
                mChampionshipTeams = null;
                mDivisionTeams = null;
                mConferenceTeams = null;
                mPlayoffPair = null;
            }
        } else {
            mChampionshipTeams = null;
            mDivisionTeams = null;
            mConferenceTeams = null;
            mPlayoffPair = null;
        }
        // Appended in every case, so the list is never empty.
        mItemTypes.add(TYPE_GLOSSARY);
        // Full refresh; existing holders are rebound through onBindViewHolder.
        notifyDataSetChanged();
    }

    @Nullable
    private static StageTable findStageById(int id, StageTable[] stages) {
        for (final StageTable stage : stages) {
            if (stage.getId() == id) {
                return stage;
            }
        }
        return null;
    }

    @Nullable
    private static Team[] findDivisionTable(DivisionTableHolder[] holders, String divisionKey) {
        for (final DivisionTableHolder holder : holders) {
            if (Utils.equalsObjects(divisionKey, holder.getKey())) {
                return holder.getTable();
            }
        }
        return null;
    }

    /**
     * State listeners set in onCreateViewHolder; each records the latest state so a block created
     * later can be restored to it.
     */
    private void onChampionshipStateChanged(boolean expanded) {
        mChampionshipExpanded = expanded;
    }

    private void onDivisionStateChanged(boolean expanded) {
        mDivisionExpanded = expanded;
    }

    private void onConferenceStateChanged(boolean expanded) {
        mConferenceExpanded = expanded;
    }

    private void onGlossaryStateChanged(boolean expanded) {
        mGlossaryExpanded = expanded;
    }

    /**
     * Upper bound on the non-stat entries setData can append, used only to presize mItemTypes.
     */
    private static final int ITEM_TYPES_COUNT = 5; // glossary, conference, division, championship, playoff
}
