/*
 * Hosts a calendar list screen as a passive view that sends each click, scroll and list callback
 * to a presenter and takes orders back through the CalendarView methods, which change the views
 * held in the binding. onCreate reads the screen arguments and calls CalendarScreen.create with
 * this fragment. The presenter field stays null until attachPresenter or setPresenter runs, so it
 * must be set before onStart calls presenter.start. onViewCreated wires the RecyclerView with a
 * custom layout manager, three decorations, a scroll listener, a child attach listener and a
 * ViewportAttachTracker, and onDestroyView undoes each of these. The EventBus registration lasts
 * from onCreate to onDestroy, which is longer than the view.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arguments.ArgumentsUtils;
import app.binding.MatchListBinding;
import com.squareup.otto.Subscribe;
import app.feed.FilterEvent;
import app.list.ViewportAttachTracker;
import image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.EventBus;

public final class CalendarFragment extends ToolbarFragment implements CalendarView {

    /**
     * Passed to the dialog in openCalendarDialog; onActivityResult matches on it to route
     * RESULT_OK to the presenter and hands every other request code to the superclass.
     */
    private static final int REQUEST_CODE = 114;

    /**
     * Set in onCreateView and nulled in onDestroyView, so most CalendarView methods only work
     * between those two calls.
     */
    private MatchListBinding binding;

    private SimpleDraweeView teamLogo;
    private View headerView;

    /**
     * Built at the end of onViewCreated and nulled in onDestroyView; while it is null, updateList
     * hands items to the adapter directly.
     */
    private ScrollAnchorKeeper scrollAdapter;
    private ViewportAttachTracker recyclerItemTracker;
    private CalendarPresenterContract presenter;

    /**
     * Every callback is dropped unless the view exists (getView() != null), so the presenter gets no events
     * from a torn-down view.
     */
    private final CalendarAdapter.ItemListener adapterListener = new CalendarAdapter.ItemListener() {
        // A shown section goes to onTeamSelected and a hidden one to onPageChanged, each with the
        // adapter position unchanged.
        @Override
        public void onSectionShown(final int position) {
            if (getView() != null) {
                presenter.onTeamSelected(position);
            }
        }

        @Override
        public void onSectionHidden(final int position) {
            if (getView() != null) {
                presenter.onPageChanged(position);
            }
        }

        @Override
        public void onItemAction(final CalendarItem item) {
            if (getView() != null) {
                presenter.renderEmptyState(item);
            }
        }

        @Override
        public void onItemClick(final CalendarItem item) {
            if (getView() != null) {
                presenter.renderState(item);
            }
        }
    };

    /**
     * One adapter per fragment instance, so it outlives each view; onDestroyView only detaches it
     * from the RecyclerView.
     */
    private final CalendarAdapter adapter = new CalendarAdapter(adapterListener);

    /**
     * Actions keyed by fixed item ids at the top of the long range. onViewCreated installs them as
     * the tracker's header and footer actions, and onDestroyView clears them; their lambdas call
     * the presenter with no view check.
     */
    private final ViewportAttachTracker.PendingAction primaryAction = new ViewportAttachTracker.ItemIdAction(Long.MAX_VALUE - 1, () -> {
        presenter.onFilterClosed();
    });

    private final ViewportAttachTracker.PendingAction secondaryAction = new ViewportAttachTracker.ItemIdAction(Long.MAX_VALUE - 2, () -> {
        presenter.onEmptyStateShown();
    });

    /**
     * Sends the adapter position of the layout manager's first child to presenter.selectTab, but
     * only when it differs from the last position sent, so scrolling within one row sends nothing.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        private int lastPosition;

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {

            // RecyclerView calls onScrolled with zero deltas after a layout pass; forgetting the
            // last position here makes the current top row be reported again even if it has not
            // changed.
            if (dx == 0 && dy == 0) {
                lastPosition = RecyclerView.NO_POSITION;
            }

            final RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
            // Child 0 is the first child in layout order; it is null when nothing is laid out, and
            // then nothing is reported.
            final View topChild = layout.getChildAt(0);
            if (topChild != null) {

                final int newPosition = recyclerView.getChildAdapterPosition(topChild);
                // Example: the top child moves from position 4 to 5, 5 differs from 4, so
                // selectTab(5) runs once; later calls while 5 stays on top send nothing.
                if (newPosition != RecyclerView.NO_POSITION && lastPosition != newPosition) {
                    lastPosition = newPosition;
                    presenter.selectTab(newPosition);
                }
            }
        }
    };

    /**
     * Reads binding without a null check, so it relies on onDestroyView removing it before binding
     * is cleared.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Only the loyalty question row (view type 11) reaches the presenter.
            if (binding.recyclerView.getLayoutManager().getItemViewType(view) == 11) {
                presenter.onBackPressed();
            }
        }
    };

    public CalendarFragment() {
        // Turns on options-menu callbacks from construction, before any view exists.
        setHasOptionsMenu(true);
    }

    /**
     * Posted to countText by setProgressVisible; the binding null check guards a task that runs
     * once the view is gone.
     */
    private final Runnable showProgressTask = () -> {
        if (binding != null) {
            binding.countText.setVisibility(View.VISIBLE);
        }
    };

    private final Runnable hideProgressTask = () -> {
        if (binding != null) {
            binding.countText.setVisibility(View.GONE);
        }
    };

    /**
     * Cancels both pending tasks so only the latest request can apply, then posts a change only if
     * the current visibility differs from the request; the XOR is true exactly when they disagree.
     * Example: countText VISIBLE with visible=false gives true ^ false = true, so hideProgressTask
     * is posted; visible=true gives false and nothing is posted. Visibility is read before any
     * pending task runs, so two quick calls compare against the same on-screen state.
     */
    private void setProgressVisible(final boolean visible) {

        binding.countText.removeCallbacks(hideProgressTask);
        binding.countText.removeCallbacks(showProgressTask);

        if (((binding.countText.getVisibility() == View.VISIBLE) ^ visible)) {
            binding.countText.post(visible ? showProgressTask : hideProgressTask);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MatchListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        // Reads binding, so it is only valid while the view exists.
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These two views are looked up by id, not read from the binding, and onDestroyView clears
        // both references.
        teamLogo = (SimpleDraweeView) view.findViewById(R.id.calendar_team_logo);
        headerView = view.findViewById(R.id.calendar_headerView);

        headerView.setOnClickListener(v -> {
            presenter.onFiltersClicked();
        });

        view.findViewById(R.id.download).setOnClickListener(v -> {
            presenter.onRefresh();
        });

        binding.dateText.setOnClickListener(v -> {
            presenter.onNoEventsFound();
        });

        // Three selectable areas; showFilters, showRetryButton and showNoNetwork each leave
        // exactly one of them selected.
        binding.frame.setOnClickListener(v -> presenter.onRetryClicked());
        binding.headerLayout.setOnClickListener(v -> presenter.onFilterReset());
        binding.footerLayout.setOnClickListener(v -> presenter.onScreenShown());

        Context context = binding.recyclerView.getContext();
        // The layout manager and decorations are set before the adapter and listeners, and
        // ScrollAnchorKeeper is built last, once the RecyclerView already has the adapter.
        binding.recyclerView.setLayoutManager(new CalendarLayoutManager(context));
        binding.recyclerView.addItemDecoration(new CenteredItemDecoration(context));
        binding.recyclerView.addItemDecoration(new DividerDecoration(context));
        binding.recyclerView.addItemDecoration(new SectionDividerDecoration(context));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.recyclerView.addOnChildAttachStateChangeListener(attachListener);

        // The tracker gets its header and footer actions before attach(), and onDestroyView
        // removes them before detach().
        recyclerItemTracker = new ViewportAttachTracker(binding.recyclerView);

        recyclerItemTracker.setHeaderAction(primaryAction);
        recyclerItemTracker.setFooterAction(secondaryAction);
        recyclerItemTracker.attach();

        scrollAdapter = new ScrollAnchorKeeper(binding.recyclerView, adapter);
    }

    @Override
    public String getDateText() {

        return getString(R.string.actionbar_calendar_title);
    }

    @Override
    public String getFilterText() {

        return getString(R.string.filter_by_team);
    }

    @Override
    public void showTitle(final String title) {

        // The given title is put into a formatted string resource and shown as the toolbar
        // subtitle.
        binding.toolbar.getToolbar().setSubtitle(getString(R.string.casino_title_2, title));
    }

    @Override
    public void showSubtitle(final String subtitle) {

        // A null or empty subtitle shows buttonsLayout, hides tabsContainer and clears timeText;
        // any other text does the reverse and shows the text.
        if (TextUtils.isEmpty(subtitle)) {
            binding.buttonsLayout.setVisibility(View.VISIBLE);
            binding.tabsContainer.setVisibility(View.GONE);
            binding.timeText.setText(null);
        } else {
            binding.buttonsLayout.setVisibility(View.GONE);
            binding.tabsContainer.setVisibility(View.VISIBLE);
            binding.timeText.setText(subtitle);
        }
    }

    private static void showToast(final Context context, final int messageResId) {

        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openFilters() {

        // Only shows a short toast; no filter UI opens here.
        showToast(requireContext(), R.string.calendar2_filter_available);
    }

    @Override
    public void closeFilters() {

        binding.errorMessenger.dismiss();
    }

    @Override
    public void showError(final String message) {

        // The action callback calls the presenter directly, without the view check.
        binding.errorMessenger.show(message, presenter::onErrorActionClicked);
    }

    @Override
    public void showProgress() {
        // Clears the logo (null source) and the content description and sets a fixed gradient;
        // scrollToToday and showDialog set the same three properties with other values.
        ImageLoader.loadImage(teamLogo, null);
        headerView.setBackgroundResource(R.drawable.shape_gradient_7);
        headerView.setContentDescription(null);
    }

    @Override
    public void hideProgress() {

        // Shows the list and hides the status text; the wheel is stopped only if it is spinning,
        // so repeat calls do nothing more.
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.GONE);

        if (binding.progressWheel.isSpinning()) {
            binding.progressWheel.stopSpinning();
            binding.progressWheel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void scrollToToday() {
        ImageLoader.loadImage(teamLogo, null);
        headerView.setBackgroundResource(R.drawable.shape_gradient_color_8);
        headerView.setContentDescription(null);
    }

    @Override
    public void showDialog(String logo, String contentDescription) {
        ImageLoader.loadImage(teamLogo, logo);
        headerView.setBackgroundResource(R.drawable.shape_gradient_point_3);
        headerView.setContentDescription(contentDescription);
    }

    @Override
    public void updateList(final List items, DiffUtil.DiffResult diffResult) {
        // Before onViewCreated finishes and after onDestroyView, scrollAdapter is null and the
        // items go straight to the adapter; otherwise ScrollAnchorKeeper applies them.
        if (scrollAdapter == null) {
            adapter.submitItems(items, diffResult);
        } else {
            scrollAdapter.updateWithAnchors(items, diffResult);
        }
    }

    @Override
    public void hideRefresh() {

        showToast(requireContext(), R.string.calendar2_refresh_available);
    }

    @Override
    public void openCalendarDialog() {

        // The result comes back through onActivityResult under REQUEST_CODE.
        EventSubscriptionDeviceIdHelperDialogFragment.show(this, REQUEST_CODE);
    }

    @Override
    public void showFilters() {
        // The isSelected guard skips the selection reset if frame is already selected, but the
        // progress request is always made; showFilters and showNoNetwork ask for countText
        // visible, showRetryButton asks for it hidden.
        if (!binding.frame.isSelected()) {
            binding.frame.setSelected(true);
            binding.headerLayout.setSelected(false);
            binding.footerLayout.setSelected(false);
        }
        setProgressVisible(true);
    }

    @Override
    public void showRetryButton() {
        if (!binding.headerLayout.isSelected()) {
            binding.frame.setSelected(false);
            binding.headerLayout.setSelected(true);
            binding.footerLayout.setSelected(false);
        }
        setProgressVisible(false);
    }

    @Override
    public void showNoNetwork() {
        if (!binding.footerLayout.isSelected()) {
            binding.frame.setSelected(false);
            binding.headerLayout.setSelected(false);
            binding.footerLayout.setSelected(true);
        }
        setProgressVisible(true);
    }

    @Override
    public void showContent() {
        // INVISIBLE keeps the list's layout space while statusText is shown in its place.
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
        if (binding.progressWheel.isSpinning()) {
            binding.progressWheel.stopSpinning();
            binding.progressWheel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmptyState() {
        // dispatchSetSelected clears the selected state of each child of buttonsLayout, not of
        // buttonsLayout itself.
        binding.buttonsLayout.dispatchSetSelected(false);
        setProgressVisible(true);
    }

    @Override
    public int getSelectedTab() {
        // Casts to LinearLayoutManager, so the layout manager set in onViewCreated must be one;
        // returns RecyclerView.NO_POSITION when no item is visible.
        return ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void selectTabAt(final int position) {

        // Example: position 0 shows "0" and disables the view; position 3 shows "3" and enables
        // it.
        binding.countText.setText(String.valueOf(position));
        binding.countText.setEnabled(position > 0);
    }

    @Override
    public void setTabEnabled(final int position, final boolean smoothScroll) {

        // Without smoothScroll the list jumps to the position in one layout; with it the list
        // animates there.
        if (!smoothScroll) {
            binding.recyclerView.scrollToPosition(position);
        } else {
            binding.recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void finishScreen() {

        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.GONE);

        // Starts the wheel only if it is not already spinning, so repeat calls do not restart it.
        if (!binding.progressWheel.isSpinning()) {
            binding.progressWheel.spin();
            binding.progressWheel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // For this request only RESULT_OK reaches the presenter; any other result code is dropped
        // and not passed to super.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onDestroyView();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // screen stays null when the fragment has no arguments, and CalendarScreen.create receives
        // it either way.
        BaseCalendarScreen screen = null;
        if (arguments != null) {
            screen = (BaseCalendarScreen) ArgumentsUtils.fromBundle(arguments, BaseCalendarScreen.class);
        }

        CalendarScreen.create(requireActivity(), this, screen);

        // Registered for the whole fragment lifetime, so a FilterEvent can arrive while no view
        // exists; onFilterEvent has no view check.
        EventBus.register(this);
    }

    @Subscribe
    public void onFilterEvent(final FilterEvent event) {
        // Passes the event's club ids and date to the presenter unchanged.
        presenter.applyFilters(event.getClubIds(), event.getDate());
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.start();
    }

    @Override
    public void onStop() {

        // presenter.stop runs before super.onStop, the mirror of onStart, where start runs after
        // super.
        presenter.stop();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Pending progress tasks are cancelled first so none runs against a cleared binding;
        // listeners, tracker and adapter are then removed while binding is still set, and binding
        // is nulled last, just before super.
        binding.countText.removeCallbacks(hideProgressTask);
        binding.countText.removeCallbacks(showProgressTask);

        scrollAdapter = null;

        recyclerItemTracker.setHeaderAction(null);
        recyclerItemTracker.setFooterAction(null);
        recyclerItemTracker.detach();
        recyclerItemTracker = null;

        binding.recyclerView.removeOnScrollListener(scrollListener);
        binding.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        binding.recyclerView.setAdapter(null);

        teamLogo = null;
        headerView = null;

        binding = null;

        super.onDestroyView();
    }

    /**
     * Accepts an untyped presenter and casts it; any object that is not a
     * CalendarPresenterContract throws ClassCastException.
     */
    public void attachPresenter(final Object presenter) {

        setPresenter((CalendarPresenterContract) presenter);
    }

    public void setPresenter(final CalendarPresenterContract presenter) {

        this.presenter = presenter;
    }
}
