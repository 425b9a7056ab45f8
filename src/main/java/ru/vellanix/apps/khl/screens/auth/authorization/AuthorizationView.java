package ru.vellanix.apps.khl.screens.auth.authorization;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

/**
 * Implemented by AuthorizationFragment.
 */
public interface AuthorizationView extends BaseView {
    /**
     * isLogin may be null. Null, like false, gives the default title.
     */
    void showTitle(Boolean isLogin);
    /**
     * Shows a toast message.
     */
    void showError();

    /**
     * Shows UI for login.
     */
    void showLoginForm();

    /**
     * Shows no login or logout UI.
     */
    void showEmptyForm();

    /**
     * Shows an error messenger with the specified message.
     */
    void showMessage(String errorMessage);

    /**
     * Returns true if the host activity is the setup activity.
     */
    boolean isSetupActivity();

    /**
     * Sets loading indicator.
     */
    void setLoading(boolean loading);

    /**
     * Moves the setup flow to its next step.
     */
    void openSetup();

    /**
     * Show logout flow view.
     */
    void showLogout();
}
