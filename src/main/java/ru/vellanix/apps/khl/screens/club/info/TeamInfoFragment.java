/*
 * Shows a club's info tab once two things are known: the team, pushed in through setTeam, and the
 * season matching the current tournament, fetched from the repository. updateView is the single
 * gate: it either shows the progress wheel or binds everything. Binding fills the caption, the
 * item list in the news pager, the info pager, the tab labels, the news list and a stage header
 * holding either the team's playoff pair or a filtered standings table. onCreate starts the season
 * fetch and onCreateView wires the listeners, so data or view can come first; onDestroyView drops
 * the bindings and onDestroy cancels the fetch.
 */
package ru.vellanix.apps.khl.screens.club.info;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import app.api.KhlRepository;
import app.binding.NewsPagerBinding;
import app.binding.PagerScreenBinding3;
import app.club.screens.ClubTabFragment;
import app.club.screens.ClubUtils;
import java.util.Objects;
import di.AppComponent;
import di.AppComponents;
import ui.BackgroundUtils;
import pager.OnPageSelectedListener;
import app.playoff.PlayoffPairView;
import rx.Subscription;
import rx.Observable;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Geo;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ArrayUtils;

import rx.Transformers;

import standings.StandingsTable;

import teamview.ItemAdapter;
import teamview.TeamItemMapper;

public class TeamInfoFragment extends ClubTabFragment {

    private final ItemAdapter adapter = new ItemAdapter();

    /**
     * Bound to each new root view, given the team on every successful updateView and unsubscribed
     * only in onDestroy.
     */
    private TopPlayersHolder navigator;

    private NewsPagerBinding binding;

    private PagerScreenBinding3 pagerBinding;

    private TeamItemMapper teamFormatter;

    private Team team;

    private KhlRepository seasonsRequest;

    /**
     * Non-null only while a season request is in flight.
     */
    private Subscription seasonsSubscription;

    /**
     * Stays null until a matching season arrives; until then updateView shows progress.
     */
    private Season season;

    private Tournament tournament;

    private int accentColor;

    private int mutedColor;

    /**
     * Pre-tinted copies of the website and arrow icons, one for each colour, built in loadColors.
     */
    private Drawable websiteIconAccent;

    private Drawable arrowIconAccent;

    private Drawable websiteIconMuted;

    private Drawable arrowIconMuted;

    /**
     * Opens URLs, maps, news and the feed; nulled in onDestroy.
     */
    private KhlRouter mapNavigator;

    public TeamInfoFragment() {
        setHasOptionsMenu(true);
    }

    private void loadSeasons() {
        // The null check keeps at most one request running. The season array is flattened and the
        // first entry whose season string equals the tournament's, ignoring case, is delivered. If
        // none matches, first() signals an error, which reaches onSeasonsError like any other
        // failure.
        if (seasonsSubscription == null) {
            seasonsSubscription = ((Observable<Season[]>) seasonsRequest.getSeasons())
                    .flatMap(seasons -> Observable.from(seasons))
                    .first(season -> season.getSeason().equalsIgnoreCase(tournament.getSeason()))
                    .compose(Transformers.getIoTransformer())
                    .subscribe(season -> onSeasonLoaded(season), throwable -> onSeasonsError(throwable));
        }
    }

    private void cancelSeasonsLoad() {
        if (seasonsSubscription != null) {
            seasonsSubscription.unsubscribe();
            seasonsSubscription = null;
        }
    }

    private void onSeasonLoaded(Season season) {
        // Clearing the subscription lets a later loadSeasons start afresh; once season is set,
        // setTeam and onCreate no longer request it.
        cancelSeasonsLoad();
        this.season = season;
        updateView();
    }

    private void onSeasonsError(Throwable throwable) {
        // The subscription is cleared before the retry action is offered, so the retry's
        // loadSeasons passes its null check. The binding is read once because the view may already
        // be gone, and then no error is shown.
        cancelSeasonsLoad();
        NewsPagerBinding binding_ = binding;
        if (binding_ != null) {
            binding_.errorMessenger.showError(throwable, () -> loadSeasons());
        }
    }

    private void bindTeam() {
        // Reached only through updateView, which ensures a live binding and a non-null team and
        // season. The news list gets the same array that openNews later indexes.
        binding.captionText.setText(team.getLocation());
        adapter.setItems(teamFormatter.toItems(team));
        pagerBinding.pager.setAdapter(new ClubInfoPagerAdapter(team, item -> openWebsite(item)));
        updateTabs();
        updatePager();
        updateTitleColor();
        binding.newsLayout.setNews(team.getNewsFeedItems());
        updateStages();
    }

    private void updateStages() {
        StageTable stageTable;
        int count = binding.headerLayout.getChildCount();
        // Every child after the first is dropped, so repeated binds replace the playoff view or
        // standings table instead of stacking them.
        if (count > 1) {
            binding.headerLayout.removeViews(1, count - 1);
        }
        int currentTournamentId = tournament.getId();
        // The stage whose id equals the current tournament's id decides the header; no match gives
        // a null type, which hides the header just as a play-in stage does.
        stageTable = ArrayUtils.findFirst(season.getStages(),
                (stage) -> (stage.getId() == currentTournamentId));
        StageType stageType = stageTable == null ? null : stageTable.getType();
        if (stageType != null && stageType != StageType.PLAYIN) {
            int spaceSize = (int) getResources().getDimension(R.dimen.divider_padding);
            // Any non-null stage type other than PLAYOFF or REGULAR keeps this negative spacing
            // but adds nothing and leaves the header's visibility as it was.
            binding.headerLayout.setHeaderBottomSpacing(-spaceSize * 2);
            if (stageType == StageType.PLAYOFF) {
                showPlayoff(ClubUtils.findPairByTeamId(stageTable.getPlayoff(), team.getId()));
            } else if (stageType == StageType.REGULAR) {
                Team[] standings = null;
                int titleRes = 0;
                ResultTables tables = season.getTables();
                if (tables != null) {
                    Conference teamConference = team.getConferenceKey();
                    // A conference key picks the West or East table directly; otherwise the
                    // division key is looked up among the division tables. If no key applies or no
                    // division matches, standings stays null and addStandings hides the header.
                    if (teamConference != null) {
                        standings = teamConference == Conference.WEST ? tables.getWest() : tables.getEast();
                        titleRes = R.string.conference_table;
                    } else if (team.getDivisionKey() != null && tables.getDivisions() != null) {
                        String divisionName = team.getDivisionKey();
                        DivisionTableHolder holder = ArrayUtils.findFirst(tables.getDivisions(),
                                (d) -> Objects.equals(d.getKey(), divisionName));
                        if (holder != null) {
                            standings = holder.getTable();
                        }
                        titleRes = R.string.division_table;
                    }
                }
                addStandings(standings, titleRes);
            }
        } else {
            binding.headerLayout.setVisibility(View.GONE);
        }
    }

    private void showPlayoff(ClubUtils.NamedPlayoffPair pair) {
        if (pair != null) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setHeaderTitle(pair.getName());
            binding.headerLayout.addView(createPlayoffView(pair.getPair()));
        } else {
            binding.headerLayout.setVisibility(View.GONE);
        }
    }

    private void addStandings(Team[] standings, @StringRes int titleRes) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty or missing table hides the whole header rather than showing a title with no
        // rows.
        if (standings == null || standings.length <= 0) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            binding.headerLayout.addView(createStandings(standings, team), lp);
            binding.headerLayout.setHeaderTitle(titleRes);
            binding.headerLayout.setVisibility(View.VISIBLE);
        }
    }

    private View createPlayoffView(PlayoffPair pair) {
        PlayoffPairView v = new PlayoffPairView(getContext());
        v.setBackgroundResource(R.drawable.core_background);
        v.bind(pair, pair_ -> null);
        return v;
    }

    private View createStandings(Team[] teams, Team team) {
        // Filter by conference.
        Observable<Team> teamsStream = Observable.from(teams);
        teamsStream = teamsStream.filter(_team -> AppUtils.areEqual(_team.getConference(), team.getConference()));
        // The source is a plain array, so toBlocking returns at once with the matching teams in
        // their original order.
        List<Team> teams_ = teamsStream.toList().toBlocking().first();
        teams = new Team[teams_.size()];
        teams_.toArray(teams);

        boolean isTablet = !AppUtils.isSmallScreen(getContext());
        StandingsTable table = new StandingsTable(getContext(), isTablet);
        table.setTeams(AppUtils.arrayOf(teams), this.team.getId(), 3, false);
        return table;
    }

    private void loadColors() {
        // Accent comes from the theme's colorAccent and muted is plain white; the icons are tinted
        // once here, so updateTabs only swaps ready drawables.
        accentColor = ResourceUtils.resolveColor(getContext(), R.attr.colorAccent);
        mutedColor = Color.WHITE;

        ColorStateList accentList = ColorStateList.valueOf(accentColor);
        ColorStateList mutedList = ColorStateList.valueOf(mutedColor);

        Context c = getContext();
        websiteIconAccent = BackgroundUtils.getTintedDrawable(c, R.drawable.ic_website, accentList);
        arrowIconAccent = BackgroundUtils.getTintedDrawable(c, R.drawable.ic_arrow_right, accentList);
        websiteIconMuted = BackgroundUtils.getTintedDrawable(c, R.drawable.ic_website, mutedList);
        arrowIconMuted = BackgroundUtils.getTintedDrawable(c, R.drawable.ic_arrow_right, mutedList);
    }

    @Override
    public void setTeam(Team team) {
        this.team = team;
        // setTeam can arrive before onCreate, while seasonsRequest is still null; onCreate then
        // starts the fetch itself. Before onCreateView the binding is null and updateView does
        // nothing.
        if (season == null) {
            if (seasonsRequest != null) {
                loadSeasons();
            }
        }
        updateView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadColors();
        teamFormatter = new TeamItemMapper(getResources());
        // Must be set before loadSeasons runs, because its filter compares each season against
        // this tournament.
        tournament = AppUtils.getCurrentTournament(getContext());
        AppComponent component = AppComponents.from(getContext());
        seasonsRequest = component.khlRepository();
        navigator = new TopPlayersHolder();
        if (season == null) {
            loadSeasons();
        }
        mapNavigator = KhlRouter.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewsPagerBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();

        // The ItemAdapter is a field that outlives the view, so it is attached again to each new
        // pager.
        binding.viewPager.setAdapter(adapter);
        navigator.bind(root);
        pagerBinding = PagerScreenBinding3.bind(root);
        binding.newsLayout.setOnItemClickListener(position -> openNews(position));
        binding.headerText.setOnClickListener(v -> onWebsiteClick(v));
        binding.footerText.setOnClickListener(v -> onArenaClick(v));
        binding.viewPager.addOnPageChangeListener((OnPageSelectedListener) position -> onNewsPageChanged(position));
        binding.titleText.setOnClickListener(v -> onFavoriteClick(v));
        pagerBinding.pager.addOnPageChangeListener((OnPageSelectedListener) position -> onPagerPageChanged(position));
        pagerBinding.titleView.setOnClickListener(v -> onStandingsTabClick(v));
        pagerBinding.counterView.setOnClickListener(v -> onNewsTabClick(v));
        // Binds at once if team and season came in before the view existed.
        updateView();
        return root;
    }

    @Override
    public void onDestroy() {
        navigator.unsubscribe();
        cancelSeasonsLoad();
        seasonsRequest = null;
        mapNavigator = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the fragment-owned adapter stops it from holding the destroyed pager; the null
        // bindings make updateView and onSeasonsError skip view work until the next onCreateView.
        binding.viewPager.setAdapter(null);
        binding = null;
        pagerBinding = null;
        navigator.unbind();
        super.onDestroyView();
    }

    private void openWebsite(String url) {
        mapNavigator.openUrl(url);
    }

    private void updateView() {
        if (binding != null) {
            if (team == null || season == null) {
                binding.progressWheel.setVisibility(View.VISIBLE);
                binding.scrollView.setVisibility(View.INVISIBLE);
            } else {
                bindTeam();
                navigator.setTeam(team);
                binding.progressWheel.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updatePager() {
        // On the info pager's first page titleView shows and counterView hides, with the
        // all-results subtitle; any other page reverses them and shows the info subtitle. Tapping
        // titleView moves to page 1 and tapping counterView moves back to page 0.
        boolean isMainLayoutSelected = pagerBinding.pager.getCurrentItem() == 0;
        pagerBinding.counterView.setVisibility(isMainLayoutSelected ? View.GONE : View.VISIBLE);
        pagerBinding.titleView.setVisibility(isMainLayoutSelected ? View.VISIBLE : View.GONE);
        pagerBinding.subtitleView.setText(isMainLayoutSelected ? R.string.all_results : R.string.info);
    }

    private void updateTabs() {
        // On the news pager's first page the header is a website link, shown only when the team
        // has a site, and the footer leads to the arenas, both in the accent colour. On other
        // pages both lines are always visible and use white text and icons.
        if (binding.viewPager.getCurrentItem() == 0) {
            boolean isEmptySite = TextUtils.isEmpty(team.getWebsite());

            if (isEmptySite) {
                binding.headerText.setVisibility(View.GONE);
            } else {
                binding.headerText.setText(R.string.website);
                binding.headerText.setVisibility(View.VISIBLE);
                binding.headerText.setTextColor(accentColor);
                binding.headerText.setCompoundDrawablesWithIntrinsicBounds(websiteIconAccent, null, null, null);
            }
            binding.footerText.setText(R.string.arena_in_card);
            binding.footerText.setTextColor(accentColor);
            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIconAccent, null);
        } else {
            binding.headerText.setText(2131886232);
            binding.headerText.setVisibility(View.VISIBLE);
            binding.footerText.setText(2131886233);
            binding.headerText.setTextColor(mutedColor);
            binding.footerText.setTextColor(mutedColor);
            binding.headerText.setCompoundDrawablesWithIntrinsicBounds(websiteIconMuted, null, null, null);
            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIconMuted, null);
        }
    }

    private void onNewsPageChanged(int position) {
        updateTabs();
        updateTitleColor();
    }

    private void onPagerPageChanged(int position) {
        updatePager();
    }

    private void onWebsiteClick(View v) {
        // On the first page this opens the team site if one is set; on any other page it goes back
        // to the first page.
        if (binding.viewPager.getCurrentItem() == 0) {
            String url = team.getWebsite();
            if (!TextUtils.isEmpty(url)) {
                mapNavigator.openUrl(url);
            }
        } else {
            binding.viewPager.setCurrentItem(0);
        }
    }

    private void onArenaClick(View v) {
        final int pagerPosition = binding.viewPager.getCurrentItem();
        // Page 0 moves to page 1; later pages map in order onto the team's arenas, so page 2 opens
        // the map for arenas[1].
        if (pagerPosition == 0) {
            binding.viewPager.setCurrentItem(1);
        } else {
            Arena arena = team.getArenas()[pagerPosition - 1];
            openArenaMap(arena, getContext());
        }
    }

    private void onStandingsTabClick(View v) {
        pagerBinding.pager.setCurrentItem(1);
    }

    private void onNewsTabClick(View v) {
        pagerBinding.pager.setCurrentItem(0);
    }

    private void updateTitleColor() {
        @ColorInt
        int color = binding.viewPager.getCurrentItem() == 0 ? accentColor : mutedColor;
        binding.captionText.setTextColor(color);
    }

    private void onFavoriteClick(View v) {
        // The feed opens limited to this team's id.
        Set<Integer> onlyCastId = Collections.singleton(team.getId());
        mapNavigator.openFeed(onlyCastId);
    }

    private void openArenaMap(Arena arena, Context context) {
        // Nothing opens unless both the arena and its coordinates are present.
        if (arena != null) {
            Geo geo = arena.getGeo();
            if (geo != null) {
                mapNavigator.openMap(geo.getLatitude(), geo.getLongitude());
            }
        }
    }

    private void openNews(int position) {
        // position is the index NewsLayout stored for the tapped row, taken from the same news
        // array passed in bindTeam.
        mapNavigator.openNews(team.getNewsFeedItems()[position]);
    }
}
