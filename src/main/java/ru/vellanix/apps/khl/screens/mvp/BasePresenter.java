package ru.vellanix.apps.khl.screens.mvp;

/**
 * Базовый интерфейс для всех презентеров.
 */
public interface BasePresenter  {

    /**
     * Запускает работу презентера.
     */
    public void start();

    /**
     * Останавливает работу презентера.
     */
    public void stop();

}
