/*
 * Model behind the fun screen: results come out as Rx observables, and getState gives an opaque
 * object that FunFragment keeps in the parent and later returns through restoreState.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.Set;

public interface FunModel {
    Object getState();
    void clear();

    void restoreState(Object state);

    rx.Observable getItems();

    rx.Observable getProgress();

    rx.Observable getCategories();

    void setCategories(Set categories);

    rx.Observable getDetails();

    void start();

    void stop();

    void refresh();

    rx.Completable getItemsFor(Team2 team);
}
