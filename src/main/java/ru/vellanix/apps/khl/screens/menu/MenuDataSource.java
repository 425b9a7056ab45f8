/*
 * Contract for menu data: observable streams for items, icons, positions, logos and session, plus
 * tab selection and start/stop.
 */
package ru.vellanix.apps.khl.screens.menu;

import rx.Observable;

public interface MenuDataSource {
    Observable observeMenuItems();
    Observable observeIcons();
    Observable observePositions();
    Observable observeLogos();
    Observable observeSession();

    void selectIndex(int index);
    void start();
    void stop();
}
