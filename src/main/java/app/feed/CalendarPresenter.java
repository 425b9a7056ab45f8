package app.feed;

import time.Clock;
import di.AppComponent;
import di.AppComponents;


import app.api.KhlRepository;
import app.binding.RecyclerFooterBinding;
import app.events.EventRepository;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

import rx.Transformers;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import rx.Subscription;
import rx.Observable;

/**
 * Presenter class for the calendar UI.
 */
@SuppressWarnings("WeakerAccess")
final class CalendarPresenter {

    // Template for the month title
    private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("LLLL yyyy",
        Locale.getDefault());

    /**
     * calendar is mutated by month navigation and applyMarks. rangeCalendar goes to the adapter
     * and to the range bounds.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Calendar rangeCalendar = Calendar.getInstance();
    /**
     * This maps position to DayState and is shared with the adapter. A missing entry means the day
     * has not been requested. PROCESSING marks a request in flight.
     */
    private final SparseArray dayStates = new SparseArray();
    // Interface to the API/DB
    private final KhlRepository api;
    private final EventRepository repository;
    // Tracks the visible month and loads day states when scrolling stops
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Day states for the visible window are requested when scrolling settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadVisibleRange();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each scroll event updates selectedDate and the month title from this position.
            // Nothing is updated when the call returns -1.
            int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (pos == -1) {
                return;
            }

            Date date = adapter.getDateAt(pos);
            selectedDate = date;

            showMonth(date);

            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                loadVisibleRange();
            }
        }
    };

    // Reference to the server clock
    private final Clock serverClock;
    // Reference to the layout manager (needed for easy calculations)
    private LinearLayoutManager layoutManager;
    // Reference to the recycler view adapter
    private CalendarAdapter adapter;
    // The date shown in the month title
    private Date selectedDate;
    // Listener to be notified when a date is selected
    private OnDateSelectedListener listener;
    // View binding
    private RecyclerFooterBinding binding;
    private ErrorMessenger errorMessenger;

    // Subscription holder
    private CompositeSubscription disposables = new CompositeSubscription();
    private int itemSpacing;

    // Screen width in pixels
    private int screenWidth;
    // A set of selected team ids
    private Set selectedTeamIds;
    // A flag indicates whether network is allowed
    private boolean networkEnabled = true;
    // A flag that determines if day state has to be loaded only for days up to today
    private boolean limitToToday = true;

    /**
     * Class constructor.
     *
     * @param context Activity context
     */
    @SuppressWarnings("Convert2MethodRef")
    CalendarPresenter(Context context) {
        AppComponent components = AppComponents.from(context);
        api = components.khlRepository();
        serverClock = components.clock();
        repository = components.eventRepository();

        Resources res = context.getResources();

        itemSpacing = (int) res.getDimension(R.dimen.calendar_day_divider_height);
        adapter = new CalendarAdapter(rangeCalendar, serverClock, dayStates);
        // Listen to the day selection
        adapter.setDateSelectListener((position) -> {
            if (this.listener != null) {
                if (position == -1) {
                    this.listener.onDateSelected(null);
                } else {
                    this.listener.onDateSelected(adapter.getDateAt(position));
                }
            }
        });
    }

    private void scrollToDate(Date date) {

        final LinearLayoutManager lm = (LinearLayoutManager) binding.list.getLayoutManager();
        lm.scrollToPositionWithOffset(
                adapter.getPositionOf(date),
                screenWidth - itemSpacing
        );
    }

    /**
     * Both ends are inclusive.
     */
    private void setRangeState(int start, int end, CalendarAdapter.DayState state) {
        for (int i = start; i <= end; i++) {
            dayStates.append(i, state);
        }
    }

    private void loadVisibleRange() {

        if (layoutManager == null) {
            // Not initialized yet
            return;
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            // The layout is not done yet
            return;
        }

        // Choose 30 items to the right and 30 to the left
        int start = firstVisiblePosition - 30;
        // The scan's end is exclusive, so +31 covers 30 days past the last visible one. For
        // example, visible positions 100..106 scan positions 70..136.
        int end = lastVisiblePosition + 31;

        int from = -1;
        int to = -1;
        // from and to span the first and last missing day. Loaded or PROCESSING days between them
        // are requested again, and applyMarks keeps any MARKED ones.
        for (int i = start; i < end; i++) {
            if (dayStates.get(i) == null) {
                if (from < 0) {
                    from = i;
                    to = i;
                } else {
                    to = i;
                }
            }
        }

        if (from > -1 && to > -1) {
            loadRange(from, to);
        }
    }

    private void loadRange(int from, int to) {

        // The bounds run from the start of the first day to the end of the last day.
        long start = CalendarUtils.startOfDay(rangeCalendar, adapter.getDateAt(from).getTime());
        long end = CalendarUtils.endOfDay(rangeCalendar, adapter.getDateAt(to).getTime());

        // The days are set before subscribing, so scrolls that overlap this range skip them.
        setRangeState(from, to, CalendarAdapter.DayState.PROCESSING);

        final int[] teams = AppUtils.toIntArray(selectedTeamIds);
        final Observable bundle = Observable.concat(
            fetchWithCache(teams, start, end),
            fetchSchedule(teams, start, end)
        ).compose(Transformers.getIoTransformer());

        // This is the inclusive count: from 10 to 12 gives 3.
        final int length = (to - from) + 1;
        Subscription disposable = bundle.subscribe((integer) -> {
            applyMarks(start, from, length, (long[]) integer);
        }, (throwable) -> {
            // On failure the days return to missing, so the retry from the error message can
            // request them again.
            clearRangeState(from, to);
            if (errorMessenger != null) {
                errorMessenger.showError((Throwable) throwable, () -> loadVisibleRange());
            }
        });
        // The subscription is kept so that setTeams and onStop can drop it.
        disposables.add(disposable);
    }

    private void showMonth(Date date) {
        binding.titleText.setText(MONTH_FORMAT.format(date));
    }

    private void clearRangeState(int from, int to) {
        for (int i = from; i <= to; i++) {
            dayStates.delete(i);
        }
    }

    private void setupRecycler(RecyclerView list) {

        Context context = list.getContext();
        LinearLayoutManager lm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        this.layoutManager = lm;
        list.setLayoutManager(lm);
        list.addItemDecoration(new DividerDecoration(context));
        list.setAdapter(adapter);

        Date today = new Date(serverClock.now());
        scrollToDate(today);

        int todayPosition = adapter.getPositionOf(today);
        // The first load covers 61 days centred on today. Other days load as the list scrolls.
        loadRange(todayPosition - 30, todayPosition + 30);

        list.addOnScrollListener(scrollListener);
    }

    private Observable fetchSchedule(int[] teamIds, long start, long end) {

        if (!networkEnabled) {
            return Observable.empty();
        }

        // The schedule request never asks beyond the end of today.
        if (limitToToday) {
            // Display marks for days up to today
            long today = CalendarUtils.endOfDay(rangeCalendar, serverClock.now());
            if (end > today) {
                end = today;
            }
        }

        // Times go from milliseconds to seconds here.
        return repository.getEventsBetween(start / 1000, end / 1000, teamIds)
            .toObservable()
            .cache();
    }

    private Observable fetchWithCache(final int[] teamIds, final long start,
        final long end) {

        return Observable.fromCallable(() -> {
            return CalendarUtils.getTimeZoneId();
        }).flatMap((timeZoneId) -> {
            // When limitToToday is false, this source emits nothing and only fetchSchedule can
            // mark days.
            if (limitToToday) {
                return api.getFeedAlloc((String) timeZoneId, start / 1000, end / 1000,
                    teamIds, null, true);
            } else {
                return Observable.empty();
            }
        });
    }

    /**
     * days holds times in seconds. A day is marked only if it contains that day's start time
     * exactly.
     */
    private void applyMarks(long start, int from, int length, long[] days) {

        // Update the marks when a response is received.
        for (int i = 0; i < length; i++) {
            int position = i + from;

            CalendarAdapter.DayState currentState = (CalendarAdapter.DayState) dayStates
                .get(position);

            // Results can arrive once per concatenated source, and a later result never unmarks a
            // day.
            if (currentState == CalendarAdapter.DayState.MARKED) {
                // Already marked
                continue;
            }

            Date date = new Date(CalendarUtils.addDays(calendar, start, i));

            boolean match = AppUtils.containsLong(days,
                date.getTime() / 1000);

            dayStates.append(position,
                match ? CalendarAdapter.DayState.MARKED : CalendarAdapter.DayState.NOT_MARKED);
        }

        adapter.notifyItemRangeChanged(from, length);
    }

    private void onNextMonth(View view) {

        calendar.setTime(selectedDate);

        // Starting from the 1st makes the step land on the 1st of the next month. For example, 31
        // Jan becomes 1 Feb, then 1 Mar.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);

        scrollToMonth(calendar.getTime());
    }

    private void onSelectToday(View view) {

        Date now = new Date(serverClock.now());
        scrollToDate(now);

        // Only a day with events becomes selected.
        if (adapter.getDayState(adapter.getPositionOf(now)) == CalendarAdapter.DayState.MARKED) {
            adapter.setSelectedPosition(
                adapter.getPositionOf(now)
            );
            listener.onDateSelected(now);
        }
    }

    private void onPrevMonth(View view) {

        calendar.setTime(selectedDate);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);

        scrollToMonth(calendar.getTime());
    }

    private void scrollToMonth(Date date) {
        ((LinearLayoutManager) binding.list.getLayoutManager())
            .scrollToPositionWithOffset(adapter.getPositionOf(date), 0);
        showMonth(date);
    }

    /**
     * Enables/disables network access to load day states and dates.
     *
     * @param networkEnabled indicates whether network queries should be done
     */
    void setLoadingFlags(boolean networkEnabled, boolean loadOnlyBeforeToday) {
        // Days that already have states keep them. Only missing days load under the new flags.
        this.networkEnabled = networkEnabled;
        this.limitToToday = loadOnlyBeforeToday;

        loadVisibleRange();
    }

    void setErrorMessenger(ErrorMessenger errorMessenger) {
        this.errorMessenger = errorMessenger;
    }

    /**
     * Setup this date listener.
     *
     * @param listener the listener to be notified when a day/date is selected.
     */
    void setDateListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Select a date. Only 1 date can be selected at once.
     *
     * @param date the date to select. Can be null to clear selection.
     */
    void selectDate(Date date) {

        if (date == null) {
            // Clear selection
            adapter.setSelectedPosition(-1);
            return;
        }

        int position = adapter.getPositionOf(date);
        adapter.setSelectedPosition(position);
    }

    /**
     * Set the teams whose events mark the days. Drops all loaded day states and reloads them.
     *
     * @param teamIds IDs of the teams
     */
    void setTeams(Set teamIds) {
        selectedTeamIds = teamIds;

        // The old group and all states are discarded, so the visible range is requested again for
        // the new teams.
        disposables.clear();
        disposables = new CompositeSubscription();
        dayStates.clear();

        loadVisibleRange();
    }

    /**
     * Handles view lifecycle. Binds this presenter to a UI component. Components must be cleared in
     * {@link #unbind()} method.
     *
     * @param binding the view binding
     */
    void bind(RecyclerFooterBinding binding) {
        this.binding = binding;

        screenWidth = this.binding.getRoot().getContext()
                .getResources()
                .getDisplayMetrics()
                .widthPixels;

        // screenWidth must be set first, because setupRecycler scrolls to today using it.
        setupRecycler(this.binding.list);

        this.binding.leftButton.setOnClickListener(this::onPrevMonth);
        this.binding.rightButton.setOnClickListener(this::onNextMonth);
        this.binding.subtitleText.setOnClickListener(this::onSelectToday);
    }

    /**
     * Called when this presenter is not visible anymore.
     */
    void onStop() {
        disposables.clear();
        for (int i = dayStates.size() - 1; i >= 0; i--) {
            if (dayStates.valueAt(i) == CalendarAdapter.DayState.PROCESSING) {
                dayStates.removeAt(i);
            }
        }
    }

    /**
     * Handles view lifecycle. Clears references to the UI component.
     */
    void unbind() {
        binding.list.setAdapter(null);
        binding = null;
    }

    /**
     * Callback interface to communicate with the client code.
     */
    interface OnDateSelectedListener {

        /**
         * Called when the user has selected a date. Only one date can be selected at once.
         *
         * @param date the selected date or null if no date is selected.
         */
        void onDateSelected(Date date);
    }
}
