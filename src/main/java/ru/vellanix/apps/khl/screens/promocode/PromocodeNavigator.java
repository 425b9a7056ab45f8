/*
 * Single callback that a promo-code presenter uses to close its screen.
 */
package ru.vellanix.apps.khl.screens.promocode;

public interface PromocodeNavigator {

    void close();

}
