/*
 * Holds the data and the logout action for the logout screen. Common data is streamed into a
 * behaviour relay as data or error notifications, which observeNotification exposes through the
 * loader's transformer. The logout itself is a Completable wrapped in an ActionRunner: connect
 * starts it, disconnect resets it and observeConnection reports its status. When the logout call
 * completes it sets logoutInProgress, which ends the data stream. It then reloads the common data
 * once and posts the logout event.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Single;
import rx.Observable;
import rx.Completable;
import com.jakewharton.rxrelay.BehaviorRelay;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.api.KhlRepository;

import rx.SerialSubscription;
import rx.Transformers;
import rx.WipCallbacks;

import actions.ActionRunner;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.deviceid.DeviceIdHelper;

import app.auth.AuthEvent;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.utils.EventBus;


final class AuthLogoutModel implements LogoutModel {

    private final SerialSubscription disposables = new SerialSubscription();
    /**
     * Starts with an empty notification, so each new subscriber gets the latest data, error or
     * empty value at once.
     */
    private final BehaviorRelay notification = BehaviorRelay.create(
        DataNotification.empty()
    );
    /**
     * The loader is given reloadIfNeeded and the disposal of the data subscription as its two
     * callbacks, and it is applied to every stream returned by observeNotification.
     */
    private final WipCallbacks loader = new WipCallbacks(this::reloadIfNeeded, disposables::dispose);

    /**
     * Set once and never cleared, so after a successful logout call this model never streams
     * common data again.
     */
    private final AtomicBoolean logoutInProgress = new AtomicBoolean();


    private final DeviceIdHelper logoutRequester;
    private final CommonDataProvider dataSource;
    private final KhlRepository api;

    private final ActionRunner connection;

    public AuthLogoutModel(DeviceIdHelper logoutRequester, CommonDataProvider dataSource, KhlRepository api) {
        this.logoutRequester = logoutRequester;
        this.dataSource = dataSource;
        this.api = api;
        // The action is built once here; each connect runs this same Completable through the
        // runner.
        this.connection = new ActionRunner(createLogoutAction());
    }

    // Logs out, reloads the common data once and then posts the logout event
    private Completable createLogoutAction() {
        // The flag is set only after the logout request succeeds and before the forced reload.
        // This ends any running takeWhile stream, so the old data does not overwrite the reload.
        return api
            .logout()
            .toCompletable()
            .doOnCompleted(() -> logoutInProgress.set(true))
            .subscribeOn(Schedulers.io())
            .andThen(dataSource.commonData(true).take(1).toCompletable())
            .observeOn(Transformers.getMainThreadScheduler())
            .doOnCompleted(this::postLogoutEvent);
    }

    // Type 1 is an error notification
    private void reloadIfNeeded() {
        // A current error blocks automatic reloading, so the error stays on screen until
        // resumeLogout clears it.
        if (((DataNotification) notification.getValue()).getType() != 1) {
            startLogout();
        }
    }

    private void postError(Throwable error) {
        notification.call(DataNotification.error(error));
    }

    private void postData(CommonData data) {
        notification.call(DataNotification.data(data));
    }

    private void postLogoutEvent() {
        // Posting to the looper of the thread that observeOn switched to queues the bus event, so
        // it is delivered after the completion callback returns.
        new Handler(Looper.myLooper()).post(() -> {
            EventBus.post(AuthEvent.logout());
        });
    }

    private void startLogout() {
        Subscription subscription = dataSource
            .commonData(false)
            .takeWhile(not -> !logoutInProgress.get())
            .subscribe(
                not -> postData((CommonData) not),
                error -> postError((Throwable) error)
            );
        disposables.replace(subscription);
    }

    @Override
    public void disconnect() {
        connection.reset();
    }

    @Override
    public Observable observeConnection() {
        return connection.observeStatus();
    }

    @Override
    public Single requestLogout() {
        // Emits whether the helper already has a device id, and reads it on the main-thread
        // scheduler.
        return Single.fromCallable(logoutRequester::hasDeviceId)
            .subscribeOn(Transformers.getMainThreadScheduler());
    }

    @Override
    public void resumeLogout() {
        // A pending error is reset to empty first, so the empty value reaches observers and
        // reloadIfNeeded no longer blocks.
        if (((DataNotification) notification.getValue()).getType() == 1) {
            notification.call(DataNotification.empty());
        }
        // Loading restarts only if something currently observes the relay.
        if (notification.hasObservers()) {
            startLogout();
        }
    }

    @Override
    public String formatName(Customer customer) {
        // For example, name "A" and last name "B" give "A B", and an empty last name gives "A". If
        // both are empty, the empty or null last name is returned.
        if (TextUtils.isEmpty(customer.getName())) {
            return customer.getLastName();
        }
        if (TextUtils.isEmpty(customer.getLastName())) {
            return customer.getName();
        }
        return customer.getName() + " " + customer.getLastName();
    }

    @Override
    public Observable observeNotification() {
        return notification.compose(loader.asTransformer());
    }

    @Override
    public void connect() {
        connection.start();
    }

}
