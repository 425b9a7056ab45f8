/*
 * Shows two events side by side in one horizontal row: a left event view, a vertical tile divider,
 * then a right event view, all built once in the constructor. Both event views take equal shares
 * of the width, and the divider keeps its own width; all three use the summary item height. bind
 * accepts any object but acts only on a Pair of events. setHighlighted switches the progress
 * indicator on both halves together.
 */
package ru.vellanix.apps.khl.screens.game.review;

import resources.ResourceUtils;
import androidx.core.util.Pair;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.widgets.TileView;


final class EventsPairView extends LinearLayout {

    private EventItemView leftEventView;
    private EventItemView rightEventView;

    public EventsPairView(Context context) {
        super(context);
        init();
    }

    private void addDivider() {
        TileView divider = new TileView(getContext());
        divider.setStyle(TileView.Orientation.VERTICAL);
        // drawable resolved from a theme attribute
        divider.setImageDrawable(ResourceUtils.resolveDrawable(getContext(), 2130968985));
        final int height = (int) getResources().getDimension(R.dimen.summary_event_item_height);
        divider.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        addView(divider);
    }

    private EventItemView createEventView() {
        EventItemView eventView = new EventItemView(getContext());
        final int height = (int) getResources().getDimension(R.dimen.summary_event_item_height);
        // Zero width with weight 1 makes the two event views split the width left over after the
        // divider equally.
        LayoutParams layoutParams = new LayoutParams(0, height);
        layoutParams.weight = 1;
        eventView.setLayoutParams(layoutParams);
        addView(eventView);
        return eventView;
    }

    private void bindEvents(Event left, Event right) {
        leftEventView.bind(left);
        rightEventView.bind(right);
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The order of these calls fixes the child order: left view, divider, right view.
        leftEventView = createEventView();
        addDivider();
        rightEventView = createEventView();
    }

    public void bind(Object eventPair) {
        // Anything that is not a Pair is ignored, so the previously bound events stay shown; both
        // elements of a pair are cast to Event.
        if (eventPair instanceof Pair) {
            Pair pair = (Pair) eventPair;
            bindEvents((Event) pair.first, (Event) pair.second);
        }
    }

    public void setHighlighted(boolean highlighted) {
        leftEventView.setProgressVisible(highlighted);
        rightEventView.setProgressVisible(highlighted);
    }
}
