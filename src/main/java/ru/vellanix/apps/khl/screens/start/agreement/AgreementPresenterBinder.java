package ru.vellanix.apps.khl.screens.start.agreement;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AgreementEvents;

import ru.vellanix.apps.khl.router.KhlRouter;

final class AgreementPresenterBinder {

    private final AgreementView view;
    private final AgreementPresenterContract presenter;

    private AgreementPresenterBinder(AgreementView view, AgreementPresenterContract presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Each call builds a fresh AgreementEvents and presenter. The view gets the presenter through
     * setPresenter, and the returned binder only holds the pair.
     */
    static AgreementPresenterBinder bind(FragmentActivity activity, AgreementView view) {
        AgreementEvents agreementEvents = new AgreementEvents();
        KhlRouter router = KhlRouter.getInstance(activity);
        AgreementPresenter presenter = new AgreementPresenter(view, agreementEvents, router);
        view.setPresenter(presenter);
        return new AgreementPresenterBinder(view, presenter);
    }

}
