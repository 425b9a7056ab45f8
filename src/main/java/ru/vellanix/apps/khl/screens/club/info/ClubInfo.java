/*
 * Shows a club's info screen: about and arena pages, social and app links, news, team leaders, and
 * the current standings or playoff pair. Content appears only after both inputs exist: the team,
 * given through setTeam, and the season, loaded from the repository by matching the current
 * tournament's season name. updateContent is the single gate. It is called when the team arrives,
 * when the season loads and when the view is created, and it binds everything only once both are
 * present and a view exists. The subscription field holds the one pending season request and is
 * cleared on success, on error and in o3.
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
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import di.AppComponents;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import app.api.KhlRepository;

import ui.BackgroundUtils;

import formatting.StatsFormatter;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import m9.g_2;

import ru.vellanix.apps.khl.router.KhlRouter;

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
import ru.vellanix.apps.khl.screens.club.info.pager.InfoPagerAdapter;
import ru.vellanix.apps.khl.utils.CollectionUtils;
import ru.vellanix.apps.khl.utils.ContextUtils;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;
import ru.vellanix.apps.khl.widgets.championship.ChampionshipTableView;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import ru.vellanix.apps.khl.widgets.playoff.PlayoffTableView;

import section.ClubSection;
import section.PlayoffSection;

import t9.m_2;

import resources.ResourceUtils;

public class ClubInfo extends ClubSection {

    /**
     * Created once with the fragment and reattached to each new info pager in n3, so its pages
     * survive view recreation.
     */
    private final InfoPagerAdapter infoAdapter = new InfoPagerAdapter();

    private int accentColor;
    private int inactiveColor;

    private Drawable activeLeftIcon;
    private Drawable activeRightIcon;
    private Drawable inactiveLeftIcon;
    private Drawable inactiveRightIcon;

    private KhlRepository repository;
    private m_2 subscription;
    private Season season;
    private Tournament tournament;
    private StatsFormatter statsFormatter;
    private LeadersHolder leadersHolder;
    private KhlRouter navigator;

    @BindView
    ViewPager mInfoPager;

    @BindView
    ViewPager mLinksPager;

    @BindView
    View mProgressBar;

    @BindView
    ErrorMessenger mErrorMessenger;

    @BindView
    HeaderLinearLayout mTableHolder;

    @BindView
    View mContent;

    @BindView
    TextView mLocation;

    @BindView
    View mAppsLinksBtn;

    @BindView
    View mSocialLinksBtn;

    @BindView
    TextView mLinksTitle;

    @BindView
    TextView mLeftButton;

    @BindView
    TextView mRightButton;

    @BindView
    NewsLayout mNews;

    private Team team;
    private Unbinder unbinder;

    public ClubInfo() {
        A4(true);
    }

    /**
     * Calls e on the held subscription and clears the field; loadSeason starts a new request only
     * while this field is null.
     */
    private void cancelSubscription() {
        if (subscription != null) {
            subscription.e();
            subscription = null;
        }
    }

    private View createChampionshipTable(Team[] teams, Team team) {
        // Keeps only teams whose conference equals the club's, copies them into an array, sorts it
        // with ContextUtils.sorted and passes the club id to the table. Tablets, meaning devices
        // that are not phones, get the two-column layout.
        List teamsSameConf = t9.e_2.V(teams).O(t -> AppUtils.areEqual(t.getConference(), team.getConference())).Y0().W0().e();
        Team[] teamsArray = new Team[teamsSameConf.size()];
        teamsSameConf.toArray(teamsArray);
        boolean inTwoColumnMode = !Utils.isPhone(f2());
        ChampionshipTableView view = new ChampionshipTableView(f2(), inTwoColumnMode);
        view.setTeams(ContextUtils.sorted(teamsArray), team.getId(), 3, false);
        return view;
    }

    private View createPlayoffTable(PlayoffPair pair) {
        PlayoffTableView view = new PlayoffTableView(f2());
        view.setBackgroundResource(R.drawable.bkg_tourn_card);
        view.bindPair(pair, (i -> null));
        return view;
    }

    private void showPlayoff(PlayoffSection.PlayoffData data) {
        if (data != null) {
            mTableHolder.setVisibility(View.VISIBLE);
            mTableHolder.setHeaderTitle(data.getTitle());
            mTableHolder.addView(createPlayoffTable(data.getPair()));
        } else {
            mTableHolder.setVisibility(View.GONE);
        }
    }

    private void showRegularTable(Team[] teams, int titleRes) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (teams != null && teams.length > 0) {
            View table = createChampionshipTable(teams, team);
            mTableHolder.addView(table, params);
            mTableHolder.setHeaderTitle(titleRes);
            mTableHolder.setVisibility(View.VISIBLE);
        } else {
            mTableHolder.setVisibility(View.GONE);
        }
    }

    private void updateTables() {
        int viewsCount = mTableHolder.getChildCount();
        // Child 0 of the holder stays, and every later child is a table added by an earlier bind,
        // so they are removed to stop tables from stacking when bindClub runs again.
        if (viewsCount > 1) {
            mTableHolder.removeViews(1, viewsCount - 1);
        }

        int stage = tournament.getId();
        StageTable stageTable = CollectionUtils.find(season.getStages(), t -> t.getId() == stage);
        StageType type = stageTable == null ? null : stageTable.getType();
        // The stage is looked up by the tournament id. A stage that is missing, has no type or is
        // a play-in hides the table block. Stage types other than playoff and regular leave its
        // visibility unchanged.
        if (type == null || type == StageType.PLAYIN) {
            mTableHolder.setVisibility(View.GONE);
            return;
        }

        int space = (int) A2().getDimension(R.dimen.margin_huge);
        // A negative spacing pulls the table up under the header. For example, a margin_huge of
        // 16px gives -32px.
        mTableHolder.setHeaderBottomSpacing(-(space * 2));

        if (type == StageType.PLAYOFF) {
            PlayoffSection.PlayoffData data = PlayoffSection.findTeamPair(stageTable.getPlayoff(), team.getId());
            showPlayoff(data);
        } else if (type == StageType.REGULAR) {
            ResultTables table = season.getTables();

            Team[] teams = null;
            int titleRes = 0;
            if (table != null) {
                // A conference key takes precedence and picks the west or east table. Otherwise
                // the division key is matched against the season's division tables. With neither
                // key, teams stays null and showRegularTable hides the block, so titleRes 0 is
                // never displayed.
                Conference conf = team.getConferenceKey();
                if (conf != null) {
                    teams = conf == Conference.WEST ? table.getWest() : table.getEast();
                    titleRes = R.string.club_title_table_conference;
                } else if (team.getDivisionKey() != null && table.getDivisions() != null) {
                    String div = team.getDivisionKey();
                    DivisionTableHolder divTable = CollectionUtils.find(table.getDivisions(), t -> B.c_2.a(t.getKey(), div));
                    teams = divTable != null ? divTable.getTable() : null;
                    titleRes = R.string.club_title_table_division;
                }
            }

            showRegularTable(teams, titleRes);
        }
    }

    private void bindClub() {
        mLocation.setText(team.getLocation());
        // The pager pages come from statsFormatter for this team. The button, link and colour
        // updates below all read the pagers' current positions.
        infoAdapter.setPages(statsFormatter.format(team));
        mLinksPager.setAdapter(new LinksAdapter(team, this::openUrl));
        updateInfoButtons();
        updateLinksButtons();
        updateLocationColor();
        mNews.setNews(team.getNewsFeedItems());
        updateTables();
    }

    private void loadColors() {
        accentColor = ResourceUtils.resolveColor(f2(), R.attr.colorAccent);
        // Accent marks actions available on the about page, and white marks the navigation state
        // on the other pages; icons are pre-tinted in both colours so page changes only swap
        // drawables.
        inactiveColor = Color.WHITE;

        ColorStateList stateActive = ColorStateList.valueOf(accentColor);
        ColorStateList stateInactive = ColorStateList.valueOf(inactiveColor);

        Context context = f2();
        activeLeftIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.ic_feed_white_24px, stateActive);
        activeRightIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.ic_map_markers_white_24px, stateActive);
        inactiveLeftIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.ic_feed_white_24px, stateInactive);
        inactiveRightIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.ic_map_markers_white_24px, stateInactive);
    }

    private void loadSeason() {
        // Guarded so repeated calls from setTeam, j3 or an error retry never run two requests at
        // once. The chosen season is the one whose name matches the tournament's season, ignoring
        // case.
        if (subscription == null) {
            subscription = repository
                    .getSeasons()
                    .R(seasons -> t9.e_2.V(seasons))
                    .M0(s -> s.getSeason().equalsIgnoreCase(tournament.getSeason()))
                    .n(g_2.a())
                    .F0(this::onSeasonLoaded, this::onSeasonError);
        }
    }

    private void onSeasonError(Throwable t) {
        // Clearing the subscription first is what allows the retry action to start a new request.
        // The messenger is null-checked because the error can arrive when no view is bound.
        cancelSubscription();
        if (mErrorMessenger != null) {
            mErrorMessenger.showError(t, this::loadSeason);
        }
    }

    private void openUrl(String url) {
        navigator.openUrl(url);
    }

    private void onFeedItemClick(int index) {
        // The index refers to the array returned by getNewsFeedItems, so it is valid only for the
        // items currently shown in mNews.
        navigator.openFeedItem(team.getNewsFeedItems()[index]);
    }

    private void onSeasonLoaded(Season season) {
        cancelSubscription();
        this.season = season;
        updateContent();
    }

    private void showArenaOnMap(Arena arena, Context context) {
        if (arena != null) {
            Geo geo = arena.getGeo();
            if (geo != null) {
                navigator.openMap(geo.getLatitude(), geo.getLongitude());
            }
        }
    }

    private void updateInfoButtons() {
        // Page 0 is the about page. The left button opens the club website and is hidden when the
        // website is empty, and the right button leads to the arena page. On any later page both
        // buttons become white navigation labels, and the left one always shows as a way back.
        if (mInfoPager.getCurrentItem() == 0) {
            if (TextUtils.isEmpty(team.getWebsite())) {
                mLeftButton.setVisibility(View.GONE);
            } else {
                mLeftButton.setText(R.string.club_btn_website);
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setTextColor(accentColor);
                mLeftButton.setCompoundDrawablesWithIntrinsicBounds(activeLeftIcon, null, null, null);
            }
            mRightButton.setText(R.string.club_btn_arena);
            mRightButton.setTextColor(accentColor);
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, activeRightIcon, null);
        } else {
            mLeftButton.setText(R.string.club_title_about);
            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setText(R.string.club_title_arena);

            mLeftButton.setTextColor(inactiveColor);
            mRightButton.setTextColor(inactiveColor);
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(inactiveLeftIcon, null, null, null);
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, inactiveRightIcon, null);
        }
    }

    private void updateLinksButtons() {
        // Page 0 is the social links page, so it offers the apps button and the title that
        // mentions apps; any other page offers the way back to social links instead.
        boolean onSocialLinks = mLinksPager.getCurrentItem() == 0;
        mSocialLinksBtn.setVisibility(onSocialLinks ? View.GONE : View.VISIBLE);
        mAppsLinksBtn.setVisibility(onSocialLinks ? View.VISIBLE : View.GONE);
        mLinksTitle.setText(onSocialLinks ? R.string.club_title_social_links_with_apps : R.string.club_title_social_links);
    }

    private void updateLocationColor() {
        boolean onAbout = mInfoPager.getCurrentItem() == 0;
        int color = onAbout ? accentColor : inactiveColor;

        mLocation.setTextColor(color);
    }

    private void updateContent() {
        // A null progress bar means no view is bound, so nothing is touched and n3 calls this
        // again once views exist.
        if (mProgressBar != null) {
            if (team == null || season == null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.INVISIBLE);
            } else {
                bindClub();
                leadersHolder.showTeam(team);

                mProgressBar.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTeam(Team team) {
        this.team = team;
        // A null repository means j3 has not run yet, so loading is left to j3. Once the season is
        // known, no new request is made.
        if (season == null && repository != null) {
            loadSeason();
        }

        updateContent();
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        loadColors();

        statsFormatter = new StatsFormatter(A2());
        tournament = AppUtils.getCurrentTournament(f2());
        // The repository must be set before loadSeason below, which reads it. The season check
        // keeps an already loaded season from being fetched again.
        repository = AppComponents.from(f2()).khlRepository();
        leadersHolder = new LeadersHolder();
        if (season == null) {
            loadSeason();
        }

        navigator = KhlRouter.getInstance(Z1());
    }

    @Override
    public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.club_fragment_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        mInfoPager.setAdapter(infoAdapter);
        leadersHolder.bindViews(view);
        mNews.setOnItemClickListener(this::onFeedItemClick);

        // Data may already be complete from before the view existed, so the screen is bound
        // immediately in that case.
        updateContent();
        return view;
    }

    @Override
    public void o3() {
        leadersHolder.clearSubscription();
        cancelSubscription();
        // A null repository stops setTeam from starting new loads until j3 runs again.
        repository = null;

        navigator = null;
        super.o3();
    }

    @OnClick
    void oLeftBtnClick() {
        boolean onAbout = mInfoPager.getCurrentItem() == 0;
        if (onAbout) {
            String url = team.getWebsite();
            if (!TextUtils.isEmpty(url)) {
                navigator.openUrl(url);
            }
        } else {
            mInfoPager.setCurrentItem(0);
        }
    }

    @OnClick
    void oRightBtnClick() {
        int current = mInfoPager.getCurrentItem();
        if (current == 0) {
            mInfoPager.setCurrentItem(1);
        } else {
            Arena[] arenas = team.getArenas();
            // Page n (n ≥ 1) shows arena n-1. For example, page 2 maps to arenas[1]. This relies
            // on the arenas array having at least as many entries as there are arena pages.
            Arena arena = arenas[current - 1];
            showArenaOnMap(arena, f2());
        }
    }

    @OnClick
    void onAppsLinksBtnClick() {
        mLinksPager.setCurrentItem(1);
    }

    @OnClick
    void onFeedBtnClick() {
        // Opens the feed filtered to this club only, as a one-element set of its id.
        Set<Integer> feeds = Collections.singleton(team.getId());
        navigator.openFeeds(feeds);
    }

    @OnPageChange
    void onInfoPageSelected(int position) {
        updateInfoButtons();
        updateLocationColor();
    }

    @OnPageChange
    void onLinksPageSelected(int position) {
        updateLinksButtons();
    }

    @OnClick
    void onSocialLinksBtnClick() {
        mLinksPager.setCurrentItem(0);
    }

    @Override
    public void q3() {
        // The adapter outlives the view, so it is detached from the pager before the views are
        // unbound and the leaders views are released.
        mInfoPager.setAdapter(null);

        unbinder.unbind();
        unbinder = null;
        leadersHolder.unbindViews();
        super.q3();
    }
}
