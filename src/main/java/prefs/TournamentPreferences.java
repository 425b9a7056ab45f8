package prefs;

import android.content.Context;

import app.stage.StageIdSource;

import ru.vellanix.apps.khl.storage.TournamentIdProvider;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The tournament the user picked (selected) and the one the server names as current, kept by
 * TournamentIdProvider; -1 (TournamentIdProvider.NO_ID) when none is stored.
 */
public final class TournamentPreferences implements StageIdSource {

    private final Context context;
    private final BehaviorSubject<Integer> selected;
    private final BehaviorSubject<Integer> current;

    public TournamentPreferences(Context context) {
        this.context = context;
        selected = BehaviorSubject.create(TournamentIdProvider.get(context));
        current = BehaviorSubject.create(TournamentIdProvider.getActualId(context));
    }

    /**
     * The stage the API calls ask for: the picked tournament, -1 while none is picked.
     */
    @Override
    public Observable<Integer> observeStageId() {
        return selected.asObservable().distinctUntilChanged();
    }

    public Observable<Integer> selectedTournamentId() {
        return selected.asObservable();
    }

    public void setSelectedTournamentId(int id) {
        TournamentIdProvider.save(context, id);
        selected.onNext(id);
    }

    public Observable<Integer> currentTournamentId() {
        return current.asObservable();
    }

    public Observable<Integer> observeCurrentTournamentId() {
        return current.asObservable().distinctUntilChanged();
    }

    public void setCurrentTournamentId(int id) {
        TournamentIdProvider.saveActualId(context, id);
        current.onNext(id);
    }
}
