package ru.vellanix.apps.khl.screens.auth.logout;

import androidx.lifecycle.j_2;

import ru.vellanix.apps.khl.model.Customer;

import x9.e_2;
import x9.i_2;

/**
 * Data and the logout action for the screen. connect starts the action and disconnect resets it.
 */
public interface LogoutModel extends j_2 {

    void disconnect();

    e_2 observeConnection();

    i_2 requestLogout();

    void resumeLogout();

    String formatName(Customer customer);

    e_2 observeNotification();

    void connect();

}
