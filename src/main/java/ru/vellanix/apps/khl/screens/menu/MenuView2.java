/*
 * Contract the menu presenter renders into: item list, selected position, error state and a title
 * that can be hidden.
 */
package ru.vellanix.apps.khl.screens.menu;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface MenuView2 extends BaseView<MenuPresenter2> {
    void showItems(List menus);

    void showSelection(int position);

    void showError();

    void showTitle(String title, boolean show);
}
