/*
 * Fragment that shows the settings screen: a toolbar, a vertical RecyclerView, a progress wheel
 * and an error messenger from RecyclerScreenBinding. onCreate builds the presenter through
 * SettingsFactory and registers it for lifecycle events. The presenter then drives the screen
 * through showEmpty, showError and showItems, and the fragment sends row clicks and retries back
 * to it. The binding exists only between onCreateView and onDestroyView, so every show method must
 * be called inside that window.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.RecyclerScreenBinding;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.LifecycleUtils;

public final class SettingsFragment extends ToolbarFragment implements SettingsView {

    /**
     * The adapter lives as long as the fragment, across view recreation, which is why
     * onDestroyView detaches it from the old RecyclerView.
     */
    private final SettingsAdapter adapter = new SettingsAdapter();

    private SettingsPresenterContract presenter;
    private RecyclerScreenBinding binding;

    @NonNull
    @Override
    protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Vertical and not reversed, so rows appear in the order the factory builds them.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        // The method reference needs presenter to be non-null at this point, which holds because
        // onCreate runs before onViewCreated.
        adapter.setOnItemClickListener(presenter::onItemClick);
        // Starts with every part hidden until the presenter sends its first state.
        hideAll();
    }

    @Override
    public void setPresenter(SettingsPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        binding.progressWheel.setVisibility(View.GONE);
        // The retry button calls presenter.retry, which forces a resubscribe only when the last
        // notification was an error.
        binding.errorMessenger.showWithButton(
            message,
            getString(R.string.loading_error_try_again),
            presenter::retry);
    }

    @Override
    public void showEmpty() {
        // Shows only the progress wheel. The list is INVISIBLE rather than GONE, so it keeps its
        // layout space.
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.errorMessenger.dismiss();
        binding.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<SettingsItem> items) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.errorMessenger.dismiss();
        adapter.setItems(items);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Creating the factory binds the presenter into this fragment through setPresenter.
        SettingsFactory factory = SettingsFactory.create(getActivity(), this);
        // Registers the presenter with the fragment's lifecycle; the contract binds start to
        // ON_START and stop to ON_STOP.
        LifecycleUtils.addObserver(this, factory.getPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the click listener and the RecyclerView's adapter drops the old view's links to
        // the long-lived adapter and presenter.
        adapter.setOnItemClickListener(null);
        binding.recyclerView.setAdapter(null);
        // After this, any show call before the next onCreateView would dereference a null binding.
        binding = null;
        super.onDestroyView();
    }

    private void hideAll() {
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.progressWheel.setVisibility(View.GONE);
        binding.errorMessenger.dismiss();
    }

}
