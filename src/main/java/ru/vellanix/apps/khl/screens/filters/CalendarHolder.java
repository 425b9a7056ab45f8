/*
 * Drives a horizontal strip of days in a RecyclerView. It shows the month and year of the position
 * E2 reports and fetches which days are marked for the selected ids. Marks live in dayStates, a
 * SparseArray keyed by adapter position and shared with CalendarAdapter. A missing key means not
 * yet requested, PROCESSING means a request is open, and MARKED or NOT_MARKED is a result.
 * Scrolling, setSelectedDates and setFilters all end in requestVisibleRange, which finds
 * unrequested positions near the visible ones and hands them to loadDays. bind must run before the
 * click handlers and unbind.
 */
package ru.vellanix.apps.khl.screens.filters;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import time.Clock;

import m9.g_2;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.DateUtils;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import schedule.ScheduleSource;

import t9.e_2;
import t9.m_2;

final class CalendarHolder {

    /**
     * Static and shared by every instance; "LLLL" is the stand-alone month name, in the default
     * locale taken when the class loads.
     */
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

    private final KhlRepository repository;
    private final Clock clock;
    private DateSelectListener dateListener;
    /**
     * Ids the marks are computed for; AppUtils.toIntArray turns it into the selectedIds every
     * fetch sends.
     */
    private Set selectedDates;
    /**
     * calendar serves month navigation and markDays; scratchCalendar is handed to the adapter and
     * also used for the month bounds in loadDays and createDaysSource, so both are mutated in
     * place.
     */
    private final Calendar calendar;
    private final Calendar scratchCalendar;
    private final SparseArray dayStates;
    /**
     * dayWidth is read in the constructor and screenWidth in bind; scrollToDate uses their
     * difference as its offset.
     */
    private int dayWidth;
    private int screenWidth;
    /**
     * Date at the position E2 gives on each scroll; the month buttons step from it, so they need
     * at least one onScrolled call first.
     */
    private Date selectedDate;
    private LinearLayoutManager layoutManager;
    private ScheduleSource scheduleSource;
    /**
     * Collects every subscription made by loadDays; setSelectedDates and setFilters call e() and
     * then replace it, while unsubscribe only calls e().
     */
    private K9.b_2 disposables = new K9.b_2();
    /**
     * loadFromServer gates the schedule source; clampToNow gates the repository source and also
     * caps the schedule range.
     */
    private boolean loadFromServer = true;
    private boolean clampToNow = true;
    private ErrorMessenger errorMessenger;
    private Unbinder unbinder;

    @BindView(R.id.calendar_content)
    RecyclerView mCalendarContentView;
    @BindView(R.id.month_and_year)
    TextView mMonthAndYear;
    private CalendarAdapter adapter;

    CalendarHolder(Context context) {
        this.calendar = Calendar.getInstance();
        this.scratchCalendar = Calendar.getInstance();
        this.dayStates = new SparseArray<>();

        final AppComponent appComponent = AppComponents.from(context);
        this.repository = appComponent.khlRepository();
        this.clock = appComponent.clock();
        this.scheduleSource = appComponent.scheduleSource();

        Resources res = context.getResources();
        dayWidth = (int) res.getDimension(2131165486);
        adapter = new CalendarAdapter(scratchCalendar, clock, dayStates);
        // A position of -1 is passed on as a null date instead of being looked up; clicks are
        // dropped while no dateListener is set.
        adapter.setDayClickListener(position -> {
            if (dateListener != null) {
                if (position == -1) {
                    dateListener.onDateSelected(null);
                } else {
                    dateListener.onDateSelected(adapter.getItem(position));
                }
            }
        });

    }

    /**
     * Requests data only once scrolling settles: on each change to SCROLL_STATE_IDLE, and from
     * onScrolled when the state is already idle.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@SuppressWarnings("NullableProblems") RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                requestVisibleRange();
            }
        }

        @Override
        public void onScrolled(@SuppressWarnings("NullableProblems") RecyclerView recyclerView, int dx, int dy) {
            int firstVisibleItemPosition = layoutManager.E2();

            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                // Every scroll step moves selectedDate and the header to the date at position E2,
                // so the title follows the strip.
                selectedDate = adapter.getItem(firstVisibleItemPosition);
                showMonth(selectedDate);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    requestVisibleRange();
                }
            }
        }
    };

    /**
     * Scans 30 positions before the first and 30 after the last position from I2 and L2, then
     * loads one span from the first to the last position with no entry. Example: I2 100 and L2 106
     * scan 70 through 136. If only 70..75 and 130..136 are missing, loadDays(70, 136) also reloads
     * 76..129, because one span covers both gaps. Nothing happens while no layout manager exists
     * or either end is NO_POSITION.
     */
    private void requestVisibleRange() {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.I2();
            int lastVisibleItem = layoutManager.L2();
            if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
                return;
            }

            firstVisibleItem -= 30;
            // +31 because the loop bound is exclusive, giving the same reach of 30 as on the lower
            // side.
            lastVisibleItem += 31;
            int firstMissingItem = -1;
            int lastMissingItem = -1;
            for (int x = firstVisibleItem; x < lastVisibleItem; x++) {
                Object o = dayStates.get(x);
                if (o == null) {
                    if (firstMissingItem < 0) {
                        firstMissingItem = x;
                        lastMissingItem = firstMissingItem;
                    } else {
                        lastMissingItem = x;
                    }
                }
            }
            if (firstMissingItem > -1 && lastMissingItem > -1) {
                loadDays(firstMissingItem, lastMissingItem);
            }
        }
    }

    /**
     * Widens the positions to whole months through DateUtils.startOfMonth and endOfMonth and
     * combines the repository and schedule sources with e_2.p. The first F0 callback casts the
     * result to long[] and passes it to markDays, starting at the date of from. The second
     * callback clears the range back to unrequested, so a later scan or the error retry (which
     * reruns requestVisibleRange) asks again.
     */
    private void loadDays(int from, int to) {
        Date startDate = adapter.getItem(from);
        Date endDate = adapter.getItem(to);
        long startTimeMillis = DateUtils.startOfMonth(scratchCalendar, startDate.getTime());
        long endTimeMillis = DateUtils.endOfMonth(scratchCalendar, endDate.getTime());
        // Has to come before the subscription, or a scan triggered before results arrive would
        // find these keys empty and request them a second time.
        setDayStates(from, to, CalendarAdapter.DayState.PROCESSING);
        int[] selectedIds = AppUtils.toIntArray(selectedDates);
        e_2 source = e_2.p(
                createStateSource(selectedIds, startTimeMillis, endTimeMillis),
                createDaysSource(selectedIds, startTimeMillis, endTimeMillis)
        ).n(g_2.a());

        // Inclusive count: from 70 to 136 gives 67 days.
        int counter = to - from + 1;
        m_2 subscription = source.F0(times -> {
            markDays(startDate.getTime(), from, counter, (long[]) times);
        }, (e) -> {
            clearRange(from, to);
            if (errorMessenger != null) {
                errorMessenger.showError((Throwable) e, this::requestVisibleRange);
            }
        });
        disposables.a(subscription);
    }


    private void showMonth(Date date) {
        final String monthAndYear = monthFormat.format(date);
        mMonthAndYear.setText(monthAndYear);
    }

    /**
     * Deleting the keys makes those days count as missing for the next scan.
     */
    private void clearRange(int from, int to) {
        for (int x = from; x <= to; x++) {
            dayStates.delete(x);
        }
    }

    /**
     * The layout manager must be set before scrollToDate, which reads it back from the view. The
     * first load marks today's neighbours PROCESSING, so the scans that follow skip them.
     */
    private void setUpRecycler(RecyclerView calendarRecycler) {
        Context context = calendarRecycler.getContext();
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        calendarRecycler.setLayoutManager(layoutManager);
        calendarRecycler.n(new CalendarSpacingDecoration(context));
        calendarRecycler.setAdapter(adapter);
        final Date currentDate = new Date(clock.now());
        scrollToDate(currentDate);
        // Добавить запрос 30 дней вперед и назад от сегодняшней даты
        final int monthPos = adapter.getPosition(currentDate);
        // If today sits at position 500, positions 470 through 530 are loaded, the same reach
        // requestVisibleRange has with one visible day.
        final int fromPos = monthPos - 30;
        final int toPos = monthPos + 30;
        loadDays(fromPos, toPos);
        calendarRecycler.r(scrollListener);
    }

    /**
     * With clampToNow, the end of the range is capped at DateUtils.endOfMonth of the current clock
     * time. Bounds are sent in seconds, divided by 1000. With loadFromServer false, e_2.M() is
     * returned instead of a request.
     */
    private e_2 createDaysSource(int[] selectedIds, long startTimeMillis, long endTimeMillis) {
        if (loadFromServer) {
            if (clampToNow) {
                long endOfToday = DateUtils.endOfMonth(scratchCalendar, clock.now());
                if (endTimeMillis > endOfToday) {
                    endTimeMillis = endOfToday;
                }
            }
            return scheduleSource.getDayTimes(startTimeMillis / 1000, endTimeMillis / 1000, selectedIds).A();
        } else {
            return e_2.M();
        }
    }

    /**
     * DateUtils.timeZoneId() is read inside e_2.W, so the id is taken when the source runs. This
     * source is gated by clampToNow rather than loadFromServer, so with clampToNow false it yields
     * e_2.M().
     */
    private e_2 createStateSource(int[] selectedIds, long startTimeMillis, long endTimeMillis) {
        return e_2.W(() -> DateUtils.timeZoneId()).J0(
                id -> {
                    if (clampToNow) {
                        return repository.loadDayTimes((String) id, startTimeMillis / 1000, endTimeMillis / 1000, selectedIds, null, true);
                    }
                    return e_2.M();
                }
        );
    }

    /**
     * Walks counter days from calendarTime, one per position, and marks a day when its time from
     * DateUtils.addDays, in seconds, appears in times. Positions already MARKED, for instance by
     * an overlapping request that finished first, keep that state. Example: from 70 and y 3 checks
     * calendarTime plus three days and writes position 73.
     */
    private void markDays(long calendarTime, int from, int counter, long[] times) {
        for (int y = 0; y < counter; y++) {
            Object state = dayStates.get(from + y);
            if (state == CalendarAdapter.DayState.MARKED) {
                continue;
            }
            long dateTimeMillis =  DateUtils.addDays(calendar, calendarTime, y);
            boolean marked = AppUtils.containsLong(times, dateTimeMillis / 1000);
            // SparseArray.append falls back to put for keys not past the largest key, so existing
            // entries are overwritten.
            dayStates.append(from + y, marked ? CalendarAdapter.DayState.MARKED : CalendarAdapter.DayState.NOT_MARKED);
        }
        // Rebinds exactly the rows just written so the adapter shows the new states.
        adapter.notifyItemRangeChanged(from, counter);
    }

    /**
     * Uses offset 0 for the month's position and updates the header at once instead of waiting for
     * onScrolled.
     */
    private void scrollToMonth(Date date) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCalendarContentView.getLayoutManager();
        int position = adapter.getPosition(date);
        layoutManager.j3(position, 0);
        showMonth(date);
    }

    /**
     * The offset is screenWidth - dayWidth, e.g. 1080 - 120 = 960 px; screenWidth must be set in
     * bind before this runs, or the offset turns negative.
     */
    private void scrollToDate(Date date) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCalendarContentView.getLayoutManager();
        int position = adapter.getPosition(date);
        layoutManager.j3(position, screenWidth - dayWidth);
    }

    private void setDayStates(int from, int to, CalendarAdapter.DayState state) {
        for (int i = from; i <= to; i++) {
            dayStates.append(i, state);
        }
    }

    /**
     * Cached marks belong to the old ids, so dayStates must be cleared; without that,
     * requestVisibleRange would find nothing missing and keep stale marks.
     */
    void setSelectedDates(Set selectedDates) {
        this.selectedDates = selectedDates;
        disposables.e();
        disposables = new K9.b_2();
        dayStates.clear();
        requestVisibleRange();
    }


    @OnClick
    void onNextMonthClick() {
        // Steps from the first of selectedDate's month, so 17 March lands on 1 April.
        calendar.setTime(selectedDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        scrollToMonth(calendar.getTime());
    }

    @OnClick
    void onNowClick() {
        // Today is selected and reported only when its state is already MARKED; a day still
        // PROCESSING or unmarked is only scrolled to. dateListener must be set when that branch
        // runs.
        Date currentDate = new Date(clock.now());
        scrollToDate(currentDate);
        if (adapter.getDayState(adapter.getPosition(currentDate)) == CalendarAdapter.DayState.MARKED) {
            adapter.setSelected(adapter.getPosition(currentDate));
            dateListener.onDateSelected(currentDate);
        }
    }

    @OnClick
    void onPrevMonthClick() {
        // Same step backwards: 17 March lands on 1 February.
        calendar.setTime(selectedDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        scrollToMonth(calendar.getTime());
    }

    /**
     * Order matters: ButterKnife fills mCalendarContentView and screenWidth is set before
     * setUpRecycler, whose scrollToDate needs both.
     */
    void bind(View view) {
        unbinder = ButterKnife.bind(this, view);
        screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        setUpRecycler(mCalendarContentView);
    }

    void unsubscribe() {
        disposables.e();
    }

    /**
     * The adapter is detached before the bindings go, since mCalendarContentView is null
     * afterwards; disposables are left to unsubscribe.
     */
    void unbind() {
        mCalendarContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
    }

    void setFilters(boolean loadFromServer, boolean clampToNow) {
        this.loadFromServer = loadFromServer;
        this.clampToNow = clampToNow;
        // Pending requests end and all states are dropped, so visible days are fetched again under the new flags.
        disposables.e();
        disposables = new K9.b_2();
        dayStates.clear();
        requestVisibleRange();
    }

    void setErrorMessenger(ErrorMessenger errorMessenger) {
        this.errorMessenger = errorMessenger;
    }

    void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * Only the adapter's selection changes here; dateListener is not called, and null selects
     * position -1.
     */
    void selectDate(Date date) {
        if (date == null) {
            adapter.setSelected(-1);
        } else {
            adapter.setSelected(adapter.getPosition(date));
        }
    }

    interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
