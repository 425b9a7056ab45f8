/*
 * Backs a horizontal day strip with a fixed run of consecutive days, mapping each adapter position
 * to a date by adding that many days to a start point fixed in the constructor. CalendarPresenter
 * owns the position-keyed SparseArray of day states and fills it as ranges load, while the adapter
 * only reads it when binding. Taps from DayViewHolder go through onDayClick, which toggles the
 * single selected position and then forwards the resulting position to the listener set through
 * setDateSelectListener.
 */
package app.feed;

import time.Clock;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;


import ru.vellanix.apps.khl.utils.CalendarUtils;

/**
 * Adapter for the horizontal list of calendar days.
 */
final class CalendarAdapter extends RecyclerView.Adapter {

    /**
     * Values stored per position in the shared dayStates array; a position with no entry has not
     * been requested yet.
     */
    enum DayState {
        /**
         * Events scheduled on this day
         */
        MARKED,
        /**
         * There are no events on this day
         */
        NOT_MARKED,
        /**
         * Waiting for the day state to be loaded
         */
        PROCESSING;
    }

    interface OnDayClickListener {
        void onDayClick(int position);
    }

    /**
     * Shared by every DayViewHolder; tapping the already selected day sends -1 to
     * setSelectedPosition and to the listener, which the presenter turns into a null date.
     */
    private final OnDayClickListener onDayClick = (position) -> {
        // Clicking the selected day again clears the selection
        if (position == this.selectedPosition) {
            position = -1;
        }

        setSelectedPosition(position);

        if (this.listener != null) {
            this.listener.onDayClick(position);
        }
    };

    private final Calendar calendar;
    private final long startTime;
    /**
     * Position of the server's current day; bindDay compares against it to style today's cell.
     */
    private final int todayPosition;
    /**
     * Position-keyed DayState values, written by CalendarPresenter and only read here.
     */
    private final SparseArray dayStates;

    /**
     * -1 means no day is selected.
     */
    private int selectedPosition = -1;
    private OnDayClickListener listener;

    CalendarAdapter(Calendar calendar, Clock serverClock, SparseArray dayStates) {
        this.calendar = calendar;
        // Position 0 is the start of the server's today moved back 100 * 365 = 36500 days.
        this.startTime = CalendarUtils.addDays(calendar,
            CalendarUtils.startOfDay(calendar, serverClock.now()), -100 * 365);
        this.todayPosition = CalendarUtils.daysBetween(calendar, startTime,
            CalendarUtils.startOfDay(calendar, serverClock.now()));

        // Positions never shift, so each position doubles as its stable id.
        setHasStableIds(true);
        this.dayStates = dayStates;
    }

    /**
     * @return the date that corresponds to the position.
     */
    Date getDateAt(int position) {
        long time = CalendarUtils.addDays(calendar, startTime, position);
        return new Date(time);
    }

    /**
     * @return state of the day
     * @see CalendarAdapter.DayState
     */
    public DayState getDayState(int position) {
        // Returns null for a position that has no entry yet.
        return (DayState) dayStates.get(position);
    }

    /**
     * @return the position of the specified date.
     */
    int getPositionOf(Date date) {
        // Inverse of getDateAt: counts the days from the start point to the given time.
        return CalendarUtils.daysBetween(calendar, startTime, date.getTime());
    }

    public void bindDay(DayViewHolder holder, int position) {

        Date date = getDateAt(position);
        // Missing and PROCESSING entries both fall back to NOT_MARKED, so only a loaded MARKED day
        // is drawn as marked.
        boolean marked = dayStates.get(position, DayState.NOT_MARKED)
            == DayState.MARKED;

        holder.bind(
            date,
            todayPosition == position,
            position == selectedPosition,
            marked
        );
    }

    @Override
    public int getItemCount() {
        // 73000 days, twice the 36500 subtracted in the constructor, so today sits near the middle
        // with about a hundred years to scroll either way.
        return 100 * 365 * 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(parent, onDayClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }

    /**
     * Redraws the previously selected item first so it loses its highlight, then the new one; a
     * previous value of -1 is skipped.
     */
    void setSelectedPosition(int position) {
        int cur = selectedPosition;
        if (cur > -1) {
            notifyItemChanged(cur);
        }

        selectedPosition = position;
        notifyItemChanged(position);
    }

    void setDateSelectListener(OnDayClickListener listener) {
        this.listener = listener;
    }
}
