/*
 * Draws one compact match row from an Event, showing its date, name, both team logos and a score,
 * and opens a game screen for that event when tapped. The view inflates its own layout. bind and
 * clear fill or reset the same set of children, so one instance can be bound again to another
 * event or to null any number of times.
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
import ru.vellanix.apps.khl.screens.game.AppGameFragment;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

final class SmallEventView extends RelativeLayout {
    /**
     * Shared by every instance. It formats with the default locale and time zone into a
     * zero-padded day, month and year separated by dots.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    @BindView(2131362653)
    protected SmallScoreView mScoreView;
    @BindView(2131362876)
    protected View mTopDividerView;
    @BindView(2131362065)
    protected TextView mDateTextView;
    @BindView(2131362484)
    protected TextView mNameTextView;
    @BindView(2131362313)
    protected SimpleDraweeView mLeftTeamLogoView;
    @BindView(2131362625)
    protected SimpleDraweeView mRightTeamLogoView;

    public SmallEventView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558546, this, true);

        ButterKnife.bind(this);

        this.setMinimumHeight((int)getResources().getDimension(2131165518));
        final int bottom = (int)getResources().getDimension(2131165519);
        final int horizontal = (int)getResources().getDimension(2131165516);
        setPadding(horizontal, 0, horizontal, bottom);
    }

    /**
     * The click does nothing unless the view's context is a FragmentCallback. The listener holds the
     * event it was made for.
     */
    private static View.OnClickListener createClickListener(Event event) {
        return view -> {
            final Context context = view.getContext();

            if (context instanceof FragmentCallback) {
                final Fragment fragment = new AppGameFragment();
                fragment.t4(AppGameFragment.createArguments(event));
                ((FragmentCallback) context).onChildVisibilityChanged(fragment, true);
            }
        };
    }

    public void bind(Event event) {
        if (event == null) {
            clear();

            return;
        }

        // Each bind installs a new listener in place of the previous one, so a tap opens the event
        // shown now.
        setOnClickListener(createClickListener(event));

        // getStartAt is read as milliseconds since the epoch, which is what the Date constructor
        // expects.
        mDateTextView.setText(DATE_FORMAT.format(new Date(event.getStartAt())));
        mNameTextView.setText(event.getName());

        // Both teams must be non-null here. Only a null event is handled, and it is routed to
        // clear.
        ImageLoader.loadImage(mLeftTeamLogoView, event.getTeamA().getImage());
        ImageLoader.loadImage(mRightTeamLogoView, event.getTeamB().getImage());

        mScoreView.bind(event);
    }

    public void clear() {
        setOnClickListener(null);

        mDateTextView.setText(null);
        mNameTextView.setText(null);

        ImageLoader.loadImage(mLeftTeamLogoView, null);
        ImageLoader.loadImage(mRightTeamLogoView, null);

        mScoreView.bind(null);
    }

    public void setTopDividerVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the divider's space, so the row's layout does not shift
        // when the divider is hidden.
        if (visible) {
            mTopDividerView.setVisibility(View.VISIBLE);
        } else {
            mTopDividerView.setVisibility(View.INVISIBLE);
        }
    }
}
