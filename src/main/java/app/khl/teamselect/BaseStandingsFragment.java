/*
 * Shows the standings screen where the user picks a team, acting as the view side of a
 * StandingsPresenter that must be attached through attachPresenter or setPresenter before onStart.
 * The presenter is started and stopped with the fragment and drives it through showLoading,
 * showError, showContent and showTeams. showTeams fills two adapters at once, a single-column list
 * and a two-column grid, and onViewCreated attaches only the one that matches the current
 * orientation. Taps on team rows, the action button and the message view are passed to the
 * presenter. While loading or in error, the content is dimmed and touches are swallowed.
 */
package app.khl.teamselect;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.khl.standings.StandingsPresenter;
import app.khl.standings.StandingsView;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public abstract class BaseStandingsFragment
        extends ToolbarFragment
        implements StandingsView {

    /**
     * Cached view type of conference headers, used by the grid's span lookup so those headers span
     * both columns.
     */
    private static final int conferenceHeaderViewType = ItemType.CONFERENCE_HEADER.getTypeId();

    private StandingsPresenter presenter;

    private ToolbarLayout toolbarLayout;
    private View actionButton;
    private View backButton;
    private RecyclerView recyclerView;
    private FontTextView messageView;
    private View contentView;
    private ProgressWheel progressWheel;
    private ErrorMessenger errorMessenger;
    /**
     * Both adapters are created with the fragment and outlive its views, so their click listeners
     * are set in onActivityCreated and cleared only in onDestroy.
     */
    private final TeamListAdapter listAdapter = new TeamListAdapter();
    private final TeamListAdapter gridAdapter = new TeamListAdapter();

    /**
     * Declares to the framework that this fragment takes part in the options menu.
     */
    public BaseStandingsFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Only team rows react to taps; headers and placeholders are ignored.
     */
    private void onItemClicked(ListItem item) {
        if (item instanceof TeamItem) {
            Team2 team = ((TeamItem) item).getTeam();
            presenter.onTeamSelected(team);
        }
    }

    @Override
    public void onRefreshChanged(boolean refreshing) {

    }

    @Override
    public void attachPresenter(Object presenter) {
        // The cast is unchecked, so passing anything other than a StandingsPresenter throws
        // ClassCastException.
        setPresenter((StandingsPresenter) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws NullPointerException if no presenter was attached before the fragment starts.
        presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter stops before the superclass stop, mirroring onStart, where it starts after
        // it.
        presenter.stop();
        super.onStop();
    }

    @Nullable
    @Override
    protected Toolbar getToolbar() {
        // The title, subtitle and navigation icon of this screen are set on the toolbar held by
        // toolbarLayout, through setTitle2, setSubtitle2 and setNavigationIcon2.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarLayout = view.findViewById(R.id.toolbarlayout);
        actionButton = toolbarLayout.findViewById(R.id.action_action_button);
        actionButton.setOnClickListener(v -> presenter.onActionClicked());
        backButton = toolbarLayout.findViewById(R.id.back_action_button);
        // Back delegates to the activity's own back handling, the same as close.
        backButton.setOnClickListener(v -> getActivity().onBackPressed());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        messageView = (FontTextView) view.findViewById(R.id.message);
        messageView.setOnClickListener(v -> presenter.onMessageClicked());
        contentView = view.findViewById(R.id.content);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress);
        errorMessenger = (ErrorMessenger) view.findViewById(R.id.error_messenger);

        messageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        messageView.setActivated(true);

        setMessage(getString(R.string.teamselect_select_team));

        setNavigationIcon2(R.drawable.toolbar_ic_back);

        // Setup recycler view
        Context c = recyclerView.getContext();
        RecyclerView.LayoutManager layoutManager;
        // Landscape uses a two-column grid fed by gridAdapter; portrait uses a single list fed by
        // listAdapter.
        boolean isLand = AppUtils.isLandscape(c);

        if (isLand) {
            GridLayoutManager glm = new GridLayoutManager(c, 2, RecyclerView.VERTICAL, false);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads from gridAdapter because that is the adapter attached in landscape;
                    // e.g. items [header, teamA, teamB] get spans 2, 1, 1, so the header fills a
                    // row and the two teams sit side by side.
                    int viewType = gridAdapter.getItemViewType(position);
                    if (viewType == conferenceHeaderViewType) {
                        // conference item takes 2 columns
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            layoutManager = glm;
        } else {
            LinearLayoutManager llm = new LinearLayoutManager(c);
            layoutManager = llm;
        }

        recyclerView.setLayoutManager(layoutManager);

        if (isLand) {
            recyclerView.addItemDecoration(new PlaceholderDividerDecoration(c));
        } else {
            recyclerView.addItemDecoration(new TeamDividerDecoration(c));
        }

        recyclerView.setAdapter(isLand ? gridAdapter : listAdapter);

        // This listener intercepts touches whenever the recycler is disabled, keeping taps from
        // reaching rows during loading or error.
        recyclerView.addOnItemTouchListener(scrollListener);
    }

    protected void setNavigationIcon2(int resId) {
        toolbarLayout.getToolbar().setNavigationIcon(resId);
    }

    public void setPresenter(StandingsPresenter presenter) {
        this.presenter = presenter;
    }

    protected void setSubtitle2(CharSequence subtitle) {
        toolbarLayout.getToolbar().setSubtitle(subtitle);
    }

    protected void setTitle2(CharSequence title) {
        toolbarLayout.getToolbar().setTitle(title);
    }

    protected void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public void showError(String description) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);

        ViewAnimations.dim(contentView);
        // A touch listener that returns true consumes events on the recycler and on the message
        // view, so nothing is clicked or scrolled while the error shows; showContent removes these
        // listeners.
        recyclerView.setOnTouchListener((v, event) -> true);
        recyclerView.setEnabled(false);
        messageView.setOnTouchListener((v, event) -> true);
        // The guard skips the action button when the field is null, as it is after onDestroyView.
        if (actionButton != null) {
            ViewAnimations.dim(actionButton);
            actionButton.setEnabled(false);
        }

        // The error messenger's retry action calls back into the presenter.
        errorMessenger.show(description, presenter::retry);
    }

    @Override
    public void showLoading() {
        // Blocks input just as showError does, but with the progress wheel spinning and no error
        // message.
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        ViewAnimations.dim(contentView);
        recyclerView.setOnTouchListener((v, event) -> true);
        recyclerView.setEnabled(false);
        messageView.setOnTouchListener((v, event) -> true);
        if (actionButton != null) {
            ViewAnimations.dim(actionButton);
            actionButton.setEnabled(false);
        }
    }

    @Override
    public void showTeams(List teams) {
        // Sends list of teams to the two adapters
        listAdapter.setItems(new StandingsItemBuilder().buildItems(teams,false));
        // Both layouts are built on every call, flat for listAdapter and split for gridAdapter, so
        // whichever adapter the orientation attached already holds matching items.
        gridAdapter.setItems(new StandingsItemBuilder().buildItems(teams,true));
    }

    // Closes the screen as if Back was pressed
    @Override
    public void close() {
        getActivity().onBackPressed();
    }

    @Override
    public void showContent() {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);

        ViewAnimations.fadeIn(contentView);
        // Passing null removes the consuming touch listeners set by showLoading or showError, and
        // re-enabling the recycler makes scrollListener stop intercepting.
        recyclerView.setOnTouchListener(null);
        recyclerView.setEnabled(true);
        messageView.setOnTouchListener(null);
        if (actionButton != null) {
            ViewAnimations.fadeIn(actionButton);
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listAdapter.setClickListener(item -> onItemClicked(item));
        gridAdapter.setClickListener(item -> onItemClicked(item));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_select_standings, container, false);
    }

    @Override
    public void onDestroy() {
        // Cleared here rather than in onDestroyView because the adapters and their listeners
        // belong to the fragment, not to its view.
        listAdapter.setClickListener(null);
        gridAdapter.setClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and the touch listener before dropping the view references lets
        // the old view hierarchy be released while the adapters live on.
        recyclerView.removeOnItemTouchListener(scrollListener);
        recyclerView.setAdapter(null);

        toolbarLayout = null;
        // Each click listener is cleared before its field is nulled, since the lambdas capture the
        // fragment.
        actionButton.setOnClickListener(null);
        actionButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        recyclerView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        contentView = null;
        progressWheel = null;
        errorMessenger = null;

        super.onDestroyView();
    }

    /**
     * Returns true from onInterceptTouchEvent only while the recycler is disabled, which takes the
     * gesture away from the child rows; onTouchEvent then ignores it.
     */
    private final RecyclerView.OnItemTouchListener scrollListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return !rv.isEnabled();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    };

}
