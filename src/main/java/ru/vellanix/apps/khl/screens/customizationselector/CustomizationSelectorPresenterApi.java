/*
 * Presenter contract for the selector screen: retry and tap handlers, plus start and stop marked
 * to run on the ON_START and ON_STOP lifecycle events.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface CustomizationSelectorPresenterApi extends BasePresenter {
    void onRetry();
    void onItemClick(CustomizationSelectorItem item);
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
