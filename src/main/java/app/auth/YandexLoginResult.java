/*
 * Holds one Yandex login outcome for handleYandexResult: a cancel flag, a token or an error.
 * YandexLoginContract builds only three shapes: cancelled with nothing else, a token alone, or an
 * error alone. Callers therefore check the flag first and then whichever field is non-null.
 * Equality compares all three fields.
 */
package app.auth;

import com.yandex.authsdk.YandexAuthToken;

final class YandexLoginResult {
	private final boolean cancelled;
	private final YandexAuthToken token;
	private final Throwable error;

	public YandexLoginResult(boolean cancelled, YandexAuthToken token, Throwable error) {
		this.cancelled = cancelled;
		this.token = token;
		this.error = error;
	}

	public Throwable getError() {
		return this.error;
	}

	public YandexAuthToken getToken() {
		return this.token;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof YandexLoginResult)) return false;
		final YandexLoginResult other = (YandexLoginResult) o;
		if (this.isCancelled() != other.isCancelled()) return false;
		final Object this$token = this.getToken();
		final Object other$token = other.getToken();
		if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
		final Object this$error = this.getError();
		final Object other$error = other.getError();
		if (this$error == null ? other$error != null : !this$error.equals(other$error)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		// Example for a cancelled result with null token and error: 1*59+79 = 138, then 138*59+43
		// = 8185, then 8185*59+43 = 482958.
		result = result * PRIME + (this.isCancelled() ? 79 : 97);
		final Object $token = this.getToken();
		result = result * PRIME + ($token == null ? 43 : $token.hashCode());
		final Object $error = this.getError();
		result = result * PRIME + ($error == null ? 43 : $error.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "YandexLoginResult(isCancelled=" + this.isCancelled() + ", token=" + this.getToken() + ", error=" + this.getError() + ")";
	}
}
