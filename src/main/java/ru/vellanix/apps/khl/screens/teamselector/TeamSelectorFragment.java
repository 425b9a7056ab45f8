/*
 * Shows a selectable set of teams grouped under conference headers and forwards user actions to a
 * MultiselectorPresenter, which drives this view back through the MultiselectorView callbacks. The
 * presenter arrives through onPresenterAttached and must be set before onStart, because start,
 * stop, item clicks and the toolbar buttons all call it directly. Two adapters live for the
 * fragment's whole life: phones show the list one and other devices a two-column grid, and
 * setTeams fills both. showProgress and showError disable and dim the content, and showContent
 * restores it.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import multiselector.MultiselectorPresenter;
import multiselector.MultiselectorView;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public abstract class TeamSelectorFragment extends BaseFragment implements MultiselectorView {

    /**
     * Cached view type that the grid's span lookup uses to spot header rows.
     */
    private static final int conferenceHeaderType = ItemType.CONFERENCE_HEADER.getViewType();

    /**
     * Both adapters outlive the view, so their click listeners are set in onCreate and cleared in
     * onDestroy rather than once per view.
     */
    private final TeamSelectorAdapter listAdapter = new TeamSelectorAdapter();
    private final TeamSelectorAdapter gridAdapter = new TeamSelectorAdapter();
    // Swallows touches while the list is disabled.
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Intercepting while disabled sends the rest of the gesture to the empty onTouchEvent,
            // so no row sees it. Once showContent calls setEnabled(true), touches pass through
            // again.
            return !rv.isEnabled();
        }
    };

    private MultiselectorPresenter presenter;

    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

    @BindView(R.id.content)
    protected RecyclerView mContentView;

    @BindView(R.id.content_layout)
    protected View mContentLayout;

    @BindView(R.id.progress)
    protected ProgressWheel mProgressView;

    @BindView(R.id.error_messenger)
    protected ErrorMessenger mErrorMessenger;

    @BindView(R.id.right_button)
    protected FontTextView mToggleButton;

    @BindView(R.id.cancel_button)
    protected View mToolbarCancelButton;

    @BindView(R.id.ok_button)
    protected View mToolbarOkButton;

    private Unbinder unbinder;

    public TeamSelectorFragment() {
        setHasOptionsMenu(true);
    }

    public void setPresenter(MultiselectorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Toolbar getToolbar() {
        // No Toolbar is handed to the base fragment. The toolbar inside mToolbarLayout is driven
        // by the setters below instead.
        return null;
    }

    @OnClick(R.id.cancel_button)
    protected void onCancelClick() {
        // Cancel goes straight to back navigation without telling the presenter, unlike OK, which
        // asks it to confirm.
        final Activity activity = getActivity();
        activity.onBackPressed();
    }

    @OnClick(R.id.ok_button)
    protected void onOkClick() {
        this.presenter.confirm();
    }

    @OnClick(value = R.id.right_button)
    protected void onToggleNotification() {
        this.presenter.toggleNotifications();
    }

    @Override
    public void onPresenterAttached(Object presenter) {
        // The cast expects a MultiselectorPresenter. Any other object throws ClassCastException
        // here.
        setPresenter((MultiselectorPresenter)presenter);
    }

    protected void setToolbarNavigationIcon(final int resId) {
        this.mToolbarLayout.getToolbar().setNavigationIcon(resId);
    }

    protected void setToggleText(CharSequence text) {
        this.mToggleButton.setText(text);
    }

    protected void setToolbarTitle(final CharSequence title) {
        this.mToolbarLayout.getToolbar().setTitle(title);
    }

    protected void setToolbarSubtitle(final CharSequence subtitle) {
        this.mToolbarLayout.getToolbar().setSubtitle(subtitle);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.listAdapter.setOnItemClickListener(this::onItemSelected);
        this.gridAdapter.setOnItemClickListener(this::onItemSelected);
    }

    /**
     * Only team rows reach the presenter. Clicks on other item kinds, such as conference headers,
     * are ignored.
     */
    private void onItemSelected(final TeamSelectorItem item) {
        if (item instanceof TeamItem) {
            final TeamDto data = ((TeamItem) item).getTeamDto();

            this.presenter.onTeamClick(data);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_multiselector, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields are bound here and released in onDestroyView, so they are valid only between
        // those two calls.
        this.unbinder = ButterKnife.bind(this, view);
        
        this.mToggleButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.mToggleButton.setActivated(true);
        setToggleText(getString(R.string.multiselector_notifications_toggle_button));
        setToolbarNavigationIcon(R.drawable.icon_arrow_back);

        final Context context = this.mContentView.getContext();

        // Non-phone devices get a two-column grid and phones a single-column list. Each uses its
        // own adapter and decoration, and the choice is made once per view.
        if (!Utils.isPhone(context)) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            // Conference headers take the full row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header rows span both columns and team rows one. So with a header at
                    // position 0 and teams at 1 to 3, positions 1 and 2 share the next row and
                    // position 3 starts another.
                    return TeamSelectorFragment.this.gridAdapter.getItemViewType(position) == conferenceHeaderType ? 2 : 1;
                }
            });
            this.mContentView.setLayoutManager(gridLayoutManager);

            this.mContentView.addItemDecoration(new GridItemDecoration(context));

            this.mContentView.setAdapter(this.gridAdapter);
        } else {
            this.mContentView.setLayoutManager(new LinearLayoutManager(context));
            this.mContentView.addItemDecoration(new ListItemDecoration(context));
            
            this.mContentView.setAdapter(this.listAdapter);
        }

        // Added for both layouts, so disabling mContentView blocks row taps whichever adapter is
        // shown.
        this.mContentView.addOnItemTouchListener(this.touchListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        this.presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the base class runs its own stop, mirroring onStart,
        // where start runs after super.onStart.
        this.presenter.stop();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.listAdapter.setOnItemClickListener(null);
        this.gridAdapter.setOnItemClickListener(null);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // These calls must come before unbind, which nulls mContentView. Dropping the adapter
        // detaches the view from adapters that live on after it is destroyed.
        this.mContentView.removeOnItemTouchListener(this.touchListener);

        this.mContentView.setAdapter(null);
        this.unbinder.unbind();
        this.unbinder = null;

        super.onDestroyView();
    }

    @Override
    public void showError(String text) {
        // Same lockout as showProgress, but the spinner is hidden and the error messenger is shown
        // with a retry action that calls back into the presenter.
        this.mProgressView.stopSpinning();
        this.mProgressView.setVisibility(View.GONE);
        ViewAnimations.dim(this.mContentLayout);
        // A touch listener that returns true consumes every event, blocking scrolling as well as
        // taps. setEnabled(false) also makes touchListener intercept.
        this.mContentView.setOnTouchListener((view, motionEvent) -> true);
        this.mContentView.setEnabled(false);
        // The toggle keeps its click listener but never gets a click while this listener consumes
        // its touches.
        this.mToggleButton.setOnTouchListener((view, event) -> true);
        if (this.mToolbarOkButton != null) {
            ViewAnimations.dim(this.mToolbarOkButton);
            this.mToolbarOkButton.setEnabled(false);
        }

        this.mErrorMessenger.show(text, this.presenter::retry);
    }

    @Override
    public void showProgress() {
        this.mProgressView.spin();
        this.mProgressView.setVisibility(View.VISIBLE);
        ViewAnimations.dim(this.mContentLayout);
        this.mContentView.setOnTouchListener((view, motionEvent) -> true);
        this.mContentView.setEnabled(false);
        this.mToggleButton.setOnTouchListener((view, event) -> true);
        if (this.mToolbarOkButton != null) {
            ViewAnimations.dim(this.mToolbarOkButton);
            this.mToolbarOkButton.setEnabled(false);
        }
    }

    @Override
    public void setInteractive(boolean interactive) {
    }

    @Override
    public void setTeams(List teams) {
        // The same teams are built twice, with the grid flag false and then true, so whichever
        // adapter is attached already holds a matching list.
        this.listAdapter.setItems(new ItemListBuilder().build(teams, false));
        this.gridAdapter.setItems(new ItemListBuilder().build(teams, true));
    }

    @Override
    public void close() {
        final Activity activity = getActivity();
        activity.onBackPressed();
    }

    @Override
    public void showContent() {
        this.mProgressView.stopSpinning();
        this.mProgressView.setVisibility(View.GONE);
        ViewAnimations.fadeIn(this.mContentLayout);
        // Clearing the touch listeners undoes the blocking set by showProgress or showError, and
        // re-enabling mContentView stops touchListener from intercepting.
        this.mContentView.setOnTouchListener(null);
        this.mContentView.setEnabled(true);
        this.mToggleButton.setOnTouchListener(null);
        if (this.mToolbarOkButton != null) {
            ViewAnimations.fadeIn(this.mToolbarOkButton);
            this.mToolbarOkButton.setEnabled(true);
        }
    }
}
