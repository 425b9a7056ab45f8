/*
 * Shows one match: it loads the event by id, combines it with team, stage table, video link and
 * notification data into a GameItem, and shows the result in a four-page switcher under a toolbar
 * with three header icons. Every data load goes through requestGameObservable, and its results
 * reach onFullUpdate, which replaces gameState and event and then refreshes the header, labels,
 * subtitle and pager in a fixed order. After onStart, a timer waits until the match starts and
 * then polls every 15 seconds until the match finishes, and live-status pushes for the same event
 * id trigger extra reloads. Bus events for promo codes, purchases and favorite teams either reload
 * the game or recompute its subscription flag. Event must be restored in onCreate before any view
 * or timer code runs, because almost every method reads it without a null check.
 */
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
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.vellanix.apps.khl.providers.youtube.YouTubeUtils;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import loader.LoaderFactory;
import loader.PageLoader;
import ru.vellanix.apps.khl.billing.TransactionEvent;

import me.tabak.fragmentswitcher.FragmentSwitcher;

import app.api.KhlRepository;
import app.analytics.AppStartStats;
import app.binding.ControlsOverlayBinding;
import app.binding.FragmentSwitcherBinding;
import app.deviceid.DeviceIdHelper;
import app.events.EventRepository;

import ru.vellanix.apps.khl.screens.game.video.GameVideoFragment;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import ru.vellanix.apps.khl.events.PromocodeActivatedEvent;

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
import ru.vellanix.apps.khl.screens.calendar2.EventSubscriptionDeviceIdHelperDialogFragment;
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

import com.squareup.otto.Subscribe;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lifetimes split three ways: the disposables set and the timer live from onStart to onStop, the
 * view fields live from onCreateView to onDestroyView, and the initial request, the product
 * request and the bus registration live until onDestroy.
 */
public final class GameFragment extends ToolbarFragment {

    private static final String TAG = AppUtils.simpleNameOf(GameFragment.class);

    /**
     * Holds the live-status stream, the three update streams from eventRepository and any
     * common-data reload. onStop calls clear(), not unsubscribe(), so in RxJava 1 the same
     * composite accepts new subscriptions on the next onStart.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    private KhlRepository gameService;
    private EventRepository eventService;
    private Clock timeProvider;

    private CommonDataProvider commonDataSource;
    private DeviceIdHelper favoritesNotifier;

    /**
     * Loads billing products for requestProducts from the event's product ids.
     */
    private PageLoader navigator;

    /**
     * Built in onCreate as a NotificationSubscriptionManager. It supplies the three update streams
     * used in onStart and the subscribe calls in requestNotificationPermission.
     */
    private SubscriptionActions eventRepository;

    /**
     * Resolves each video id to an item in loadVideoLinks.
     */
    private YoutubeProvider imageLoader;

    /**
     * Holds the loading request with retry that subscribeToEvent starts. resubscribeEvent replaces
     * it and onDestroy cancels it, so it can outlive the view; view code inside it checks binding.
     */
    private Subscription eventSubscription;

    /**
     * Holds the request started by requestProducts. Only one request runs at a time because each
     * call cancels the previous one.
     */
    private Subscription productSubscription;

    /**
     * Requests event state every 15 seconds once the match has started.
     */
    private Subscription timerSubscription;

    /**
     * Null before onCreateView and after onDestroyView. Every view-updating method checks it
     * first, because network results can arrive while no view exists.
     */
    private FragmentSwitcherBinding binding;

    /**
     * Elapsed-realtime stamp of the last onFullUpdate. createTimerSubscription uses it so that a
     * restarted timer does not poll sooner than 15 seconds after the last update.
     */
    private long lastUpdateTime;
    /**
     * Set to 15000 when the timer starts and reset to 0 by cancelTimerSubscription.
     */
    private long refreshInterval;

    /**
     * Elapsed-realtime moment at which outerStreamUrl was fetched. It is volatile because
     * loadStream writes it on a request thread.
     */
    private volatile long streamUrlTime = 0;
    /**
     * Player URL obtained through a stored promo code. withStreamUrl reuses it for up to one hour,
     * so each poll does not repeat the promo-code lookup.
     */
    private String outerStreamUrl;

    /**
     * The three header icons in the order nextIcon, playIcon, prevIcon. getTabRect and selectTab
     * match them by view id.
     */
    private View[] tabViews;
    private ControlsOverlayBinding headerBinding;

    /**
     * When true, the switcher jumps to page 1 as soon as both a game item and a view exist.
     * showPendingTab then clears the flag, so the jump happens only once.
     */
    private boolean pendingStart;

    /** Current game data */
    private volatile GameItem gameState;
    /** Current game event data */
    private Event event;

    /** User specific extra data */
    private Map extras;

    /** Pager adapter with fragments */
    private PagerAdapter pagerAdapter;

    /**
     * Stores promo codes per event id. It is closed and nulled in onDestroy.
     */
    private PromocodeSource subscriptionApi;

    /**
     * Same as the two-argument form with pendingStart false.
     */
    public static Bundle newArguments(final Event event) {
        return newArguments(event, false);
    }

    /**
     * restoreState reads these values back, and pendingStart comes from EventArgs.isSubscribed().
     */
    public static Bundle newArguments(final Event event, final boolean pendingStart) {
        return new EventArgs(event, pendingStart).toBundle();
    }

   /**
    * Children of contentLayout are matched to pages by index. When the switcher shows page 2,
    * child 2 is selected and scaled to 1.2 and every other child returns to 1.0.
    */
   private final FragmentSwitcher.OnPageChangeListener pageChangeListener = position -> {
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

    /**
     * Any running animation is cancelled first so that two scale animations never compete. The
     * scale returns to 1.0 over 200 ms.
     */
    private static void scaleDown(final View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * Enlarges the view to 1.2 over 200 ms after cancelling any running animation.
     */
    private static void scaleUp(final View view) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
    }

    /**
     * Returns the view's bounds in window coordinates, with the bottom edge pushed down by two
     * dimension resources. A view at window position (10, 50) with size 40x40 gives left 10, top
     * 50, right 50 and bottom 90 plus both offsets. Returns null for invisible or gone views.
     */
    private static Rect visibleRect(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int offsetY = (int) view.getResources().getDimension(2131166039);
            int offsetYBottom = (int) view.getResources().getDimension(2131166037);
            return new Rect(
                    location[0],
                    location[1],
                    location[0] + view.getWidth(),
                    location[1] + offsetYBottom + offsetY + view.getHeight());
        }
        return null;
    }

    /**
     * Valid only while binding exists, that is, between onCreateView and onDestroyView.
     */
    @Override protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(gameState == null ? null : savedInstanceState);
        setHasOptionsMenu(true);
        // The bus delivers the three @Subscribe handlers below until onDestroy unregisters this
        // fragment.
        EventBus.register(this);
        AppComponent appComponent = AppComponents.from(getContext());
        navigator = LoaderFactory.create(getActivity());
        gameService = appComponent.khlRepository();
        commonDataSource = appComponent.commonDataProvider();
        imageLoader = appComponent.youtubeLinkResolver();
        eventService = appComponent.eventRepository();
        timeProvider = appComponent.clock();
        DeviceIdSource deviceIdSource = appComponent.deviceIdSource();
        // Combines the repository, the device id source and the common data provider for the
        // subscribe calls and update streams.
        eventRepository = new NotificationSubscriptionManager(gameService, deviceIdSource, commonDataSource);

        // The helper calls reloadCommonData back.
        favoritesNotifier = DeviceIdHelper.attach(this, this::reloadCommonData);
        subscriptionApi = new PromocodeDatabase(getContext());

        // Saved state takes priority over the arguments. Either source must contain an event,
        // because every later step reads it.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            // Counts an opening only on a fresh creation, never on recreation from saved state.
            AppStartStats.getInstance(getContext()).incrementMatchOpenings();
            if (getArguments() != null) {
                // Without saved state, the event and pendingStart are read from the bundle
                // returned by getArguments(). That bundle is then cleared, so it is read only once.
                restoreState(getArguments());
                getArguments().clear();
            }
        }

        // No game item exists yet, so the first full load starts here, with team and table data
        // and with retry on error.
        if (gameState == null) {
            eventSubscription = subscribeToEvent();
        }
    }

    @Override public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // headerBinding is bound to the toolbar contents, so the three icons live inside the
        // toolbar view.
        binding = FragmentSwitcherBinding.inflate(inflater, container, false);
        headerBinding = ControlsOverlayBinding.bind(binding.toolbar);
        return binding.getRoot();
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getTabRect and selectTab work only on these three views.
        tabViews = AppUtils.arrayOf(
                headerBinding.nextIcon,
                headerBinding.playIcon,
                headerBinding.prevIcon);

        // These run before any game item arrives and use the event from the arguments, so the
        // header and subtitle appear at once.
        updateStatusViews();
        updateStateViews();
        updateStartTime();

        // Consumes every touch on the overlay, so pages underneath cannot be touched while
        // setLoading shows it.
        binding.secondFrame.setOnTouchListener((v, event) -> true);

        binding.fragmentSwitcher.setOnPageChangeListener(pageChangeListener);
        // A game item already exists when only the view was recreated, so the pager is filled
        // immediately and no loading state is shown.
        if (gameState == null) {
            setLoading(true);
        } else {
            pagerAdapter = new PagerAdapter(this);
            pagerAdapter.updateState(gameState);
            binding.fragmentSwitcher.setAdapter(pagerAdapter);
        }
        showPendingTab();
        // playIcon shares the match, prevIcon opens notifications and nextIcon opens the info
        // dialog.
        headerBinding.playIcon.setOnClickListener(this::onShareClick);
        headerBinding.prevIcon.setOnClickListener(this::onTicketsClick);
        headerBinding.nextIcon.setOnClickListener(this::onHelpClick);

        // Each text button selects a switcher page: third selects 0, second selects 1, first
        // selects 2 and fourth selects 3.
        binding.thirdText.setOnClickListener(this::onInfoClick);
        binding.secondText.setOnClickListener(this::onVideoTabClick);
        binding.firstText.setOnClickListener(this::onStatsClick);
        binding.fourthText.setOnClickListener(this::onExtraClick);
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Request code 115 is the one passed to EventSubscriptionDeviceIdHelperDialogFragment.show in
        // requestNotificationPermission. Returning from it reloads common data.
        if (requestCode == 21) {
            // Request code 21 only turns the nextIcon highlight off, and only while the view
            // exists.
            if (headerBinding != null) {
                headerBinding.nextIcon.setActivated(false);
            }
        } else if (requestCode == 115) {
            reloadCommonData();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the event and the pending flag are saved. gameState is not saved, so after recreation
     * onCreate starts a new full load.
     */
    @Override public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        new EventArgs(event, pendingStart).toBundle(outState);
    }

    @Override public void onStart() {
        super.onStart();

// The running timer is cancelled first so that repeated onStart calls never leave two polling
        // timers active.
        cancelTimerSubscription();
        timerSubscription = createTimerSubscription();
        // subscribe to eventState changes
        disposables.add(loadEventObservable());
        // The cached data is applied at once. applyCommonData changes nothing until a game item
        // exists.
        CommonData commonData = CommonDataStorage.getCachedCommonData();
        applyCommonData(commonData);
        // A new selection recomputes the subscription flag, a subscriptionUpdates emission shows
        // the load-error toast and an allTypesUpdates emission shows the network-error toast.
        disposables.add(eventRepository
                .selectedTypesUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyCommonData((CommonData) data)));
        disposables.add(eventRepository
                .subscriptionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> showLoadError()));
        disposables.add(eventRepository
                .allTypesUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> showNetworkError()));
    }

    /**
     * This undoes what onStart started: the timer and everything added to disposables.
     */
    @Override public void onStop() {
        cancelTimerSubscription();
        disposables.clear();
        super.onStop();
    }

    /**
     * The services are nulled here, and requestGameObservable copies gameService into a local for
     * that reason.
     */
    @Override public void onDestroy() {
        cancelProductSubscription();
        cancelEventSubscription();
        EventBus.unregister(this);
        subscriptionApi.close();
        subscriptionApi = null;
        eventRepository = null;
        favoritesNotifier = null;
        gameService = null;
        eventService = null;
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        // The timer is stopped here as well, so it never outlives the view when onStop is not
        // reached first.
        cancelTimerSubscription();
        binding.fragmentSwitcher.setOnPageChangeListener(null);
        if (pagerAdapter != null) {
            // Detaching drops the adapter's fragment manager, and a new adapter is built when the
            // next view appears.
            pagerAdapter.detach();
            pagerAdapter = null;
        }
        tabViews = null;
        headerBinding = null;
        binding = null;
        super.onDestroyView();
    }

    /**
     * Returns null both when no map exists yet and when the key is absent.
     */
    public Object getExtra(final String key) {
        return extras == null ? null : extras.get(key);
    }

    /**
     * A null value removes the key rather than storing null. The map is created only on the first
     * non-null put, with capacity 1.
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
     * Returns null when the view is gone, when no header icon has this id, or when the matching
     * icon is not VISIBLE.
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

    /**
     * Activates the icon with the given id and deactivates the others. An unknown id deactivates
     * all three.
     */
    public void selectTab(final int tab) {
        if (tabViews != null) {
            for (View v : tabViews) {
                v.setActivated(v.getId() == tab);
            }
        }
    }

    /**
     * Both fields come from an EventArgs bundle, whether from saved state or from the arguments.
     */
    private void restoreState(final Bundle bundle) {
        EventArgs args = (EventArgs) ArgumentsUtils.fromBundle(bundle, EventArgs.class);
        event = args.getEvent();
        pendingStart = args.isSubscribed();
    }

    private void updateStateViews() {

        if (binding == null) {
            return;
        }

        // Picks one of three label resources: one for SOON, one for IN_PROGRESS and a third for
        // any other state, including null.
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
            // Page 3 is the video page (GameVideoFragment in the adapter). When the event has no
            // video, its button is hidden and the switcher moves back to page 0.
            if (binding.fragmentSwitcher.getCurrentItem() == 3) {
                binding.fragmentSwitcher.setCurrentItem(0);
            }
        }
    }

    private void updateStatusViews() {
        if (binding == null) {
            return;
        }

        // Visibility by state: null hides all three icons, IN_PROGRESS shows prevIcon only,
        // FINISHED shows playIcon only, and SOON shows prevIcon plus nextIcon when the tickets
        // string is non-empty. Any other state leaves the icons as they were.
        final Event.State s = event.getGameStateKey();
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
        if (binding == null) {
            return;
        }
        // A positive start time is formatted as a subtitle such as "dd.MM.yyyy • HH:mm" in the
        // default locale and time zone. A time of zero or less clears the subtitle.
        if (event.getStartAt() > 0) {
            final SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("dd.MM.yyyy' \u2022 'HH:mm");
            binding.toolbar.getToolbar().setSubtitle(formatter.format(event.getStartAt()));
        } else {
            binding.toolbar.getToolbar().setSubtitle(null);
        }
    }

    /**
     * First waits for the match start, then schedules polls. With a game item updated 6000 ms ago,
     * the first poll comes after 15000 - 6000 = 9000 ms; with one updated 20000 ms ago, it comes
     * at once; with no game item, it comes after 15000 ms. Each poll uses needInitial false, so a
     * failed poll is dropped and no retry prompt appears.
     */
    private Subscription createTimerSubscription() {
        logDebug("getTimerSubscription");
        return startEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(event -> {
                    refreshInterval = 15000;
                    long interval;
                    if (gameState == null) {
                        interval = refreshInterval;
                    } else {
                        long timePassed = SystemClock.elapsedRealtime() - lastUpdateTime;
                        interval = timePassed > refreshInterval ? 0 : refreshInterval - timePassed;
                    }
                    logDebug("getTimerSubscription:interval:" + interval + "," + refreshInterval);
                    return Observable.interval(interval, refreshInterval, TimeUnit.MILLISECONDS, Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .takeWhile(time -> !isGameFinished())
                            .flatMap(time1 -> requestGameObservable(false));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    /**
     * Shows the loader and requests a full load: teams and table for upcoming matches, and the
     * retry prompt on failure.
     */
    private Subscription subscribeToEvent() {
        setLoading(true);
        return requestGameObservable(true)
                .subscribe(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    /**
     * A null or any non-FINISHED state counts as not finished.
     */
    private boolean isGameFinished() {
        return event.getGameStateKey() == Event.State.FINISHED;
    }

    private void notifyFragments() {
        // Repositions every AnchoredEventDialog held by the manager that owns this fragment,
        // because new data can move the views they are anchored to.
        List<Fragment> list = getFragmentManager().getFragments();
        if (list != null) for (Fragment fragment : list) {
            if (fragment instanceof  AnchoredEventDialog) {
                ((AnchoredEventDialog) fragment).positionDialog();
            }
        }
    }

    private void onFullUpdate(GameItem newState) {
        logDebug("onFullUpdate");
        // The stamp is set first so that a timer restarted later measures from this update.
        lastUpdateTime = SystemClock.elapsedRealtime();
        gameState = newState;
        // The event is replaced before the view updates, because they read the event field.
        event = newState.event;
        updateStatusViews();
        updateStateViews();
        notifyFragments();
        updateStartTime();
        // The pager gets its adapter before showPendingTab selects page 1.
        updatePager();
        showPendingTab();
    }

    private static Single loadVideoLinks(
            final Event event,
            final YoutubeProvider resolver) {
        // Empty links are skipped. With no links the list is empty, and when both exist the live video
        // comes before the highlight.
        return Single.defer(() -> {
            // Defer postpones reading the event fields until subscription.
            final String liveVideoUrl = TextUtils.isEmpty(event.getYoutubeLive())
                    ? null
                    : event.getYoutubeLive();
            final String highlightVideoUrl = TextUtils.isEmpty(event.getYoutubeHighlight())
                    ? null
                    : event.getYoutubeHighlight();

            if (liveVideoUrl == null && highlightVideoUrl == null) {
                return Single.just(Collections.emptyList());
            } else {
                final Observable videoUrlObservable;
                if (liveVideoUrl == null) {
                    videoUrlObservable = Observable.just(highlightVideoUrl);
                } else if (highlightVideoUrl == null) {
                    videoUrlObservable = Observable.just(liveVideoUrl);
                } else {
                    videoUrlObservable = Observable.just(liveVideoUrl, highlightVideoUrl);
                }
                // Each link is cut down to its video id and resolved. The results are collected
                // into one list, so a single failed resolution fails the whole Single and with it
                // the zip in requestGameObservable.
                return videoUrlObservable
                        .flatMapSingle(url -> resolver.video(YouTubeUtils.getIdFromVideoUrl((String) url)))
                        .toList().toSingle();
            }
        });
    }

    /**
     * Returns the first season whose name matches and that has a stage with this id, paired with
     * that season's tables. Returns null when no season matches.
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

    private static Single loadSeasonStage(
            final KhlRepository gameService,
            final String season,
            final int stageId) {
        // In RxJava 1, toSingle fails unless getSeasons emits exactly one value. A null from
        // findStage passes through as a null table.
        return gameService
                .getSeasons()
                .map(seasons -> findStage((Season[]) seasons, season, stageId))
                .toSingle();
    }

    private Event withStreamUrl(final Event event) {
        // When the event has no stream URL and the cached one is younger than an hour, a copy with
        // the cached URL is returned. A URL fetched 30 minutes ago has an age of 1800000 ms, which
        // is below 3600000, so it is reused.
        long age = SystemClock.elapsedRealtime() - streamUrlTime;
        return TextUtils.isEmpty(event.getM3u8Url()) && age < DateUtils.HOUR_IN_MILLIS
                ? event.toBuilder().m3u8Url(outerStreamUrl).build()
                : event;
    }

    private Observable loadEventById(final int id) {
        return eventService.getEvent(id)
                .map(given -> withStreamUrl((Event) given))
                .toObservable()
                .switchMap(given -> {
                    final Event loaded = (Event) given;
                    // The promo-code lookup runs only when neither the server nor the cache
                    // supplied a stream URL.
                    return TextUtils.isEmpty(loaded.getM3u8Url())
                            ? loadStream(loaded)
                            : Observable.just(loaded);
                });
    }

    private Observable loadStream(final Event event) {
        // With no stored code, the null is filtered out and the event comes back unchanged through
        // defaultIfEmpty. An error with an ApiError anywhere in its cause chain also ends in the
        // unchanged event, and any other error fails the load.
        return subscriptionApi.getPromocode(event.getId())
                .filter(AppUtils::isNotNull)
                .flatMap(promocode -> gameService
                        .getPromocodePlayerUrl(event.getId(), (String) promocode))
                .doOnNext(url -> {
                    // The URL and its fetch time are stored together so that withStreamUrl can
                    // reuse the URL for an hour.
                    outerStreamUrl = (String) url;
                    streamUrlTime = SystemClock.elapsedRealtime();
                })
                .map(url -> event.toBuilder().m3u8Url((String) url).build())
                .onErrorResumeNext(e -> AppUtils.findCauseOfType((Throwable) e, ApiError.class) == null
                        ? Observable.error((Throwable) e)
                        : Observable.empty())
                .defaultIfEmpty(event);
    }

    private static List favoriteTeams(CommonData data) {
        // Null ids are dropped and ids without a known team are skipped. The result cannot be
        // modified and is empty when no ids remain.
        Integer[] ids = (Integer[]) AppUtils.removeNulls(data.getFavoriteTeamsIds(), Integer.class);
        if (ids.length == 0) return Collections.emptyList();
        List<Team> teams = new ArrayList<>(ids.length);
        for (Integer id : ids) {
            Team team = data.findTeamById(id);
            if (team != null) teams.add(team);
        }
        return Collections.unmodifiableList(teams);
    }

    /**
     * needInitial true means a full load: team and table data for SOON events, and an error screen
     * with retry instead of silent failure. Polls and live pushes pass false.
     */
    private Observable requestGameObservable(final boolean needInitial) {
        logDebug("getRequestObservable:" + needInitial);
        // gameService is copied once so the lambdas keep the repository held when the request was
        // built. onDestroy later sets the field to null.
        final KhlRepository service = gameService;

        return loadEventById(event.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(given -> {
                    final Event loadedEvent = (Event) given;
                    // Both teams are fetched only on a full load of a SOON event that has both
                    // teams. Otherwise the null placeholders below keep the zip going.
                    boolean needTeams = needInitial
                            && loadedEvent.getTeamA() != null
                            && loadedEvent.getTeamB() != null;
final Single teamA = needTeams && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? service.getTeam(loadedEvent.getTeamA().getId())
                            .map(holder -> ((TeamHolder) holder).getTeam()).toSingle()
                            : Single.just(null);

final Single teamB = needTeams && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? service.getTeam(loadedEvent.getTeamB().getId())
                            .map(holder -> ((TeamHolder) holder).getTeam()).toSingle()
                            : Single.just(null);

final Single tables = needInitial && loadedEvent.getGameStateKey() == Event.State.SOON
                            ? loadSeasonStage(service, loadedEvent.getSeason(), loadedEvent.getStageId())
                            : Single.just(null);
                    // Computes whether the event already has an active notification subscription
                    // from cached common data, on the main thread.
                    Single commonData = Single.fromCallable(() -> {
                        CommonData cached = CommonDataStorage.getCachedCommonData();
                        return NotificationSubscriptions.hasActiveSubscription(
                                loadedEvent,
                                cached.getNotificationSubscriptions(),
                                favoriteTeams(cached));
                    }).subscribeOn(AndroidSchedulers.mainThread());

final Single videoLinks = loadVideoLinks(loadedEvent, imageLoader);
                    // Waits for all six sources. If any one fails, the whole item fails and
                    // reaches the error branch below.
                    return Single.zip(
                            Single.just(loadedEvent),
                            teamA,
                            teamB,
                            videoLinks,
                            tables,
                            commonData,
                            (item, first, second, links, stage, subscribed) -> GameItem.of(
                                    (Event) item,
                                    (Team) first,
                                    (Team) second,
                                    (List) links,
                                    (Tables) stage,
                                    (Boolean) subscribed))
                            .subscribeOn(Schedulers.newThread())
                            .toObservable();

                })
                .observeOn(AndroidSchedulers.mainThread())
.map(given -> {
                    final GameItem gameItem = (GameItem) given;
                    logDebug("mergeGameItem");
                    // A response never carries products, so the previous products are always kept.
                    // Teams and tables that this request did not fetch, as on every poll, are
                    // taken from the previous item.
                    if (gameState != null) {
                        GameItem.GameItemBuilder builder = gameItem.toBuilder();
                        builder.products(gameState.products);
                        if (gameItem.teamA == null) builder.teamA(gameState.teamA);
                        if (gameItem.teamB == null) builder.teamB(gameState.teamB);
                        if (gameItem.tables == null) builder.tables(gameState.tables);
                        return builder.build();
                    }
                    return gameItem;
                })
.onErrorResumeNext(given -> {
                    final Throwable e = (Throwable) given;
                    // if dont need to reload - return empty page
                    if (!needInitial) {
                        // On a poll, the error ends the stream quietly and the next tick tries
                        // again.
                        return Observable.empty();
                    }
                    // otherwise - try to reload
                    return Observable.timer(10000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap((val) -> {
                            // After a 10-second wait the loader is hidden and the error view shows
                            // a retry action. Tapping it emits once, shows the loader and starts a
                            // new full request, so each failure offers another retry.
                            setLoading(false);
                            if (binding == null) {
                                // TODO how can this happen?
                                return Observable.empty();
                            } else return Observable.create(source -> {
                                Subscriber emitter = (Subscriber) source;
                                if (binding != null) {
                                    binding.errorMessenger.showError(e, () -> {
                                        if (emitter.isUnsubscribed()) {
                                            // TODO how can this happen?
                                            return;
                                        }
                                        emitter.onNext(null);
                                        emitter.onCompleted();
                                    });
                                } else {
                                    // TODO how can this happen?
                                    emitter.onCompleted();
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(o -> setLoading(true))
                                    .flatMap(o -> requestGameObservable(true));
                    });
                });
    }


    /**
     * Emits when match starts
     */
    private Observable startEventObservable() {
        // Waits until the event start and then checks the clock again, so a timer that fires
        // before the start simply waits again. For a start 90000 ms away, it waits 90 s, finds an
        // interval of zero or less and emits 0 once. A start already in the past emits at once.
        long interval = event.getEventStartAt() - timeProvider.now();
        logDebug("getStartEventObservable " + interval);
        return interval > 0
                ? Observable.timer(interval, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(time -> startEventObservable())
                : Observable.just(0L);
    }

    private Subscription loadEventObservable() {
        // The id is captured once, so pushes are compared against the event shown when onStart
        // ran.
        final long eventId = event.getId();
        // Only pushes for this event id cause a reload, and only once a game item exists. They
        // reload without team or table data, and errors are dropped.
        return eventService.getLiveStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(id -> gameState != null && eventId == ((Long) id).longValue())
                .flatMap(id -> requestGameObservable(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(given -> onFullUpdate((GameItem) given), given -> ((Throwable) given).printStackTrace());
    }

    /**
     * Does nothing, so its calls have no effect.
     */
    static void logDebug(final String message) {
        // No-op.
    }

    private void showNetworkError() {
Toast.makeText(getContext(), 2131886337, Toast.LENGTH_SHORT).show();
    }

    private void showLoadError() {
Toast.makeText(getContext(), 2131886338, Toast.LENGTH_SHORT).show();
    }

    private void setLoading(final boolean loading) {

        if (binding == null) {
            return;
        }

        // While loading, swipes are disabled, the pager is dimmed and the touch-blocking overlay
        // and spinner are shown. The other branch reverses each of these steps.
        if (loading) {
            binding.fragmentSwitcher.setEnabled(false); // disable scroll only when loading.
            ViewAnimations.dim(binding.fragmentSwitcher);
            binding.secondFrame.setVisibility(View.VISIBLE);
            binding.progressWheel.spin();
        } else {
            binding.fragmentSwitcher.setEnabled(true);
            ViewAnimations.fadeIn(binding.fragmentSwitcher);
            binding.secondFrame.setVisibility(View.GONE);
            binding.progressWheel.stopSpinning();
        }
    }

    private void showPendingTab() {
        // Needs both data and a view, so this is called after every full update and in
        // onViewCreated until one call succeeds.
        if (pendingStart && gameState != null && binding != null) {
            this.pendingStart = false;
            selectVideoTab();
        }
    }

    private void selectVideoTab() {
        // Page 1, which the adapter fills with LineUpFragment.
        binding.fragmentSwitcher.setCurrentItem(1);
    }

    private void onVideoTabClick(final View view) {
        selectVideoTab();
    }

    private void onHelpClick(final View view) {
        EventInfoDialog.showEventInfo(this);
    }

    private void onShareClick(final View view) {
        // Shares only a non-empty outer URL. Otherwise the click does nothing.
        String url = event == null ? null : event.getOuterUrl();
        if (!TextUtils.isEmpty(url)) {
            ShareUtils.shareText(requireActivity(), url);
        }
    }

    /**
     * Reacts on subscription change events
     */
    private void applyUserData(List typeSelection, List favorites) {
        // Does nothing before the first game item. Afterwards it rebuilds only the
        // hasSubscriptions flag and pushes the item to the pager.
        if (gameState != null) {
            gameState = gameState.toBuilder()
                    .hasSubscriptions(NotificationSubscriptions.hasActiveSubscription(event, typeSelection, favorites))
                    .build();
            updatePager();
        }
    }

    private void applyCommonData(CommonData data) {
        // Reads the selections and favorite teams from the given data.
        applyUserData(data.getNotificationSubscriptions(), favoriteTeams(data));
    }

    /**
     * Reloads common data and refreshes the favorite teams
     */
    private void reloadCommonData() {
        // Forces a refresh and takes only the first result, then publishes the favorite team ids.
        // It is added to disposables, so onStop cancels it.
        disposables.add(commonDataSource.commonData(true).first().observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> FavoriteTeamsLoader.publishFavoriteTeams(((CommonData) data).getFavoriteTeamsIds()),
                        given -> ((Throwable) given).printStackTrace()));
    }

    /**
     * Reacts on favorite teams updates
     */
    @Subscribe
    public void onFavoriteTeamsUpdateEvent(FavoriteTeamsLoader.FavoriteTeamsUpdateEvent event) {
        // Reads the cached common data rather than the event payload.
        applyCommonData(CommonDataStorage.getCachedCommonData());
    }

    /**
     * Cancels product subscription
     */
    private void cancelProductSubscription() {
        if (productSubscription != null) {
            productSubscription.unsubscribe();
            productSubscription = null;
        }
    }

    /**
     * Cancels event subscription
     */
    private void cancelEventSubscription() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
    }

    /**
     * Cancels timer subscription
     */
    private void cancelTimerSubscription() {
        // Reset here because createTimerSubscription sets it again on the next start.
        refreshInterval = 0L;
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    /**
     * Cancels old event subscription and creates a new one
     */
    private void resubscribeEvent() {
        // Restarts the full load with the loader shown, so new rights from a code or a purchase,
        // such as a stream URL, are fetched again.
        cancelEventSubscription();
        eventSubscription = subscribeToEvent();
    }

    /**
     * Reacts on successful promocode activations
     * @param event payload
     */
    @Subscribe
    public void onPromocodeActivated(PromocodeActivatedEvent event) {
        // A code bound to an event reloads only when it matches this match, and an unbound code
        // always reloads.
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
        // The activity must implement FragmentCallback, or the cast throws. A detached fragment
        // with no activity does nothing.
        final FragmentCallback callback = (FragmentCallback) getActivity();
        if (callback != null) {
            callback.onChildVisibilityChanged(
                    new NotificationsFragment.Builder()
                            .eventId(event.getId())
                            .build(), true);
        }
    }

    /**
     * Toggles notification subscriptions for this event
     */
    public void requestNotificationPermission() {
        // This does nothing until a game item exists or while notification permission is missing.
        // An event with subscriptions gets subscribeDefault, and one without gets subscribeAll. A
        // false result opens EventSubscriptionDeviceIdHelperDialogFragment with request code 115.
        if (gameState != null && hasNotificationPermission()) {
            // The choice depends on the hasSubscriptions flag that the last full update or
            // common-data change computed.
            long id = event.getId();
            if (gameState.hasSubscriptions) {
                if (!eventRepository.subscribeDefault(id)) {
EventSubscriptionDeviceIdHelperDialogFragment.show(this, 115);
                }
            } else if (!eventRepository.subscribeAll(id)) {
EventSubscriptionDeviceIdHelperDialogFragment.show(this, 115);
            }
        }
    }

    private boolean hasNotificationPermission() {
        // Below API 33 no runtime permission exists, so the check always passes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED : true;
    }

    /**
     * Makes billing call
     */
    public void requestProducts() {
        // Products are loaded once per game item. A non-empty list returns early, and a new call
        // replaces any running request.
        if (gameState != null && gameState.products != null && !gameState.products.isEmpty()) return;
        cancelProductSubscription();

        List productIds = event.getProductIds();
        // An event without product ids starts no request.
        if (!productIds.isEmpty()) {
            final List transactionTypes = event.getTransactionTypes();
            productSubscription = navigator
                .load(productIds)
                .map(products -> Product.buildList(
                        transactionTypes,
                        (List) products))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                    // The product result can arrive before the first full update. It then creates
                    // a game item from the event alone, and onFullUpdate's merge later keeps these
                    // products.
                    GameItem.GameItemBuilder builder =
                            gameState == null
                                    ? GameItem.builder().event(event)
                                    : gameState.toBuilder();
                    gameState = builder.products((List) products).build();
                    updatePager();
                }, given -> ((Throwable) given).printStackTrace());
        }
    }

    @Subscribe
    public void onTransactionEvent(TransactionEvent event) {
        // As for promo codes: a purchase for another game is ignored, any other one reloads this game.
        if (event.getEventId() == null || event.getEventId() == this.event.getId()) {
            // Restarts the full load with the loader shown.
            resubscribeEvent();
        }
    }

    /**
     * Reports zero pages until it has a game item, so the switcher shows nothing before the first
     * load.
     */
    private static final class PagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        private GameItem gameState;

        PagerAdapter(final GameFragment parentFragment) {
            super(parentFragment.getChildFragmentManager());
            // The child manager is kept so that later updates can reach the page fragments already
            // created.
            fragmentManager = parentFragment.getChildFragmentManager();
        }

        @Override public int getCount() {
            return gameState == null ? 0 : 4;
        }

        void detach() {
            fragmentManager = null;
        }

        void updateState(GameItem gameState) {
            // The first non-null item changes the count from 0 to 4, so the adapter notifies the
            // switcher. After that, each item goes straight to the existing GameItemFragment pages
            // and no page is rebuilt. A null first call leaves fire true for the next call.
            boolean fire = this.gameState == null;
            this.gameState = gameState;
            if (fire) {
                notifyDataSetChanged();
            } else {
                List<Fragment> list = fragmentManager.getFragments();
                if (list != null) for (Fragment fragment : list) {
                    if (fragment instanceof GameItemFragment) {
                        ((GameItemFragment) fragment).deliverGameItem(this.gameState);
                    }
                }
            }
        }

        @Override public Fragment getItem(final int position) {
            Fragment value;
            // Page order: 0 review, 1 line-up, 2 fun, 3 video. Any other position also gives the
            // video page.
            if (position == 0) {
                value = new ReviewFragment();
            } else if (position == 1) {
                value = new LineUpFragment();
            } else if (position == 2) {
                value = new FunFragment();
            } else {
                value = new GameVideoFragment();
            }
            return value;
        }
    }

    private void updatePager() {
        if (binding != null) {
            // The adapter is created lazily and attached only when it is not already the
            // switcher's adapter, so repeated updates do not reset the pages.
            if (pagerAdapter == null) {
                pagerAdapter = new PagerAdapter(this);
            }
            pagerAdapter.updateState(gameState);
            androidx.viewpager.widget.PagerAdapter adapter = binding.fragmentSwitcher.getAdapter();
            if (adapter != pagerAdapter) {
                binding.fragmentSwitcher.setAdapter(pagerAdapter);
            }
        }
        // Loading ends even without a view, because setLoading itself returns early when binding
        // is null.
        setLoading(false);
    }
}
