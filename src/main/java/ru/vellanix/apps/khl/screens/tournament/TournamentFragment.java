/*
 * Fragment that implements the tournament view. It obtains its presenter through the factory in
 * onCreate, inflates a toolbar-plus-list binding, and switches between loading, list and error
 * states as the presenter calls it. Presenter work runs between onStart and onStop. Row clicks,
 * header clicks and setup-hint clicks are routed to presenter methods. Setup mode is detected from
 * the hosting activity being a SetupActivity, and in that mode a selection advances to the next
 * setup step. View references are released in onDestroyView and the adapter's click listener in
 * onDestroy.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.binding.RecyclerToolbarBinding;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.settings.SettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;

public final class TournamentFragment extends ToolbarFragment implements TournamentView {

    /**
     * Created with the fragment rather than with its view, so it keeps its items and click
     * listener across view recreation until onDestroy.
     */
    private final TournamentAdapter adapter = new TournamentAdapter();

    /**
     * Non-null only between onCreateView and onDestroyView. The show methods and getToolbar assume
     * they are called inside that window, which the onStart/onStop presenter lifetime falls
     * within.
     */
    private RecyclerToolbarBinding binding;
    private TournamentPresenterContract presenter;
    private View setupHint;

    /**
     * The setup hint stays visible only under SetupActivity. The subtitle is set only when getTargetFragment() is
     * a SettingsFragment.
     */
    private void updateViews() {
        // Compares exact classes, so a subclass of SetupActivity would also hide the hint, unlike
        // isSetupMode, which uses instanceof.
        if (getActivity().getClass() != SetupActivity.class) {
            setupHint.setVisibility(View.GONE);
        }
        if (getTargetFragment() instanceof SettingsFragment) {
            binding.toolbarLayout.getToolbar().setSubtitle(2131886671);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Bridges the untyped BaseView signature to the typed setter. A presenter of any other
        // type throws ClassCastException here.
        setPresenter((TournamentPresenterContract) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter subscriptions run from here until onStop calls stop.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter's stop clears every subscription it holds, including one-shot lookups
        // still waiting for data.
        presenter.stop();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.getToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hint sits inside the toolbar layout, so it is looked up there rather than taken from
        // a binding field.
        setupHint = binding.toolbarLayout.findViewById(R.id.hint_wrapper_view);
        // Must come after the lookup above, because updateViews dereferences setupHint.
        updateViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new TournamentItemDecoration(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Tapping the header card calls onRetry, which selects the data's current tournament as
        // soon as data is available.
        binding.content.getRoot().setOnClickListener(v -> presenter.onRetry());
        // The hint skips this step through onCloseClicked.
        setupHint.setOnClickListener(v -> presenter.onCloseClicked());
    }

    public void setPresenter(TournamentPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isSetupMode() {
        return getActivity() instanceof SetupActivity;
    }

    @Override
    public void showError(String message) {
        // The error's action asks the model to refresh.
        binding.errorMessenger.show(message, presenter::onRefresh);
    }

    @Override
    public void showLoading() {
        // Loading hides both the header and the list, and dismisses any earlier error so it does
        // not stay on screen.
        binding.content.getRoot().setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.errorMessenger.dismiss();
    }

    @Override
    public void showItems(List<? extends TournamentItem> items) {
        // Also makes the header visible. Its text and state are filled by showHeader, which the
        // presenter calls right after showItems.
        adapter.setItems(items);
        binding.content.getRoot().setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.errorMessenger.dismiss();
    }

    @Override
    public void openSetup() {
        // Outside setup mode this does nothing, so a selection there relies on the event posted by
        // the presenter instead.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).navigateNext(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);
        // The factory calls setPresenter, so presenter is set before the next line reads it.
        TournamentScreenFactory.create(getActivity(), this);
        // The method reference captures the presenter object now and would throw
        // NullPointerException if the field were still null.
        adapter.setItemClickListener(presenter::onItemSelected);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {
        binding = RecyclerToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, since the adapter field lives as long as the
        // fragment.
        adapter.setItemClickListener(null);

    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the list release its holders while the adapter itself
        // survives for a recreated view.
        binding.recyclerView.setAdapter(null);
        binding.content.getRoot().setOnClickListener(null);
        setupHint.setOnClickListener(null);
        setupHint = null;
        // Cleared before super.onDestroyView; no show method may run after this point.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showHeader(String title, String season, boolean selected) {
        // Title and season are null when the current tournament is missing from the array, which
        // blanks both texts.
        binding.content.titleText.setText(title);
        binding.content.leftText.setText(season);
        binding.content.getRoot().setVisibility(View.VISIBLE);
        // Activated only when the stored selection equals the data's current tournament id.
        binding.content.getRoot().setActivated(selected);
    }
}
