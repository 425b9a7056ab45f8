/*
 * Creates the agreement screen's presenter and pairs it with its view. build makes an analytics
 * helper, looks up the main router from the activity, and passes both with the view into
 * AgreementPresenter. It then registers that presenter on the view, so each holds the other. The
 * component only keeps the pair for its getters.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.analytics.AgreementAnalyticsHelper;
import ru.vellanix.apps.khl.router.MainRouter;
import ru.vellanix.apps.khl.router.Routers;

final class AgreementComponent {

    private final AgreementContract.View view;
    private final AgreementContract.Presenter presenter;

    private AgreementComponent(AgreementContract.View view, AgreementContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public AgreementContract.View getView() {
        return view;
    }

    public AgreementContract.Presenter getPresenter() {
        return presenter;
    }

    static AgreementComponent build(FragmentActivity activity, AgreementContract.View view) {
        AgreementAnalyticsHelper analyticsHelper = new AgreementAnalyticsHelper();
        MainRouter mainRouter = Routers.getMainRouter(activity);
        AgreementPresenter presenter = new AgreementPresenter(view, analyticsHelper, mainRouter);
        view.setPresenter(presenter);
        return new AgreementComponent(view, presenter);
    }
}
