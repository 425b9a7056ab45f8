/*
 * Sets the shared ServerTimeProvider an hour ahead and checks that now() then lands within a
 * minute after that mark. At the end it sets the device time back, since the instance comes from
 * getInstance.
 */
package ru.vellanix.apps.khl.model.time;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerTimeProviderTest {

    @Test
    public void followsTheServerDateOnceOneIsSeen() {
        ServerTimeProvider clock = ServerTimeProvider.getInstance();
        long hourAhead = System.currentTimeMillis() + 3_600_000L;

        clock.setServerTime(hourAhead);

        long now = clock.now();
        // Allows up to 60 s between setting the time and reading it.
        assertTrue(now >= hourAhead && now < hourAhead + 60_000L);
        clock.setServerTime(System.currentTimeMillis());
    }
}
