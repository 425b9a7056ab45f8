/*
 * Presenter contract for the notifications screen. It receives item taps, retries, error clearing
 * and data or setting changes, and start and stop are bound to the ON_START and ON_STOP lifecycle
 * events.
 */
package ru.vellanix.apps.khl.screens.notifications;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface NotificationsController extends BasePresenter {

    void onItemSelected(NotificationItem item);

    void onRetry();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void clearErrors();

    void onSaveError();

    void onSettingsChanged();

    void onDataChanged();
}
