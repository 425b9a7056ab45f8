/*
 * Shows the teams for club selection in a RecyclerView, as a two-column grid in landscape and a
 * single list otherwise. Teams come from the repository's getTeams Observable, mapped through
 * TeamHolderMapper. bind creates the adapter, configures the list, and loads teams only when none
 * are held yet. unbind detaches the adapter and cancels loading but keeps the teams, so a later
 * bind reuses them. The selection lives in selectedIds and is handed to each new adapter; adapter
 * changes update it and are forwarded to the SelectionListener.
 */
package app.feed;

import di.AppComponents;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;
import java.util.TreeSet;

import rx.Transformers;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import app.binding.ButtonRecyclerBinding;

import rx.Observable;
import rx.Subscription;

class TeamListPresenter {

    private ButtonRecyclerBinding binding;
    private Observable teamsSource;

    TeamListPresenter(Context context) {
        // The Observable is obtained once here and subscribed again on every load and every retry.
        this.teamsSource = AppComponents.from(context).khlRepository().getTeams();
    }

    private Subscription subscription;

    /**
     * Starts empty, not null, so the first bind triggers a load.
     */
    private Team[] teams = new Team[0];
    private Set<Integer> selectedIds = new TreeSet<>();
    /**
     * Set from the adapter's indeterminate flag. It decides what the action button does: clear the
     * selection when true, select all otherwise.
     */
    private boolean showingError;
    private TeamAdapterBase adapter;
    private boolean useGrid;
    private SelectionListener selectionListener;
    private ErrorMessenger errorMessenger;

    private void dispose() {
        // RxJava's unsubscribe does nothing on a subscription that is already unsubscribed, so
        // repeated calls are harmless.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    private void configureRecycler(RecyclerView itemList) {
        Context context = itemList.getContext();
        if (this.useGrid) {
            // Header rows take both columns and team rows take one. For example, a header at
            // position 0 fills a full row, and teams 1 and 2 then share the next row.
            final GridLayoutManager manager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            // header rows span both columns
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the adapter field at layout time, so it always consults the adapter
                    // made by the latest bind.
                    int type = adapter.getItemViewType(position);
                    if (type == TeamAdapter.ViewType.HEADER.ordinal()) {
                        return 2;
                    }
                    return 1;
                }
            });
            itemList.setLayoutManager(manager);
        } else {
            itemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
        itemList.setAdapter(this.adapter);
        // Each bind adds a divider decoration to the RecyclerView it is given.
        itemList.addItemDecoration(new DividerDecoration(context));
    }

    private void createAdapter() {
        this.adapter = this.useGrid ? new TeamAdapter() : new TeamListAdapter();
        this.adapter.submitTeams(teams);
        this.adapter.setSelectedIds(selectedIds);
        // Replaces selectedIds with the adapter's set and passes it to the outer listener, if one
        // is set.
        this.adapter.setSelectionListener((selected, indeterminate) -> {
            this.selectedIds = selected;
            this.showingError = indeterminate;
            if (this.selectionListener != null) {
                this.selectionListener.onSelectionChanged(selected, indeterminate);
            }
        });
    }

    private void onRetryClick(View v) {
        if (showingError) {
            this.adapter.clearSelection();
        } else {
            this.adapter.selectAll();
        }
    }

    /**
     * Cancels the load first. When no ErrorMessenger is set, the error is dropped with no retry.
     * The retry calls loadTeams, which reloads even when teams are already held.
     */
    private void onError(Throwable error) {
        dispose();
        if (this.errorMessenger != null) {
            this.errorMessenger.showError(error, () -> loadTeams());
        }
    }

    /**
     * Storing the teams means later binds skip loading.
     */
    private void showTeams(@NonNull Team[] teams) {
        dispose();
        this.teams = teams;
        this.adapter.submitTeams(teams);
    }

    private void loadTeams() {
        subscription = this.teamsSource.map(new TeamHolderMapper()).compose(Transformers.getIoTransformer()).subscribe(
                result -> showTeams((Team[]) result),
                error -> onError((Throwable) error)
        );
    }

    /**
     * Same subscription as loadTeams, but only when no teams are held yet.
     */
    private void loadTeamsIfEmpty() {
        if (teams == null || teams.length == 0) {
            subscription = this.teamsSource.map(new TeamHolderMapper()).compose(Transformers.getIoTransformer()).subscribe(
                    result -> showTeams((Team[]) result),
                    error -> onError((Throwable) error)
            );
        }
    }

    /**
     * The orientation is read on every bind, so after a rotation a new adapter of the matching
     * type is created.
     */
    void bind(@NonNull ButtonRecyclerBinding binding) {
        this.binding = binding;
        this.useGrid = AppUtils.isLandscape(binding.getRoot().getContext());
        createAdapter();
        configureRecycler(this.binding.itemList);
        loadTeamsIfEmpty();
        this.binding.actionButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * Must follow bind, because binding is dereferenced here. The adapter is emptied, but
     * this.teams keeps the loaded teams.
     */
    void unbind() {
        this.binding.itemList.setAdapter(null);
        this.binding = null;
        dispose();
        this.adapter.submitTeams(new Team[0]);
    }

    void setErrorMessenger(ErrorMessenger messenger) {
        this.errorMessenger = messenger;
    }

    void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Resets showingError so the action button selects all. Before the first bind there is no
     * adapter; the ids are kept and handed to it in createAdapter.
     */
    void setSelectedIds(Set<Integer> selectedIds) {
        this.selectedIds = selectedIds;
        this.showingError = false;
        if (this.adapter != null) {
            this.adapter.setSelectedIds(selectedIds);
        }
    }
}
