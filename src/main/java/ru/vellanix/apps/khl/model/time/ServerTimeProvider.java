package ru.vellanix.apps.khl.model.time;

import time.Clock;


/**
 * The server's time: the device clock moved by the difference last seen between the server's
 * reply date and the device clock. Until a reply is seen it is the device clock.
 */
public final class ServerTimeProvider implements Clock {

    private static final ServerTimeProvider INSTANCE = new ServerTimeProvider();

    private volatile long offsetMs;

    public static ServerTimeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Called with the date of a server reply.
     */
    public void setServerTime(long serverTimeMs) {
        offsetMs = serverTimeMs - System.currentTimeMillis();
    }

    @Override
    public long now() {
        return System.currentTimeMillis() + offsetMs;
    }
}
