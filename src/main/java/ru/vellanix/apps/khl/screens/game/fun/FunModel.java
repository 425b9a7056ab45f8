package ru.vellanix.apps.khl.screens.game.fun;

import java.util.Set;

public interface FunModel {
    /**
     * Whatever getState returns is what restoreState later receives via the parent fragment.
     */
    Object getState();
    void clear();

    void restoreState(Object state);

    x9.e_2 getItems();

    x9.e_2 getProgress();

    x9.e_2 getCategories();

    void setCategories(Set categories);

    x9.e_2 getDetails();

    void start();

    void stop();

    void refresh();

    x9.a_2 getItemsFor(Team2 team);
}
