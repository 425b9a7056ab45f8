/*
 * Binds one day cell of the calendar strip. It prints the day of month and the short weekday and
 * picks text, circle and rectangle colors from whether the day is selected and marked. Clicks
 * report the adapter position to the DayClickListener given at construction.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
final class CalendarItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both formats are static and shared, and dayFormat sets no locale; the lint check for that is
     * suppressed at class level.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE");
    @BindView(R.id.day_of_month)
    TextView mDayOfMonth;
    @BindView(R.id.day_of_week)
    TextView mDayOfWeek;
    @BindView(R.id.circle)
    View mCircle;
    @BindView(R.id.rectangle)
    View mRectangle;

    private int selectedTextColor;
    private int defaultTextColor;

    CalendarItemViewHolder(View itemView, CalendarAdapter.DayClickListener onClickListener) {
        super(itemView);
        Resources res = itemView.getContext().getResources();
        selectedTextColor = res.getColor(2131099697);
        defaultTextColor = res.getColor(2131099696);
        ButterKnife.bind(this, itemView);
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder has no
        // position; a null listener drops the click.
        itemView.setOnClickListener((View v) -> {
            if (onClickListener != null) {
                onClickListener.onDayClick(getAdapterPosition());
            }
        });
    }

    /**
     * Four cases. Selected and marked gives black text over a selectedTextColor rectangle.
     * Selected only gives selectedTextColor text with no rectangle. Marked only gives black text
     * on white. Neither gives defaultTextColor text with no rectangle. Only the unselected branch
     * picks the circle background by marked.
     */
    public void bind(Date date, boolean selected, boolean marked, boolean clickable) {
        itemView.setClickable(clickable);
        mDayOfMonth.setText(dayFormat.format(date));
        mDayOfWeek.setText(weekdayFormat.format(date));
        int colorRes;
        int rectangleRes;
        if (selected) {
            mCircle.setBackgroundResource(2131231090);
            colorRes = marked ? Color.BLACK : selectedTextColor;
            rectangleRes = marked ? selectedTextColor : Color.TRANSPARENT;
        } else {
            colorRes = marked ? Color.BLACK : defaultTextColor;
            mCircle.setBackgroundResource(marked ? 2131231644 : 2131231091);
            rectangleRes = marked ? Color.WHITE :  Color.TRANSPARENT;
        }
        mDayOfMonth.setTextColor(colorRes);
        mDayOfWeek.setTextColor(colorRes);
        mRectangle.setBackgroundColor(rectangleRes);
        mCircle.setActivated(selected);
        itemView.setActivated(marked);
        // INVISIBLE instead of GONE keeps the cell's layout when the day cannot be clicked.
        mCircle.setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);
    }
}
