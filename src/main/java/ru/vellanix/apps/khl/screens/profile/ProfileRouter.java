/*
 * Navigation asked for by the profile screen, which is only to close it.
 */
package ru.vellanix.apps.khl.screens.profile;

public interface ProfileRouter {
    void close();
}
