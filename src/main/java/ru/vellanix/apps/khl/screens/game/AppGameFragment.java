/*
 * Shows a single hockey game as four switchable pages, and keeps the data behind those pages
 * current. Each load builds one GameInfo from several sources: the event and its stream URL, the
 * two teams, the stage tables, the video streams and the notification items. Every result goes
 * through applyFullUpdate, which stores it in gameData and event and then refreshes the toolbar,
 * tabs, child fragments and pager adapter. j3 starts the first full load. G3 starts a timer that
 * waits for the game start and then polls every 15 s until the game is finished, plus a listener
 * for pushed event updates. Event bus handlers reload the game after a promo code or purchase.
 * Loads can finish after the view is gone, so every method that touches the view checks its bound
 * fields for null first.
 */
package ru.vellanix.apps.khl.screens.game;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.squareup.otto.Subscribe;

import arguments.ArgumentsUtils;

import rx.subscriptions.CompositeSubscription;

import streaming.StreamSource;
import time.Clock;
import streaming.StreamSourceImpl;



import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.api.KhlRepository;

import events.EventRepository;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.S_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import youtube.StreamResolver;
import youtube.YoutubeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.tabak.fragmentswitcher.FragmentSwitcher;

import prefetch.ClubPrefetcher;


import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.helpers.deviceid.DeviceIdHelper;
import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Product;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.calendar2.AuthNavigator;
import ru.vellanix.apps.khl.screens.calendar2.CalendarSource;
import ru.vellanix.apps.khl.screens.calendar2.GameItemFactory;
import ru.vellanix.apps.khl.screens.calendar2.GameSubscriptionManager;
import ru.vellanix.apps.khl.screens.game.fun.GameFunFragment;
import ru.vellanix.apps.khl.screens.game.lineup.GameLineupFragment;
import ru.vellanix.apps.khl.screens.game.review.GamePreviewFragment;
import ru.vellanix.apps.khl.screens.game.video.GameVideoFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.ShareUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import billing.ProductRepository;
import billing.ProductRepositoryFactory;
import billing.TransactionEvent;

import reactive.LoadTask;
import reactive.RxSingle;
import rx.Observable;

import promocode.PromocodeEvent;


import gamemodel.GameArguments;
import gamemodel.GameAware;
import gamemodel.StageInfo;

/**
 * Экран одной игры
 */

public final class AppGameFragment extends BaseFragment {

    private static final String TAG = Utils.tag(AppGameFragment.class);

    private Unbinder unbinder;

    @BindView(2131362338)
    protected View mProgressLayout;
    @BindView(2131362337)
    protected ProgressWheel mProgressView;
    @BindView(R.id.error_messenger)
    protected ErrorMessenger mErrorMessenger;
    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;
    @BindView(2131362868)
    protected View mToolbarTicketButton;
    @BindView(2131362866)
    protected View mToolbarShareButton;
    @BindView(2131362863)
    protected View mToolbarNotificationButton;
    @BindView(2131362035)
    protected View mContentBlock;
    @BindView(2131362773)
    protected FragmentSwitcher mFragmentSwitcher;
    @BindView(R.id.tabs_layout)
    protected ViewGroup mTabsLayout;

    @BindView(2131362570)
    protected TextView mFirstTabTextView;
    @BindView(R.id.lineup_tab)
    protected TextView mLineupTab;
    @BindView(2131362915)
    protected TextView mFourTabTextView;

    /**
     * Bound toolbar buttons with null entries removed; this is null between q3 and the next
     * onCreateView, and getTabRect and setActiveTab treat that as "no buttons".
     */
    private View[] toolbarButtons;
    private GamePagerAdapter pagerAdapter;

    private Event event;
    /**
     * Set to 15000 when polling starts in subscribeTimer, and reset to 0 by cancelTimer.
     */
    private long refreshInterval;
    /**
     * SystemClock.elapsedRealtime() of the last applied update; subscribeTimer uses it to shorten
     * the first polling delay.
     */
    private long lastUpdateTime;
    /**
     * Written on the main thread by applyFullUpdate, loadProducts and
     * updateNotificationSubscriptions, and read from inside the Rx chains, such as the merge step
     * in createRequestObservable.
     */
    private volatile GameInfo gameData;
    /**
     * Created lazily by setExtra and read by getExtra; it stays null until the first non-null
     * value is stored.
     */
    private Map extras;
    /**
     * Comes from GameArguments and is saved back in F3; it is cleared once the lineup tab has been
     * opened with data present.
     */
    private boolean pendingLineUpTab;

    private KhlRepository gameRepository;
    private EventRepository eventRepository;
    private CommonDataProvider commonDataRepository;
    private Clock clock;
    private DeviceIdHelper deviceIdHelper;
    private GameSubscriptionManager calendarSource;

    private StreamSource streamSource;
    private StreamResolver streamResolver;
    /**
     * Time of the last successful m3u8 fetch; together with cachedM3u8Url it forms a one-hour
     * cache that withCachedM3u8In reads.
     */
    private volatile long m3u8FetchTime = 0;
    private String cachedM3u8Url;
    private ProductRepository productRepository;

    /**
     * Each LoadTask is held separately so it can be disposed on its own; the composite below holds
     * the listeners that G3 starts and H3 clears.
     */
    private LoadTask loadSubscription;
    private LoadTask timerSubscription;
    private LoadTask productsSubscription;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AppGameFragment() {
    }

    /**
     * Fills an empty stream URL from the one-hour cache first, and asks the stream source only if
     * the URL is still empty after that. Example: an event with no m3u8Url and a cached URL
     * fetched 10 minutes ago is emitted as is, with no network request.
     */
    private Observable<Event> getEventObservable(int id) {
        return eventRepository.loadEvent(id)
                .map(event -> withCachedM3u8In(event))
                .toObservable()
                .switchMap(ev -> {
                    if (!TextUtils.isEmpty(ev.getM3u8Url())) {
                        return Observable.just(ev);
                    }
                    return loadStreamUrl(ev);
                });
    }

    private static List getFavoriteTeams(CommonData data) {
        // Null ids are dropped first. Ids with no matching team are skipped below, so [3, null, 7]
        // with no team 7 yields a list holding only team 3.
        Integer[] ids = Utils.excludeNulls(data.getFavoriteTeamsIds(), Integer.class);
        int n = ids.length;
        if (n == 0) {
            // Returns the shared immutable empty list, so callers must not add to it. The
            // non-empty result is wrapped as unmodifiable for the same reason.
            return Collections.emptyList();
        }
        final List result = new ArrayList<>(n);
        for (int i = 0; i < n; ++i) {
            final Team team = data.findTeamById(ids[i]);
            if (team != null) {
                result.add(team);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * loadAll selects the heavy request. Only when it is true and the game is SOON are the teams
     * and the stage fetched; polling and pushed updates pass false and receive nulls for those
     * parts. The merge step below then keeps the earlier values.
     */
    private Observable<GameInfo> createRequestObservable(boolean loadAll) {
        log("getRequestObservable:" + loadAll);
        final KhlRepository api = gameRepository;
        return getEventObservable(event.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(ev -> {
                    final boolean haveTeams = ev.getTeamA() != null && ev.getTeamB() != null;

                    final RxSingle<Team> teamA;
                    final RxSingle<Team> teamB;
                    // Both teams must be present, since their ids are needed for getTeam; in every
                    // other case the zip receives null teams.
                    if (loadAll && haveTeams && ev.getGameStateKey() == Event.State.SOON) {
                        teamA = api.getTeam(ev.getTeamA().getId())
                                .map(TeamHolder::getTeam)
                                .toSingle();
                        teamB = api.getTeam(ev.getTeamB().getId())
                                .map(TeamHolder::getTeam)
                                .toSingle();
                    } else {
                        teamA = RxSingle.just(null);
                        teamB = RxSingle.just(null);
                    }

                    final RxSingle<StageInfo> stageInfoObservable;
                    if (!loadAll || ev.getGameStateKey() != Event.State.SOON) {
                        stageInfoObservable = RxSingle.just(null);
                    } else {
                        stageInfoObservable = getStageObservable(
                                api,
                                ev.getSeason(),
                                ev.getStageId()
                        );
                    }

                    // Builds the notification items from the cached common data and the favourite
                    // teams; subscribeOn moves this work to the main thread.
                    final RxSingle<Boolean> gameItemsSingle = RxSingle.fromCallable(() -> {
                                final CommonData commonData = CommonDataStorage.getCachedCommonData();
                                return GameItemFactory.create(ev, commonData.getNotificationSubscriptions(), getFavoriteTeams(commonData));
                            })
                            .subscribeOn(AndroidSchedulers.mainThread());

                    final RxSingle<List> streamObservable = getStreamObservable(ev, streamResolver);
                    // zip waits for all six parts, so any single failure fails the whole load and
                    // goes to onErrorResumeNext below.
                    return RxSingle.zip(
                                    RxSingle.just(ev),
                                    teamA,
                                    teamB,
                                    streamObservable,
                                    stageInfoObservable,
                                    gameItemsSingle,
                                    GameInfo::create
                            )
                            .subscribeOn(Schedulers.io())
                            .toObservable();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    log("mergeGameItem");
                    // copy old data
                    final GameInfo previousData = gameData;
                    if (previousData != null) {
                        final GameInfo.Builder builder = data.toBuilder();
                        builder.setProducts(previousData.products);
                        if (data.teamA == null) {
                            builder.setTeamA(previousData.teamA);
                        }
                        if (data.teamB == null) {
                            builder.setTeamB(previousData.teamB);
                        }
                        if (data.stageInfo == null) {
                            builder.setStageInfo(previousData.stageInfo);
                        }
                        if (data.streams == null) {
                            builder.setStreams(previousData.streams);
                        }
                        return builder.build();
                    }
                    return data;
                })
                .onErrorResumeNext(error -> {
                    // Only the full load shows an error. After 10 s the progress is hidden and the
                    // messenger is shown, and its retry action restarts the full load recursively.
                    // A polling failure (loadAll false) is swallowed as an empty result, so the
                    // polling stream keeps running.
                    if (loadAll) {
                        return Observable.timer(10000L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(value -> {
                                    setLoading(false);
                                    if (mErrorMessenger == null) {
                                        return Observable.empty();
                                    }
                                    return Observable.create(emitter -> {
                                                if (mErrorMessenger != null) {
                                                    mErrorMessenger.show(error, () -> {
                                                                // Skips the retry when the subscriber has already
                                                                // gone, for example after the subscription was
                                                                // disposed.
                                                                if (emitter.isDisposed()) {
                                                                    return;
                                                                }
                                                                emitter.onNext(null);
                                                                emitter.onComplete();
                                                            }
                                                    );
                                                } else {
                                                    emitter.onComplete();
                                                }
                                            })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(ignored -> {
                                                setLoading(true);
                                            })
                                            .flatMap(ignored -> createRequestObservable(true));
                                });
                    }
                    return Observable.empty();
                });
    }

    /**
     * Shows the progress before subscribing; setupAdapter, called from applyFullUpdate, hides it
     * again. The returned task is kept in loadSubscription so that reloadGame and o3 can cancel
     * it.
     */
    private LoadTask refreshGame() {
        setLoading(true);
        return createRequestObservable(true)
                .subscribe(data -> applyFullUpdate(data),
                        error -> ((Throwable) error).printStackTrace()
                );
    }

    private Observable<Long> getStartEventObservable() {
        // Waits in repeated steps rather than once: when the timer fires, the remaining time is
        // measured again against clock. Example: a start 90000 ms away waits 90000 ms, checks
        // again, and emits 0 once timeLeft <= 0.
        final long timeLeft = event.getEventStartAt() - clock.now();
        log("getStartEventObservable " + timeLeft);
        if (timeLeft > 0) {
            return Observable.timer(timeLeft, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ignored -> getStartEventObservable());
        } else {
            return Observable.just(0L);
        }
    }

    private LoadTask subscribeTimer() {
        log("getTimerSubscription");
        return getStartEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ignored -> {
                    refreshInterval = 15000L;
                    final long delay;
                    // Picks the first polling delay. With no data yet it is the full 15000 ms.
                    // Otherwise it is the rest of the interval since the last update: 4000 ms ago
                    // gives 11000, and 20000 ms ago gives 0.
                    if (gameData == null) {
                        delay = refreshInterval;
                    } else {
                        final long elapsed = SystemClock.elapsedRealtime() - lastUpdateTime;
                        if (elapsed > refreshInterval) {
                            delay = 0L;
                        } else {
                            delay = refreshInterval - elapsed;
                        }
                    }
                    log("getTimerSubscription:interval:" + delay + "," + refreshInterval);
                    // poll while the game is not finished
                    return Observable.interval(delay, refreshInterval, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .takeWhile(value -> !isFinished())
                            .flatMap(value -> createRequestObservable(false));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyFullUpdate(data),
                        error -> ((Throwable) error).printStackTrace()
                );
    }

    static void log(String message) {
    }

    /**
     * Equivalent to createArgumentsWithFlag with openLineUp false.
     */
    public static Bundle createArguments(Event event) {
        return createArgumentsWithFlag(event, false);
    }

    /**
     * The bundle is read back by restoreState in j3; with openLineUp true, the lineup page opens
     * once data is available.
     */
    public static Bundle createArgumentsWithFlag(Event event, boolean openLineUp) {
        return new GameArguments(event, openLineUp).toBundle();
    }

    /**
     * Works only while the view is bound. The adapter is created once and reused, and it is
     * attached only if it is not already the switcher's adapter. Hiding the progress here ends
     * every loading state that refreshGame started.
     */
    private void setupAdapter() {
        if (mFragmentSwitcher == null) {
            return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new GamePagerAdapter(AppGameFragment.this);
        }
        pagerAdapter.setGameData(this.gameData);
        if (mFragmentSwitcher.getAdapter() != pagerAdapter) {
            mFragmentSwitcher.setAdapter(pagerAdapter);
        }
        setLoading(false);
    }

    private void reloadCommonData() {
        // Forces a fresh common data load (true) and takes only the first emission; it then
        // publishes the favourite team ids, which the onFavoriteTeamsUpdateEvent handler picks up.
        subscriptions.add(commonDataRepository
                .commonData(true)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    FavoriteTeamsLoader.publishFavoriteTeams(data.getFavoriteTeamsIds());
                }, error -> {
                    ((Throwable) error).printStackTrace();
                })
        );
    }

    /**
     * Central sink for all loads, so the order matters. The time and the data are stored first
     * because the UI updates below read event and gameData. setupAdapter comes before
     * openLineUpIfPending, so the lineup page exists when it is selected.
     */
    private void applyFullUpdate(final GameInfo data) {
        log("onFullUpdate");
        lastUpdateTime = SystemClock.elapsedRealtime();
        this.gameData = data;
        this.event = data.event;
        updateToolbarButtons();
        updateTabVisibility();
        refreshChildFragments();
        updateSubtitle();
        setupAdapter();
        openLineUpIfPending();
    }

    private void openLineUpIfPending() {
        // Both conditions are needed: with no data the adapter reports 0 pages, so selecting page
        // 1 would have no target.
        if (pendingLineUpTab && this.gameData != null) {
            pendingLineUpTab = false;
            onLineUpTab();
        }
    }

    private LoadTask subscribeEventUpdates() {
        // Updates pushed before the first load has produced data are dropped by the filter,
        // because that load will already include them.
        final long eventId = event.getId();
        return eventRepository.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(id -> gameData != null && eventId == id)
                .flatMap(ignored -> createRequestObservable(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyFullUpdate(data),
                        error -> ((Throwable) error).printStackTrace()
                );
    }

    /**
     * Without a video id, or on an API error, the result is the unchanged event (defaultIfEmpty).
     * Any other error is passed on to the caller. A successful fetch also refreshes the one-hour
     * cache.
     */
    private Observable<Event> loadStreamUrl(Event ev) {
        return streamSource
                .loadVideoId(ev.getId())
                .filter(videoId -> !TextUtils.isEmpty(videoId))
                .flatMap(videoId -> gameRepository.loadM3u8Url(ev.getId(), videoId))
                .doOnNext(updatedUrl -> {
                    // save url in cache
                    cachedM3u8Url = updatedUrl;
                    m3u8FetchTime = SystemClock.elapsedRealtime();
                })
                .map(updatedUrl -> ev.toBuilder().m3u8Url(updatedUrl).build())
                .onErrorResumeNext(error -> {
                    // API errors are swallowed, other errors are passed on
                    if (AppUtils.findCauseOfType(error, ApiError.class) == null) {
                        return Observable.error(error);
                    }
                    return Observable.empty();
                })
                .defaultIfEmpty(ev);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Used for both the saved state and the fragment arguments, since F3 writes the same
        // GameArguments layout.
        GameArguments args = ArgumentsUtils.fromBundle(savedInstanceState, GameArguments.class);
        this.event = args.getEvent();
        pendingLineUpTab = args.shouldOpenLineUp();
    }

    private void refreshChildFragments() {
        // Notifies every fragment in n2().w0() that implements GameUpdateListener; the new data is
        // read through getGameData.
        List list = n2().w0();
        if (list != null) {
            for (Fragment fragment : (List<Fragment>) list) {
                if (fragment instanceof GameUpdateListener) {
                    ((GameUpdateListener) fragment).onGameUpdated();
                }
            }
        }
    }

    public Event getEvent() {
        return event;
    }

    public GameInfo getGameData() {
        return gameData;
    }

    @Override
    public void F3(Bundle outState) {
        super.F3(outState);

        // Saves the current event, which may be newer than the one in the arguments, together with
        // the pending lineup flag, so restoreState can rebuild both.
        GameArguments args = new GameArguments(event, pendingLineUpTab);
        args.toBundle(outState);
    }

    @Override
    public void G3() {
        super.G3();
        // cancelTimer comes first so that repeated calls never leave two polling timers running.
        cancelTimer();
        timerSubscription = subscribeTimer();
        subscriptions.add(subscribeEventUpdates());
        // Applies the cached common data immediately, so the notification items are correct before
        // the first emission from calendarSource.
        onCommonDataUpdated(CommonDataStorage.getCachedCommonData());
        subscriptions.add(calendarSource
                .observeCommonData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommonDataUpdated)
        );
        subscriptions.add(calendarSource.observeToast()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> showToast())
        );
        subscriptions.add(calendarSource.observeErrorToast()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> showErrorToast())
        );
    }

    @Override
    public void H3() {
        cancelTimer();
        // clear disposes the listeners but, unlike unsubscribe, keeps the composite usable for the
        // next G3.
        subscriptions.clear();
        super.H3();
    }

    private static RxSingle<StageInfo> getStageObservable(KhlRepository api, String season, int stageId) {
        return api.getSeasons()
                .map(list -> findStage(list, season, stageId))
                .toSingle();
    }

    /**
     * Returns null when no season matches or the stage id is not found; the merge step then keeps
     * any stage info loaded earlier.
     */
    private static StageInfo findStage(Season[] list, String season, int stageId) {
        for (Season item : list) {
            if (AppUtils.areEqual(item.getSeason(), season)) {
                for (StageTable table : item.getStages()) {
                    if (table.getId() == stageId) {
                        return new StageInfo(table, item.getTables());
                    }
                }
            }
        }
        return null;
    }

    private static RxSingle<List> getStreamObservable(Event ev, StreamResolver resolver) {
        // Deferred, so the ids are extracted at subscription time. An event with neither YouTube
        // link yields an empty list instead of null, and when both exist the live id is passed
        // before the highlight id.
        return RxSingle.defer(() -> {
            final String youtubeLive = ev.getYoutubeLive();
            final String youtubeHighlight = ev.getYoutubeHighlight();
            String liveId = null;
            String highlightId = null;
            if (!TextUtils.isEmpty(youtubeLive)) {
                liveId = YoutubeUtils.extractVideoId(youtubeLive);
            }
            if (!TextUtils.isEmpty(youtubeHighlight)) {
                highlightId = YoutubeUtils.extractVideoId(youtubeHighlight);
            }
            if (liveId == null && highlightId == null) {
                return RxSingle.just(Collections.emptyList());
            }
            final Observable<String> ids;
            if (liveId == null) {
                ids = Observable.just(highlightId);
            } else if (highlightId == null) {
                ids = Observable.just(liveId);
            } else {
                ids = Observable.just(liveId, highlightId);
            }
            return ids
                    .flatMapSingle(id -> resolver.resolve(id))
                    .toList()
                    .toSingle();
        });
    }

    private void showToast() {
        Toast.makeText(f2(), 2131886338, Toast.LENGTH_SHORT).show();
    }

    private void showErrorToast() {
        Toast.makeText(f2(), 2131886337, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    /**
     * Returns null when there are no buttons, when no button has this id, or when the matching
     * button is not visible (see getViewRect).
     */
    public Rect getTabRect(int id) {
        if (toolbarButtons == null) {
            return null;
        }
        for (View b : toolbarButtons) {
            if (b.getId() == id) {
                return getViewRect(b);
            }
        }
        return null;
    }

    public Object getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    /**
     * A null value removes the key, so getExtra cannot tell "stored null" from "absent". The map
     * is created only on the first non-null put.
     */
    public void setExtra(String key, Object value) {
        if (value == null) {
            if (extras != null) {
                extras.remove(key);
            }
        } else {
            if (extras == null) {
                extras = new HashMap<>(1);
            }
            extras.put(key, value);
        }
    }


    public void loadProducts() {
        // load products
        // don't load if we have them already
        if (gameData != null && gameData.products != null && !gameData.products.isEmpty()) {
            return;
        }
        // Cancels a request still running before the empty-skus check, so an earlier request never
        // overwrites the state this call sees.
        cancelProductsSubscription();
        final List skus = event.getProductIds();
        if (skus.isEmpty()) {
            // nothing to load
            return;
        }
        // load product list
        final List transactionTypes = event.getTransactionTypes();
        productsSubscription = productRepository
                .getProducts(skus)
                .map(list -> {
                    return Product.buildList(transactionTypes, list);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                            GameInfo.Builder builder;
                            // Products can arrive before the first game load; in that case a
                            // GameInfo holding only the event is built. The adapter still reports
                            // pages from then on, because its count depends only on gameData being
                            // non-null.
                            if (gameData != null) {
                                builder = gameData.toBuilder();
                            } else {
                                builder = GameInfo.builder().setEvent(event);
                            }
                            gameData = builder.setProducts(products).build();
                            setupAdapter();
                        },
                        error -> ((Throwable) error).printStackTrace()
                );
    }

    private static Rect getViewRect(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        final int[] p = new int[2];
        view.getLocationInWindow(p);

        // The rect is stretched below the view by both dimensions. Example: location (100, 50),
        // width 40, height 30, top 24 and bottom 8 give Rect(100, 50, 140, 112).
        final int topY = (int) view.getResources().getDimension(R.dimen.hockey_notch_height);
        final int bottomY = (int) view.getResources().getDimension(R.dimen.hockey_top_tab_offset);
        final int endX = p[0] + view.getWidth();
        final int endY = p[1] + bottomY + topY + view.getHeight();
        return new Rect(p[0], p[1], endX, endY);
    }

    /**
     * Calls c() on the first S_2.e(view) result, then runs a chain with 1.2f and 200 on a second
     * one; the page change listener calls this for the selected tab only.
     */
    private static void animateTabSelected(View view) {
        S_2.e(view).c();
        S_2.e(view)
                .e(1.2f)
                .f(1.2f)
                .g(200)
                .m();
    }

    /**
     * The same chain as animateTabSelected with 1f in place of 1.2f; every tab that is not
     * selected gets it on each page change.
     */
    private static void animateTabDeselected(View view) {
        S_2.e(view).c();
        S_2.e(view)
                .e(1f)
                .f(1f)
                .g(200)
                .m();
    }

    // HANDLERS

    @OnClick
    protected void onPreviewTab() {
        // Positions 0 to 3 match GamePagerAdapter.t: preview, lineup, fun, video.
        mFragmentSwitcher.setCurrentItem(0);
    }

    @OnClick
    protected void onLineUpTab() {
        mFragmentSwitcher.setCurrentItem(1);
    }

    @OnClick
    protected void onFunTab() {
        mFragmentSwitcher.setCurrentItem(2);
    }

    @OnClick
    protected void onVideoTab() {
        mFragmentSwitcher.setCurrentItem(3);
    }

    @Subscribe
    public void onFavoriteTeamsUpdateEvent(FavoriteTeamsLoader.FavoriteTeamsUpdateEvent event) {
        // Ignores the event itself and rebuilds the notification items from the cached common
        // data, which already holds the new favourites.
        onCommonDataUpdated(CommonDataStorage.getCachedCommonData());
    }

    @OnClick
    protected void onTickets() {
        GameTicketsDialogFragment.show(this);
    }

    public void setActiveTab(int tabId) {
        if (toolbarButtons != null) {
            for (View b : toolbarButtons) {
                b.setActivated(b.getId() == tabId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 21 only clears the ticket button's activated state. 115 is the code that
        // requestNotificationPermission passes to AuthNavigator, so returning from auth reloads
        // common data.
        if (requestCode == 21) {
            if (mToolbarTicketButton != null) {
                mToolbarTicketButton.setActivated(false);
            }
        } else if (requestCode == 115) {
            reloadCommonData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return androidx.core.content.a_2.a(f2(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        // on older platforms notification permission is granted always
        return true;
    }

    @OnClick
    protected void onNotification() {
        // Returns without effect when Z1() is null. Otherwise it casts Z1() to FragmentCallback,
        // which requires whatever it returns to implement that interface.
        FragmentCallback host = (FragmentCallback) Z1();
        if (host != null) {
            host.onChildVisibilityChanged(
                    new NotificationsFragment.Builder()
                            .setId(event.getId())
                            .build(),
                    true
            );
        }
    }

    public void requestNotificationPermission() {
        // Returns without effect when no data is loaded or the platform permission is missing.
        if (gameData == null || !hasNotificationPermission()) {
            return;
        }
        final long eventId = event.getId();
        final boolean subscribed;
        // gameData.isSubscribed decides which calendarSource check applies. When that check is
        // false, auth is opened with request code 115, and its result reloads common data in
        // onActivityResult.
        if (gameData.isSubscribed) {
            subscribed = calendarSource.isSubscribed(eventId);
        } else {
            subscribed = calendarSource.isNotSubscribed(eventId);
        }
        if (!subscribed) {
            AuthNavigator.openAuthForResult(this, 115);
        }
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        // super receives the saved state only while this instance already holds game data;
        // otherwise it receives null.
        super.j3(gameData == null ? null : savedInstanceState);
        A4(true);

        // Must be registered for the @Subscribe handlers to fire; o3 unregisters.
        EventBus.register(this);

        final AppComponent components = AppComponents.from(f2());
        productRepository = ProductRepositoryFactory.create(Z1());
        gameRepository = components.khlRepository();
        commonDataRepository = components.commonDataProvider();
        streamResolver = components.getStreamResolver();
        eventRepository = components.eventRepository();
        clock = components.clock();
        final KhlRepository api = components.khlRepository();

        calendarSource = new CalendarSource(
                gameRepository,
                api,
                commonDataRepository
        );

        deviceIdHelper = DeviceIdHelper.create(
                this,
                this::reloadCommonData
        );

        streamSource = new StreamSourceImpl(f2());
        // Saved state takes precedence over the arguments. The arguments are read once and then
        // cleared, and the club prefetch runs only on a first creation.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            ClubPrefetcher.with(f2()).prefetch();
            Bundle args = d2();
            if (args != null) {
                restoreState(args);
                args.clear();
            }
        }
        // An instance that already holds data skips the initial load.
        if (gameData == null) {
            loadSubscription = refreshGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.game, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Unbound buttons are dropped, so getTabRect and setActiveTab never meet a null entry.
        this.toolbarButtons = Utils.excludeNulls(new View[]{mToolbarTicketButton, mToolbarShareButton, mToolbarNotificationButton}, View.class);
        updateToolbarButtons();
        updateTabVisibility();

        updateSubtitle();
        // Consumes every touch on the progress overlay, so the content under it cannot be used
        // while loading.
        mProgressLayout.setOnTouchListener((v, event) -> true);
        mFragmentSwitcher.setOnPageChangeListener(pageChangeListener);
        // If data came in before the view existed, the adapter is attached at once instead of
        // showing the progress again.
        if (gameData == null) {
            setLoading(true);
        } else {
            pagerAdapter = new GamePagerAdapter(AppGameFragment.this);
            pagerAdapter.setGameData(this.gameData);
            mFragmentSwitcher.setAdapter(pagerAdapter);
        }
        openLineUpIfPending();
        return view;
    }

    @Override
    public void o3() {
        // Disposes the product and load tasks here, since the timer and the composite are already
        // handled by H3 and q3. The nulled repositories must not be used afterwards.
        cancelProductsSubscription();
        cancelLoadSubscription();
        EventBus.unregister(this);
        streamSource.close();
        streamSource = null;
        deviceIdHelper = null;
        calendarSource = null;
        gameRepository = null;
        eventRepository = null;
        super.o3();
    }


    private void cancelProductsSubscription() {
        if (productsSubscription != null) {
            productsSubscription.dispose();
            productsSubscription = null;
        }
    }

    private void cancelLoadSubscription() {
        if (loadSubscription != null) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
    }

    private void reloadGame() {
        // Cancels the running load before starting a new one, so two full loads never race into
        // applyFullUpdate.
        cancelLoadSubscription();
        loadSubscription = refreshGame();
    }

    private void cancelTimer() {
        refreshInterval = 0;
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    private void updateToolbarButtons() {
        // mFragmentSwitcher being null means the view is not bound; the buttons are bound in the
        // same ButterKnife call.
        if (mFragmentSwitcher == null) {
            return;
        }
        final Event.State gameState = event.getGameStateKey();
        // With no game state, all three buttons are hidden.
        if (gameState == null) {
            mToolbarTicketButton.setVisibility(View.GONE);
            mToolbarShareButton.setVisibility(View.GONE);
            mToolbarNotificationButton.setVisibility(View.GONE);
            return;
        }
        // SOON shows notifications, and tickets only when a ticket link exists. IN_PROGRESS shows
        // only notifications. FINISHED shows only share.
        switch (gameState) {
            case SOON:
                if (TextUtils.isEmpty(event.getTickets())) {
                    mToolbarTicketButton.setVisibility(View.GONE);
                } else {
                    mToolbarTicketButton.setVisibility(View.VISIBLE);
                }
                mToolbarShareButton.setVisibility(View.GONE);
                mToolbarNotificationButton.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
                mToolbarTicketButton.setVisibility(View.GONE);
                mToolbarShareButton.setVisibility(View.GONE);
                mToolbarNotificationButton.setVisibility(View.VISIBLE);
                break;
            case FINISHED:
                mToolbarTicketButton.setVisibility(View.GONE);
                mToolbarShareButton.setVisibility(View.VISIBLE);
                mToolbarNotificationButton.setVisibility(View.GONE);
                break;
        }

    }

    private void updateTabVisibility() {
        if (mFirstTabTextView == null
                || mFourTabTextView == null
                || mFragmentSwitcher == null) {
            return;
        }

        if (event.getGameStateKey() == Event.State.SOON) {
            mFirstTabTextView.setText(R.string.hockey_name_tab_smotrim_sooon);
        } else if (event.getGameStateKey() == Event.State.IN_PROGRESS) {
            mFirstTabTextView.setText(R.string.hockey_name_tab_translation);
        } else {
            mFirstTabTextView.setText(R.string.hockey_game_preview);
        }
        // The first tab is marked activated only while the game is in progress.
        mFirstTabTextView.setActivated(event.getGameStateKey() == Event.State.IN_PROGRESS);

        if (event.isHasVideo()) {
            mFourTabTextView.setVisibility(View.VISIBLE);
        } else {
            mFourTabTextView.setVisibility(View.GONE);
            // Moves the user off the video page when its tab is hidden, so the switcher never
            // rests on a tab that is not shown.
            if (mFragmentSwitcher.getCurrentItem() == 3) {
                mFragmentSwitcher.setCurrentItem(0);
            }
        }
    }

    private void updateSubtitle() {
        if (mToolbarLayout == null) {
            return;
        }
        // A start time of 0 or less clears the subtitle. Otherwise it is formatted as
        // day.month.year, a bullet, then hour:minute, in the default time zone.
        if (event.getStartAt() > 0) {
            final SimpleDateFormat inputFormat = new SimpleDateFormat();
            inputFormat.applyPattern("dd.MM.yyyy' • 'HH:mm");
            mToolbarLayout.getToolbar().setSubtitle(inputFormat.format(event.getStartAt()));
        } else {
            mToolbarLayout.getToolbar().setSubtitle(null);
        }
    }


    private void setLoading(boolean loading) {
        // Any unbound view turns this into a no-op, so results that arrive after q3 do not touch
        // the view.
        if (mFragmentSwitcher == null || mProgressView == null || mProgressLayout == null) {
            return;
        }
        if (loading) {
            mFragmentSwitcher.setEnabled(false);
            mFragmentSwitcher.setEnabled(false);
            mProgressLayout.setVisibility(View.VISIBLE);
            mProgressView.start();
        } else {
            mFragmentSwitcher.setEnabled(true);
            mFragmentSwitcher.setEnabled(true);
            mProgressLayout.setVisibility(View.GONE);
            mProgressView.stop();
        }
    }

    private Event withCachedM3u8In(Event ev) {
        final long age = SystemClock.elapsedRealtime() - m3u8FetchTime;
        // Applies only to an empty URL, when the last fetch was less than 3600000 ms (one hour)
        // ago. Before any fetch the fetch time is 0, so age is the time since boot and the cached
        // value is still null; the URL then stays empty and loadStreamUrl runs.
        if (TextUtils.isEmpty(ev.getM3u8Url()) && age < 1000 * 60 * 60) {
            return ev.toBuilder().m3u8Url(cachedM3u8Url).build();
        } else {
            return ev;
        }
    }

    private void updateNotificationSubscriptions(List list, List favorites) {
        // Without loaded data there is nothing to merge into; the next full load builds the items
        // itself.
        if (gameData != null) {
            gameData = gameData.toBuilder()
                    .setGameItems(GameItemFactory.create(event, list, favorites))
                    .build();
            setupAdapter();
        }
    }

    private void onCommonDataUpdated(CommonData data) {
        updateNotificationSubscriptions(data.getNotificationSubscriptions(), getFavoriteTeams(data));
    }

    private boolean isFinished() {
        return event.getGameStateKey() == Event.State.FINISHED;
    }

    private final FragmentSwitcher.b_2 pageChangeListener = position -> {
        // Assumes the tab views are children of mTabsLayout in page order, so child index i
        // matches pager position i.
        final int size = mTabsLayout.getChildCount();
        View view;
        for (int i = 0; i < size; ++i) {
            view = mTabsLayout.getChildAt(i);
            view.setSelected(i == position);
            if (i == position) {
                animateTabSelected(view);
            } else {
                animateTabDeselected(view);
            }
        }
    };

    @Subscribe
    public void onPromocodeActivated(PromocodeEvent promocode) {
        // A promo code with no event id reloads every open game screen; a code bound to another
        // event is ignored.
        if (!promocode.hasEventId() || promocode.getEventId() == event.getId()) {
            reloadGame();
        }
    }

    @Subscribe
    public void onTransactionEvent(TransactionEvent event) {
        // As for promo codes: a purchase for another game is ignored, any other one reloads this game.
        if (event.getEventId() == null || event.getEventId() == this.event.getId()) {
            reloadGame();
        }
    }

    @OnClick
    protected void onShare() {
        // Does nothing when there is no event or no outer URL.
        final String url = event == null ? null : event.getOuterUrl();
        if (!TextUtils.isEmpty(url)) {
            ShareUtils.shareText(m4(), url);
        }
    }


    @Override
    public void q3() {
        // Undoes what onCreateView set up: the timer is stopped and the listener removed before
        // unbinding, so no callback reaches views that are being cleared.
        cancelTimer();
        mFragmentSwitcher.setOnPageChangeListener(null);
        if (pagerAdapter != null) {
            pagerAdapter.detach();
            pagerAdapter = null;
        }
        toolbarButtons = null;
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    private static final class GamePagerAdapter extends androidx.fragment.app.x_2 {

        /**
         * Kept separately from the super constructor's argument so that setGameData can list the
         * current fragments; detach clears it.
         */
        private FragmentManager fragmentManager;
        private GameInfo gameData;

        GamePagerAdapter(AppGameFragment fragment) {
            super(fragment.e2());
            this.fragmentManager = fragment.e2();
        }

        @Override
        public int d() {
            // Reports no pages until data exists; this is the reason openLineUpIfPending checks
            // gameData.
            return gameData == null ? 0 : 4;
        }

        @Override
        public Fragment t(int position) {
            // Position 3 and any higher position yield the video page.
            switch (position) {
                case 0:
                    return new GamePreviewFragment();
                case 1:
                    return new GameLineupFragment();
                case 2:
                    return new GameFunFragment();
                default:
                    return new GameVideoFragment();
            }
        }

        void detach() {
            fragmentManager = null;
        }

        void setGameData(GameInfo data) {
            // The first switch from no data calls j(). Later updates skip that call and push the
            // data into each GameAware fragment already held by the fragment manager.
            boolean hasNoData = gameData == null;
            gameData = data;
            if (hasNoData) {
                j();
            } else {
                // pass data to available fragments
                final List list = fragmentManager.w0();
                if (list != null) {
                    for (Fragment f : (List<Fragment>) list) {
                        if (f instanceof GameAware) {
                            ((GameAware) f).setGame(gameData);
                        }
                    }
                }
            }
        }
    }//..GamePagerAdapter
}
