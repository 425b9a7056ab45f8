/*
 * Screen contract the presenter drives: a loading state, an error message with retry, and a list
 * of rows. Each call replaces whatever was shown before.
 */
package ru.vellanix.apps.khl.screens.settings;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.List;

public interface SettingsView extends BaseView<SettingsPresenterContract> {

    void showEmpty();
    void showError(String message);
    void showItems(List<SettingsItem> items);

}
