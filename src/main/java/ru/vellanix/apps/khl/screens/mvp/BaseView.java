package ru.vellanix.apps.khl.screens.mvp;

/**
 * A screen's view; its presenter is handed to it once both are made.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
