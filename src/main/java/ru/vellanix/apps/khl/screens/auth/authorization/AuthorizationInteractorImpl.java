package ru.vellanix.apps.khl.screens.auth.authorization;

import F4.a_2;
import F4.c_2;

import app.auth.AuthEvent;

import data.CommonDataRepository;

import rx.WipCallbacks;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.DataNotificationObservableSource;

/**
 * Publishes whether the user is authorized, as data notifications, together with login events and
 * an in-progress flag.
 */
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
    private final c_2 logoutEvents = c_2.f1();
    /**
     * Flag that shows that login operation is currently performed now.
     */
    private final a_2 inProgress = a_2.g1(Boolean.FALSE);

    public AuthorizationInteractorImpl(CommonDataRepository commonDataRepository) {
        // The user counts as authorized when the common data contains a customer.
        x9.e_2 isAuthorized =
                commonDataRepository.commonData(false)
                        .d0(data -> ((CommonData) data).getCustomer() != null);

        notificationSource = new DataNotificationObservableSource<Boolean>(isAuthorized,
                DataNotification.empty());
        // Observers connecting trigger a subscribe that is skipped while the source is in error.
        // forceSubscribe() is the way to retry after a failure.
        connection = new WipCallbacks(
                () -> notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.SUBSCRIBE_IF_NO_ERROR),
                notificationSource::unsubscribe);
    }


    @Override
    public x9.e_2 observeInProgress() {
        return inProgress.l0();
    }

    @Override
    public void startProgress() {
        inProgress.b(Boolean.TRUE);
    }

    @Override
    public void forceSubscribe() {
        notificationSource.subscribe(DataNotificationObservableSource.SubscriptionMode.FORCE_SUBSCRIBE);
    }

    @Override
    public void handleAuthEvent(AuthEvent authEvent) {
        // Every auth event ends the progress state, including non-login ones. Only LOGIN is also
        // emitted to observers.
        inProgress.b(Boolean.FALSE);

        if (authEvent.getType() == AuthEvent.AuthEventType.LOGIN) {
            // Subscribers to observeLogoutEvents() receive this null value for each LOGIN event.
            logoutEvents.b(null);
        }
    }

    @Override
    public x9.e_2 observeLogoutEvents() {
        return logoutEvents.l0();
    }

    @Override
    public x9.e_2 observeNotifications() {
        return notificationSource.dataNotifications().n(connection.asTransformer());
    }
}
