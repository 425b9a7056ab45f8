/*
 * Shows one game as a row with a score view, both team logos and the start date, and opens a game
 * screen when tapped. bind accepts any object but acts only on an Event. bindEvent fills every
 * view and replaces the click listener with one built for that event.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import image.ImageLoader;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.calendar.CalendarScoreView;
import ru.vellanix.apps.khl.screens.game.AppGameFragment;

public final class EventView extends RelativeLayout {
    /**
     * This is shared by every instance. It prints a two-digit day and month and a four-digit year
     * separated by dots, using the device's default locale and time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    @BindView(2131362065)
    protected TextView mDateTextView;
    @BindView(2131362313)
    protected SimpleDraweeView mLeftTeamLogoView;
    @BindView(2131362625)
    protected SimpleDraweeView mRightTeamLogoView;
    @BindView(2131362642)
    protected CalendarScoreView mScoreView;

    public EventView(Context context) {
        super(context);
        init();
    }

    private void bindEvent(Event event) {
        this.mScoreView.setEvent(event, false);
        ImageLoader.loadImage(this.mLeftTeamLogoView, event.getTeamA().getImage());
        ImageLoader.loadImage(this.mRightTeamLogoView, event.getTeamB().getImage());
        // getStartAt is passed to Date(long), which reads it as milliseconds since the epoch, so
        // the shown day depends on the device time zone.
        this.mDateTextView.setText(dateFormat.format(new Date(event.getStartAt())));
        setOnClickListener(createClickListener(event));
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558528, this, true);
        setMinimumHeight((int) getResources().getDimension(2131165504));
        ButterKnife.bind(this);
    }

    /**
     * Navigation happens only when the view's own context implements FragmentCallback. Any other
     * context makes the click do nothing.
     */
    private static View.OnClickListener createClickListener(final Event event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context instanceof FragmentCallback) {
                    // A new fragment is created on each click from the event that was captured
                    // when bind ran, so a later bind with another event does not affect an
                    // existing listener.
                    Fragment fragment = new AppGameFragment();
                    fragment.t4(AppGameFragment.createArguments(event));
                    ((FragmentCallback) context).onChildVisibilityChanged(fragment, true);
                }
            }
        };
    }

    /**
     * Items of any other type are ignored without clearing anything, so a recycled row keeps its
     * earlier event and listener.
     */
    public void bind(Object item) {
        if (item instanceof Event) {
            bindEvent((Event) item);
        }
    }
}
