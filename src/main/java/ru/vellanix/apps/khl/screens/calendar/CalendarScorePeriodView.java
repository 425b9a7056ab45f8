/*
 * Shows one period cell of a score row in exactly one of four states: upcoming, live marker,
 * overtime indicator or a finished score. The inner layout is inflated in the constructor and then
 * styled from XML attributes. Each public show method hides the other three child views and clears
 * the score text whenever that text is hidden.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import ru.vellanix.apps.khl.R;

@Deprecated
public class CalendarScorePeriodView extends FrameLayout {
    private final View upcomingView;
    private final TextView liveText;
    private final TextView doneText;
    private final View overtimeView;
    private String emptyText;

    /**
     * Only the XML inflation constructor exists. attrs may be null, in which case no
     * attribute-based text size or live label is applied.
     */
    public CalendarScorePeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.khl_calendar__view_score_period, this);
        upcomingView = findViewById(R.id.khl_calendar__score_upcoming_period);
        liveText = (TextView) findViewById(R.id.khl_calendar__score_current_indicator);
        doneText = (TextView) findViewById(R.id.khl_calendar__score_done_period);
        overtimeView = findViewById(R.id.khl_calendar__score_overtime);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarScorePeriodView);
            readTypedAttributes(ta);
            ta.recycle();
        }
    }

    private void readTypedAttributes(TypedArray ta) {

        // Indices 0 to 2 of the styleable are the live label, a shootout flag and an empty-cell
        // text. The flag chooses which of two dimension resources sets the live text size.
        boolean isShootout = ta.getBoolean(1, false);
        if (isShootout) {
            setCurrentIndicatorTextSizePx(getResources().getDimension(R.dimen.calendar_score_shootout_live_text_size));
        } else {
            setCurrentIndicatorTextSizePx(getResources().getDimension(R.dimen.calendar_score_live_text_size));
        }
        liveText.setText(ta.getString(0));
        emptyText = ta.getString(2);
    }

    /**
     * getDimension returns pixels, so the size is applied in pixel units, which avoids scaling it
     * by density a second time.
     */
    private void setCurrentIndicatorTextSizePx(float size) {
        liveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void showUpcoming() {
        liveText.setVisibility(View.GONE);
        upcomingView.setVisibility(View.VISIBLE);
        doneText.setVisibility(View.GONE);
        doneText.setText(null);
        overtimeView.setVisibility(View.GONE);
    }

    /**
     * An empty cell looks exactly like an upcoming one.
     */
    public void showEmpty() {
        showUpcoming();
    }

    public void showLive() {
        upcomingView.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        doneText.setText(null);
        liveText.setVisibility(View.VISIBLE);
        overtimeView.setVisibility(View.GONE);
    }

    public void showOvertimeIndicator() {
        upcomingView.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        doneText.setText(null);
        liveText.setVisibility(GONE);
        overtimeView.setVisibility(View.VISIBLE);
    }

    public void setDone(String score) {
        upcomingView.setVisibility(View.GONE);
        liveText.setVisibility(View.GONE);
        doneText.setText(score);
        doneText.setVisibility(View.VISIBLE);
        overtimeView.setVisibility(View.GONE);
    }
}
