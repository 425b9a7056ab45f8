/*
 * Navigation hook that the presenter calls when the mini controller card is tapped.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

public interface PlayerNavigator {

    void openPlayer();
}
