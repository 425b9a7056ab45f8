package app.khl.teamselect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.multiselector.VariantsNotification;
import ru.vellanix.apps.khl.utils.ListUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import selector.LoadingState;
import selector.Presenter;

/**
 * Holds the team variants, the loading state and the selected ids for a picker; the mode decides
 * what toggling and select-all do.
 */
public abstract class MultiSelectPresenter implements Presenter {

    private final SelectionMode mode;
    private final q9.l_2 loadDisposables = new q9.l_2();
    private final q9.l_2 refreshDisposables = new q9.l_2();

    private final F4.a_2<VariantsNotification<Team>> selectionState = F4.a_2.f1();
    private final F4.a_2<LoadingState> viewState = F4.a_2.f1();
    private final F4.a_2<List<Integer>> selectedIds = F4.a_2.f1();

    public MultiSelectPresenter(SelectionMode mode) {
        this.mode = mode;
        viewState.b(new LoadingState(0, null));
    }

    @Override
    public void start() {
        if (!selectionState.k1()) {
            loadData();
        }
    }

    @Override
    public void reset() {
        selectionState.b(new VariantsNotification<>(null, null));
        loadData();
    }

    @Override
    public void stop() {
    }

    @Override
    public void refresh() {
        if (!refreshDisposables.b()) {
            viewState.b(new LoadingState(1, null));
            List<Integer> selectedTeams = selectedIds.i1();
            List<Team> allTeams = currentTeams();
            Set<Integer> set;
            // A full selection, an empty one or an unknown team list is saved as an empty set,
            // which buildSelection reads back as every team. With 8 teams and 8 selected, {} is
            // saved.
            if (selectedTeams==null || selectedTeams.isEmpty() || allTeams == null || allTeams.size()==selectedTeams.size()) {
                // An empty set stands for all teams
                set = Collections.emptySet();
            } else {
                // Save selection
                set = new n.b_2<>(selectedTeams);
            }
            x9.m_2 disposable = saveSelection(set).z(this::onRefreshComplete, this::showLoadError);
            refreshDisposables.c(disposable);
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
        // Ids of every team currently offered, in list order.
        List<Integer> allIds = x9.e_2.U(allTeams).d0(Team::getId).Y0().W0().b();
        List<Integer> selected = new ArrayList<>();
        switch (mode) {
            // Single mode still selects every team here; only toggling limits it to one.
            case SINGLE:
                // Select all teams
                selected.addAll(allIds);
                break;
            case MULTIPLE:
                List<Integer> current = selectedIds.i1();
                if (current != null) {
                    selected.addAll(current);
                }
                // Count-based toggle: 3 of 8 selected becomes all 8, and 8 of 8 becomes none.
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
        selectedIds.b(selected);
    }

    @Override
    public x9.e_2<VariantsNotification<Team>> getSelectionState() {
        return selectionState;
    }

    @Override
    public x9.e_2<LoadingState> getViewState() {
        return viewState;
    }

    @Override
    public x9.e_2<List<Integer>> getSelectedIds() {
        return selectedIds;
    }

    protected abstract x9.i_2<List<Team>> loadTeams();

    protected abstract x9.i_2<Set<Integer>> teamsSource();

    protected abstract x9.a_2 saveSelection(Set<Integer> selection);

    private void loadData() {
        if (!loadDisposables.b()) {
            x9.m_2 disposable = loadTeams()
                .D(teamsSource(), (teams, selection) -> buildSelection(teams, selection))
                .q(z9.a_2.b())
                .t(selection -> onDataLoaded(selection), error -> showSaveError(error));
            loadDisposables.c(disposable);
        }
    }

    private void onDataLoaded(Selection selection) {
        loadDisposables.a();
        selectionState.b(new VariantsNotification(selection.teams, null));
        if (!selectedIds.k1()) {
            selectedIds.b(selection.selectedIds);
        }
    }

    private void showLoadError(Throwable error) {
        refreshDisposables.a();
        viewState.b(new LoadingState(3, error));
    }

    private void onRefreshComplete() {
        refreshDisposables.a();
        viewState.b(new LoadingState(2, null));
    }

    private void showSaveError(Throwable error) {
        loadDisposables.a();
        selectionState.b(new VariantsNotification(Collections.emptyList(), error));
    }

    /**
     * An empty saved set means every loaded team. Otherwise saved ids with no matching loaded team
     * are dropped: saved {1, 5} with teams 1, 2, 3 gives [1].
     */
    private static Selection buildSelection(List<Team> teams, Set<Integer> savedIds) {
        List<Integer> selected;
        if (savedIds.isEmpty()) {
            selected = x9.e_2.U(teams).d0(Team::getId).Y0().W0().b();
        } else {
            selected = new ArrayList<>(savedIds.size());
            for (Integer id: savedIds) {
                if (ListUtils.containsMatch(teams, t -> B.c_2.a(id, t.getId()))) {
                    selected.add(id);
                }
            }
        }
        return new Selection(teams, selected);
    }

    /**
     * Builds a new list each time rather than editing the current one.
     */
    public void toggleTeam(Integer teamId) {
        List<Integer> current = selectedIds.i1();
        List<Integer> list = new ArrayList<>();

        switch(mode) {
            // Single mode leaves either just the tapped id or nothing.
            case SINGLE:
                if (current != null && !current.contains(teamId) || current.size() > 1) {
                    list.add(teamId);
                }
                break;
            case MULTIPLE:
                // With no current list, multiple mode yields an empty selection.
                if (current != null) {
                    list.addAll(current);
                    // teamId is an Integer, so this calls remove(Object) and drops the id, not the
                    // element at that index.
                    if (!list.remove(teamId)) {
                        list.add(teamId);
                    }
                }
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        selectedIds.b(list);
    }

    /**
     * Null until a notification has been set.
     */
    private List<Team> currentTeams() {
        VariantsNotification<Team> notification = selectionState.i1();
        return notification == null ? null : notification.getVariants();
    }

    /**
     * Pairs the loaded teams with the ids to select first.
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
