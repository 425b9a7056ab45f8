/*
 * Inflates a two-line day cell and reports taps to the adapter's click handler with the holder's
 * current adapter position. bind writes the day-of-month and short weekday text, lets the cell
 * take clicks only when its day is marked, and picks label color, background and separator
 * drawable from the today and selected flags.
 */
package app.feed;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.binding.TwoLineItemBinding;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.R;

@SuppressWarnings("unused")
final class DayViewHolder extends BindingViewHolder {

    /**
     * Default-locale patterns shared by all holders: "dd" gives a two-digit day such as "07", "EE"
     * the abbreviated weekday.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE");
    private int textColorSelected;
    private int textColorDefault;

    @SuppressWarnings("Convert2MethodRef")
    DayViewHolder(ViewGroup parent, CalendarAdapter.OnDayClickListener listener) {
        super(TwoLineItemBinding::inflate, parent);

        // Both colors are resolved once per holder rather than on each bind.
        Resources res = itemView.getContext().getResources();
        textColorSelected = res.getColor(R.color.calendar_label_selected);
        textColorDefault = res.getColor(R.color.calendar_label_default);

        itemView.setOnClickListener(v -> {

            if (listener != null) {
                // The position is read at tap time, so it reflects the holder's current binding
                // rather than the one at creation.
                listener.onDayClick(getAdapterPosition());
            }
        });
    }

    public void bind(Date date, boolean today, boolean selected, boolean marked) {
        // Unmarked days stop handling clicks, so only days with events can be selected by tapping.
        itemView.setClickable(marked);

        ((TwoLineItemBinding) binding).firstText.setText(dayFormat.format(date));
        ((TwoLineItemBinding) binding).secondText.setText(weekdayFormat.format(date));

        int labelColor;
        int backgroundColor;

        // Today always uses its own separator drawable; when selected it inverts to black text on
        // the selected-label color.
        if (today) {
            ((TwoLineItemBinding) binding).separator.setBackgroundResource(
                R.drawable.event_day_separator_today
            );

            labelColor = selected ?
                Color.BLACK : textColorSelected;

            if (selected) {
                backgroundColor = textColorSelected;
            } else {
                // 0 is a fully transparent color.
                backgroundColor = 0;
            }

        } else {
            // Other days get black text on white when selected, and the default label color on a
            // transparent background otherwise.
            labelColor = selected ?
                Color.BLACK : textColorDefault;
            ((TwoLineItemBinding) binding).separator.setBackgroundResource(
                selected ?
                    R.drawable.event_day_separator_selected :
                    R.drawable.event_day_separator
            );
            if (selected) {
                backgroundColor = 0xFFFFFFFF;
            } else {
                backgroundColor = 0;
            }
        }

        ((TwoLineItemBinding) binding).firstText.setTextColor(labelColor);
        ((TwoLineItemBinding) binding).secondText.setTextColor(labelColor);
        ((TwoLineItemBinding) binding).container.setBackgroundColor(backgroundColor);
        ((TwoLineItemBinding) binding).separator.setActivated(today);
        // Activated states let state-based drawables follow selection; the separator is then made
        // invisible, not gone, for unmarked days so the cell keeps its size.
        itemView.setActivated(selected);
        ((TwoLineItemBinding) binding).separator.setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
    }
}
