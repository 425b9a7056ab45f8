/*
 * Supplies the authorization screen's state: data notifications saying whether the common data
 * holds a customer, an in-progress flag, and a signal stream for login events. The fragment sets
 * the flag before each login request and passes every AuthEvent to handleAuthEvent, which clears
 * it. The presenter combines the notifications with the flag to render, and listens to the signal
 * stream to finish login.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import rx.Observable;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import app.auth.AuthEvent;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import rx.WipCallbacks;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource;

final class AuthorizationInteractorImpl implements AuthorizationInteractor {

    /**
     * Data notifications which tell whether the user is authorized.
     */
    private final DataNotificationObservableSource notificationSource;
    /**
     * Lazy connection with {@link #notificationSource}.
     */
    private final WipCallbacks connection;
    /**
     * Subject which emits when a login auth event is handled.
     */
    private final PublishRelay logoutEvents = PublishRelay.create();
    /**
     * Flag that shows that login operation is currently performed now.
     */
    private final BehaviorRelay inProgress = BehaviorRelay.create(Boolean.FALSE);

    public AuthorizationInteractorImpl(CommonDataProvider commonDataRepository) {
        // The flag is true exactly when the loaded common data has a customer; data with a
        // customer gives true, and the presenter then shows the logout view.
        Observable isAuthorized =
                commonDataRepository.commonData(false)
                        .map(data -> ((CommonData) data).getCustomer() != null);

        notificationSource = new DataNotificationObservableSource<Boolean>(isAuthorized,
                DataNotification.empty());
        // The first callback subscribes the source in SUBSCRIBE_IF_NO_ERROR mode and the second
        // unsubscribes it; observeNotifications composes its stream through this connection.
        connection = new WipCallbacks(
                () -> notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.SUBSCRIBE_IF_NO_ERROR),
                notificationSource::unsubscribe);
    }


    @Override
    public Observable observeInProgress() {
        // The BehaviorRelay replays its latest flag, FALSE at first, to each new subscriber; slow
        // consumers see only the newest value.
        return inProgress.onBackpressureLatest();
    }

    @Override
    public void startProgress() {
        inProgress.call(Boolean.TRUE);
    }

    @Override
    public void forceSubscribe() {
        // Used for retry, unlike the SUBSCRIBE_IF_NO_ERROR mode of the lazy connection.
        notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.FORCE_SUBSCRIBE);
    }

    @Override
    public void handleAuthEvent(AuthEvent authEvent) {
        // Every event type ends progress; only LOGIN also emits on the signal stream, with a null
        // value, since subscribers need only the signal.
        inProgress.call(Boolean.FALSE);

        if (authEvent.getType() == AuthEvent.AuthEventType.LOGIN) {
            logoutEvents.call(null);
        }
    }

    @Override
    public Observable observeLogoutEvents() {
        // The PublishRelay emits only to current subscribers, so a signal sent before the
        // presenter subscribes is not replayed.
        return logoutEvents.onBackpressureLatest();
    }

    @Override
    public Observable observeNotifications() {
        return notificationSource.dataNotifications().compose(connection.asTransformer());
    }
}
