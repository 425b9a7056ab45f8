package actions;

import com.jakewharton.rxrelay.BehaviorRelay;

import ru.vellanix.apps.khl.model.ActionStatus;
import rx.Completable;
import rx.Observable;
import rx.Subscription;

/**
 * Runs one Completable on demand and publishes its state: not started, in progress, error or
 * success. start() while a run is in progress does nothing; reset() drops the run and its state.
 */
public final class ActionRunner {

    private final Completable action;
    private final BehaviorRelay<ActionStatus> status = BehaviorRelay.create(ActionStatus.notStarted());
    private Subscription subscription;

    public ActionRunner(Completable action) {
        this.action = action;
    }

    public void start() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        status.call(ActionStatus.inProgress());
        subscription = action.subscribe(
                () -> status.call(ActionStatus.success()),
                error -> status.call(ActionStatus.error(error)));
    }

    public void reset() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        status.call(ActionStatus.notStarted());
    }

    public Observable<ActionStatus> observeStatus() {
        return status.asObservable();
    }
}
