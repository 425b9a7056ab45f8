/*
 * Screen that lets the user pick a subset of strings and publishes the choice as a
 * StatisticsFilterEvent. The Builder packs the items and an optional preselection into the
 * arguments; onCreate loads them into the SelectionAdapter, onCreateView inflates the binding and
 * onViewCreated wires the list, the title as a select-all toggle and the toolbar's done and cancel
 * buttons. The title's activated state mirrors whether every item is selected and is refreshed
 * after each row toggle. Done and cancel both leave via back press, but only done posts the event.
 */
package ui.selection;

import statistics.StatisticsFilterEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ToolbarListBinding2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ListUtils;

public final class ItemSelectionFragment extends ToolbarFragment {

    private final SelectionAdapter adapter = new SelectionAdapter();
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is usable only while the view
     * exists.
     */
    private ToolbarListBinding2 binding;

    public static class Builder {

        private List items;
        private String[] selectedItems;

        public Builder(List items) {
            this.items = items;
        }

        public ItemSelectionFragment build() {
            ItemSelectionFragment fragment = new ItemSelectionFragment();
            Bundle args = new Bundle();
            // The list must hold only Strings; toArray into a String array throws
            // ArrayStoreException otherwise.
            args.putStringArray("items", (String[]) items.toArray(new String[items.size()]));
            if (selectedItems != null) {
                args.putStringArray("selectedItems", selectedItems);
            }

            fragment.setArguments(args);
            return fragment;
        }

        public Builder setSelectedItems(Set selectedItems) {
            // An empty set gives an empty array, which onCreate treats as no selection and so
            // selects every item.
            this.selectedItems = (String[]) selectedItems.toArray(new String[selectedItems.size()]);
            return this;
        }

    }

    public ItemSelectionFragment() {
        setHasOptionsMenu(true);
    }

    private void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getContext()));
    }

    private void onDoneClicked(View view) {
        // getSelectedItems returns a copy, so the event keeps the selection as it was at the
        // click.
        EventBus.post(new StatisticsFilterEvent(adapter.getSelectedItems()));
        getActivity().onBackPressed();
    }

    private void onCancelClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * The position is unused; the toggle-all state is recomputed from the whole selection.
     */
    private void onSelectionCountChanged(int position) {
        updateSelectAllState();
    }

    private void onToggleAllClicked(View view) {
        // With 3 items and 2 selected this selects all three; only a complete selection gets
        // cleared.
        if (adapter.isAllSelected()) {
            adapter.clearSelection();
            binding.title.setActivated(false);
        } else {
            adapter.selectAll();
            binding.title.setActivated(true);
        }
    }

    private void updateSelectAllState() {
        binding.title.setActivated(adapter.isAllSelected());
        // Apply the new state without animation
        binding.title.jumpDrawablesToCurrentState();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate has filled the adapter, so the first refresh already reflects the
        // preselection.
        setupList(binding.list, adapter);
        updateSelectAllState();
        binding.title.setOnClickListener(v -> onToggleAllClicked(v));
        binding.toolbar.findViewById(R.id.doneButton).setOnClickListener(v -> onDoneClicked(v));
        binding.toolbar.findViewById(R.id.cancelButton).setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String[] items = args.getStringArray("items");
            // setItems clears the selection, so the preselection has to be applied after it.
            adapter.setItems(items);

            String[] selectedItems = args.getStringArray("selectedItems");
            if (selectedItems != null && selectedItems.length > 0) {
                adapter.selectItems(new HashSet(Arrays.asList(selectedItems)));
            } else if (items != null) {
                // No selection given - select all items by default
                adapter.selectItems(new HashSet(ListUtils.listOf(items)));
            }
        }

        adapter.setOnItemToggledListener(s -> onSelectionCountChanged(s));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolbarListBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter so the list drops it before the binding is released.
        binding.list.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

}
