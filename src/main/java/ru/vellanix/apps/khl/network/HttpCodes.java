/*
 * Int constants for HTTP statuses 200 and 401; the class cannot be instantiated.
 */
package ru.vellanix.apps.khl.network;

public final class HttpCodes {

    public static final int OK = 200;
    public static final int UNAUTHORIZED = 401;

    private HttpCodes() {
        throw new AssertionError();
    }
}
