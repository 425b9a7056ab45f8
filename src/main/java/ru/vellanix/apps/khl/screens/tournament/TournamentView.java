/*
 * Calls the presenter makes on the tournament screen: show loading, an error, the rows or the
 * header, report setup mode, and leave the setup step.
 */
package ru.vellanix.apps.khl.screens.tournament;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.List;

public interface TournamentView extends BaseView {
    boolean isSetupMode();

    void showError(String message);

    void showLoading();

    void showItems(List<? extends TournamentItem> items);

    void openSetup();

    void showHeader(String title, String season, boolean selected);
}
