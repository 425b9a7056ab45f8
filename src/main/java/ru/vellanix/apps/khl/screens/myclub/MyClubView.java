/*
 * Contract the presenter drives: a progress state, team content with its list items, a message, or
 * an empty state.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface MyClubView extends BaseView {

    void showProgress();

    void showTeamInfo(String topic, String teamName, List<MyClubItem> items);

    void showMessage(String error);

    void showEmpty();
}
