/*
 * Presenter contract for the menu screen: item binding, refresh, tab selection, and start/stop
 * tied to the lifecycle's ON_START and ON_STOP events through annotations.
 */
package ru.vellanix.apps.khl.screens.menu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.menu.entities.Item;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface MenuPresenter2 extends BasePresenter {
    void bindView(Item item);

    void refresh();

    void selectTab(final int tab);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
