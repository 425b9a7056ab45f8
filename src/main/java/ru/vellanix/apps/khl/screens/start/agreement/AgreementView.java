package ru.vellanix.apps.khl.screens.start.agreement;

import mvp.BaseView;

public interface AgreementView extends BaseView {
    /**
     * The presenter calls this only after the accept click has been recorded.
     */
    void openNextStep();
}
