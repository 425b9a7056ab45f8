/*
 * Actions the player view can request from its presenter; start and stop are also annotated to run
 * on ON_START and ON_STOP when observed as lifecycle callbacks.
 */
package ru.vellanix.apps.khl.screens.gamer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface GamerPresenterContract extends BasePresenter {

    void toggleItemsFilter();
    void openVideo(int position);

    void retry();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void openPhoto();
}
