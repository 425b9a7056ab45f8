/*
 * View side of the line-up screen: it shows the mapped row list and binds the event header with
 * its subscription flag.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

interface LineUpView extends BaseView<LineUpPresenterContract> {

    void showLineUp(List list);

    void bindEvent(Event event, boolean hasSubscriptions);
}
