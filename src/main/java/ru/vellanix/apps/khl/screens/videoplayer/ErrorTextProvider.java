/*
 * Turns a throwable into error text to show the user.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

public interface ErrorTextProvider {

    String getErrorText(Throwable throwable);

}
