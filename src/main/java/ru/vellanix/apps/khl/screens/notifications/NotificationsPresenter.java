/*
 * Drives the notification view from the model. Item and header clicks edit the model's selection,
 * retry clicks start a save, and every state emission chooses which view state to show. start
 * wires three subscriptions, all cleared by stop so that start can add them again. The state shown
 * depends first on notification permission, then on whether the model has a device id, then on
 * load and save progress and errors.
 */
package ru.vellanix.apps.khl.screens.notifications;

import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import com.jakewharton.rxrelay.PublishRelay;
import java.util.List;
import java.util.concurrent.TimeUnit;

import errors.ErrorMapper;

final class NotificationsPresenter implements NotificationsController {

    private static final Object TICK = new Object();

    /**
     * Set when a throttled retry starts a save, and reset once that save's outcome has been shown
     * as a toast, so each save shows one toast.
     */
    private boolean permissionRequested;
    private final PublishRelay mStateSubject = PublishRelay.create();
    private final PublishRelay mEventsSubject = PublishRelay.create();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Limits the permission request to the first start of this presenter.
     */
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

    private void showState(StateNotification state) {
        if (!mModel.isLoading()) {
            mView.showLoading();
        } else if (mModel.hasUnsavedChanges()) {
            if (state.isLoadInProgress()
                    || state.isSaveInProgress()) {
                mView.hideProgress();
            } else {
                // refreshData emits another state right away; the flag is already false by then,
                // so the toast is not repeated.
                if (permissionRequested) {
                    permissionRequested = false;
                    if (state.getSaveError() != null) {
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

    private void subscribeRefreshTimer() {
        // Retry clicks within one second collapse into a single save for the latest tick.
        Subscription disposable = mStateSubject.onBackpressureLatest()
                .throttleLast(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
        mSubscriptions.add(disposable);
    }

    private void subscribeEvents() {
        Subscription disposable = mModel.observeErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> showEvents((List<NotificationItem>) items));
        mSubscriptions.add(disposable);
    }

    private void subscribeState() {
        // The first TICK subscribes immediately. Each later TICK, sent after a permission reply,
        // switches to a fresh subscription that replays the latest state through showState.
        Subscription disposable = mEventsSubject.startWith(TICK)
                .switchMap(o -> mModel.observeState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> showState((StateNotification) state));
        mSubscriptions.add(disposable);
    }

    private void unsubscribeAll() {
        // clear, rather than unsubscribe, keeps the composite usable for the next start.
        mSubscriptions.clear();
    }

    @Override
    public void onItemSelected(NotificationItem item) {
        mModel.reportError(item.id());
    }

    @Override
    public void onRetry() {
        mStateSubject.call(TICK);
    }

    @Override
    public void clearErrors() {
        mModel.saveChanges();
    }

    @Override
    public void onSaveError() {
        mEventsSubject.call(TICK);
    }

    @Override
    public void onSettingsChanged() {
        mModel.clearChanges();
    }

    @Override
    public void start() {
        mModel.start();
        // Sets an initial view state before subscribing; the state subscription replaces it as
        // soon as the replayed state arrives.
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
