/*
 * Drives the logout screen from two model streams: data notifications and the logout action
 * status. Their latest values are combined and mapped to the loading, error or content state, and
 * the user info is shown on every update. User actions go through dialogs. Confirming logout
 * checks for a device id; with an id the logout starts, and without one a login dialog appears.
 * Both choices in that dialog end in model.connect, at once or after a device id is assigned. A
 * successful action shows a toast and navigates back.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.Observable;
import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.Transformers;

import ru.vellanix.apps.khl.model.ActionStatus;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import ru.vellanix.apps.khl.router.KhlRouter;

import errors.ErrorMapper;


final class AuthLogoutPresenter implements LogoutPresenter {

    /**
     * Holds the combined state subscription from start until stop.
     */
    private final SerialSubscription subscriptions = new SerialSubscription();
    /**
     * Shared by checkConnection and observeState, so a new request of either kind replaces
     * whatever the other left running.
     */
    private final SerialSubscription actionSubscriptions = new SerialSubscription();

    private final LogoutView view;
    private final LogoutModel model;
    private final KhlRouter navigator;
    private final ErrorMapper errorFormatter;

    public AuthLogoutPresenter(LogoutView view, LogoutModel model, KhlRouter navigator, ErrorMapper errorFormatter) {
        this.view = view;
        this.model = model;
        this.navigator = navigator;
        this.errorFormatter = errorFormatter;
    }

    /**
     * True means a device id already exists, so logout starts at once. Otherwise the user is asked
     * first, and either choice in that dialog starts it later.
     */
    private void onConnectionChanged(boolean available) {
        if (available) {
            model.connect();
        } else {
            view.showLoginDialog();
        }
    }

    // Notification type: 1 - error, 2 - loading; action state: 1 - progress, 2 - error, 3 - success
    private void onStatusChanged(NotificationAndStatus notificationAndStatus) {
        DataNotification notification = notificationAndStatus.notification;
        CommonData data = (CommonData) notification.getData();
        Customer customer = data == null ? null : data.getCustomer();
        if (customer != null) {
            String name = model.formatName(customer);
            view.showUserInfo(name, customer.getProvider());
        } else {
            // Without customer data the user info is cleared; it is not left as it was.
            view.showUserInfo(null, null);
        }
        ActionStatus status = notificationAndStatus.status;
        // The checks are ordered: loading wins over errors, and errors win over content. For
        // example, a stale error notification together with action state 1 still shows loading.
        if (notification.getType() == 2 || status.getState() == 1) {
            view.showLoading();
        } else if (notification.getType() == 1 || status.getState() == 2) {
            // The notification's error is passed first and the action status error second. Only
            // the first one gives a retryable message.
            showError(notification.getError(), status.getError());
        } else {
            view.showContent();
            // Content is shown before leaving, so the toast and back navigation follow a non-error
            // frame.
            if (status.getState() == 3) {
                view.showLogoutToast();
                navigator.back();
            }
        }
    }

    private void showError(Throwable statusError, Throwable dataError) {
        String message;
        boolean retry;
        if (statusError != null) {
            message = errorFormatter.map(statusError);
            retry = true;
        } else if (dataError != null) {
            message = errorFormatter.map(dataError);
            retry = false;
        } else {
            // If neither source carries an error, a generic message is produced and no retry is
            // offered.
            message = errorFormatter.map(new UnexpectedEnumValueError());
            retry = false;
        }
        view.showError(message, retry);
    }

    private void subscribeState() {
        // combineLatest waits until both streams have emitted once. After an error the stream ends
        // and is ignored, so no further updates arrive until start subscribes again.
        Subscription subscribe = Observable
            .combineLatest(
                model.observeNotification(),
                model.observeConnection(),
                (not, status) -> new NotificationAndStatus((DataNotification) not, (ActionStatus) status)
            )
            .observeOn(Transformers.getMainThreadScheduler())
            .subscribe(
                notification -> onStatusChanged((NotificationAndStatus) notification),
                error -> ObservableUtils.ignoreError((Throwable) error)
            );
        subscriptions.replace(subscribe);
    }


    @Override
    public void onBackClick() {
        view.loginAutomatically();
    }

    @Override
    public void onCancelClick() {
        navigator.back();
    }

    @Override
    public void observeState() {
        // Called from the error button. It reads the current value of each stream once and acts
        // only on errors: a data error resumes loading, and an action error resets the action.
        Subscription notificationSubscription = model.observeNotification()
            .take(1)
            .filter(dataNotification -> ((DataNotification) dataNotification).getType() == 1)
            .observeOn(Transformers.getMainThreadScheduler())
            .subscribe(
                status -> model.resumeLogout(),
                error -> ObservableUtils.ignoreError((Throwable) error)
            );
        Subscription statusSubscription = model.observeConnection()
            .take(1)
            .filter(actionStatus -> ((ActionStatus) actionStatus).getState() == 2)
            .observeOn(Transformers.getMainThreadScheduler())
            .subscribe(
                status -> model.disconnect(),
                error -> ObservableUtils.ignoreError((Throwable) error)
            );
        // Both one-shot reads are stored together so stop, or a later request, cancels them as a
        // pair.
        actionSubscriptions.replace(new CompositeSubscription(notificationSubscription, statusSubscription));
    }

    @Override
    public void onLogoutClick() {
        view.showLogoutDialog();
    }

    @Override
    public void onLoginClick() {
        view.assignDeviceId();
    }

    @Override
    public void start() {
        subscribeState();
    }

    @Override
    public void stop() {
        // Both holders are disposed, so pending dialog checks and one-shot reads do not reach the
        // view after stop.
        subscriptions.dispose();
        actionSubscriptions.dispose();
    }

    @Override
    public void onReconnect() {
        model.connect();
    }

    @Override
    public void checkConnection() {
        // The device-id check is a Single, so the result comes back once. Errors are ignored, and
        // nothing then happens on screen.
        Subscription subscription = model.requestLogout()
            .observeOn(Transformers.getMainThreadScheduler())
            .subscribe(
                isDeviceAssigned -> onConnectionChanged((Boolean) isDeviceAssigned),
                error -> ObservableUtils.ignoreError((Throwable) error)
            );
        actionSubscriptions.replace(subscription);
    }

    @Override
    public void onLogoutCancelled() {
        // Cancelling the login prompt still starts the logout; it only skips assigning a device
        // id.
        model.connect();
    }

    private static final class NotificationAndStatus {
        final DataNotification notification;
        final ActionStatus status;

        public NotificationAndStatus(DataNotification notification, ActionStatus status) {
            this.notification = notification;
            this.status = status;
        }
    }

}
