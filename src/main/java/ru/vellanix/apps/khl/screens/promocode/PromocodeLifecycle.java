/*
 * Presenter contract whose start and stop are annotated to run on ON_START and ON_STOP when it is
 * registered as a lifecycle observer.
 */
package ru.vellanix.apps.khl.screens.promocode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface PromocodeLifecycle
        extends BasePresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

}
