package app.game;

import time.Clock;

import di.AppComponent;
import di.AppComponents;

import device.DeviceIdSource;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.S_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;

import youtube.YoutubeLinkResolver;
import youtube.YoutubeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import loader.LoaderFactory;
import loader.PageLoader;
import loader.TransactionEvent;

import me.tabak.fragmentswitcher.FragmentSwitcher;

import app.api.KhlRepository;
import app.analytics.AppStartStats;
import app.binding.ControlsOverlayBinding;
import app.binding.FragmentSwitcherBinding;
import app.deviceid.DeviceIdHelper;
import app.events.EventRepository;

import video.VideoFragment;

import arguments.ArgumentsUtils;

import commondata.CommonDataRepository;

import activation.PromocodeActivatedEvent;

import promocode.PromocodeDatabase;
import promocode.PromocodeSource;

import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Product;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.calendar2.FeedNavigator;
import ru.vellanix.apps.khl.screens.calendar2.NotificationSubscriptionManager;
import ru.vellanix.apps.khl.screens.calendar2.NotificationSubscriptions;
import ru.vellanix.apps.khl.screens.calendar2.SubscriptionActions;
import ru.vellanix.apps.khl.screens.game.fun.FunFragment;
import ru.vellanix.apps.khl.screens.game.lineup.LineUpFragment;
import ru.vellanix.apps.khl.screens.game.review.ReviewFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ShareUtils;
import ru.vellanix.apps.khl.utils.ViewAnimations;

import x9.e_2;
import x9.i_2;
import x9.l_2;
import x9.m_2;

public final class GameFragment extends ToolbarFragment {

    private static final String TAG = AppUtils.simpleNameOf(GameFragment.class);

    private final O9.b_2 disposables = new O9.b_2();

    private KhlRepository gameService;
    private EventRepository eventService;
    private Clock timeProvider;

    private CommonDataRepository commonDataSource;
    private DeviceIdHelper favoritesNotifier;

    private PageLoader navigator;

    private SubscriptionActions eventRepository;

    private YoutubeLinkResolver imageLoader;

    private m_2 eventSubscription;

    private m_2 productSubscription;

    /**
     * Requests event state every 15 seconds once the match has started.
     */
    private m_2 timerSubscription;

    private FragmentSwitcherBinding binding;

    private long lastUpdateTime;
    private long refreshInterval;

    /**
     * This is written when a promocode URL is fetched and read by withStreamUrl on later requests.
     */
    private volatile long streamUrlTime = 0;
    private String outerStreamUrl;

    private View[] tabViews;
    private ControlsOverlayBinding headerBinding;

    private boolean pendingStart;

    /** Current game data */
    private volatile GameItem gameState;
    /** Current game event data */
    private Event event;

    /** User specific extra data */
    private Map extras;

    /** Pager adapter with fragments */
    private PagerAdapter pagerAdapter;

    private PromocodeSource subscriptionApi;

    public static Bundle newArguments(final Event event) {
        return newArguments(event, false);
    }

    /**
     * When pendingStart is true, page 1 is shown once the first game data arrives.
     */
    public static Bundle newArguments(final Event event, final boolean pendingStart) {
        return new EventArgs(event, pendingStart).toBundle();
    }

    private final FragmentSwitcher.b_2 pageChangeListener = position -> {
        // Child i of contentLayout is treated as the tab for page i. It is selected and scaled up,
        // while all other children are scaled down.
        int childCount = binding.contentLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = binding.contentLayout.getChildAt(i);
            child.setSelected(i == position);
            if (i == position) {
                scaleUp(child);
            } else {
                scaleDown(child);
            }
        }
    };

    private static void scaleDown(final View view) {
        S_2.e(view).c();
        S_2.e(view).e(1f).f(1f).g(200).m();
    }

    private static void scaleUp(final View view) {
        S_2.e(view).c();
        S_2.e(view).e(1.2f).f(1.2f).g(200).m();
    }

    private static Rect visibleRect(final View view) {
        // Returns null unless the view is VISIBLE. Left, top and right come from its window
        // position and width.
        if (view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int offsetY = (int) view.getResources().getDimension(2131166039);
            int offsetYBottom = (int) view.getResources().getDimension(2131166037);
            return new Rect(
                    location[0],
                    location[1],
                    location[0] + view.getWidth(),
                    offsetYBottom + offsetY + view.getHeight());
        }
        return null;
    }

    @Override protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override public void k3(final Bundle savedInstanceState) {
        // Saved state is passed to the superclass only when this instance already holds a loaded
        // game item. A newly created instance passes null instead.
        super.k3(gameState == null ? null : savedInstanceState);
        B4(true);
        EventBus.register(this);
        AppComponent appComponent = AppComponents.from(g2());
        navigator = LoaderFactory.create(a2());
        gameService = appComponent.khlRepository();
        commonDataSource = appComponent.commonDataRepository();
        imageLoader = appComponent.youtubeLinkResolver();
        eventService = appComponent.eventRepository();
        timeProvider = appComponent.clock();
        DeviceIdSource deviceIdSource = appComponent.deviceIdSource();
        eventRepository = new NotificationSubscriptionManager(gameService, deviceIdSource, commonDataSource);

        favoritesNotifier = DeviceIdHelper.attach(this, this::reloadCommonData);
        subscriptionApi = new PromocodeDatabase(g2());

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            // Openings are counted only on a fresh start, not when the fragment is rebuilt from
            // saved state.
            AppStartStats.getInstance(g2()).incrementMatchOpenings();
            if (e2() != null) {
                // Without saved state, the event and pendingStart are read from the bundle
                // returned by e2(). That bundle is then cleared, so it is read only once.
                restoreState(e2());
                e2().clear();
            }
        }

        // The first load runs only when there is no game item yet. It uses needInitial true, which
        // also loads teams and tables and retries on error.
        if (gameState == null) {
            eventSubscription = subscribeToEvent();
        }
    }

    @Override public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        binding = FragmentSwitcherBinding.inflate(inflater, container, false);
        headerBinding = ControlsOverlayBinding.bind(binding.toolbar);
        return binding.getRoot();
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabViews = AppUtils.arrayOf(
                headerBinding.nextIcon,
                headerBinding.playIcon,
                headerBinding.prevIcon);

        updateStatusViews();
        updateStateViews();
        updateStartTime();

        // This listener returns true and so consumes every touch on secondFrame. setLoading shows
        // that frame while loading, which blocks touches on the content beneath it.
        binding.secondFrame.setOnTouchListener((v, event) -> true);

        binding.fragmentSwitcher.setOnPageChangeListener(pageChangeListener);
        // Without a game item the pager stays empty behind the loading overlay. onFullUpdate later
        // creates the adapter through updatePager.
        if (gameState == null) {
            setLoading(true);
        } else {
            pagerAdapter = new PagerAdapter(this);
            pagerAdapter.updateState(gameState);
            binding.fragmentSwitcher.setAdapter(pagerAdapter);
        }
        showPendingTab();
        headerBinding.playIcon.setOnClickListener(this::onShareClick);
        headerBinding.prevIcon.setOnClickListener(this::onTicketsClick);
        headerBinding.nextIcon.setOnClickListener(this::onHelpClick);

        binding.thirdText.setOnClickListener(this::onInfoClick);
        binding.secondText.setOnClickListener(this::onVideoTabClick);
        binding.firstText.setOnClickListener(this::onStatsClick);
        binding.fourthText.setOnClickListener(this::onExtraClick);
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Request code 115 is the one passed to FeedNavigator.show in
        // requestNotificationPermission. Returning from it reloads common data.
        if (requestCode == 21) {
            if (headerBinding != null) {
                headerBinding.nextIcon.setActivated(false);
            }
        } else if (requestCode == 115) {
            reloadCommonData();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void G3(final Bundle outState) {
        super.G3(outState);
        // This writes the same EventArgs format that newArguments produces, so restoreState can
        // read either one.
        new EventArgs(event, pendingStart).toBundle(outState);
    }

    @Override public void H3() {
        super.H3();

        // The running timer is cancelled first so that repeated H3 calls never leave two polling
        // timers active.
        cancelTimerSubscription();
        timerSubscription = createTimerSubscription();
        // subscribe to eventState changes
        disposables.a(loadEventObservable());
        // Cached common data is applied at once so the subscription flag is current before any
        // update stream emits.
        CommonData commonData = CommonDataStorage.getCachedCommonData();
        applyCommonData(commonData);
        disposables.a(eventRepository
                .selectedTypesUpdates()
                .i0(z9.a_2.b())
                .C0(data -> applyCommonData((CommonData) data)));
        disposables.a(eventRepository
                .subscriptionUpdates()
                .i0(z9.a_2.b())
                .C0(ignored -> showLoadError()));
        disposables.a(eventRepository
                .allTypesUpdates()
                .i0(z9.a_2.b())
                .C0(ignored -> showNetworkError()));
    }

    /**
     * This undoes what H3 started: the timer and everything added to disposables.
     */
    @Override public void I3() {
        cancelTimerSubscription();
        disposables.b();
        super.I3();
    }

    @Override public void p3() {
        cancelProductSubscription();
        cancelEventSubscription();
        EventBus.unregister(this);
        subscriptionApi.close();
        subscriptionApi = null;
        eventRepository = null;
        favoritesNotifier = null;
        gameService = null;
        eventService = null;
        super.p3();
    }

    /**
     * The view-bound fields are cleared here. That is why the view-touching methods reached from
     * asynchronous callbacks check binding for null.
     */
    @Override public void r3() {
        cancelTimerSubscription();
        binding.fragmentSwitcher.setOnPageChangeListener(null);
        if (pagerAdapter != null) {
            // pagerAdapter is set to null after detach, so updatePager builds a new adapter for
            // the next view.
            pagerAdapter.detach();
            pagerAdapter = null;
        }
        tabViews = null;
        headerBinding = null;
        binding = null;
        super.r3();
    }

    public Object getExtra(final String key) {
        return extras == null ? null : extras.get(key);
    }

    /**
     * A null value removes the key. The map is created lazily, and getExtra returns null both for
     * a missing key and for a missing map.
     */
    public void putExtra(final String key, final Object object) {
        if (object == null) {
            if (extras != null) {
                extras.remove(key);
            }
        } else {
            if (extras == null) {
                extras = new HashMap(1);
            }
            extras.put(key, object);
        }
    }

    public GameItem getGameState() {
        return gameState;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Returns null when the views are gone, when no tab view has this id, or when that view is not
     * VISIBLE.
     */
    public Rect getTabRect(final int id) {
        View view = null;
        if (tabViews == null) {
            return null;
        }
        for (View v : tabViews) {
            if (v.getId() == id) {
                view = v;
                break;
            }
        }
        return view == null ? null : visibleRect(view);
    }

    public void selectTab(final int tab) {
        if (tabViews != null) {
            for (View v : tabViews) {
                v.setActivated(v.getId() == tab);
            }
        }
    }

    private void restoreState(final Bundle bundle) {
        EventArgs args = (EventArgs) ArgumentsUtils.fromBundle(bundle, EventArgs.class);
        event = args.getEvent();
        pendingStart = args.isPendingStart();
    }

    private void updateStateViews() {

        if (binding == null) {
            return;
        }

        // thirdText shows one of three labels by state and is activated only while the game is in
        // progress.
        if (event.getGameStateKey() == Event.State.SOON) {
            binding.thirdText.setText(2131886348);
        } else if (event.getGameStateKey() == Event.State.IN_PROGRESS) {
            binding.thirdText.setText(2131886350);
        } else {
            binding.thirdText.setText(2131886349);
        }

        binding.thirdText.setActivated(event.getGameStateKey() == Event.State.IN_PROGRESS);

        if (event.isHasVideo()) {
            binding.fourthText.setVisibility(View.VISIBLE);
        } else {
            binding.fourthText.setVisibility(View.GONE);
            // Page 3 belongs to the tab that was just hidden, so selection falls back to page 0.
            if (binding.fragmentSwitcher.getCurrentItem() == 3) {
                binding.fragmentSwitcher.setCurrentItem(0);
            }
        }
    }

    private void updateStatusViews() {
        if (binding == null) {
            return;
        }

        final Event.State s = event.getGameStateKey();
        // With no state, all three header icons are hidden. A state not listed in the switch
        // leaves them as they were.
        if (s == null) {
            headerBinding.nextIcon.setVisibility(View.GONE);
            headerBinding.playIcon.setVisibility(View.GONE);
            headerBinding.prevIcon.setVisibility(View.GONE);
            return;
        }
        switch (s) {
            case IN_PROGRESS:
                headerBinding.nextIcon.setVisibility(View.GONE);
                headerBinding.playIcon.setVisibility(View.GONE);
                headerBinding.prevIcon.setVisibility(View.VISIBLE);
                break;
            case FINISHED:
                headerBinding.nextIcon.setVisibility(View.GONE);
                headerBinding.playIcon.setVisibility(View.VISIBLE);
                headerBinding.prevIcon.setVisibility(View.GONE);
                break;
            case SOON:
                // The ticket icon appears only when the tickets string is non-empty.
                if (TextUtils.isEmpty(event.getTickets())) {
                    headerBinding.nextIcon.setVisibility(View.GONE);
                } else {
                    headerBinding.nextIcon.setVisibility(View.VISIBLE);
                }
                headerBinding.playIcon.setVisibility(View.GONE);
                headerBinding.prevIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateStartTime() {
        // A start time of 0 or less clears the subtitle.
        if (event.getStartAt() > 0) {
            final SimpleDateFormat formatter = new SimpleDateFormat();
            // The bullet is quoted so it prints literally between date and time. format() receives
            // a long, which DateFormat treats as epoch milliseconds.
            formatter.applyPattern("dd.MM.yyyy' \u2022 'HH:mm");
            binding.toolbar.getToolbar().setSubtitle(formatter.format(event.getStartAt()));
        } else {
            binding.toolbar.getToolbar().setSubtitle(null);
        }
    }

    /**
     * Polling begins only after startEventObservable emits, that is, once the match has started.
     * Each poll is a non-initial request, so errors are dropped instead of shown.
     */
    private m_2 createTimerSubscription() {
        logDebug("getTimerSubscription");
        return startEventObservable()
                .i0(z9.a_2.b())
                .R(event -> {
                    // The period is fixed at 15000 ms. cancelTimerSubscription resets it to 0.
                    refreshInterval = 15000;
                    long interval;
                    if (gameState == null) {
                        interval = refreshInterval;
                    } else {
                        // Both timestamps come from elapsedRealtime, so wall-clock changes cannot
                        // skew the gap. Example: last update 6000 ms ago gives a first request
                        // after 9000 ms, then one every 15000 ms. Anything past 15000 ms gives 0.
                        long timePassed = SystemClock.elapsedRealtime() - lastUpdateTime;
                        interval = timePassed > refreshInterval ? 0 : refreshInterval - timePassed;
                    }
                    logDebug("getTimerSubscription:interval:" + interval + "," + refreshInterval);
                    return e_2.Y(interval, refreshInterval, TimeUnit.MILLISECONDS, L9.a_2.e())
                            .i0(z9.a_2.b())
                            .O0(time -> !isGameFinished())
                            .R(time1 -> requestGameObservable(false));
                })
                .i0(z9.a_2.b())
                .D0(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    private m_2 subscribeToEvent() {
        setLoading(true);
        return requestGameObservable(true)
                .D0(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    /**
     * This reads the current event field, which onFullUpdate replaces on every update.
     */
    private boolean isGameFinished() {
        return event.getGameStateKey() == Event.State.FINISHED;
    }

    private void notifyFragments() {
        // Anchored dialogs are repositioned after each update because updateStatusViews has just
        // changed which header icons are visible.
        List<Fragment> list = o2().w0();
        if (list != null) for (Fragment fragment : list) {
            if (fragment instanceof  AnchoredEventDialog) {
                ((AnchoredEventDialog) fragment).positionDialog();
            }
        }
    }

    /**
     * lastUpdateTime is set first so the timer measures from this update. gameState and event are
     * set before the views read them. updatePager sets the adapter before showPendingTab changes
     * the page.
     */
    private void onFullUpdate(GameItem newState) {
        logDebug("onFullUpdate");
        lastUpdateTime = SystemClock.elapsedRealtime();
        gameState = newState;
        event = newState.event;
        updateStatusViews();
        updateStateViews();
        notifyFragments();
        updateStartTime();
        updatePager();
        showPendingTab();
    }

    private static i_2 loadVideoLinks(
            final Event event,
            final YoutubeLinkResolver resolver) {
        // Empty ids are skipped. With no ids the list is empty, and when both exist the live video
        // comes before the highlight.
        return i_2.d(() -> {
            final String liveVideoId = event.getYoutubeLive();
            final String highlightVideoId = event.getYoutubeHighlight();
            final String liveVideoUrl = TextUtils.isEmpty(liveVideoId)
                    ? null
                    : YoutubeUtils.getVideoUrl(liveVideoId);
            final String highlightVideoUrl = TextUtils.isEmpty(highlightVideoId)
                    ? null
                    : YoutubeUtils.getVideoUrl(highlightVideoId);

            if (liveVideoUrl == null && highlightVideoUrl == null) {
                return i_2.n(Collections.emptyList());
            } else {
                final e_2 videoUrlObservable;
                if (liveVideoUrl == null) {
                    videoUrlObservable = e_2.a0(highlightVideoUrl);
                } else if (highlightVideoUrl == null) {
                    videoUrlObservable = e_2.a0(liveVideoUrl);
                } else {
                    videoUrlObservable = e_2.b0(liveVideoUrl, highlightVideoUrl);
                }
                return videoUrlObservable
                        .S(url -> resolver.resolve((String) url))
                        .Y0().Z0();
            }
        });
    }

    /**
     * Only the first stage with a matching id in the matching season is used. A null result lets
     * the merge step keep the previous tables.
     */
    private static Tables findStage(final Season[] seasons, final String season, final int id) {
        for (Season s : seasons) {
            if (AppUtils.areEqual(s.getSeason(), season)) {
                for (StageTable stageTable : s.getStages()) {
                    if (stageTable.getId() == id) {
                        return new Tables(stageTable, s.getTables());
                    }
                }
            }
        }
        return null;
    }

    private static i_2 loadSeasonStage(
            final KhlRepository gameService,
            final String season,
            final int stageId) {
        return gameService
                .getSeasons()
                .d0(seasons -> findStage((Season[]) seasons, season, stageId))
                .Z0();
    }

    private Event withStreamUrl(final Event event) {
        // A promocode stream URL is reused for an hour when the event has none of its own.
        // Example: fetched at 1000000 ms and now 3000000 ms gives an age of 2000000, below
        // 3600000, so it is reused. Before any fetch, the time is 0 and the URL is null, so on a
        // device up for less than an hour, null is set, which still reads as empty below.
        long age = SystemClock.elapsedRealtime() - streamUrlTime;
        return TextUtils.isEmpty(event.getM3u8Url()) && age < DateUtils.HOUR_IN_MILLIS
                ? event.toBuilder().m3u8Url(outerStreamUrl).build()
                : event;
    }

    private e_2 loadEventById(final int id) {
        return eventService.getEvent(id)
                .o(given -> withStreamUrl((Event) given))
                .A()
                .J0(given -> {
                    final Event loaded = (Event) given;
                    // An event still lacking a stream URL goes on to the promocode lookup.
                    return TextUtils.isEmpty(loaded.getM3u8Url())
                            ? loadStream(loaded)
                            : e_2.a0(loaded);
                });
    }

    private e_2 loadStream(final Event event) {
        // Null promocodes are filtered out. A fetched URL is remembered with its time so
        // withStreamUrl can reuse it on later polls.
        return subscriptionApi.getPromocode(event.getId())
                .O(AppUtils::isNotNull)
                .R(promocode -> gameService
                        .getPromocodePlayerUrl(event.getId(), (String) promocode))
                .J(url -> {
                    outerStreamUrl = (String) url;
                    streamUrlTime = SystemClock.elapsedRealtime();
                })
                .d0(url -> event.toBuilder().m3u8Url((String) url).build())
                .m0(e -> AppUtils.findCauseOfType((Throwable) e, ApiError.class) == null
                        ? e_2.N((Throwable) e)
                        : e_2.M())
                .w(event);
    }

    private static List favoriteTeams(CommonData data) {
        // Null ids are removed, and ids with no known team are skipped. The result is
        // unmodifiable.
        Integer[] ids = (Integer[]) AppUtils.removeNulls(data.getFavoriteTeamsIds(), Integer.class);
        if (ids.length == 0) return Collections.emptyList();
        List<Team> teams = new ArrayList<>(ids.length);
        for (Integer id : ids) {
            Team team = data.findTeamById(id);
            if (team != null) teams.add(team);
        }
        return Collections.unmodifiableList(teams);
    }

    private e_2 requestGameObservable(final boolean needInitial) {
        logDebug("getRequestObservable:" + needInitial);
        // gameService is copied once so the lambdas keep the repository held when the request was
        // built. p3 later sets the field to null.
        final KhlRepository service = gameService;

        return loadEventById(event.getId())
                .G0(L9.a_2.e())
                .i0(L9.a_2.e())
                .R(given -> {
                    final Event loadedEvent = (Event) given;
                    // Teams are loaded only on the initial request, only when both teams are
                    // present, and only before the game starts. Tables are loaded on the initial
                    // request before the start even if teams are missing.
                    boolean needTeams = needInitial
                            && loadedEvent.getTeamA() != null
                            && loadedEvent.getTeamB() != null;
                    final i_2 teamA = needTeams && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? service.getTeam(loadedEvent.getTeamA().getId())
                            .d0(holder -> ((TeamHolder) holder).getTeam()).Z0()
                            : i_2.n(null);

                    final i_2 teamB = needTeams && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? service.getTeam(loadedEvent.getTeamB().getId())
                            .d0(holder -> ((TeamHolder) holder).getTeam()).Z0()
                            : i_2.n(null);

                    final i_2 tables = needInitial && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? loadSeasonStage(service, loadedEvent.getSeason(), loadedEvent.getStageId())
                            : i_2.n(null);
                    // The subscription flag is computed from the cached common data when this step
                    // runs, not when the request was built.
                    i_2 commonData = i_2.l(() -> {
                        CommonData cached = CommonDataStorage.getCachedCommonData();
                        return NotificationSubscriptions.hasActiveSubscription(
                                loadedEvent,
                                cached.getNotificationSubscriptions(),
                                favoriteTeams(cached));
                    }).v(z9.a_2.b());

                    final i_2 videoLinks = loadVideoLinks(loadedEvent, imageLoader);
                    return i_2.C(
                            i_2.n(loadedEvent),
                            teamA,
                            teamB,
                            videoLinks,
                            tables,
                            commonData,
                            (item, first, second, links, stage, subscribed) -> GameItem.create(
                                    (Event) item,
                                    (Team) first,
                                    (Team) second,
                                    (List) links,
                                    (Tables) stage,
                                    (Boolean) subscribed))
                            .v(L9.a_2.e())
                            .A();

                })
                .i0(z9.a_2.b())
                .d0(given -> {
                    final GameItem gameItem = (GameItem) given;
                    logDebug("mergeGameItem");
                    // This request never loads products, so products always come from the previous
                    // item. Teams and tables that were not loaded this time are also kept from it.
                    if (gameState != null) {
                        GameItem.GameItemBuilder builder = gameItem.toBuilder();
                        builder.setProducts(gameState.products);
                        if (gameItem.teamA == null) builder.setTeamA(gameState.teamA);
                        if (gameItem.teamB == null) builder.setTeamB(gameState.teamB);
                        if (gameItem.tables == null) builder.setTables(gameState.tables);
                        return builder.build();
                    }
                    return gameItem;
                })
                .m0(given -> {
                    final Throwable e = (Throwable) given;
                    // if dont need to reload - return empty page
                    if (!needInitial) {
                        return e_2.M();
                    }
                    // otherwise - try to reload
                    return e_2.U0(10000L, TimeUnit.MILLISECONDS)
                        .i0(z9.a_2.b())
                        .R((val) -> {
                            // On the initial load, the error is shown instead of the loading
                            // overlay, using the 10000 ms timer value. The retry callback sets
                            // loading again and issues a new initial request, and this repeats on
                            // each failure.
                            setLoading(false);
                            if (binding == null) {
                                // TODO how can this happen?
                                return e_2.M();
                            } else return e_2.t(source -> {
                                l_2 emitter = (l_2) source;
                                if (binding != null) {
                                    binding.errorMessenger.showError(e, () -> {
                                        if (emitter.d()) {
                                            // TODO how can this happen?
                                            return;
                                        }
                                        emitter.g(null);
                                        emitter.c();
                                    });
                                } else {
                                    // TODO how can this happen?
                                    emitter.c();
                                }
                            })
                                    .i0(z9.a_2.b())
                                    .J(o -> setLoading(true))
                                    .R(o -> requestGameObservable(true));
                    });
                });
    }


    /**
     * Emits when match starts
     */
    private e_2 startEventObservable() {
        // The delay comes from timeProvider.now(), not elapsedRealtime. When it is positive, the
        // method calls itself again after the wait, so it emits only once now() has reached the
        // start time.
        long interval = event.getEventStartAt() - timeProvider.now();
        logDebug("getStartEventObservable " + interval);
        return interval > 0
                ? e_2.V0(interval, TimeUnit.MILLISECONDS, L9.a_2.e())
                        .i0(z9.a_2.b())
                        .R(time -> startEventObservable())
                : e_2.a0(0L);
    }

    private m_2 loadEventObservable() {
        final long eventId = event.getId();
        // Live status ids are acted on only for this event, and only after the first game item
        // exists, so the initial load is never duplicated.
        return eventService.getLiveStatus()
                .i0(z9.a_2.b())
                .O(id -> gameState != null && eventId == ((Long) id).longValue())
                .R(id -> requestGameObservable(false))
                .i0(z9.a_2.b())
                .D0(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    static void logDebug(final String message) {
        // No-op.
    }

    private void showNetworkError() {
        Toast.makeText(g2(), 2131886337, Toast.LENGTH_SHORT).show();
    }

    private void showLoadError() {
        Toast.makeText(g2(), 2131886338, Toast.LENGTH_SHORT).show();
    }

    /**
     * This does nothing without a view. While loading, the switcher is disabled and secondFrame
     * covers it.
     */
    private void setLoading(final boolean loading) {

        if (binding == null) {
            return;
        }

        if (loading) {
            binding.fragmentSwitcher.setEnabled(false); // disable scroll only when loading.
            ViewAnimations.dim(binding.fragmentSwitcher);
            binding.secondFrame.setVisibility(View.VISIBLE);
            binding.progressWheel.e();
        } else {
            binding.fragmentSwitcher.setEnabled(true);
            ViewAnimations.fadeIn(binding.fragmentSwitcher);
            binding.secondFrame.setVisibility(View.GONE);
            binding.progressWheel.f();
        }
    }

    private void showPendingTab() {
        // pendingStart is consumed once and only after a game item exists. That way
        // newArguments(event, true) opens page 1 after the first load.
        if (pendingStart && gameState != null) {
            this.pendingStart = false;
            selectVideoTab();
        }
    }

    private void selectVideoTab() {
        binding.fragmentSwitcher.setCurrentItem(1);
    }

    private void onVideoTabClick(final View view) {
        selectVideoTab();
    }

    private void onHelpClick(final View view) {
        EventInfoDialog.showEventInfo(this);
    }

    private void onShareClick(final View view) {
        // Sharing does nothing when there is no event or its outer URL is empty.
        String url = event == null ? null : event.getOuterUrl();
        if (!TextUtils.isEmpty(url)) {
            ShareUtils.shareText(n4(), url);
        }
    }

    /**
     * Reacts on subscription change events
     */
    private void applyUserData(List typeSelection, List favorites) {
        // This is ignored until the first game item arrives. Only the subscription flag is
        // recomputed.
        if (gameState != null) {
            gameState = gameState.toBuilder()
                    .setHasSubscriptions(NotificationSubscriptions.hasActiveSubscription(event, typeSelection, favorites))
                    .build();
            updatePager();
        }
    }

    private void applyCommonData(CommonData data) {
        applyUserData(data.getNotificationSubscriptions(), favoriteTeams(data));
    }

    /**
     * Reloads common data and refreshes the favorite teams
     */
    private void reloadCommonData() {
        disposables.a(commonDataSource.getCommonData(true).P().i0(z9.a_2.b())
                .D0(data -> FavoriteTeamsLoader.updateFavoriteTeams(((CommonData) data).getFavoriteTeamsIds()),
                        given -> ((Throwable) given).printStackTrace()));
    }

    /**
     * Reacts on favorite teams updates
     */
    @H4.h_2
    public void onFavoriteTeamsUpdateEvent(FavoriteTeamsLoader.FavoriteTeamsUpdateEvent event) {
        // The event payload is not used. The cached common data is reapplied instead.
        applyCommonData(CommonDataStorage.getCachedCommonData());
    }

    /**
     * Cancels product subscription
     */
    private void cancelProductSubscription() {
        if (productSubscription != null) {
            productSubscription.e();
            productSubscription = null;
        }
    }

    /**
     * Cancels event subscription
     */
    private void cancelEventSubscription() {
        if (eventSubscription != null) {
            eventSubscription.e();
            eventSubscription = null;
        }
    }

    /**
     * Cancels timer subscription
     */
    private void cancelTimerSubscription() {
        // The interval is reset here so that a cancelled timer leaves no period behind until
        // createTimerSubscription sets it again.
        refreshInterval = 0L;
        if (timerSubscription != null) {
            timerSubscription.e();
            timerSubscription = null;
        }
    }

    /**
     * Cancels old event subscription and creates a new one
     */
    private void resubscribeEvent() {
        cancelEventSubscription();
        eventSubscription = subscribeToEvent();
    }

    /**
     * Reacts on successful promocode activations
     * @param event payload
     */
    @H4.h_2
    public void onPromocodeActivated(PromocodeActivatedEvent event) {
        // An event-bound activation reloads only when the ids match. An unbound activation always
        // reloads.
        if (event.isEventBound()) {
            if (event.getEventId() == this.event.getId()) {
                resubscribeEvent();
            }
        } else {
            resubscribeEvent();
        }
    }

    /**
     * Show available tab content
     * @param view selected button's view
     */
    private void onExtraClick(final View view) {
        binding.fragmentSwitcher.setCurrentItem(3);
    }

    /**
     * Show available tab content
     * @param view selected button's view
     */
    private void onInfoClick(final View view) {
        binding.fragmentSwitcher.setCurrentItem(0);
    }

    /**
     * Show available tab content
     * @param view selected button's view
     */
    private void onStatsClick(final View view) {
        binding.fragmentSwitcher.setCurrentItem(2);
    }

    /**
     * Show notifications for this event
     * @param view selected button's view
     */
    private void onTicketsClick(final View view) {
        final FragmentCallback callback = (FragmentCallback) a2();
        if (callback != null) {
            callback.onChildVisibilityChanged(
                    new NotificationsFragment.Builder()
                            .setEventId(event.getId())
                            .build(), true);
        }
    }

    /**
     * Toggles notification subscriptions for this event
     */
    public void requestNotificationPermission() {
        // This does nothing until a game item exists or while notification permission is missing.
        // An event with subscriptions gets subscribeDefault, and one without gets subscribeAll. A
        // false result opens FeedNavigator with request code 115.
        if (gameState != null && hasNotificationPermission()) {
            long id = event.getId();
            if (gameState.hasSubscriptions) {
                if (!eventRepository.subscribeDefault(id)) {
                    FeedNavigator.show(this, 115);
                }
            } else if (!eventRepository.subscribeAll(id)) {
                    FeedNavigator.show(this, 115);
            }
        }
    }

    private boolean hasNotificationPermission() {
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so it counts as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? androidx.core.content.a_2.a(g2(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED : true;
    }

    /**
     * Makes billing call
     */
    public void requestProducts() {
        // Products are loaded once per game item. A previous request is cancelled before a new one
        // starts.
        if (gameState != null && gameState.products != null && !gameState.products.isEmpty()) return;
        cancelProductSubscription();

        List productIds = event.getProductIds();
        if (!productIds.isEmpty()) {
            final List transactionTypes = event.getTransactionTypes();
            productSubscription = navigator
                .load(productIds)
                .o(products -> Product.buildList(
                        transactionTypes,
                        (List) products))
                .q(z9.a_2.b())
                .t(products -> {
                    // If products arrive before the first game item, an item holding only the
                    // event is created so they are not lost.
                    GameItem.GameItemBuilder builder =
                            gameState == null
                                    ? GameItem.builder().setEvent(event)
                                    : gameState.toBuilder();
                    gameState = builder.setProducts((List) products).build();
                    updatePager();
                }, given -> ((Throwable) given).printStackTrace());
        }
    }

    @H4.h_2
    public void onTransactionEvent(TransactionEvent event) {
        throw null;
    }

    /**
     * getCount is 0 until the first state and 4 afterwards. Pages map as 0 Review, 1 LineUp, 2
     * Fun, 3 and above Video.
     */
    private static final class PagerAdapter extends x_2 {

        private FragmentManager fragmentManager;

        private GameItem gameState;

        PagerAdapter(final GameFragment parentFragment) {
            super(parentFragment.f2());
            fragmentManager = parentFragment.f2();
        }

        @Override public int getCount() {
            return gameState == null ? 0 : 4;
        }

        void detach() {
            fragmentManager = null;
        }

        void updateState(GameItem gameState) {
            // The first state only fires notifyDataSetChanged to create the pages. Later states
            // are pushed into the existing GameItemFragment children instead of recreating them.
            boolean fire = this.gameState == null;
            this.gameState = gameState;
            if (fire) {
                notifyDataSetChanged();
            } else {
                List<Fragment> list = fragmentManager.w0();
                if (list != null) for (Fragment fragment : list) {
                    if (fragment instanceof GameItemFragment) {
                        ((GameItemFragment) fragment).deliverGameItem(this.gameState);
                    }
                }
            }
        }

        @Override public Fragment getItem(final int position) {
            Fragment value;
            if (position == 0) {
                value = new ReviewFragment();
            } else if (position == 1) {
                value = new LineUpFragment();
            } else if (position == 2) {
                value = new FunFragment();
            } else {
                value = new VideoFragment();
            }
            return value;
        }
    }

    /**
     * The adapter is created lazily and set on the switcher only when it is not already there.
     * setLoading(false) runs even without a view, where it does nothing.
     */
    private void updatePager() {
        if (binding != null) {
            if (pagerAdapter == null) {
                pagerAdapter = new PagerAdapter(this);
            }
            pagerAdapter.updateState(gameState);
            androidx.viewpager.widget.PagerAdapter adapter = binding.fragmentSwitcher.getAdapter();
            if (adapter != pagerAdapter) {
                binding.fragmentSwitcher.setAdapter(pagerAdapter);
            }
        }
        setLoading(false);
    }
}
