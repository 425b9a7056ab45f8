/*
 * Describes an authentication outcome: login, logout, cancel, or an error carrying its cause.
 * Instances come only from the four factory methods, which set the type and, for errors, the
 * throwable; no setters change them afterwards.
 */
package ru.vellanix.apps.khl.screens.auth;

import androidx.annotation.NonNull;

public final class AuthEvent {

    public enum Type {
        LOGIN,
        LOGOUT,
        CANCEL,
        ERROR,
    }

    /**
     * Null for every type except ERROR, and there it holds whatever the caller passed, possibly
     * null.
     */
    private Throwable mException;
    private Type mType;

    private AuthEvent() {
    }

    public Throwable getException() {
        return mException;
    }

    public Type getType() {
        return mType;
    }

    @NonNull
    public static AuthEvent makeLoginEvent() {
        AuthEvent event = new AuthEvent();
        event.mType = Type.LOGIN;
        return event;
    }

    @NonNull
    public static AuthEvent makeLogoutEvent() {
        AuthEvent event = new AuthEvent();
        event.mType = Type.LOGOUT;
        return event;
    }

    @NonNull
    public static AuthEvent makeCancelEvent() {
        AuthEvent event = new AuthEvent();
        event.mType = Type.CANCEL;
        return event;
    }

    @NonNull
    public static AuthEvent makeErrorEvent(Throwable throwable) {
        AuthEvent event = new AuthEvent();
        event.mType = Type.ERROR;
        event.mException = throwable;
        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthEvent)) {
            return false;
        }
        AuthEvent other = (AuthEvent) o;
        Throwable thisException = getException();
        Throwable otherException = other.getException();
        // Throwable inherits identity equality from Object, so unless a subclass overrides it, two
        // error events are equal only when they share the same throwable instance.
        if (thisException == null ? otherException != null : !thisException.equals(otherException)) {
            return false;
        }
        Type thisType = getType();
        Type otherType = other.getType();
        // Enum equals is identity, so this matches a comparison with ==; non-error events of one
        // type are therefore all equal.
        return thisType == null ? otherType == null : thisType.equals(otherType);
    }

    @Override
    public int hashCode() {
        int result = 1;
        Throwable thisException = getException();
        result = result * 59 + (thisException == null ? 43 : thisException.hashCode());
        Type thisType = getType();
        result = result * 59 + (thisType == null ? 43 : thisType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AuthEvent(mException=" + getException() + ", mType=" + getType() + ")";
    }
}
