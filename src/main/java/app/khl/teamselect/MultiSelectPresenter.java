/*
 * Drives a team selection screen through three BehaviorRelays: the loaded teams or a load error,
 * the save progress, and the selected team ids. start and reset load teams from the subclass's
 * loadTeams and teamsSource, zip them into a Selection on the main thread and publish both.
 * onItemSelected, toggleTeam and selectAll then edit the id list, each according to the
 * SelectionMode. refresh writes the ids back through saveSelection. Before a load or a save
 * starts, the matching SerialSubscription is checked with isSubscribed, and it is disposed when
 * that work finishes.
 */
package app.khl.teamselect;

import com.jakewharton.rxrelay.BehaviorRelay;
import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.multiselector.VariantsNotification;
import ru.vellanix.apps.khl.utils.ListUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import selector.LoadingState;
import selector.Presenter;

public abstract class MultiSelectPresenter implements Presenter {

    private final SelectionMode mode;
    private final SerialSubscription loadDisposables = new SerialSubscription();
    private final SerialSubscription refreshDisposables = new SerialSubscription();

    /**
     * BehaviorRelay replays its latest value to each new subscriber, so a view that subscribes
     * late still receives the current teams, state and ids.
     */
    private final BehaviorRelay<VariantsNotification<Team>> selectionState = BehaviorRelay.create();
    private final BehaviorRelay<LoadingState> viewState = BehaviorRelay.create();
    private final BehaviorRelay<List<Integer>> selectedIds = BehaviorRelay.create();

    public MultiSelectPresenter(SelectionMode mode) {
        this.mode = mode;
        // Seeds the view state with code 0 so subscribers get a value before any save.
        viewState.call(new LoadingState(0, null));
    }

    @Override
    public void start() {
        // Loads only once; a later start reuses the teams already held in the relay.
        if (!selectionState.hasValue()) {
            loadData();
        }
    }

    @Override
    public void reset() {
        // Publishes a notification with no teams and no error before reloading, and keeps the
        // selected ids, because onDataLoaded fills them only when they are empty.
        selectionState.call(new VariantsNotification<>(null, null));
        loadData();
    }

    @Override
    public void stop() {
    }

    @Override
    public void refresh() {
        if (!refreshDisposables.isSubscribed()) {
            viewState.call(new LoadingState(1, null));
            List<Integer> selectedTeams = selectedIds.getValue();
            List<Team> allTeams = currentTeams();
            Set<Integer> set;
            // Example: with 30 teams and all 30 ids selected, the size check sends an empty set,
            // and buildSelection reads that back as every team.
            if (selectedTeams==null || selectedTeams.isEmpty() || allTeams == null || allTeams.size()==selectedTeams.size()) {
                // An empty set stands for all teams
                set = Collections.emptySet();
            } else {
                // Save selection
                set = new androidx.collection.ArraySet<>(selectedTeams);
            }
            // Success publishes state 2 and failure publishes state 3 with the error, and each
            // handler disposes refreshDisposables first.
            Subscription disposable = saveSelection(set).subscribe(this::onRefreshComplete, this::showLoadError);
            refreshDisposables.replace(disposable);
        }
    }

    @Override
    public void onItemSelected(Object element) {
        Integer teamId = (Integer)element;
        toggleTeam(teamId);
    }

    @Override
    public void selectAll() {
        List<Team> allTeams = currentTeams();
        if (allTeams==null) {
            return;
        }
        List<Integer> allIds = Observable.from(allTeams).map(Team::getId).toList().toBlocking().first();
        List<Integer> selected = new ArrayList<>();
        switch (mode) {
            case SINGLE:
                // Select all teams
                selected.addAll(allIds);
                break;
            case MULTIPLE:
                List<Integer> current = selectedIds.getValue();
                if (current != null) {
                    selected.addAll(current);
                }
                // Example: with 4 of 10 selected, all 10 become selected; with 10 of 10 selected,
                // the list is cleared.
                if (selected.size() < allIds.size()) {
                    // Not all are selected - select all
                    selected.clear();
                    selected.addAll(allIds);
                } else {
                    // All are selected - unselect all
                    selected.clear();
                }
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        selectedIds.call(selected);
    }

    @Override
    public Observable<VariantsNotification<Team>> getSelectionState() {
        return selectionState;
    }

    @Override
    public Observable<LoadingState> getViewState() {
        return viewState;
    }

    @Override
    public Observable<List<Integer>> getSelectedIds() {
        return selectedIds;
    }

    protected abstract Single<List<Team>> loadTeams();

    protected abstract Single<Set<Integer>> teamsSource();

    protected abstract Completable saveSelection(Set<Integer> selection);

    private void loadData() {
        if (!loadDisposables.isSubscribed()) {
            Subscription disposable = loadTeams()
                .zipWith(teamsSource(), (teams, selection) -> buildSelection(teams, selection))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selection -> onDataLoaded(selection), error -> showSaveError(error));
            loadDisposables.replace(disposable);
        }
    }

    private void onDataLoaded(Selection selection) {
        loadDisposables.dispose();
        selectionState.call(new VariantsNotification(selection.teams, null));
        // Keeps a selection the user has already made when data is reloaded.
        if (!selectedIds.hasValue()) {
            selectedIds.call(selection.selectedIds);
        }
    }

    private void showLoadError(Throwable error) {
        refreshDisposables.dispose();
        viewState.call(new LoadingState(3, error));
    }

    private void onRefreshComplete() {
        refreshDisposables.dispose();
        viewState.call(new LoadingState(2, null));
    }

    private void showSaveError(Throwable error) {
        loadDisposables.dispose();
        // A load failure publishes an empty team list together with the error.
        selectionState.call(new VariantsNotification(Collections.emptyList(), error));
    }

    private static Selection buildSelection(List<Team> teams, Set<Integer> savedIds) {
        List<Integer> selected;
        // Example: loaded ids 1, 2, 3 and saved ids {2, 9} give [2], dropping the id with no
        // loaded team; an empty saved set gives [1, 2, 3]. The order follows the set's iteration.
        if (savedIds.isEmpty()) {
            selected = Observable.from(teams).map(Team::getId).toList().toBlocking().first();
        } else {
            selected = new ArrayList<>(savedIds.size());
            for (Integer id: savedIds) {
                if (ListUtils.containsMatch(teams, t -> java.util.Objects.equals(id, ((Team) t).getId()))) {
                    selected.add(id);
                }
            }
        }
        return new Selection(teams, selected);
    }

    public void toggleTeam(Integer teamId) {
        List<Integer> current = selectedIds.getValue();
        List<Integer> list = new ArrayList<>();

        switch(mode) {
            case SINGLE:
                // && binds tighter than ||: with a current selection, picking an unselected team,
                // or picking while several are selected, leaves only that team; picking the single
                // selected team clears the list.
                if (current != null && !current.contains(teamId) || current.size() > 1) {
                    list.add(teamId);
                }
                break;
            case MULTIPLE:
                if (current != null) {
                    list.addAll(current);
                    // teamId is an Integer, so remove(Object) drops that value rather than an
                    // index, and an absent id is appended; with no current ids the list stays
                    // empty.
                    if (!list.remove(teamId)) {
                        list.add(teamId);
                    }
                }
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        selectedIds.call(list);
    }

    private List<Team> currentTeams() {
        VariantsNotification<Team> notification = selectionState.getValue();
        // Returns null before any notification has been published.
        return notification == null ? null : notification.getVariants();
    }

    /**
     * Pairs the loaded teams with the ids chosen by buildSelection, as the result of the zip.
     */
    private static class Selection {
        final List<Team> teams;
        final List<Integer> selectedIds;
        public Selection(List<Team> teams, List<Integer> selectedIds) {
            this.teams = teams;
            this.selectedIds = selectedIds;
        }
    }

    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }
}
