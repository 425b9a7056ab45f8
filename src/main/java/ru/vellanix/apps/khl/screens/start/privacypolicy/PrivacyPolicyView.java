/*
 * Display states and the navigation callback that the privacy policy presenter calls.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface PrivacyPolicyView extends BaseView {

    void showContent();

    void showError(String errorMessage);

    void showLoading();

    void openNextStep();

}
