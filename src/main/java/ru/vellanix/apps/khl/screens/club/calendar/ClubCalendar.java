/*
 * Retained fragment that lists one team's events and grows the list in both directions. Once a
 * team and the providers are set, it loads events after and before the end of the local day,
 * merges them and sorts them by start time. When the adapter asks for more, it fetches from the
 * last event's start time or up to the first event's start time, dropping events already held.
 * mEvents is the shared list the adapter mirrors. Each load direction has its own Subscription,
 * which is non-null only while that request runs and blocks a second request in the same
 * direction.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.Team;
import time.Clock;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import app.events.EventRepository;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventDividerDecoration;
import ru.vellanix.apps.khl.screens.club.ClubTabFragment;
import ru.vellanix.apps.khl.utils.TimeUtils;
import ru.vellanix.apps.khl.utils.Utils;
import rx.Transformers;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import rx.Observable;
import rx.Subscription;

public class ClubCalendar extends ClubTabFragment {

    private static final long MS_IN_MIN = 60 * 1000;

    private EventRepository mEventProvider;
    private Clock mTimeProvider;
    private CalendarAdapter mAdapter;
    /**
     * Holds the initial load; it is cleared once that load succeeds or fails.
     */
    private Subscription mSubscription;
    private Subscription mNextEventsSubscription;
    private Subscription mPrevEventsSubscription;

    private Team mTeam;
    private List<Event> mEvents;
    /**
     * Stays true until the list is first shown with data, so the jump to the last finished event
     * happens only once.
     */
    private boolean mMustScroll = true;

    private Unbinder mUnbinder;

    @BindView(R.id.content_view)
    RecyclerView mContentView;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.error_messenger)
    ErrorMessenger mErrorMessenger;

    /**
     * The adapter calls these when it needs more items at either end, and each call routes into
     * the matching portion loader.
     */
    private final CalendarAdapter.OnNeedItemsListener mOnNeedItemsListener = new CalendarAdapter.OnNeedItemsListener() {

        @Override
        public void onNeedNextItems() {
            loadNextPortion();
        }

        @Override
        public void onNeedPrevItems() {
            loadPrevPortion();
        }
    };

    public ClubCalendar() {
        // Keeps this instance, and with it mEvents, mTeam and any running subscriptions, when the
        // activity is recreated; only the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(getContext());
        mEventProvider = providersFactory.eventProvider();
        mTimeProvider = providersFactory.timeProvider();
        mAdapter = new CalendarAdapter();
        mAdapter.setNeedItemsListener(mOnNeedItemsListener);

        // Reuses events that are already loaded. Otherwise it tries a load, which returns at once
        // if setTeam has not supplied a team yet.
        if (mEvents != null) {
            mAdapter.setData(mEvents);
        } else {
            loadInitData();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.club_calendar, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        configContentView(mContentView);
        updateUiState();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached before the view it was
        // attached to is released.
        mContentView.setAdapter(null);
        mUnbinder.unbind();
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        cancelInitSubscription();
        cancelPrevEventsSubscription();
        cancelNextEventsSubscription();

        // Clears the adapter's data and listener so nothing is left pointing back at this
        // fragment.
        mAdapter.setData(null);
        mAdapter.setNeedItemsListener(null);

        super.onDestroy();
    }

    @Override
    public void setTeam(final Team team) {
        // Each call starts a new initial load. Before onCreate has set mEventProvider,
        // loadInitData does nothing, and onCreate starts the load instead.
        mTeam = team;
        loadInitData();
    }

    private void configContentView(final RecyclerView contentView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        contentView.addItemDecoration(new CalendarEventDividerDecoration(getContext(), RecyclerView.VERTICAL));
        contentView.setLayoutManager(layoutManager);
        contentView.setAdapter(mAdapter);
    }

    private void updateUiState() {
        // A null mProgress means no view is bound, so only the data is kept. A null mEvents means
        // the initial load is still running.
        if (mProgress != null) {
            if (mEvents == null) {
                mContentView.setVisibility(View.INVISIBLE);
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.INVISIBLE);

                scrollIfNeeded();
                mMustScroll = false;
            }
        }
    }

    private void scrollIfNeeded() {
        // The adapter may report a negative position, for example -1 when no event has finished,
        // which is clamped to 0.
        final int pos = Math.max(0, mAdapter.getLastFinishedEventPos());
        if (mMustScroll) {
            mContentView.scrollToPosition(pos);
        }
    }

    private void loadInitData() {
        if (mTeam == null || mEventProvider == null) {
            return;
        }

        // The shared IO transformer is applied before subscribing, and results arrive in
        // onInitEventsReceived or onInitError.
        mSubscription = initialEvents()
            .compose(Transformers.getIoTransformer())
            .subscribe(this::onInitEventsReceived, this::onInitError);
    }

    private void onInitEventsReceived(final List<Event> result) {
        cancelInitSubscription();
        mEvents = result;
        // The adapter can still be null if setTeam's load returns before onCreate has run.
        if (mAdapter != null) {
            mAdapter.setData(result);
        }

        updateUiState();
    }

    private void onInitError(final Throwable throwable) {
        cancelInitSubscription();
        Log.e("ClubCalendar", "" + throwable);
        // The retry action reruns the whole initial load.
        mErrorMessenger.show(throwable, this::loadInitData);
    }

    private void cancelInitSubscription() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Filters with List.contains, so events equal to ones already held are dropped. The query
     * starts at the last event's start time, which can return that same event again. For example,
     * holding [A, B] and receiving [B, C] appends only [C].
     */
    private void onNextEventsReceived(final List<Event> result) {
        final List<Event> newItems = Observable.from(result)
            .filter(item -> !mEvents.contains(item))
            .toList()
            .toBlocking()
            .first();

        mEvents.addAll(newItems);
        mAdapter.insertNext(newItems, newItems.size() > 0);

        // The subscription is cleared only after insertion, so the next onNeedNextItems can start
        // a new request.
        cancelNextEventsSubscription();
    }

    private void onNextEventReceiveError(final Throwable throwable) {
        cancelNextEventsSubscription();
        mErrorMessenger.show(throwable, this::loadNextPortion);
    }

    /**
     * Prepends new events while keeping the visible content in place. Before inserting, it records
     * the stable id and top offset of the first visible REGULAR row; headers are skipped. After
     * inserting, it finds that row's new position and scrolls back to it with the same offset. For
     * example, a row at position 0 and top 12 that moves to position 5 is shown at position 5 with
     * top 12 again.
     */
    private void onPrevEventsReceived(final List<Event> result) {
        final List<Event> newItems = Observable.from(result)
            .filter(item -> !mEvents.contains(item))
            .toList()
            .toBlocking()
            .first();

        // remember the first visible event to keep it in place after insertion
        long eventId = -1;
        int padding = 0;
        LinearLayoutManager layoutManager = null;
        if (mContentView != null) {
            layoutManager = (LinearLayoutManager) mContentView.getLayoutManager();
            final int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = mContentView.getChildAt(i);
                final RecyclerView.ViewHolder holder = mContentView.getChildViewHolder(child);
                final int type = holder.getItemViewType();
                if (type == CalendarAdapter.REGULAR) {
                    eventId = holder.getItemId();
                    padding = child.getTop();
                    break;
                }
            }
        }

        // newItems is already sorted by start time and ends before the current first event, so
        // adding at index 0 keeps mEvents ascending.
        mEvents.addAll(0, newItems);
        mAdapter.insertPrev(newItems, newItems.size() > 0);

        // Skips restoring the scroll when no event row was visible or no view is bound.
        if (eventId != -1 && layoutManager != null) {
            final int position = mAdapter.getPositionById(eventId);
            if (position > -1) {
                layoutManager.scrollToPositionWithOffset(position, padding);
            }
        }

        cancelPrevEventsSubscription();
    }

    private void onPrevEventReceiveError(final Throwable throwable) {
        cancelPrevEventsSubscription();
        mErrorMessenger.show(throwable, this::loadPrevPortion);
    }

    private Observable<List<Event>> initialEvents() {
        // The cutoff is the end of the local day, so every event of today comes through prevEvents
        // rather than nextEvents.
        final long now = TimeUtils.getLocalEndOfDay(mTimeProvider.now());
        // A merge can interleave the two streams, and prevEvents requests no order, so the
        // combined list is sorted afterwards.
        return nextEvents(now).mergeWith(prevEvents(now))
            .toSortedList(ClubCalendar::compareEvents);
    }

    private void loadNextPortion() {
        // Does nothing when the list is empty, since there is no anchor time, or when a request in
        // this direction is already running.
        if (mEvents.size() > 0 && mNextEventsSubscription == null) {
            mNextEventsSubscription = nextEvents(mEvents.get(mEvents.size() - 1).getStartAt())
                .toSortedList(ClubCalendar::compareEvents)
                .compose(Transformers.getIoTransformer())
                .subscribe(this::onNextEventsReceived, this::onNextEventReceiveError);
        }
    }

    private void loadPrevPortion() {
        // Mirrors loadNextPortion, but uses the first event's start time as the upper bound.
        if (mEvents.size() > 0 && mPrevEventsSubscription == null) {
            mPrevEventsSubscription = prevEvents(mEvents.get(0).getStartAt())
                .toSortedList(ClubCalendar::compareEvents)
                .compose(Transformers.getIoTransformer())
                .subscribe(this::onPrevEventsReceived, this::onPrevEventReceiveError);
        }
    }

    private Observable<Event> nextEvents(final Long startAt) {
        final int[] teamIds = {mTeam.getId()};
        // Uses startAt as the lower bound with ascending order and leaves the other filters null.
        // The single result is flattened into a stream of events.
        return mEventProvider.getFilteredEvents(startAt, null, teamIds, OrderDirection.ASC, null)
            .flatMapObservable(Observable::from);
    }

    private Observable<Event> prevEvents(final Long endAt) {
        final int[] teamIds = {mTeam.getId()};
        // Uses endAt as the upper bound with no order requested, which is why every caller sorts
        // the result.
        return mEventProvider.getFilteredEvents(null, endAt, teamIds, null, null)
            .flatMapObservable(Observable::from);
    }

    private void cancelNextEventsSubscription() {
        if (mNextEventsSubscription != null) {
            mNextEventsSubscription.unsubscribe();
            mNextEventsSubscription = null;
        }
    }

    private void cancelPrevEventsSubscription() {
        if (mPrevEventsSubscription != null) {
            mPrevEventsSubscription.unsubscribe();
            mPrevEventsSubscription = null;
        }
    }

    private static int compareEvents(final Event lhs, final Event rhs) {
        // Orders events by start time through Utils.compare, and every sort in this class uses it,
        // so mEvents stays ascending.
        return Utils.compare(lhs.getStartAt(), rhs.getStartAt());
    }

}
