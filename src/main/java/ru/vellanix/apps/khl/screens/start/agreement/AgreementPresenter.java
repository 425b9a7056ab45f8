/*
 * Presenter for the agreement screen: accepting logs an analytics event and asks the view to
 * advance, and declining exits through the router.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import app.analytics.AgreementEvents;

import ru.vellanix.apps.khl.router.KhlRouter;

final class AgreementPresenter implements AgreementPresenterContract {

    private final AgreementView view;
    private final AgreementEvents agreementStore;
    private final KhlRouter router;
    /**
     * True until the first start call clears it, so viewAgreement is logged only once per
     * presenter instance.
     */
    private boolean started = true;

    public AgreementPresenter(AgreementView view, AgreementEvents agreementStore, KhlRouter router) {
        this.view = view;
        this.agreementStore = agreementStore;
        this.router = router;
    }

    @Override
    public void onDeclineClicked() {
        router.exit();
    }

    @Override
    public void start() {
        if (started) {
            started = false;
            agreementStore.viewAgreement();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void onAcceptClicked() {
        agreementStore.clickAcceptAgreement();
        view.openNextStep();
    }
}
