/*
 * Shows a checklist of string items so the user can pick which ones to keep, then reports the
 * choice through the event bus. Its arguments come from Builder: an "items" array and an optional
 * "selectedItems" array, which onCreate loads into a SelectionAdapter that lives as long as the
 * fragment. The toggle button selects or clears every item and is activated while all items are
 * selected. Apply posts a FilterEvent with the selected items and then calls onBackPressed. Cancel
 * only calls onBackPressed, so nothing is posted.
 */
package ru.vellanix.apps.khl.screens.statistics.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import events.FilterEvent;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.ListUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class Settings extends BaseFragment {

    @BindView(R.id.content_view) protected RecyclerView mContentView;

    @BindView(R.id.toggle_button) protected FontTextView mToggleButton;

    @BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;

    private final SelectionAdapter settingsAdapter = new SelectionAdapter();

    private Unbinder unbinder;

    public Settings() {
        A4(true);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView(mContentView, settingsAdapter);
        updateToggleState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the adapter keeps its defaults. A missing or empty selectedItems array
        // means select everything: items ["A", "B", "C"] with selectedItems ["B"] selects only B,
        // while an absent or empty selectedItems array selects all three.
        final Bundle args = d2();
        if (args != null) {
            final String[] teams =  args.getStringArray("items");
            settingsAdapter.setItems(teams);
            final String[] selectedTeams = args.getStringArray("selectedItems");
            if (selectedTeams != null && selectedTeams.length > 0) {
                settingsAdapter.setSelectedItems(new HashSet<>(Arrays.asList(selectedTeams)));
            } else if (teams != null) {
                settingsAdapter.setSelectedItems(new HashSet<>(ListUtils.toList(teams)));
            }
        }
        // The selection listener only refreshes the toggle button.
        settingsAdapter.setOnSelectionChangedListener(this::onSelectionChanged);
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(f2(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Besides the layout manager and adapter, this list also gets a SettingsDividerDecoration.
        final SettingsDividerDecoration decoration = new SettingsDividerDecoration(f2());
        recyclerView.n(decoration);
    }

    /**
     * The count is ignored; the toggle state is worked out again from the adapter.
     */
    private void onSelectionChanged(int selectedCount) {
        updateToggleState();
    }

    /**
     * jumpDrawablesToCurrentState makes the activated look appear at once instead of animating
     * into it.
     */
    private void updateToggleState() {
        mToggleButton.setActivated(settingsAdapter.isAllSelected());
        mToggleButton.jumpDrawablesToCurrentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    protected void onApplyButtonClick() {
        EventBus.post(new FilterEvent(settingsAdapter.getSelectedItems()));
        Z1().onBackPressed();
    }

    @OnClick
    protected void onCancelButtonClick() {
        Z1().onBackPressed();
    }

    /**
     * Sets activated directly to the new state rather than asking the adapter again.
     */
    @OnClick
    void onToggleClick() {
        if (settingsAdapter.isAllSelected()) {
            settingsAdapter.clearSelection();
            mToggleButton.setActivated(false);
        } else {
            settingsAdapter.selectAll();
            mToggleButton.setActivated(true);
        }
    }

    /**
     * settingsAdapter is a final field, so the current selection survives when the view is
     * destroyed and made again.
     */
    @Override
    public void onDestroyView() {
        mContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    /**
     * Packs the list and an optional selection into string arrays in a Bundle, under the keys that
     * onCreate reads. items must not be null, because build calls toArray on it. A selection given
     * as an empty set is still stored, as an empty array, which onCreate treats as select all.
     */
    public static class Builder {

        private List<String> items;

        private String[] selectedItems;

        public Builder(List<String> items) {
            this.items = items;
        }

        public Builder setSelectedItems(Set<String> selectedItems) {
            this.selectedItems = selectedItems.toArray(new String[selectedItems.size()]);
            return this;
        }

        public Settings build() {
            final Settings fragment = new Settings();
            final Bundle args = new Bundle();
            args.putStringArray("items", items.toArray(new String[items.size()]));
            if (selectedItems != null) {
                args.putStringArray("selectedItems", selectedItems);
            }
            fragment.t4(args);
            return fragment;
        }
    }
}
