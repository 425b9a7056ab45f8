/*
 * Shows a team's calendar as a vertical RecyclerView of headers, event rows and progress rows,
 * driven by a presenter that calls back showEvents, showEmpty or showMessage. The presenter and
 * adapter are created in onCreate and outlive the view; the list, its decorations and a scroll
 * tracker are built in onViewCreated and torn down in onDestroyView. When a progress row at either
 * end scrolls into view, the tracker asks the presenter for the earlier or later page. Each time a
 * new list arrives, the fragment keeps the first visible event at the same spot on screen. The
 * presenter is started and stopped with the fragment, and setTeam may arrive before or after the
 * presenter exists.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import ru.vellanix.apps.khl.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.binding.ListFrameBinding;
import app.club.screens.ClubTabFragment;
import decoration.GridSpacingDecoration;
import app.list.ViewportAttachTracker;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;

public class CalendarFragment extends ClubTabFragment implements CalendarView {
    /**
     * View type number of event rows, compared with each holder's view type when choosing a scroll
     * anchor.
     */
    private static final int eventViewType = ItemType.EVENT.getOrdinal();
    private CalendarPresenter2 presenter;
    private CalendarAdapter adapter;
    private ListFrameBinding binding;
    private String retryText;
    private LinearLayoutManager layoutManager;
    /**
     * Created in setupRecyclerView and detached in onDestroyView, so it lives only as long as the
     * view.
     */
    private ViewportAttachTracker scrollPaginator;
    private Team team;

    public CalendarFragment() {
        setHasOptionsMenu(true);
    }

    public void bindPresenter(Object presenter) {
        setPresenter((CalendarPresenter2) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the presenter to the model stream; onStop undoes it, so view updates arrive
        // only between onStart and onStop.
        presenter.start();
    }

    @Override
    public void setTeam(Team team) {
        // Stored so that onCreate can apply it after the presenter is created.
        this.team = team;
        // Copied to a local so the null check and the call use the same reference; the field is
        // still null until the presenter is set.
        final CalendarPresenter2 presenter = this.presenter;
        if (presenter != null) {
            presenter.openTeam(team);
        }
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Label for the retry button that showMessage shows next to the error.
        retryText = getString(2131886282);
        setupRecyclerView(binding.recyclerView);
        // The adapter is built in onCreate and may already hold rows from before the view was
        // recreated, so visibility is synced with it here.
        updateEmptyState();
    }

    // Init

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must leave the presenter field set: the team call and the method reference below
        // dereference it, and a method reference on a null receiver throws NullPointerException.
        CalendarComponent.create(getActivity(), this);

        if (this.team != null) {
            presenter.openTeam(team);
        }

        // The adapter is created here, before onViewCreated attaches it in setupRecyclerView.
        adapter = new CalendarAdapter();
        // Clicks go to presenter.onItemClick, which acts only on event rows.
        adapter.setListener(presenter::onItemClick);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListFrameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The adapter outlives the view, so its listener and rows are released only here, in
        // onDestroy.
        adapter.setListener(null);
        adapter.setItems(Collections.emptyList());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the tracker before the binding it was built on is dropped.
        scrollPaginator.detach();
        scrollPaginator = null;

        // Unsetting the adapter lets the long-lived adapter stop referring to this destroyed
        // RecyclerView.
        binding.recyclerView.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    // View

    public void setPresenter(CalendarPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        // The adapter is not touched, so rows already shown stay visible under the message; the
        // retry button calls presenter.onRefresh, which retries the failed load.
        binding.progressWheel.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        binding.messenger.showWithButton(message, retryText, presenter::onRefresh);
    }

    @Override
    public void showEmpty() {
        // The empty state shows the progress wheel over a hidden list, so it doubles as the
        // loading display before the first data arrives.
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.messenger.dismiss();
    }

    @Override
    public void showEvents(List items) {
        binding.progressWheel.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.messenger.dismiss();

        // A non-empty adapter means a page was added or the data changed, so the visible event is
        // kept in place; otherwise this is the first list and it opens at the latest finished
        // game.
        if (adapter.getItemCount() > 0) {
            submitItemsKeepingPosition(items);
        } else {
            submitFirstItems(items);
        }
    }

    // Views

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        {
            // Side padding for every row; event rows also get twice this value above and below,
            // and dividers are drawn between consecutive events.
            final int paddingHorizontal = (int) getResources().getDimension(2131165276);
            final int paddingVertical = 0;
            recyclerView.addItemDecoration(new GridSpacingDecoration(paddingHorizontal, paddingVertical,
                    paddingHorizontal, paddingVertical));
            recyclerView.addItemDecoration(new SpacingDecoration(paddingHorizontal * 2));
            recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        {
            // Watches the two progress rows by id: the top one triggers presenter.hideProgress,
            // which loads earlier events, and the bottom one triggers presenter.showProgress,
            // which loads later events.
            final ViewportAttachTracker paginator = new ViewportAttachTracker(binding.recyclerView);
            // ids of the top and bottom progress items
            final ViewportAttachTracker.ItemIdAction headerAction =
                    new ViewportAttachTracker.ItemIdAction(-9223372036854775807L, presenter::hideProgress);
            final ViewportAttachTracker.ItemIdAction footerAction =
                    new ViewportAttachTracker.ItemIdAction(-9223372036854775806L, presenter::showProgress);

            paginator.setHeaderAction(headerAction);
            paginator.setFooterAction(footerAction);
            paginator.attach();

            this.scrollPaginator = paginator;
        }

        this.layoutManager = layoutManager;
    }

    // submit

    private void submitFirstItems(@NonNull List<ListItem> items) {
        // Anchors on the last finished event so the list opens at the most recent result; with
        // zero or one row it stays at 0. Example: [FINISHED header, A finished, B finished, SOON
        // header, C] gives index 2, which is B.
        final int selectedPosition = items.size() > 1 ? ListUtils.lastIndexOfMatch(
                items, item -> {
                    return ((ListItem) item).getItemType() == ItemType.EVENT
                            && ((EventItem) item).getEvent().getGameStateKey()
                            == Event.State.FINISHED;
                }) : 0;

        adapter.setItems(items);
        // Any negative search result, as when no event is finished, is clamped to the top.
        binding.recyclerView.scrollToPosition(Math.max(0, selectedPosition));
    }


    private void submitItemsKeepingPosition(@NonNull List<ListItem> items) {
        final long eventId;
        final int offset;
        // With zero or one row there is no event to anchor on, so no position is restored.
        if (items.size() <= 1) {
            eventId = -1L;
            offset = 0;
        } else {
            RecyclerView.ViewHolder holder;
            View view;
            // Scans attached children from the top for the first event row, skipping headers and
            // progress rows.
            final int count = layoutManager.getChildCount();
            int i = 0;
            while (true) {
                if (i < count) {
                    view = binding.recyclerView.getChildAt(i);
                    holder = binding.recyclerView.getChildViewHolder(view);

                    if (holder.getItemViewType() == eventViewType) {
                        eventId = holder.getItemId();
                        // Pixel top of that row, reapplied below so the row stays at the same
                        // height on screen.
                        offset = view.getTop();
                        break;
                    } else {
                        i++;
                        continue;
                    }
                }

                // Reached when no attached child is an event row; -1 then means no anchor.
                eventId = -1L;
                offset = 0;
                break;
            }
        }

        adapter.setItems(items);

        if (eventId != -1L) {
            // Example: the anchor event sits at index 3 with top 40 px; an earlier page adds 10
            // rows before it, so it is found at 13, and scrollToPositionWithOffset(13, 40) keeps
            // it still.
            final int selectedPosition = ListUtils.indexOfMatch(items, item ->
                    ((ListItem) item).getId() == eventId);
            // If the anchor event is gone from the new list, the scroll position is left as the
            // adapter leaves it.
            if (selectedPosition > -1) {
                layoutManager.scrollToPositionWithOffset(selectedPosition, offset);
            }
        }
    }

    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            binding.progressWheel.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.messenger.dismiss();
        } else {
            showEmpty();
        }
    }
}
