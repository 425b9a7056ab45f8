/*
 * Contract for recording that the update screen was shown and for asking whether it should be
 * shown.
 */
package ru.vellanix.apps.khl.screens.update.model;

public interface UpdateScreenDataSource {

    void saveScreenShown();

    boolean shouldShowScreen();
}
