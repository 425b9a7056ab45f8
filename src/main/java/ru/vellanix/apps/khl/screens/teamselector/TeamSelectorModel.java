/*
 * Holds the state of a team selection screen and exposes it through relays that replay their
 * latest value to subscribers. Subclasses supply the team list, the stored selection and the save
 * operation. start and reloadVariants load the teams and the stored selection together, publish
 * the teams and seed the selected ids. The toggle methods rewrite the selected-id list according
 * to single or multiple selection. saveItemSelection converts the list to a set, passes it to
 * saveSelection and reports progress through the save-state relay.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.util.ObjectsCompat;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.multiselector.MultiselectorContract;
import ru.vellanix.apps.khl.screens.multiselector.SaveOperationState;
import ru.vellanix.apps.khl.screens.multiselector.VariantsNotification;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Lists;
import rx.SerialSubscription;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class TeamSelectorModel implements MultiselectorContract.Model<Team, Integer> {
    public enum SelectionType {
        SINGLE, MULTIPLE
    }

    /**
     * loadTeams and saveItemSelection start work only while isSubscribed() is false. Each result
     * callback disposes the subscription so the next request can start.
     */
    private final SerialSubscription mTeamsSubscription = new SerialSubscription();
    private final SerialSubscription mSaveSubscription = new SerialSubscription();
    private final BehaviorRelay<VariantsNotification<Team>> mVariantsNotificationRelay = BehaviorRelay.create();
    private final BehaviorRelay<SaveOperationState> mSaveOperationStateRelay = BehaviorRelay.create();
    private final BehaviorRelay<List<Integer>> mSelectedIdsRelay = BehaviorRelay.create();
    private final SelectionType mSelectionType;

    public TeamSelectorModel(SelectionType selectionType) {
        mSelectionType = selectionType;
        // Publishes state 0 at construction so subscribers always receive a save state.
        // clearSaveError returns to the same value.
        mSaveOperationStateRelay.call(new SaveOperationState(0, null));
    }


    @Override
    public void start() {
        // Loads once per instance. Later start calls reuse the published teams, and only
        // reloadVariants forces a new load.
        if (!mVariantsNotificationRelay.hasValue()) {
            loadTeams();
        }
    }

    @Override
    public void stop() {
        // no-op
    }

    protected abstract Single<List<Team>> teams();

    protected abstract Single<Set<Integer>> initialSelection();

    protected abstract Completable saveSelection(Set<Integer> selectedIds);

    @Override
    public Observable<VariantsNotification<Team>> variantNotification() {
        return mVariantsNotificationRelay;
    }

    @Override
    public Observable<SaveOperationState> saveOperationState() {
        return mSaveOperationStateRelay;
    }

    @Override
    public Observable<List<Integer>> selectionIds() {
        return mSelectedIdsRelay;
    }

    @Override
    public void reloadVariants() {
        // Publishes a notification with null variants and a null error before loading, so
        // observers see the old teams dropped while the load runs.
        mVariantsNotificationRelay.call(new VariantsNotification<>(null, null));
        loadTeams();
    }

    @Override
    public void toggleItemSelection(Integer id) {
        List<Integer> selectedIds = mSelectedIdsRelay.getValue();
        List<Integer> newSelectedIds = new ArrayList<>();

        if (mSelectionType == SelectionType.SINGLE) {
            // Picking an unselected id, or any id while several are selected, leaves just that id.
            // Picking the only selected id empties the selection.
            if (selectedIds != null && !selectedIds.contains(id) || selectedIds.size() > 1) {
                newSelectedIds.add(id);
            }

        } else if (mSelectionType == SelectionType.MULTIPLE) {
            // Before any selection has been published, the toggle produces an empty list.
            if (selectedIds != null) {
                newSelectedIds.addAll(selectedIds);
                // id is an Integer, so remove resolves to remove(Object) and deletes the value
                // rather than an index. A false result means the id was absent, so it is added.
                if (!newSelectedIds.remove(id)) {
                    newSelectedIds.add(id);
                }
            }
        } else {
            throw new Impossibru();
        }

        mSelectedIdsRelay.call(newSelectedIds);
    }

    @Override
    public void toggleAllItemsSelection() {
        List<Team> teams = getLoadedTeams();
        // Does nothing until a notification with teams has been published.
        if (teams == null) {
            return;
        }

        List<Integer> allIds = Observable.from(teams)
                .map(Team::getId)
                .toList()
                .toBlocking()
                .first();

        List<Integer> selectedIds;
        if (mSelectionType == SelectionType.SINGLE) {
            // Single mode always selects every loaded id here.
            selectedIds = new ArrayList<>(allIds);

        } else if (mSelectionType == SelectionType.MULTIPLE) {
            selectedIds = new ArrayList<>();
            List<Integer> currentSelectedIds = mSelectedIdsRelay.getValue();
            if (currentSelectedIds != null) {
                selectedIds.addAll(currentSelectedIds);
            }

            // Compares sizes only. With 3 of 5 ids selected, all 5 become selected; with 5 of 5
            // selected, the list is cleared.
            if (selectedIds.size() < allIds.size()) {
                selectedIds.clear();
                selectedIds.addAll(allIds);

            } else {
                selectedIds.clear();
            }
        } else {
            throw new Impossibru();
        }

        mSelectedIdsRelay.call(selectedIds);
    }

    @Override
    public void saveItemSelection() {
        // Calls made while a save is still running are ignored.
        if (!mSaveSubscription.isSubscribed()) {
            mSaveOperationStateRelay.call(new SaveOperationState(1, null));

            List<Integer> selectedIds = mSelectedIdsRelay.getValue();
            List<Team> allTeams = getLoadedTeams();

            // An empty set means that all teams are selected
            Set<Integer> result;
            // Sizes are compared, not contents, so a selection as long as the loaded team list is
            // sent as the empty set.
            if (selectedIds == null || selectedIds.isEmpty() || allTeams == null || allTeams.size() == selectedIds.size()) {
                result = Collections.emptySet();
            } else {
                result = new ArraySet<>(selectedIds);
            }

            Subscription subscription = saveSelection(result).subscribe(this::onSuccessSave, this::onSaveError);
            mSaveSubscription.replace(subscription);
        }
    }

    @Override
    public void clearSaveError() {
        mSaveOperationStateRelay.call(new SaveOperationState(0, null));
    }

    private void onSuccessSave() {
        mSaveSubscription.dispose();
        mSaveOperationStateRelay.call(new SaveOperationState(2, null));
    }

    private void onSaveError(Throwable e) {
        mSaveSubscription.dispose();
        // State 3 carries the throwable for observers, and clearSaveError resets the state to 0.
        mSaveOperationStateRelay.call(new SaveOperationState(3, e));
    }

    private void loadTeams() {
        if (!mTeamsSubscription.isSubscribed()) {
            // zipWith waits for both the teams and the stored selection. Results are delivered on
            // the Android main thread, where the relays are updated.
            Subscription subscription = teams()
                    .zipWith(initialSelection(), TeamSelectorModel::buildVariantsData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTeamsDataReceived, this::onTeamsDataReceiveError);
            mTeamsSubscription.replace(subscription);
        }
    }

    private void onTeamsDataReceived(TeamsData data) {
        mTeamsSubscription.dispose();

        mVariantsNotificationRelay.call(new VariantsNotification<>(data.teams, null));
        // Only the first successful load seeds the selection, so a reload keeps what the user
        // toggled.
        if (!mSelectedIdsRelay.hasValue()) {
            mSelectedIdsRelay.call(data.selectedIds);
        }
    }

    private void onTeamsDataReceiveError(Throwable e) {
        mTeamsSubscription.dispose();

        // An error publishes an empty team list together with the throwable and leaves the
        // selection unchanged.
        mVariantsNotificationRelay.call(new VariantsNotification<>(Collections.emptyList(), e));
    }

    @Nullable
    private List<Team> getLoadedTeams() {
        VariantsNotification<Team> notification = mVariantsNotificationRelay.getValue();
        return notification == null ? null : notification.getVariants();
    }

    /**
     * An empty stored set selects every team's id. Otherwise, ids missing from the loaded teams
     * are dropped. For example, teams 1, 2, 3 with a stored set of {2, 9} give [2].
     */
    private static TeamsData buildVariantsData(List<Team> teams, Set<Integer> selectedTeamIds) {
        List<Integer> ids;
        if (selectedTeamIds.isEmpty()) {
            ids = Observable.from(teams)
                    .map(Team::getId)
                    .toList()
                    .toBlocking()
                    .first();
        } else {
            ids = new ArrayList<>(selectedTeamIds.size());
            for (Integer selectedTeamId : selectedTeamIds) {
                if (Lists.contains(teams, team -> ObjectsCompat.equals(selectedTeamId, team.getId()))) {
                    ids.add(selectedTeamId);
                }
            }
        }

        return new TeamsData(teams, ids);
    }

    /**
     * Carries the zipped result from buildVariantsData to onTeamsDataReceived.
     */
    private static class TeamsData {
        final List<Team> teams;
        final List<Integer> selectedIds;

        public TeamsData(List<Team> teams, List<Integer> selectedIds) {
            this.teams = teams;
            this.selectedIds = selectedIds;
        }
    }
}
