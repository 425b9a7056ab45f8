package ru.vellanix.apps.khl.screens.menu;

import x9.e_2;

/**
 * Streams for the menu screen, plus the selected index that shapes the built items.
 */
public interface MenuDataSource {
    e_2 observeMenuItems();
    e_2 observeIcons();
    e_2 observePositions();
    e_2 observeLogos();
    e_2 observeSession();

    void selectIndex(int index);
    void start();
    void stop();
}
