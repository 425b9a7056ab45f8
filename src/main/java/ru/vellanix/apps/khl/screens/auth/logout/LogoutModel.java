/*
 * Contract for the logout screen's data: notification and action status streams, controls to start
 * or reset the logout, a device-id check and name formatting.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import rx.Single;
import rx.Observable;
import androidx.lifecycle.LifecycleObserver;

import ru.vellanix.apps.khl.model.Customer;


public interface LogoutModel extends LifecycleObserver {

    void disconnect();

    Observable observeConnection();

    Single requestLogout();

    void resumeLogout();

    String formatName(Customer customer);

    Observable observeNotification();

    void connect();

}
