package ru.vellanix.apps.khl.screens.auth.logout;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiRepository;

import rxutils.SubscriptionHolder;
import rx.Transformers;
import rx.WipCallbacks;

import actions.ActionRunner;

import data.CommonDataRepository;

import app.deviceid.DeviceIdHelper;

import app.auth.AuthEvent;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.utils.EventBus;

import x9.e_2;
import x9.i_2;
import x9.m_2;

final class AuthLogoutModel implements LogoutModel {

    private final SubscriptionHolder disposables = new SubscriptionHolder();
    private final F4.a_2 notification = F4.a_2.g1(
        DataNotification.empty()
    );
    private final WipCallbacks loader = new WipCallbacks(this::reloadIfNeeded, disposables::dispose);

    /**
     * Only ever set to true in this class. The filter in startLogout reads it, so the data stream
     * is cut off once logout has begun.
     */
    private final AtomicBoolean logoutInProgress = new AtomicBoolean();


    private final DeviceIdHelper logoutRequester;
    private final CommonDataRepository dataSource;
    private final ApiRepository api;

    private final ActionRunner connection;

    public AuthLogoutModel(DeviceIdHelper logoutRequester, CommonDataRepository dataSource, ApiRepository api) {
        this.logoutRequester = logoutRequester;
        this.dataSource = dataSource;
        this.api = api;
        // The logout action is built once per model. connect and disconnect only start or reset
        // this runner; they never rebuild the action.
        this.connection = new ActionRunner(createLogoutAction());
    }

    // Logs out, reloads the common data once and then posts the logout event
    private x9.a_2 createLogoutAction() {
        return api
            .logout()
            .k(() -> logoutInProgress.set(true))
            .B(L9.a_2.d())
            .a(dataSource.getCommonData(true).L0(1).X0())
            .u(Transformers.getMainThreadScheduler())
            .k(this::postLogoutEvent);
    }

    // Type 1 is an error notification
    private void reloadIfNeeded() {
        // An error notification blocks automatic reloading. It stays until resumeLogout swaps it
        // for an empty one.
        if (((DataNotification) notification.i1()).getType() != 1) {
            startLogout();
        }
    }

    private void postError(Throwable error) {
        notification.b(DataNotification.error(error));
    }

    private void postData(CommonData data) {
        notification.b(DataNotification.data(data));
    }

    private void postLogoutEvent() {
        // The event is queued on the current thread's looper, so it runs after the current
        // callback returns. This needs a thread that has a looper.
        new Handler(Looper.myLooper()).post(() -> {
            EventBus.post(AuthEvent.logout());
        });
    }

    private void startLogout() {
        m_2 subscription = dataSource
            .getCommonData(false)
            .O0(not -> !logoutInProgress.get())
            .D0(
                not -> postData((CommonData) not),
                error -> postError((Throwable) error)
            );
        // replace keeps at most one common-data subscription, so a repeated start drops the
        // earlier one.
        disposables.replace(subscription);
    }

    @Override
    public void disconnect() {
        connection.reset();
    }

    @Override
    public e_2 observeConnection() {
        return connection.observeStatus();
    }

    @Override
    public i_2 requestLogout() {
        return i_2.l(logoutRequester::hasDeviceId)
            .v(Transformers.getMainThreadScheduler());
    }

    @Override
    public void resumeLogout() {
        // The error is cleared first, so observers and reloadIfNeeded no longer see type 1.
        if (((DataNotification) notification.i1()).getType() == 1) {
            notification.b(DataNotification.empty());
        }
        if (notification.j1()) {
            startLogout();
        }
    }

    @Override
    public String formatName(Customer customer) {
        // If either part is empty, the other is returned as is. "Ann" and "Lee" give "Ann Lee".
        if (TextUtils.isEmpty(customer.getName())) {
            return customer.getLastName();
        }
        if (TextUtils.isEmpty(customer.getLastName())) {
            return customer.getName();
        }
        return customer.getName() + " " + customer.getLastName();
    }

    @Override
    public e_2 observeNotification() {
        return notification.n(loader.transformer());
    }

    @Override
    public void connect() {
        connection.start();
    }

}
