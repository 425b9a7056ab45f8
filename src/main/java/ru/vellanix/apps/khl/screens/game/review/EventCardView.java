/*
 * Shows one game event as a card with its score, both team images and the start date, and opens a
 * game screen for that event when tapped. init inflates the calendar item layout into the view
 * itself during construction. bind then fills the layout and installs a click listener that
 * captures the event.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.FragmentCallback;

import app.binding.CalendarItemBinding;
import app.game.GameFragment;
import image.ImageLoader;

public final class EventCardView extends RelativeLayout {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    private CalendarItemBinding binding;

    public EventCardView(Context context) {
        super(context);
        this.init();
    }

    private static OnClickListener createClickListener(final Event event) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = v.getContext();
                // A context that does not implement FragmentCallback makes the tap do nothing.
                if (c instanceof FragmentCallback) {
                    GameFragment gf = new GameFragment();
                    gf.setArguments(GameFragment.newArguments(event));
                    ((FragmentCallback) c).onChildVisibilityChanged(gf, true);
                }

            }
        };
    }

    private void bindEvent(Event event) {
        this.binding.scoreView.bind(event, false);
        ImageLoader.loadImage(this.binding.image, event.getTeamA().getImage());
        ImageLoader.loadImage(this.binding.logo, event.getTeamB().getImage());
        // getStartAt is passed to Date, which reads it as milliseconds since the epoch, and it is
        // shown in the day.month.year pattern of DATE_FORMAT.
        this.binding.title.setText(DATE_FORMAT.format(new Date(event.getStartAt())));
        // Each bind installs a fresh listener that replaces the old one, so a recycled card opens
        // the event it currently shows.
        this.setOnClickListener(createClickListener(event));
    }

    private void init() {
        this.binding = CalendarItemBinding.inflate(LayoutInflater.from(this.getContext()), this);
        // The same dimension is used for the holder's layout height, so the card keeps that height
        // even when its layout params change.
        this.setMinimumHeight((int) this.getResources().getDimension(R.dimen.calendar_prev_item_height));
    }

    /**
     * Data that is not an Event, including null, leaves the card showing whatever it was bound to
     * before.
     */
    public void bind(Object data) {
        if (data instanceof Event) {
            this.bindEvent((Event) data);
        }
    }
}
