/*
 * Display operations that the players search presenter drives: loading, empty, content and error
 * states, the result list, the query field and the team filter logo.
 */
package ru.vellanix.apps.khl.screens.search;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.List;

public interface PlayersSearchView extends BaseView {

    void showDefaultLogo();

    void showPlayers(List players, boolean positionToTop);

    void showLoading();

    void showEmpty();

    void showError(String message);

    void showContent();

    void setQueryEnabled(boolean enabled);

    void showTeamLogo(String image);

    void clearQueryText();
}
