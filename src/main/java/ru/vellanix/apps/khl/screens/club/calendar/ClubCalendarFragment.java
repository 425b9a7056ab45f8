/*
 * Shows a club's event calendar as a vertical list whose data and paging come from a
 * ClubCalendarPresenter. Results come back through the view methods showLoading, showItems and
 * showError. Scrolling near either end calls the presenter's loadPrevious or loadNext, and event
 * clicks and error retries also go to the presenter. j3 creates the adapter and forwards the
 * stored team, and both must exist before I3 builds the list. The first batch of items scrolls to
 * the last finished event, while later batches keep the first visible event where it was.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Collections;
import java.util.List;

import recycler.EndlessScrollHelper;
import recycler.SpacingItemDecoration;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import section.ClubSection;

public class ClubCalendarFragment extends ClubSection implements ClubCalendarView {

    /**
     * View type used in updateItemsKeepPosition to pick out event rows from other row kinds when
     * choosing an anchor.
     */
    private static final int eventViewType = ItemType.EVENT.getViewType();

    @BindView(R.id.error_messenger)
    ErrorMessenger mErrorMessenger;

    @BindView(R.id.recycler_content)
    RecyclerView mContentView;

    @BindView(R.id.progress)
    View mProgress;

    @BindString(R.string.clubs_error_btn_text)
    String mErrorButtonText;

    private Unbinder unbinder;

    private ClubCalendarPresenter presenter;
    private Team team;
    private EventsAdapter adapter;
    private EndlessScrollHelper scrollPager;
    private LinearLayoutManager layoutManager;

    public ClubCalendarFragment() {
        // Passes true to A4 on every construction; the same call appears in ClubInfo's
        // constructor.
        A4(true);
    }

    @Override
    public void attachPresenter(Object currentPresenter) {
        setPresenter((ClubCalendarPresenter) currentPresenter);
    }

    @Override
    public void G3() {
        super.G3();
        presenter.start();
    }

    @Override
    public void setTeam(Team team) {
        this.team = team;
        if (presenter != null) {
            presenter.setTeam(team);
        }
    }

    @Override
    public void H3() {
        presenter.stop();
        super.H3();
    }

    @Override
    public void I3(View view, Bundle savedInstanceState) {
        super.I3(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Depends on j3 having run first: setupContent attaches the adapter and binds presenter
        // method references, so a null presenter fails here.
        setupContent(mContentView);
        // The adapter may already hold items from an earlier view, so the initial state is chosen
        // from its contents rather than always showing progress.
        updateVisibility();
    }

    private void setupContent(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(f2(), LinearLayoutManager.VERTICAL, false);
        int itemsPadding = (int) A2().getDimension(R.dimen.schedule_list_items_padding);
        recyclerView.n(new SpacingItemDecoration(itemsPadding, 0, itemsPadding, 0));
        recyclerView.n(new BottomSpacingDecoration(itemsPadding * 2));
        recyclerView.n(new DividerDecoration(f2()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        scrollPager = new EndlessScrollHelper(mContentView);
        // Each trigger pairs a fixed key with a presenter callback, so reaching the top pages
        // backwards and reaching the bottom pages forwards.
        scrollPager.setTopTrigger(new EndlessScrollHelper.Trigger(-9223372036854775807L, presenter::loadPrevious));
        scrollPager.setBottomTrigger(new EndlessScrollHelper.Trigger(-9223372036854775806L, presenter::loadNext));
        scrollPager.attach();
    }

    public void setPresenter(ClubCalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        mProgress.setVisibility(View.GONE);
        // The list stays visible under the error, so items already loaded remain on screen while
        // the retry button is offered.
        mContentView.setVisibility(View.VISIBLE);
        mErrorMessenger.showMessage(message, mErrorButtonText, presenter::retry);
    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's place in the layout while the progress view
        // shows.
        mContentView.setVisibility(View.INVISIBLE);
        mErrorMessenger.hide();
    }

    @Override
    public void showItems(List list) {
        mProgress.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mErrorMessenger.hide();
        // A non-empty adapter means this is a paged update, so the user's scroll anchor is
        // preserved; an empty one gets the initial jump to the latest finished game.
        if (adapter.getItemCount() > 0) {
            updateItemsKeepPosition(list);
        } else {
            replaceItems(list);
        }
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        // presenter.setTeam and presenter::onEventClick below dereference the presenter
        // immediately, so it must be set by this call.
        Injector.inject(Z1(), this);
        if (team != null) {
            presenter.setTeam(team);
        }
        adapter = new EventsAdapter();
        adapter.setOnItemClickListener(presenter::onEventClick);
    }

    @Override
    public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.club_fragment_calendar, container, false);
    }

    private void replaceItems(List list) {
        int pos = 0;
        // Picks the last finished event as the start row. Example: for [header, finished,
        // finished, upcoming] the match is index 2. With no match the result is clamped to 0, and
        // lists of zero or one item stay at 0.
        if (list.size() > 1) {
            pos = Math.max(0, ListUtils.lastIndexOf(list, item -> ((CalendarItem) item).getType() == ItemType.EVENT
                    && ((EventItem) item).getEvent().getGameStateKey() == Event.State.FINISHED));
        }

        adapter.setItems(list);
        mContentView.C1(pos);
    }

    private void updateItemsKeepPosition(List list) {
        long id = -1;
        int offset = 0;

        // Remember the first visible event to restore its position after the update
        if (list.size() > 1) {
            // Walks the attached children in order and takes the first one holding an event,
            // recording its stable id and its current top edge in pixels.
            int childCount = layoutManager.t0();
            for (int i = 0; i < childCount; i++) {
                View view = mContentView.getChildAt(i);
                RecyclerView.ViewHolder holder = mContentView.r0(view);
                if (holder.getItemViewType() == eventViewType) {
                    id = holder.getItemId();
                    offset = view.getTop();
                    break;
                }
            }
        }

        adapter.setItems(list);
        // -1 means no event was on screen (or the new list had at most one item), so no position
        // is restored.
        if (id != -1) {
            long itemId = id;
            // Finds the anchor's new index by id. Example: the anchor was at index 0 with top -40
            // and five items were prepended, so it is now at index 5 and is placed again at offset
            // -40.
            int i = ListUtils.indexOf(list, item -> ((CalendarItem) item).getId() == itemId);
            if (i > -1) {
                layoutManager.j3(i, offset);
            }
        }
    }

    @Override
    public void o3() {
        adapter.setOnItemClickListener(null);
        // Drops the click listener and empties the adapter so it keeps no reference to the
        // presenter or to old items.
        adapter.setItems(Collections.emptyList());
        super.o3();
    }

    @Override
    public void q3() {
        scrollPager.detach();
        scrollPager = null;
        // Detaching the adapter from the RecyclerView lets the adapter, which is created only in
        // j3, be attached to the next view.
        mContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    private void updateVisibility() {
        // Same visible state as showItems when data is already present; otherwise falls back to
        // the loading state.
        if (adapter.getItemCount() > 0) {
            mProgress.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            mErrorMessenger.hide();
        } else {
            showLoading();
        }
    }
}
