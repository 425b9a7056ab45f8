package ru.vellanix.apps.khl.screens.notifications;

import java.util.List;
import java.util.concurrent.TimeUnit;

import errors.ErrorMapper;

final class NotificationsPresenter implements NotificationsController {

    private static final Object TICK = new Object();

    /**
     * Set by each refresh tick, which saves the selection. showState consumes it once, so at most
     * one toast follows each save.
     */
    private boolean permissionRequested;
    private final F4.c_2 mStateSubject = F4.c_2.f1();
    private final F4.c_2 mEventsSubject = F4.c_2.f1();
    private final O9.b_2 mSubscriptions = new O9.b_2();
    private boolean permissionAsked = false;

    private final NotificationsView mView;
    private final NotificationsInteractor mModel;
    private final ErrorMapper mErrorMapper;

    public NotificationsPresenter(NotificationsView view, NotificationsInteractor model, ErrorMapper errorMapper) {
        mView = view;
        mModel = model;
        mErrorMapper = errorMapper;
    }

    private void showEvents(List<NotificationItem> items) {
        mView.showItems(items);
        mView.setActivated(mModel.updateItems(items));
    }

    private void onRefreshTick(Object object) {
        permissionRequested = true;
        mModel.retryLoad();
    }

    /**
     * Order of checks: no permission leads to showLoading. Permission plus a device id leads to
     * progress, content or error. Permission without a device id leads to hideItems.
     */
    private void showState(StateNotification state) {
        if (!mModel.isLoading()) {
            mView.showLoading();
        } else if (mModel.hasUnsavedChanges()) {
            if (state.isLoadInProgress()
                    || state.isSaveInProgress()) {
                mView.hideProgress();
            } else {
                if (permissionRequested) {
                    permissionRequested = false;
                    if (state.getSaveError() == null) {
                        mView.showSaveError();
                    } else {
                        mView.showSaved();
                        mModel.refreshData();
                    }
                }
                Throwable error = state.getLoadError();
                if (error != null) {
                    mView.showError(mErrorMapper.map(error));
                } else {
                    mView.showContent();
                }
            }
        } else {
            mView.hideItems();
        }
    }

    /**
     * Each TICK that onRetry sends into mStateSubject ends in onRefreshTick, which saves the
     * current selection.
     */
    private void subscribeRefreshTimer() {
        x9.m_2 disposable = mStateSubject.l0()
                .P0(1000L, TimeUnit.MILLISECONDS)
                .G0(L9.a_2.a())
                .i0(z9.a_2.b())
                .C0(this::onRefreshTick);
        mSubscriptions.a(disposable);
    }

    private void subscribeEvents() {
        x9.m_2 disposable = mModel.observeErrors()
                .i0(z9.a_2.b())
                .C0(items -> showEvents((List<NotificationItem>) items));
        mSubscriptions.a(disposable);
    }

    private void subscribeState() {
        // mEventsSubject is fed by onSaveError. Each emission leads to observing the model state
        // again.
        x9.m_2 disposable = mEventsSubject.A0(TICK)
                .J0(o -> mModel.observeState())
                .i0(z9.a_2.b())
                .C0(state -> showState((StateNotification) state));
        mSubscriptions.a(disposable);
    }

    private void unsubscribeAll() {
        mSubscriptions.b();
    }

    @Override
    public void onItemSelected(NotificationItem item) {
        mModel.reportError(item.id());
    }

    @Override
    public void onRetry() {
        mStateSubject.b(TICK);
    }

    @Override
    public void clearErrors() {
        mModel.saveChanges();
    }

    @Override
    public void onSaveError() {
        mEventsSubject.b(TICK);
    }

    @Override
    public void onSettingsChanged() {
        mModel.clearChanges();
    }

    @Override
    public void start() {
        mModel.start();
        if (!mModel.isLoading()) {
            mView.showLoading();
            if (!permissionAsked) {
                permissionAsked = true;
                mView.showEmptyState();
            }
        } else if (mModel.hasUnsavedChanges()) {
            mView.hideProgress();
        } else {
            mView.hideItems();
        }
        subscribeEvents();
        subscribeState();
        subscribeRefreshTimer();
    }

    @Override
    public void stop() {
        mModel.stop();
        unsubscribeAll();
    }

    @Override
    public void onDataChanged() {
        mModel.cancelLoading();
    }
}
