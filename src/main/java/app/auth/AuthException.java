package app.auth;

/**
 * A sign-in refused by the server or the sign-in service; the message is shown to the user.
 */
final class AuthException extends Exception {

    AuthException(String message) {
        super(message);
    }
}
