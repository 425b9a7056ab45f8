/*
 * Presents a practically endless strip of days. Position p maps to day mStartDay + p, counted in
 * whole days since the epoch, and today sits near Integer.MAX_VALUE / 2, so the strip scrolls far
 * in both directions. Day markers come from a SparseArray keyed by position and are read under
 * that array's lock during binding. Taps pass through an internal listener that toggles a single
 * selection, refreshes the old and new rows, and then reports the new position, or -1, to the
 * external listener.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.TimeZone;

import ru.vellanix.apps.khl.R;

/**
 * Адаптер календаря. На текущий день приходится середина списка.
 */
final class CalendarAdapter extends RecyclerView.Adapter<CalendarItemViewHolder> {

    // Текущий день находится в середине списка
    private static final int DELTA = Integer.MAX_VALUE / 2;
    private static final int COUNT = Integer.MAX_VALUE;
    private static final long MS_IN_DAY = 86400000L;

    /**
     * The raw offset ignores daylight saving time. It serves only as the first guess in
     * getDateForPosition.
     */
    private final int TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();
    private final TimeZone mTimeZone = TimeZone.getDefault();
    private final SparseArray<MarkerState> mMarkersState;
    /**
     * The UTC day number of the moment the adapter was built, minus DELTA. It is fixed for the
     * adapter's lifetime.
     */
    private final long mStartDay;
    /**
     * Equals DELTA plus the difference between the local day and the UTC day now, so it is DELTA,
     * DELTA + 1 or DELTA - 1.
     */
    private final int mNowPosition;

    private OnItemSelectedListener mExternalOnSelectListener;
    private int mSelected = -1;

    private final OnItemSelectedListener mOnItemSelectedListener = position -> {
        // Tapping the already selected day clears the selection, and -1 is what gets selected and
        // reported.
        if (position == mSelected) {
            position = -1;
        }
        select(position);
        if (mExternalOnSelectListener != null) {
            mExternalOnSelectListener.onItemSelected(position);
        }
    };

    CalendarAdapter(final SparseArray<MarkerState> markersState) {
        setHasStableIds(true);
        // The start is fixed once, so positions do not shift while the screen stays open past
        // midnight.
        mStartDay = new Date().getTime() / MS_IN_DAY - DELTA;
        mNowPosition = getPositionForDate(new Date());
        mMarkersState = markersState;
    }

    @NonNull
    @Override
    public CalendarItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_calendar_item, parent, false);

        return new CalendarItemViewHolder(view, mOnItemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final CalendarItemViewHolder holder, final int position) {
        final Date date = getDateForPosition(position);

        final boolean hasMarker, selected;
        // Any code that writes the shared marker array must lock the same object for this read to
        // be consistent.
        synchronized (mMarkersState) {
            // Positions with no entry count as NOT_MARKED, so only MARKED shows a marker.
            // PROCESSING and absent entries do not.
            hasMarker = MarkerState.MARKED == mMarkersState.get(position, MarkerState.NOT_MARKED);
        }
        selected = position == mSelected;
        holder.bind(date, mNowPosition == position, selected, hasMarker);
    }

    /**
     * Получить дату для позиции
     *
     * @param position Позиция
     * @return Дата
     */
    Date getDateForPosition(final int position) {
        // First guess: local midnight of the day, using the raw offset. For example, with +3h the
        // timestamp is the day's UTC start minus 3 hours.
        long timestamp = (mStartDay + position) * MS_IN_DAY - TIMEZONE_OFFSET;
        // The real offset at the guessed instant then replaces the raw one, so days under daylight
        // saving time also land on local midnight.
        timestamp = (mStartDay + position) * MS_IN_DAY - mTimeZone.getOffset(timestamp);
        return new Date(timestamp);
    }

    /**
     * Получить позицию, соотв. даты
     *
     * @param date Дата
     * @return Позиция
     */
    int getPositionForDate(final Date date) {
        // Adds the zone offset at that instant to get the local day number, then subtracts
        // mStartDay. This is the inverse of getDateForPosition.
        return (int) ((date.getTime() + mTimeZone.getOffset(date.getTime())) / MS_IN_DAY - mStartDay);
    }

    /**
     * Returns the raw entry, or null when there is none, and reads without the lock used in
     * onBindViewHolder.
     */
    public MarkerState getItem(final int position) {
        return mMarkersState.get(position);
    }

    void setOnItemSelectListener(final OnItemSelectedListener listener) {
        mExternalOnSelectListener = listener;
    }

    void select(final int position) {
        int oldSelected = mSelected;
        // Only a real previous selection is refreshed. The new position is refreshed after
        // mSelected changes, so both rows rebind with the correct state.
        if (oldSelected > -1) {
            notifyItemChanged(oldSelected);
        }
        mSelected = position;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public long getItemId(final int position) {
        // The position is also the stable id, because each position always stands for the same
        // day.
        return position;
    }

    interface OnItemSelectedListener {
        /**
         * Нажатие на элемент календаря.
         *
         * @param position В случае нажатия на выбранный элемент -1, иначе позиция нажатого элемента
         */
        void onItemSelected(int position);
    }

    /**
     * Существует ли матч в данный день
     */
    enum MarkerState {
        /**
         * Известно, что в данный день матч есть.
         */
        MARKED,
        /**
         * Известно, что в данный день матча нет.
         */
        NOT_MARKED,
        /**
         * Неизвестно, есть ли матч, или идёт обработка.
         */
        PROCESSING
    }
}
