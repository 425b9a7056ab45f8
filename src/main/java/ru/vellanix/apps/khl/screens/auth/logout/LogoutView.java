/*
 * Display operations the presenter calls: loading, content and error states, user info,
 * confirmation dialogs, the logout toast and device-id or automatic-login requests.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface LogoutView extends BaseView {

    void showLogoutDialog();

    void showContent();

    void showError(String s, boolean isRetryable);

    void showLoading();

    void assignDeviceId();

    void loginAutomatically();

    void showLoginDialog();

    void showLogoutToast();

    void showUserInfo(String name, String provider);
}
