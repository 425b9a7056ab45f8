/*
 * Builds a grid list for one team from a flat list of row type codes. The codes are: statistic
 * cells (0), an optional playoff pair (1), conference (2), division (3) and championship (4)
 * standings, and a closing player-stats section (5). setData rebuilds the codes, and the fields
 * they read, from the Team, Season and Tournament, then refreshes the whole list.
 * onCreateViewHolder builds each section as a CollapsibleHeaderView with its content at child 1,
 * and onBindViewHolder rebinds each row from the fields. Expanded flags live in the adapter and
 * are updated by each header's listener, so a recreated header starts in the remembered state.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.club.screens.ClubUtils;
import app.club.screens.ClubUtils.NamedPlayoffPair;
import app.playoff.PlayoffPairView;

import java.util.ArrayList;

import standings.StandingsTable;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

class TeamStatsAdapter extends RecyclerView.Adapter {
    private Team team;
    /**
     * Standings arrays for the three table sections; a null array means that section has no code
     * in viewTypes.
     */
    private Team[] conferenceTable;
    private Team[] divisionTable;
    private Team[] championshipTable;
    /**
     * The playoff pair for this team in the matched stage, or null when that stage is not a
     * playoff.
     */
    private NamedPlayoffPair playoffData;
    private Tournament tournament;

    /**
     * Remembered expand state for each section, true by default. Header listeners write these
     * flags, and they are read when a header is created.
     */
    private boolean conferenceExpanded = true;
    private boolean divisionExpanded = true;
    private boolean championshipExpanded = true;
    private boolean statsExpanded = true;

    /**
     * Holds one Integer row code per list position; setData always appends the stat codes first.
     */
    private final ArrayList viewTypes = new ArrayList();

    /**
     * A linear search: the first holder whose key equals divisionKey wins, and no match returns
     * null.
     */
    private static Team[] findDivisionTable(DivisionTableHolder[] divisions, String divisionKey) {
        for(DivisionTableHolder divisionTableHolder : divisions) {
            if (AppUtils.areEqual(divisionKey, divisionTableHolder.getKey())) {
                return divisionTableHolder.getTable();
            }
        }

        return null;
    }

    /**
     * Returns the stage whose id equals the tournament id, or null when none does.
     */
    private static StageTable findStageTable(int tournamentId, StageTable[] stages) {
        for (StageTable stageTable : stages) {
            if (stageTable.getId() == tournamentId) {
                return stageTable;
            }
        }

        return null;
    }

    private void setConferenceExpanded(boolean conferenceExpanded) {
        this.conferenceExpanded = conferenceExpanded;
    }

    private void setDivisionExpanded(boolean divisionExpanded) {
        this.divisionExpanded = divisionExpanded;
    }

    private void setChampionshipExpanded(boolean championshipExpanded) {
        this.championshipExpanded = championshipExpanded;
    }

    private void setStatsExpanded(boolean statsExpanded) {
        this.statsExpanded = statsExpanded;
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (int)viewTypes.get(position);
    }

    public void setData(Team team, Season season, Tournament tournament) {
        // Clearing first means a call with all nulls leaves only the closing type 5 row.
        viewTypes.clear();
        this.team = team;

        if (team != null) {
            StatItem[] stats = team.getStats();
            if (stats != null) {
                final int viewsNumber = stats.length;

                // Зарезервируем место под все ячейки со статистикой
                viewTypes.ensureCapacity(viewsNumber + 5);

                // One type 0 row is added per stat, so a stat row's position equals its index in
                // getStats().
                for (int i = 0; i < viewsNumber; ++i) {
                    viewTypes.add(0);
                }
            }
        }

        // Tables are chosen only when both season and team are present. Tournament must then be
        // non-null, because its id locates the stage.
        if (season != null && this.team != null) {
            StageTable stageTable = findStageTable(tournament.getId(), season.getStages());
            // A playoff row is added only when the matching stage is a playoff; otherwise
            // playoffData is reset.
            if (stageTable != null && stageTable.getType() == StageType.PLAYOFF) {
                playoffData = ClubUtils.findPairByTeamId(stageTable.getPlayoff(), this.team.getId());
                viewTypes.add(1);
            } else {
                playoffData = null;
            }

            championshipTable = season.getTables().getChampionship();

            divisionTable = findDivisionTable(season.getTables().getDivisions(), this.team.getDivisionKey());

            // Only WEST and EAST have a conference table; any other key leaves the conference
            // section out.
            Conference conference = this.team.getConferenceKey();
            if (conference == Conference.WEST) {
                conferenceTable = season.getTables().getWest();
            } else if (conference == Conference.EAST) {
                conferenceTable = season.getTables().getEast();
            } else {
                conferenceTable = null;
            }

            // Sections are appended in the order conference, championship, division. Example: 6
            // stats, a regular stage and an EAST team with all tables give the codes 0×6, 2, 4, 3,
            // 5, for 10 rows.
            if (conferenceTable != null) {
                viewTypes.add(2);
            }

            if (championshipTable != null) {
                viewTypes.add(4);
            }

            if (divisionTable != null) {
                viewTypes.add(3);
            }

        } else {
            championshipTable = null;
            divisionTable = null;
            conferenceTable = null;
            playoffData = null;
        }

        // The player-stats section is always appended last, even when there is no team.
        viewTypes.add(5);

        // Stored after the rows are built; binding reads tournament.isPercentPointsScored for row
        // types 2 to 5.
        this.tournament = tournament;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            // This works because stat rows come first: position 3 binds getStats()[3].
            case 0: ((StatItemViewHolder) holder).bindStat(team.getStats()[position]); break;
            // Types 1 to 4 are bound here again from the fields as they are now, so reused holders
            // follow the latest data.
            case 1: ((PlayoffViewHolder) holder).bindPlayoffs(playoffData); break;
            case 2: ((TeamTableViewHolder) holder).bindTables(R.string.conference_table_title, conferenceTable, team, tournament.isPercentPointsScored()); break;
            case 3: ((TeamTableViewHolder) holder).bindTables(R.string.division_table_title, divisionTable, team, tournament.isPercentPointsScored()); break;
            case 4: ((TeamTableViewHolder) holder).bindTables(R.string.khl_table_title, championshipTable, team, tournament.isPercentPointsScored()); break;
            case 5:
                // The progress view in this section follows the tournament's isPercentPointsScored
                // flag.
                boolean isLivePointsScored = tournament.isPercentPointsScored();
                ((LoadingViewHolder)holder).setLoading(isLivePointsScored);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View itemView;
        // Top padding of the default_double_size dimension separates the header sections; stat
        // cells don't use it.
        final int borderOffset = (int)context.getResources().getDimension(R.dimen.default_double_size);

        switch (viewType) {
            case 0: {
                return new StatItemViewHolder(parent);
            }
            case 1: {
                // The header is created first, so the added PlayoffPairView becomes child 1, where
                // PlayoffViewHolder reads it.
                itemView = new CollapsibleHeaderView(context);
                itemView.setPadding(0, borderOffset, 0, 0);
                PlayoffPairView playoffPairView = new PlayoffPairView(context);
                playoffPairView.setBackgroundResource(R.drawable.bg_events_day);
                ((CollapsibleHeaderView)itemView).addView(playoffPairView);

                PlayoffViewHolder animatableViewHolder = new PlayoffViewHolder(itemView);
                // Bound here with the current playoffData, and bound again in onBindViewHolder.
                animatableViewHolder.bindPlayoffs(playoffData);
                return animatableViewHolder;
            }
            case 4:
            case 3:
            case 2: {
                itemView = new CollapsibleHeaderView(context);
                itemView.setPadding(0, borderOffset, 0, 0);
                // The StandingsTable becomes child 1, where TeamTableViewHolder reads it.
                StandingsTable table = new StandingsTable(context);
                ((CollapsibleHeaderView)itemView).addView(table);

                TeamTableViewHolder teamTableViewHolder = new TeamTableViewHolder(itemView);
                switch (viewType) {
                    case 4:
                        teamTableViewHolder.bindTables(R.string.khl_table_title, championshipTable, team, tournament.isPercentPointsScored());
                        ((CollapsibleHeaderView)itemView).setStateListener(this::setChampionshipExpanded);

                        // The listener is attached before the sync, so a collapse here writes
                        // false back to the same flag. New headers start expanded, so only a false
                        // flag changes anything; the division and conference cases repeat this
                        // pattern.
                        if (this.championshipExpanded != ((CollapsibleHeaderView)itemView).isExpanded()) {
                            if (this.championshipExpanded) {
                                ((CollapsibleHeaderView)itemView).expand();
                            } else {
                                ((CollapsibleHeaderView)itemView).collapse();
                            }
                        }
                        break;
                    case 3:
                        teamTableViewHolder.bindTables(R.string.division_table_title, divisionTable, team, tournament.isPercentPointsScored());
                        ((CollapsibleHeaderView)itemView).setStateListener(this::setDivisionExpanded);

                        if (this.divisionExpanded != ((CollapsibleHeaderView)itemView).isExpanded()) {
                            if (this.divisionExpanded) {
                                ((CollapsibleHeaderView) itemView).expand();
                            } else {
                                ((CollapsibleHeaderView) itemView).collapse();
                            }
                        }

                        break;
                    case 2:
                        teamTableViewHolder.bindTables(R.string.conference_table_title, conferenceTable, team, tournament.isPercentPointsScored());
                        ((CollapsibleHeaderView)itemView).setStateListener(this::setConferenceExpanded);

                        if (this.conferenceExpanded != ((CollapsibleHeaderView)itemView).isExpanded()) {
                            if (this.conferenceExpanded) {
                                ((CollapsibleHeaderView) itemView).expand();
                            } else {
                                ((CollapsibleHeaderView) itemView).collapse();
                            }
                        }

                        break;
                }

                return teamTableViewHolder;
            }
            case 5: {
                // Both states use the same drawable, so the title background does not change on
                // toggle.
                itemView = new CollapsibleHeaderView(context, R.drawable.ic_more_button_background, R.drawable.ic_more_button_background);
                ((CollapsibleHeaderView)itemView).setStateListener(this::setStatsExpanded);
                ((CollapsibleHeaderView)itemView).setHeaderTitle(R.string.players_stats_title);
                itemView.setPadding(0, borderOffset, 0, 0);

                // Attached straight to the header, so the loading layout becomes its content and
                // is hidden when the section collapses.
                LayoutInflater.from(context).inflate(R.layout.item_loading_view, (CollapsibleHeaderView)itemView, true);

                // The sync runs after the content exists, so a collapse actually hides it.
                if (this.statsExpanded != ((CollapsibleHeaderView)itemView).isExpanded()) {
                    if (this.statsExpanded) {
                        ((CollapsibleHeaderView) itemView).expand();
                    } else {
                        ((CollapsibleHeaderView) itemView).collapse();
                    }
                }

                LoadingViewHolder loadingViewHolder = new LoadingViewHolder(itemView);

                return loadingViewHolder;
            }
        }

        // Reached only for a view type outside 0 to 5.
        throw new UnexpectedEnumValueError();
    }
}
