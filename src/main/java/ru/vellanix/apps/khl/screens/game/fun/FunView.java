/*
 * What the presenter drives on screen: two item lists, the refresh indicator, error messages and
 * the voting header for a game.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

public interface FunView extends ru.vellanix.apps.khl.screens.mvp.BaseView {
    void showItems(List feedItems, List items2);
    void setRefreshing(boolean refreshing);

    void showError(String error);

    void showVote(Event game, boolean active);
}
