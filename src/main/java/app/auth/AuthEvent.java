/*
 * Represents the outcome of an authentication attempt (login, logout, cancellation, or an error
 * with its cause), posted on the app event bus. Instances come only from the four static factories
 * because the constructor is private. Only the error factory sets the throwable; the other three
 * leave it null. Equality and hashing compare both the cause and the type, so any two login events
 * are equal, while two error events are equal only when their throwables are equal.
 */
package app.auth;

import java.io.Serializable;

public final class AuthEvent implements Serializable {

	public enum AuthEventType {
		LOGIN,
		LOGOUT,
		CANCEL,
		ERROR
	}

	public static AuthEvent cancel() {
		final AuthEvent e = new AuthEvent();
		e.mType = AuthEventType.CANCEL;
		return e;
	}

	public static AuthEvent error(final Throwable throwable) {
		final AuthEvent e = new AuthEvent();
		e.mType = AuthEventType.ERROR;
		e.mException = throwable;
		return e;
	}

	public static AuthEvent login() {
		final AuthEvent e = new AuthEvent();
		e.mType = AuthEventType.LOGIN;
		return e;
	}

	public static AuthEvent logout() {
		final AuthEvent e = new AuthEvent();
		e.mType = AuthEventType.LOGOUT;
		return e;
	}

	private Throwable mException;
	private AuthEventType mType;

	private AuthEvent() {
	}

	public Throwable getError() {
		return mException;
	}

	public AuthEventType getType() {
		return mType;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof AuthEvent)) return false;
		final AuthEvent other = (AuthEvent) o;
		final Object this$mException = this.getError();
		final Object other$mException = other.getError();
		if (this$mException == null ? other$mException != null : !this$mException.equals(other$mException))
			return false;
		final Object this$mType = this.getType();
		final Object other$mType = other.getType();
		if (this$mType == null ? other$mType != null : !this$mType.equals(other$mType)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The hash folds in the cause, then the type, with multiplier 59, and a null field adds
		// 43; for a login event that gives (1*59+43)*59 = 6018, plus the enum constant's hash.
		final int PRIME = 59;
		int result = 1;
		final Object $mException = this.getError();
		result = result * PRIME + ($mException == null ? 43 : $mException.hashCode());
		final Object $mType = this.getType();
		result = result * PRIME + ($mType == null ? 43 : $mType.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "AuthEvent(mException=" + this.getError() + ", mType=" + this.getType() + ")";
	}
}
