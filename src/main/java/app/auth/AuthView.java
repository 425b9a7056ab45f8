/*
 * Declares what the auth screen can ask for: social login by provider, automatic login, credential
 * login and the last error text.
 */
package app.auth;

public interface AuthView {
	public enum Provider {
		VKONTEKTE,
		YANDEX
	}

	public abstract void login(Provider provider, boolean rememberMe);
	public abstract void loginAutomatically();
	public abstract String getErrorMessage();
	public void loginWithCredentials(String login, String password);
}
