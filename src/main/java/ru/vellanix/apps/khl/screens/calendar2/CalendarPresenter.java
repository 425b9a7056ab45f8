/*
 * Turns several calendar data streams into a list of calendar items and drives the view from the
 * result. In start(), five interactor streams are merged by ItemsCombiner on an io thread into one
 * TransformedNotification holding the new items, a diff and the chosen error. On the main thread,
 * onContentUpdated applies that result to the view. Two further subscriptions feed the team list
 * and status changes. The presenter keeps state that its handlers share: the shown items, raw
 * events, current time, filter parameters and teams. start() has to run before the other calls do
 * anything useful, and stop() clears every subscription and resets lastDay so the date title is
 * shown again.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.DiffUtil;

import org.apache.commons.lang.ArrayUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.ObservableUtils;
import rx.Transformers;

import rx.functions.Func5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import errors.ErrorMapper;

import app.feed.FilterArguments;

import app.game.EventArgs;

import ru.vellanix.apps.khl.router.KhlRouter;

import time.Clock;

final class CalendarPresenter implements CalendarPresenterContract {

    /**
     * One shared payload object is returned for every changed item in calculateDiff, so content
     * changes reach the adapter with a non-null payload.
     */
    private final static Object CHANGE_PAYLOAD = new Object();

    /**
     * A shared immutable empty list is the starting value of items and of the combiner's previous
     * list. buildItems also returns it whenever data is missing, so identity checks between the
     * two lists hold from the start.
     */
    private final static List EMPTY_ITEMS = Collections.emptyList();

    private final CalendarView view;

    private final CalendarInteractorContract navigator;

    /**
     * The combiner keeps its own copy of the last built list, separate from items.
     */
    private final ItemsCombiner combiner;

    /**
     * Holds the subscriptions made in start() and loadEvents(); stop() clears all of them.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    private final Clock clock;

    private final KhlRouter actionsHandler;

    /**
     * A single Calendar is reused for every start-of-day computation and for formatting the title,
     * and updateDateTitle changes its time.
     */
    private final Calendar calendar;

    private final ErrorMapper dataSource;

    private final CalendarTitleLoader repository;

    /**
     * Выбранный таб
     */
    private int selectedTab = 0;


    /**
     * The current subtitle subscription, which loadEvents() replaces each time the filters change.
     */
    private Subscription subscription;

    /**
     * The filter parameters from the last combined notification; when they change, the team title
     * and the subtitle are refreshed.
     */
    private CalendarQuery filterParameters;

    /**
     * Stays null until observeFilters first delivers, and becomes null again if a notification
     * carries no data.
     */
    private List teams;

    /**
     * Start-of-day millis of the last title shown; zero after stop() so the next update shows the
     * title again.
     */
    private long lastDay;

    /**
     * The list the view currently shows; getDiffResult compares it by identity with the combiner's
     * old list.
     */
    private List<CalendarItem> items = EMPTY_ITEMS;

    /**
     * Raw events from the last combined notification, searched by setEventSubscription.
     */
    private List events;

    /**
     * Clock time taken at the last content update; it is zero until then, and the position-search
     * handlers return early while it is not positive.
     */
    private long currentTime;

    /**
     * Ожидается скрол к целевой позиции.
     */
    private boolean pendingScroll = false;

    CalendarPresenter(CalendarView view, CalendarInteractorContract navigator, CalendarStateFactory viewBuilder, Clock clock, KhlRouter actionsHandler, 
                      ErrorMapper dataSource, CalendarTitleLoader repository, BaseCalendarScreen screen) {
        this.view = view;
        this.navigator = navigator;
        this.combiner = new ItemsCombiner(viewBuilder);
        this.clock = clock;
        this.actionsHandler = actionsHandler;
        calendar = Calendar.getInstance();
        this.dataSource = dataSource;
        this.repository = repository;
        // The initial scroll is pending only when the screen is a CalendarParameters that reports
        // finished events.
        pendingScroll = screen instanceof CalendarParameters && ((CalendarParameters) screen).isFinishedEvents();
    }

    /**
     * Shows the date title only when the day of currentTime differs from lastDay, so repeated
     * updates within one day cause no view call.
     */
    private void updateDateTitle() {
        // Before the first content update currentTime is zero, so nothing is shown.
        if (currentTime > 0L) {
            long startOfDay = CalendarUtils.startOfDay(calendar, currentTime);
            if (lastDay != startOfDay) {
                lastDay = startOfDay;
                calendar.setTimeInMillis(currentTime);
                // The format is a two-digit day, month and year separated by dots; Locale.US keeps
                // the digits Latin.
                String title = String.format(Locale.US, "%1$td.%1$tm.%1$ty", calendar);
                view.showTitle(title);
            }
        }
    }

    /**
     * Status 0 and status 1 each map to one view call, and any other value throws
     * UnexpectedEnumValueError.
     */
    private void handleState(EventNotificationsStatus status) {
        switch (status.getStatus()) {
            case 0:
                view.openFilters();
                break;
            case 1:
                view.hideRefresh();
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void onContentUpdated(TransformedNotification transformedData) {
        // The time is taken first so that the title and the later lookups in this update all use
        // the same now.
        currentTime = clock.now();
        updateDateTitle();

        events = transformedData.events;
        // Only a real change of filter parameters refreshes the team title and restarts the
        // subtitle load, so a repeated notification reloads nothing.
        if (!AppUtils.areEqual(filterParameters, transformedData.filterParameters)) {
            filterParameters = transformedData.filterParameters;
            updateTeamTitle();
            loadEvents();
        }

        // The diff has to be computed before items is replaced, because getDiffResult compares the
        // old value of items with the combiner's old list.
        DiffUtil.DiffResult diffResult = getDiffResult(transformedData);
        items = transformedData.newItems;
        view.selectTabAt(transformedData.nowItemsCount);
        view.updateList(items, diffResult);
        // A notification counts as failed both while it is still in progress and when it carries
        // an error. Either case finishes the screen state and resets the tab to 0.
        boolean failed = transformedData.progress || transformedData.throwable != null;
        if (failed) {
            view.finishScreen();
            selectTab2(0);
        } else {
            // An empty list with no error shows content and tab 0; a non-empty list hides progress
            // and may perform the one pending scroll.
            if (items.isEmpty()) {
                view.showContent();
                selectTab2(0);
            } else {
                view.hideProgress();
                scrollToInitialPosition();
            }
        }

        Throwable throwable = transformedData.throwable;
        // Errors go to the view as text produced by dataSource.map; when there is no error,
        // closeFilters is called instead.
        if (throwable != null) {
            String string = dataSource.map(throwable);
            view.showError(string);
        } else {
            view.closeFilters();
        }
    }

    private void onTeamsLoaded(DataNotification<List<Team>> notification) {
        // getData may be null, in which case updateTeamTitle falls back to scrollToToday.
        teams = notification.getData();
        updateTeamTitle();
    }

    /**
     * Works on a local copy of events. It does nothing when no events have arrived or none has the
     * id, and otherwise opens the game with the subscribe flag.
     */
    private void setEventSubscription(long eventId, boolean subscribe) {
        List events = this.events;
        if (events != null) {
            Event event = findEventById(events, eventId);
            if (event != null) {
                actionsHandler.openGame(new EventArgs(event, subscribe));
            }
        }
    }

    /**
     * The combiner's diff was made against the list it built last time, so it is reused only when
     * the view shows that same list instance. Otherwise a new diff is computed against items. The
     * local named newItems holds the combiner's old list. The result can be null when either list
     * is empty.
     */
    private DiffUtil.DiffResult getDiffResult(TransformedNotification transformedData) {
        List<CalendarItem> newItems = transformedData.oldItems;
        List<CalendarItem> oldItems = this.items;
        return newItems == oldItems
                ? transformedData.diffResult
                : calculateDiff(oldItems, transformedData.newItems)
                ;
    }

    private void loadEvents() {
        // Removing the previous subscription from the composite unsubscribes it, so only the title
        // for the latest filters reaches showSubtitle.
        disposables.remove(subscription);

        // Title loading errors are passed to ObservableUtils.ignoreError rather than shown.
        subscription = repository.loadTitle(filterParameters)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(title -> view.showSubtitle((String) title), error -> ObservableUtils.ignoreError((Throwable) error));
        disposables.add(subscription);
    }

    /**
     * Runs at most once, because pendingScroll is cleared before the search.
     */
    private void scrollToInitialPosition() {
        if (!pendingScroll || items == null) {
            return;
        }
        pendingScroll = false;

        int position = -1;
        int todayPosition = -1;
        int itemsSize = items.size();
        // The first item of type 3 wins at once. Until then, each type 4 item with the first fixed
        // id or type 7 item with the second fixed id overwrites todayPosition, so the last such
        // match is kept. For example, types [4 (fixed id), 5, 3] give position 2, and [5, 7 (fixed
        // id), 5] give position 1.
        for (int i = 0; i < itemsSize; i++) {
            CalendarItem item = items.get(i);
            int itemType = item.itemType;
            if (itemType == 3) {
                position = i;
                break;
            } else if (itemType == 4 && item.itemId == 9223372036854775805L ||
                    itemType == 7 && item.itemId == 9223372036854775803L)
            {
                todayPosition = i;
            }
        }
        if (position == -1) {
            position = todayPosition;
        }
        if (position != -1) {
            view.setTabEnabled(position, false);
        }
    }

    /**
     * With no filters, no teams or no team ids the view scrolls to today. A single id shows that
     * team's image and name if the team is known. Several ids show progress only when they match
     * the whole team list.
     */
    private void updateTeamTitle() {
        if (filterParameters == null || teams == null) {
            view.scrollToToday();
            return;
        }
        int[] ids = filterParameters.teamIds;
        if (ids == null || ids.length == 0) {
            view.scrollToToday();
            return;
        }

        if (ids.length == 1) {
            Team team = findTeamById(teams, ids[0]);
            if (team == null) {
                view.scrollToToday();
            } else {
                view.showDialog(team.getImage(), team.getName());
            }
        } else {
            // Observable.from over a list emits synchronously, so toBlocking().first() returns the
            // id list at once on the calling thread.
            List teamIds = (List) Observable.from(teams).map(team -> ((Team) team).getId()).toList().toBlocking().first();
            if (containsAllIds(ids, teamIds)) {
                view.showProgress();
            } else {
                view.scrollToToday();
            }
        }
    }

    /**
     * Each click moves the filter one step through the teams in list order. For team ids [10, 20,
     * 30], no filter gives {10}, {20} gives {30}, and {30} gives all three. A filter holding all
     * teams, or the only team of a one-team list, leads to restoreState.
     */
    @Override
    public void onFiltersClicked() {
        // Clicks are ignored until the team list has arrived; an empty list opens the
        // favourite-team selector instead.
        if (teams == null)
            return;

        if (teams.isEmpty()) {
            if (actionsHandler != null) {
                actionsHandler.openFavouriteTeamsSelector();
            }
            return;
        }
        List<Integer> teamIds = (List) Observable.from(teams).map(team -> ((Team) team).getId()).toList().toBlocking().first();
        int[] currentIds = filterParameters == null ? null : filterParameters.teamIds;
        Set<Integer> newIds = null;
        if (currentIds == null || currentIds.length == 0) {
            newIds = Collections.singleton(teamIds.get(0));
        } else if (currentIds.length == 1) {
            // An id that is not in the list gives index -1, which is never the last index of a
            // non-empty list, so the choice falls back to the first team.
            int index = teamIds.indexOf(currentIds[0]);
            if (index != teamIds.size() - 1) {
                newIds = index < 0
                        ? Collections.singleton(teamIds.get(0))
                        : Collections.singleton(teamIds.get(index + 1))
                ;
            } else if (teamIds.size() != 1) {
                newIds = new ArraySet<>(teamIds);
            }
        } else if (!containsAllIds(currentIds, teamIds)) {
            newIds = Collections.singleton(teamIds.get(0));
        }
        if (newIds == null) {
            navigator.restoreState();
        } else {
            navigator.setFilters(newIds, null);
        }
    }

    @Override
    public void onRetryClicked() {
        // Needs a content update and a selected position. The search runs backwards from the
        // selected position for the nearest type 5 item whose time, taken from it or the first
        // later item with a time, is after now.
        if (currentTime <= 0L || items == null) {
            return;
        }

        int index = view.getSelectedTab();
        if (index == -1) {
            return;
        }
        int changesetPosition = -1;
        int upcomingPosition = -1;
        for (int i = index - 1; i >= 0; i--) {
            CalendarItem item = items.get(i);
            int itemType = item.itemType;
            if (itemType == 5) {
                long itemTime = findItemTime(items, i);
                if (itemTime > currentTime) {
                    changesetPosition = i;
                    break;
                }
            } else if (itemType == 4 && item.itemId == 9223372036854775806L ||
                    itemType == 7 && item.itemId == 9223372036854775804L)
            {
                upcomingPosition = i;
            }
        }
        if (changesetPosition == -1) {
            changesetPosition = upcomingPosition;
        }

        if (changesetPosition != -1) {
            // The enabled flag is true only within 25 positions of the selection. For example,
            // selection 40 and target 30 give true, while target 10 gives false.
            view.setTabEnabled(changesetPosition, isNear(changesetPosition, index));
        }
    }

    /**
     * Compares the day of the item time found from tabIndex with today. Tab 0 is chosen when that
     * day is zero, 2 for the same day, 3 for an earlier day and 1 for a later day.
     */
    @Override
    public void selectTab(int tabIndex) {
        if (currentTime <= 0L || items == null) {
            return;
        }
        long time = findItemTime(items, tabIndex);
        long changesetDay = CalendarUtils.startOfDay(calendar, time);
        long nowDay = CalendarUtils.startOfDay(calendar, currentTime);
        if (changesetDay == 0L) {
            selectTab2(0);
        } else if (nowDay == changesetDay) {
            selectTab2(2);
        } else if (nowDay > changesetDay) {
            selectTab2(3);
        } else {
            selectTab2(1);
        }
    }

    /**
     * The view is told only when the tab changes, so calling it again with the current tab does
     * nothing, and an unknown tab throws. Because selectedTab starts at 0, the first selectTab2(0)
     * makes no view call.
     */
    private void selectTab2(int tab) {
        if (selectedTab != tab) {
            selectedTab = tab;
            switch (selectedTab) {
                case 0:
                    view.showEmptyState();
                    break;
                case 1:
                    view.showFilters();
                    break;
                case 2:
                    view.showRetryButton();
                    break;
                case 3:
                    view.showNoNetwork();
                    break;
                default:
                    throw new IllegalStateException("Unexpected tab " + tab);
            }
        }
    }

    @Override
    public void onRefresh() {
        CalendarQuery parameters = filterParameters;
        // Does nothing until filter parameters have arrived. Team ids are passed as a set, or null
        // when absent, and the date is passed as a Date, or null.
        if (parameters != null) {
            actionsHandler.openFilters(FilterArguments.forCalendar(view.getDateText(), view.getFilterText(),
                    parameters.teamIds == null ? null : new ArraySet<>(Arrays.asList(ArrayUtils.toObject(parameters.teamIds))),
                    parameters.date == null ? null : new Date(parameters.date)
            ));
        }
    }

    @Override
    public void onTeamSelected(int selectedTabPosition) {
        // Position 0 hides the filters, positions 1 and 2 both retry, and any other position
        // throws.
        switch (selectedTabPosition) {
            case 0:
                navigator.setFiltersVisible(false);
                break;
            case 1:
                navigator.retry();
                break;
            case 2:
                navigator.retry();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onFilterReset() {
        if (items == null) {
            return;
        }

        // The first type 1 item stops the search. Until then, each type 6 item overwrites the
        // fallback, so with no type 1 item the last type 6 item is used.
        int calendarFiltersPosition = -1;
        int todayPosition = -1;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            CalendarItem item = items.get(i);
            int itemType = item.itemType;
            if (itemType == 6) {
                calendarFiltersPosition = i;
            } else if (itemType == 1) {
                todayPosition = i;
                break;
            }
        }
        if (todayPosition == -1) {
            todayPosition = calendarFiltersPosition;
        }
        if (todayPosition != -1) {
            int index = view.getSelectedTab();
            // isNear is false when no tab is selected, which gives -1.
            view.setTabEnabled(todayPosition, isNear(todayPosition, index));
        }
    }

    @Override
    public void onPageChanged(int position) {
        // Position 0 shows the filters; positions 1 and 2 open their page first and then retry.
        switch (position) {
            case 0:
                navigator.setFiltersVisible(true);
                break;
            case 1:
                actionsHandler.openApplicationPage();
                navigator.retry();
                break;
            case 2:
                actionsHandler.openFeedback();
                navigator.retry();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void renderState(CalendarItem state) {
        int itemType = state.itemType;
        // Items of a valid type open their event through setEventSubscription. Otherwise one fixed
        // id sets subscribed and another sets loading, and any other id is ignored.
        if (CalendarItem.isValidType(itemType)) {
            setEventSubscription(state.itemId, false);
        } else if (state.itemId == 9223372036854775804L) {
            navigator.setSubscribed(true);
        } else if (state.itemId == 9223372036854775803L) {
            navigator.setLoading(true);
        }
    }

    @Override
    public void renderEmptyState(CalendarItem state) {
        // Only acts while notifications are enabled. Item data must be live or soon event data,
        // and any other data throws. The dialog opens when the matching navigator check,
        // subscription or notification, is false for the item id.
        if (navigator.isNotificationsEnabled()) {
            boolean subscribed;
            ItemData data = state.itemData;
            if (data instanceof LiveEventItemData) {
                subscribed = ((LiveEventItemData) data).hasSubscriptions;
            } else if (data instanceof SoonEventItemData) {
                subscribed = ((SoonEventItemData) data).hasSubscriptions;
            } else {
                throw new IllegalStateException("Can't change subscription state for type " + state.itemType);
            }

            if (subscribed) {
                if (!navigator.isSubscribedTo(state.itemId)) {
                    view.openCalendarDialog();
                }
            } else {
                if (!navigator.isNotified(state.itemId)) {
                    view.openCalendarDialog();
                }
            }
        }
    }

    @Override
    public void applyFilters(Set leagueIds, Date date) {
        navigator.setFilters(leagueIds, date);
    }

    @Override
    public void onEmptyStateShown() {
        navigator.setLoading(false);
    }

    @Override
    public void onDestroyView() {
        navigator.reloadEvents();
    }

    @Override
    public void onNoEventsFound() {
        navigator.restoreState();
    }

    @Override
    public void onErrorActionClicked() {
        // The navigator is cleared, collapsed and then saved, in that order.
        navigator.clearSubscriptions();
        navigator.collapseFilters();
        navigator.saveState();
    }

    @Override
    public void onFilterClosed() {
        navigator.setSubscribed(false);
    }

    @Override
    public void onScreenShown() {
        // Mirrors onRetryClicked but searches forwards for the nearest type 5 item whose time is
        // before now.
        if (currentTime <= 0L || items == null) {
            return;
        }

        int tabIndex = view.getSelectedTab();
        if (tabIndex == -1) {
            return;
        }
        int changesetPosition = -1;
        int upcomingPosition = -1;
        for (int i = tabIndex + 1, size = items.size(); i < size; i++) {
            CalendarItem item = items.get(i);
            int itemType = item.itemType;
            if (itemType == 5) {
                long itemTime = findItemTime(items, i);
                if (itemTime < currentTime) {
                    changesetPosition = i;
                    break;
                }
            } else if (itemType == 4 && item.itemId == 9223372036854775805L ||
                    itemType == 7 && item.itemId == 9223372036854775803L)
            {
                upcomingPosition = i;
            }
        }
        if (changesetPosition == -1) {
            changesetPosition = upcomingPosition;
        }

        if (changesetPosition != -1) {
            view.setTabEnabled(changesetPosition, isNear(changesetPosition, tabIndex));
        }
    }

    @Override
    public void start() {
        // The view is reset before any stream can deliver.
        view.finishScreen();

        // combineLatest calls the combiner only after each of the five streams has emitted at
        // least once, and again on every later emission. The diff work runs on the io scheduler
        // and results arrive on the main thread.
        disposables.add(Observable.combineLatest(
                navigator.observeNotifications(),
                navigator.observeState(),
                navigator.observeSubscriptions(),
                navigator.observeLoading(),
                navigator.observeFilters(),
                combiner)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> onContentUpdated((TransformedNotification) notification))
        );

        // observeFilters is subscribed a second time here, so the team list reaches onTeamsLoaded
        // on its own, without the other four streams.
        disposables.add(
                navigator.observeFilters()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notification -> onTeamsLoaded((DataNotification<List<Team>>) notification))
        );

        disposables.add(navigator.observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> handleState((EventNotificationsStatus) status))
        );

        // Every subscription is in place before navigator.start(), so whatever it emits afterwards
        // reaches them.
        navigator.start();

        // On a first start the fields are still empty. The team title falls back to scrollToToday,
        // loadTitle receives null filters and the date title shows nothing.
        updateTeamTitle();
        loadEvents();
        updateDateTitle();

        selectTab2(0);
        view.selectTabAt(0);
    }

    @Override
    public void stop() {
        // The navigator stops first, and then every subscription is unsubscribed. The composite
        // stays usable for the next start().
        navigator.stop();
        disposables.clear();

        // Resetting lastDay makes updateDateTitle show the title again after a restart, even on
        // the same day.
        lastDay = 0L;
    }

    @Override
    public void onBackPressed() {
        navigator.resetState();
    }

    /**
     * True only when both positions are set and fewer than 25 apart; for example, 10 and 34 give
     * true and 10 and 35 give false.
     */
    private static boolean isNear(int arg0, int arg1) {
        return arg1 != -1 && arg0 != -1 && Math.abs(arg0 - arg1) < 25;
    }

    /**
     * Requires equal sizes and that every id in allIds appears in ids. Duplicates can change the
     * answer: ids [1, 2] against allIds [1, 1] gives true.
     */
    private static boolean containsAllIds(int[] ids, List<Integer> allIds) {
        int length = ids.length;
        if (length != allIds.size()) {
            return false;
        }
        for (Integer id : allIds) {
            if (!ArrayUtils.contains(ids, id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A linear scan that returns the first event with the id, or null.
     */
    private static Event findEventById(List<Event> data, long eventId) {
        for (int i = 0; i < data.size(); i++) {
            Event event = data.get(i);
            if (event.getId() == eventId) {
                return event;
            }
        }
        return null;
    }

    /**
     * Returns the first positive itemTime at or after position, or 0 when none exists. For
     * example, times [0, 0, 500] from position 0 give 500.
     */
    private static long findItemTime(List<CalendarItem> items, int position) {
        long result = 0;
        for (int i = position, size = items.size(); i < size; i++) {
            CalendarItem item = items.get(i);
            long time = item.itemTime;
            if (time > 0L) {
                result = time;
                break;
            }
        }
        return result;
    }

    /**
     * A linear scan that returns the first team with the id, or null.
     */
    private static Team findTeamById(List<Team> data, long teamId) {
        for (int i = 0; i < data.size(); i++) {
            Team team = data.get(i);
            if (team.getId() == teamId) {
                return team;
            }
        }
        return null;
    }

    /**
     * Returns null when either list is null or empty, so no diff is made for the first or an empty
     * list. Items match by type and id, and their contents match when itemData is equal.
     */
    private static DiffUtil.DiffResult calculateDiff(List<CalendarItem> oldItems, List<CalendarItem> newItems) {
        DiffUtil.DiffResult result = null;
        if (oldItems != null && !oldItems.isEmpty() && newItems != null && !newItems.isEmpty()) {
            result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    CalendarItem previousItem = oldItems.get(oldItemPosition);
                    CalendarItem newItem = newItems.get(newItemPosition);
                    return AppUtils.areEqual(previousItem.itemData, newItem.itemData);
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    CalendarItem previousItem = oldItems.get(oldItemPosition);
                    CalendarItem newItem = newItems.get(newItemPosition);
                    return previousItem.itemType == newItem.itemType
                            && previousItem.itemId == newItem.itemId
                            ;
                }

                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    return CHANGE_PAYLOAD;
                }

                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }
            });
        }
        return result;
    }

    /**
     * Combines the latest values of the five streams into one TransformedNotification and keeps
     * the list it built last so that each call can be diffed against it.
     */
    private static final class ItemsCombiner implements Func5 {

        /**
         * The read of the previous list, the diff and the store of the new list run under one
         * lock, so concurrent calls never diff against a list another call is replacing.
         */
        private final AtomicReference<List<CalendarItem>> previousItems = new AtomicReference<>(EMPTY_ITEMS);

        private final CalendarStateFactory view;

        ItemsCombiner(CalendarStateFactory view) {
            this.view = view;
        }

        @Override
        public Object call(Object unfiltered, Object first, Object second, Object state, Object filtered) {
            return combine((DataNotification<CommonData>) unfiltered, (EventNotification) first, (EventListWrapper) second,
                    (LoyaltyQuestionNotification) state, (DataNotification<List<Team>>) filtered);
        }

        public TransformedNotification combine(DataNotification<CommonData> unfiltered, EventNotification first, EventListWrapper second, LoyaltyQuestionNotification state, DataNotification<List<Team>> filtered) {
            List<CalendarItem> newItems = buildItems(unfiltered, first, second, state, filtered);
            List<CalendarItem> oldItems;
            DiffUtil.DiffResult diffResult;
            synchronized (previousItems) {
                oldItems = previousItems.get();
                diffResult = calculateDiff(oldItems, newItems);
                previousItems.set(newItems);
            }

            // progress is true only when there is no error and either the event list is empty
            // while both ends may still load, or either DataNotification has type 2.
            Throwable error = pickError(unfiltered, first, filtered);
            boolean isEmptyList = first.events == null || first.events.isEmpty();
            boolean progress = error == null && (
                    isEmptyList && !first.noMoreItemsAtStart && !first.noMoreItemsFromEnd
                            || unfiltered.getType() == 2
                            || filtered.getType() == 2)
            ;
            return TransformedNotification.builder()
                    .progress(progress)
                    .events(first.events)
                    .newItems(newItems)
                    .oldItems(oldItems)
                    .diffResult(diffResult)
                    .nowItemsCount(countNewItems(newItems))
                    .filterParameters(first.filterParameters)
                    .throwable(error)
                    .build();
        }

        /**
         * Counts type 1 items; an empty list gives 0.
         */
        private static int countNewItems(List<CalendarItem> items) {
            if (items.isEmpty()) {
                return 0;
            }
            int count = 0;
            for (int i = 0, size = items.size(); i < size; i++) {
                if (items.get(i).itemType == 1) {
                    count++;
                }
            }
            return count;
        }

        private List buildItems(DataNotification<CommonData> calendarNotification, EventNotification eventNotification, EventListWrapper subscriptions,
                                LoyaltyQuestionNotification questionState, DataNotification<List<Team>> teamsNotification) {
            CommonData calendarData = calendarNotification.getData();
            List<Team> teams = teamsNotification.getData();
            // Missing events, calendar data or teams give the shared empty list, so nothing is
            // diffed and the presenter shows its empty or progress state.
            if (eventNotification.events == null || eventNotification.events.isEmpty() || calendarData == null || teams == null) {
                return EMPTY_ITEMS;
            }
            List<CalendarItem> items = new ArrayList<>();
            // The start of the list gets an error item, or an idle item while more can load at the
            // start, and the end gets a refresh-error item or a loading item in the same way. For
            // example, no start error with more at the start, and no end error with nothing more
            // at the end, give [idle, built items].
            if (eventNotification.throwableAtStart != null) {
                items.add(view.errorState(eventNotification.throwableAtStart));
            } else if (!eventNotification.noMoreItemsAtStart) {
                items.add(view.idleState());
            }
            List<CalendarItem> calendarItems = view.buildItems(calendarData, eventNotification.events,
                    subscriptions.events, questionState.getState(), teams);
            items.addAll(calendarItems);
            if (eventNotification.throwableAtEnd != null) {
                items.add(view.refreshErrorState(eventNotification.throwableAtEnd));
            } else if (!eventNotification.noMoreItemsFromEnd) {
                items.add(view.loadingState());
            }
            // The list is returned as unmodifiable because it is shared between threads and kept
            // as the combiner's previous list.
            return Collections.unmodifiableList(items);
        }

        /**
         * Calendar errors come first, then team errors. Event start and end errors count only when
         * there are no events at all, since otherwise they appear as items inside the list.
         */
        private static Throwable pickError(DataNotification<CommonData> calendarNotification, EventNotification eventNotification, DataNotification<List<Team>> teamsNotification) {
            Throwable throwable = calendarNotification.getError();

            if (throwable != null) {
                return throwable;
            }

            throwable = teamsNotification.getError();

            if (throwable != null) {
                return throwable;
            }

            if (eventNotification.events == null || eventNotification.events.isEmpty()) {
                Throwable eventThrowable = eventNotification.throwableAtStart;
                if (eventThrowable == null) {
                    eventThrowable = eventNotification.throwableAtEnd;
                }
                throwable = eventThrowable;
            }
            return throwable;
        }
    }

    /**
     * Immutable result of one combine call, passed from the io thread to onContentUpdated.
     */
    private static final class TransformedNotification {

        final boolean progress;

        final List events;

        final List<CalendarItem> newItems;

        /**
         * The list this result was diffed against, which getDiffResult compares with the
         * presenter's shown list.
         */
        final List<CalendarItem> oldItems;

        final DiffUtil.DiffResult diffResult;

        /**
         * Number of type 1 items in newItems.
         */
        final int nowItemsCount;

        final CalendarQuery filterParameters;

        final Throwable throwable;

        TransformedNotification(boolean progress, List events, List<CalendarItem> newItems, List<CalendarItem> oldItems,
                                DiffUtil.DiffResult diffResult, int nowItemsCount, CalendarQuery filterParameters, Throwable throwable) {
            this.progress = progress;
            this.events = events;
            this.newItems = newItems;
            this.oldItems = oldItems;
            this.diffResult = diffResult;
            this.nowItemsCount = nowItemsCount;
            this.filterParameters = filterParameters;
            this.throwable = throwable;
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Fields that are never set keep their Java defaults: false, null or 0.
         */
        public static class Builder {
            private boolean progress;
            private List events;
            private List newItems;
            private List oldItems;
            private DiffUtil.DiffResult diffResult;
            private int nowItemsCount;
            private CalendarQuery filterParameters;
            private Throwable throwable;

            Builder() {
            }

            public TransformedNotification build() {
                return new TransformedNotification(progress, events, newItems, oldItems, diffResult, nowItemsCount, filterParameters, throwable);
            }

            public CalendarPresenter.TransformedNotification.Builder diffResult(DiffUtil.DiffResult diffResult) {
                this.diffResult = diffResult;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder events(List events) {
                this.events = events;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder filterParameters(CalendarQuery filterParameters) {
                this.filterParameters = filterParameters;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder newItems(List newItems) {
                this.newItems = newItems;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder nowItemsCount(int nowItemsCount) {
                this.nowItemsCount = nowItemsCount;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder oldItems(List oldItems) {
                this.oldItems = oldItems;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder progress(boolean progress) {
                this.progress = progress;
                return this;
            }

            public CalendarPresenter.TransformedNotification.Builder throwable(Throwable throwable) {
                this.throwable = throwable;
                return this;
            }

            /**
             * Prints every field, including the full item lists.
             */
            public String toString() {
                return "CalendarPresenter.TransformedNotification.Builder(progress=" + this.progress + ", events=" + this.events + ", newItems=" + this.newItems + ", oldItems=" + this.oldItems + ", diffResult=" + this.diffResult + ", nowItemsCount=" + this.nowItemsCount + ", filterParameters=" + this.filterParameters + ", throwable=" + this.throwable + ")";
            }
        }
    }
}
