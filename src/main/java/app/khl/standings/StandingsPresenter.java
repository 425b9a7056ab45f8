/*
 * Drives a team picker view from a selection model. start() starts the model and subscribes to its
 * selection and saving streams on the main thread; stop() drops those subscriptions, then stops
 * the model. View events are forwarded as model calls: TeamItemMapper turns tapped teams into ids,
 * and the ErrorMapper turns errors into texts.
 */
package app.khl.standings;

import java.util.List;

import app.khl.teamselect.Team2;
import app.khl.teamselect.TeamItemMapper;
import errors.ErrorMapper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import ru.vellanix.apps.khl.screens.multiselector.VariantsNotification;
import selector.LoadingState;
import selector.Presenter;

/**
 * Connects a team picker screen with its selection model: shows the offered teams with their
 * selection, toggles a tapped team, selects all, and saves the selection before closing.
 */
public class StandingsPresenter {
    private final StandingsView view;
    private final Presenter model;
    private final TeamItemMapper mapper = new TeamItemMapper();
    private final ErrorMapper errorMapper;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public StandingsPresenter(StandingsView view, Presenter model, ErrorMapper errorMapper) {
        this.view = view;
        this.model = model;
        this.errorMapper = errorMapper;
        // The view receives this presenter during construction, before start() has subscribed to
        // anything.
        view.attachPresenter(this);
    }

    public void start() {
        model.start();
        // combineLatest waits until both the selection state and the selected ids have emitted,
        // then redraws on every change of either.
        subscriptions.add(Observable.combineLatest(model.getSelectionState(), model.getSelectedIds(),
                        (notification, ids) -> new Object[]{notification, ids})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> showSelection((VariantsNotification) pair[0], (List<Integer>) pair[1])));
        subscriptions.add(model.getViewState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSavingState));
    }

    public void stop() {
        // clear() rather than unsubscribe() keeps the composite usable, so start() can subscribe
        // again after stop().
        subscriptions.clear();
        model.stop();
    }

    private void showSelection(VariantsNotification notification, List<Integer> selectedIds) {
        // An error wins over variants; with neither, the list is still loading.
        if (notification.getError() != null) {
            view.showError(errorMapper.map(notification.getError()));
        } else if (notification.getVariants() == null) {
            view.showLoading();
        } else {
            view.showTeams(mapper.mapTeams(notification.getVariants(), selectedIds));
            view.showContent();
        }
    }

    private void showSavingState(LoadingState state) {
        // State 1 shows the refresh indicator and any other value hides it; 2 also closes the
        // screen, and 3 shows the mapped error.
        view.onRefreshChanged(state.getState() == 1);
        if (state.getState() == 2) {
            view.close();
        } else if (state.getState() == 3) {
            view.showError(errorMapper.map(state.getError()));
        }
    }

    public void onTeamSelected(Team2 team) {
        model.onItemSelected(mapper.getTeamId(team));
    }

    /** The toolbar action saves the selection. */
    public void onActionClicked() {
        model.refresh();
    }

    /** The message next to it selects or clears all teams. */
    public void onMessageClicked() {
        model.selectAll();
    }

    public void retry() {
        model.reset();
    }
}
