/*
 * Screen that lists selector variants and acts as the presenter's view. onCreate builds the
 * presenter through the factory, onStart and onStop start and stop it, and the presenter drives
 * the screen through setTracks, reset, showMessage, loadUrl and close. The view binding exists
 * only between onCreateView and onDestroyView, while the adapter lasts for the whole fragment.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RecyclerScreenBinding;
import app.player.PlayerController;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;

import java.util.List;

public final class CustomizationSelectorFragment extends ToolbarFragment implements PlayerController {
    /**
     * Created with the fragment, so it outlives view recreation; onDestroyView only detaches it
     * from the RecyclerView.
     */
    private final CustomizationSelectorAdapter adapter = new CustomizationSelectorAdapter();
    private CustomizationSelectorPresenterApi presenter;
    private RecyclerScreenBinding binding;

    public CustomizationSelectorFragment() {
        super();
        setHasOptionsMenu(true);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Entry point used by the factory; a presenter of any other type throws
        // ClassCastException.
        setPresenter((CustomizationSelectorPresenterApi) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = binding.recyclerView.getContext();
        CustomizationSelectorDividerDecoration spacingDecoration = new CustomizationSelectorDividerDecoration(context);
        binding.recyclerView.addItemDecoration(spacingDecoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // Starts in the loading state until the presenter pushes items or an error.
        reset();
    }

    public void setPresenter(CustomizationSelectorPresenterApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUrl(String streamTitle) {
        // Shows a short toast that confirms the applied variant by its title.
        final String message = getString(R.string.customization_selector_confirmation, streamTitle);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String errorMessage) {
        // Retry goes back to the presenter, whose onRetry asks the repository to fetch again.
        binding.errorMessenger.show(errorMessage, presenter::onRetry);
    }

    @Override
    public void reset() {
        binding.errorMessenger.dismiss();
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        getActivity().onBackPressed();
    }

    @Override
    public void setTracks(List items) {
        adapter.setItems(items);
        binding.errorMessenger.dismiss();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create calls setPresenter on this fragment, and that must happen before the next line:
        // the method reference captures the presenter field as it is then and would throw on null.
        CustomizationSelectorFactory.create(getContext(), this);
        adapter.setClickListener(presenter::onItemClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Clears the listener so the adapter no longer refers to the presenter.
        adapter.setClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding.recyclerView.setAdapter(null);
        // With the binding dropped, getToolbar and the view callbacks must not run until a new
        // view is created.
        binding = null;
        super.onDestroyView();
    }
}
