/*
 * Callback the agreement presenter uses to move the setup flow on.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface AgreementView extends BaseView {
    void openNextStep();
}
