/*
 * Shows a selectable list of tournaments plus a panel for the current tournament, and saves the
 * chosen id both to settings and to TournamentIdProvider. onCreate picks the starting id from
 * TournamentIdProvider, falling back to the cached current tournament. onViewCreated binds views,
 * wires up the list and fills the panel; onDestroyView undoes that wiring. Rows get click handling
 * through an attach-state listener, and every selection path ends in onSkip, which saves the id
 * and, inside SetupActivity, reports the step as finished.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.TournamentAnalytics;

import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.BaseScreenFragment;
import ru.vellanix.apps.khl.screens.settings.AppSettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

import di.AppComponents;

public final class AppTournamentFragment extends BaseScreenFragment {

    @BindView(R.id.content_view)
    protected RecyclerView mContentView;

    @BindView(R.id.current_layout)
    protected ViewGroup mCurrentLayout;

    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

    @BindView(R.id.toolbar_skip)
    protected View mToolbarSkipButton;

    @BindView(R.id.tournament_name)
    protected TextView mTournamentNameTextView;

    @BindView(R.id.tournament_year)
    protected TextView mTournamentYearTextView;

    /**
     * Outlives each view: the same adapter is reattached in every onViewCreated and keeps its
     * selected id.
     */
    private final TournamentAdapter adapter = new TournamentAdapter();
    private final TournamentAnalytics analytics = new TournamentAnalytics();
    /**
     * Selected tournament id, shared by every click path and saved by onSkip.
     */
    private int tournamentId;
    private final View.OnClickListener itemClickListener = v -> onItemClick(v);
    /**
     * Sets the shared click listener on each row as it attaches and clears it as it detaches, so
     * only attached rows route clicks to onItemClick.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View v) {
            v.setOnClickListener(null);
        }

        @Override
        public void onChildViewAttachedToWindow(View v) {
            v.setOnClickListener(itemClickListener);
        }
    };
    /**
     * Set in onViewCreated and nulled in onDestroyView, so it is null while there is no view.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tournamentId = TournamentIdProvider.get(getContext());
        // A negative id from TournamentIdProvider is treated as absent and replaced with the
        // cached current tournament id.
        if (tournamentId < 0) {
            tournamentId = CommonDataStorage.getCachedCommonData().getCurrentTournamentId();
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tournament_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter and listener live as long as the fragment, so they are detached from the old
        // list before the bound views are released.
        mContentView.setAdapter(null);
        mContentView.removeOnChildAttachStateChangeListener(attachStateListener);
        // unbind throws if called a second time; nulling the field marks that no binding remains.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the toolbar, list and panel setup below read the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);

        updateToolbar();
        mContentView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mContentView.addItemDecoration(new TournamentItemDecoration(getContext()));
        mContentView.addOnChildAttachStateChangeListener(attachStateListener);
        adapter.setSelectedTournamentId(tournamentId);
        mContentView.setAdapter(adapter);
        updateTournamentInfo();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    private void updateTournamentInfo() {
        // The panel shows the cached current tournament and falls back to the adapter's current
        // tournament when the cached id matches nothing; it is activated only when that tournament
        // is the selected one.
        Tournament t = CommonDataStorage.getCachedCommonData().findTournamentById(CommonDataStorage.getCachedCommonData().getCurrentTournamentId());
        if (t == null) {
            t = adapter.getCurrentTournament();
        }
        if (t != null) {
            mTournamentNameTextView.setText(t.getTitle());
            mTournamentYearTextView.setText(t.getCutSeason());
            mCurrentLayout.setVisibility(View.VISIBLE);
            mCurrentLayout.setActivated(tournamentId == t.getId());
        } else {
            // With no tournament found, the texts are cleared and the panel is hidden.
            mTournamentNameTextView.setText(null);
            mTournamentYearTextView.setText(null);
            mCurrentLayout.setVisibility(View.GONE);
        }
    }

    private void onItemClick(View v) {
        // Ignores clicks on a row that currently has no adapter position.
        if (mContentView.getChildAdapterPosition(v) == RecyclerView.NO_POSITION) {
            return;
        }
        // The row's item id is used as the tournament id, narrowed from long to int.
        int tournamentId = (int) adapter.getItemId(mContentView.getChildAdapterPosition(v));
        adapter.setSelectedTournamentId(tournamentId);
        mCurrentLayout.setActivated(tournamentId == CommonDataStorage.getCachedCommonData().getCurrentTournamentId());
        // Inside SetupActivity any click finishes the step, even on the already selected
        // tournament; elsewhere, clicking the selected tournament only refreshes the highlight.
        if ((getActivity() instanceof SetupActivity) || tournamentId != this.tournamentId) {
            this.tournamentId = tournamentId;
            analytics.trackTournamentSelected(tournamentId);
            onSkip();
        }
    }

    private void onSkip() {
        // Saved both to settings and to TournamentIdProvider, where onCreate reads it next time.
        AppComponents.from(getContext()).getSettings().setTournamentId(tournamentId);
        TournamentIdProvider.save(getContext(), tournamentId);
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).onStepFinished(this);
        }
    }

    @OnClick
    protected void onCurrent() {
        // Selects the cached current tournament and always saves it and tracks it, even if it was
        // already selected.
        tournamentId = CommonDataStorage.getCachedCommonData().getCurrentTournamentId();
        adapter.setSelectedTournamentId(tournamentId);
        mCurrentLayout.setActivated(true);
        analytics.trackTournamentSelected(tournamentId);
        onSkip();
    }

    @OnClick
    protected void onSkipClick() {
        // Saves whichever id is selected now, which may still be the one loaded in onCreate.
        analytics.trackSkip();
        onSkip();
    }

    private void updateToolbar() {
        // Compares the exact class, so inside a subclass of SetupActivity the skip button is also
        // hidden, unlike the instanceof checks used elsewhere.
        if (getActivity().getClass() != SetupActivity.class) {
            mToolbarSkipButton.setVisibility(View.GONE);
        }
        if (getParentFragment() instanceof AppSettingsFragment) {
            mToolbarLayout.getToolbar().setSubtitle(R.string.settings_title);
        }
    }
}
