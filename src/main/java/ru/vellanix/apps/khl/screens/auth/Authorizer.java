/*
 * Contract for email and social sign-in and sign-out, plus the networks offered and the states the
 * auth status can be in.
 */
package ru.vellanix.apps.khl.screens.auth;

import androidx.annotation.NonNull;

public interface Authorizer {

    void logout();

    void login(String username, String password);

    void loginViaSocialNetwork(@NonNull SocialNetwork network);

    State getAuthState();

    String getAuthMessage();

    enum SocialNetwork {
        VKONTEKTE,
        FACEBOOK,
        TWITTER
    }

    enum State {
        LOGGED_IN,
        LOGGED_OUT,
        IN_PROCESS,
        FAILURE
    }
}
