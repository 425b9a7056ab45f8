package selector;

import java.util.List;

import rx.Observable;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.multiselector.VariantsNotification;

/**
 * The selection model of a team picker: the offered teams, the selected ids and the saving state.
 */
public interface Presenter {
    void start();

    void reset();

    void stop();

    void refresh();

    void onItemSelected(Object element);

    void selectAll();

    Observable<VariantsNotification<Team>> getSelectionState();

    Observable<LoadingState> getViewState();

    Observable<List<Integer>> getSelectedIds();
}
