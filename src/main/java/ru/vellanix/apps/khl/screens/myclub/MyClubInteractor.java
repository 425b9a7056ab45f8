/*
 * Contract that returns an e_2 from getStateStream and offers refresh and dispose calls.
 */
package ru.vellanix.apps.khl.screens.myclub;

import x9.e_2;

public interface MyClubInteractor {

    e_2 getStateStream();

    void refresh();

    void dispose();
}
