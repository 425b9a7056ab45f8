/*
 * Wires the privacy policy screen. build gathers a message maker, the agreement and common-data
 * providers and the notification token helper, hands them with the view to PrivacyPolicyPresenter,
 * and registers that presenter on the view. The component itself only holds the resulting view and
 * presenter pair.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.gms.push.NotificationTokenHelper;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import policy.PolicyAcceptance;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class PrivacyPolicyComponent {

    private final PrivacyPolicyContract.View view;
    private final PrivacyPolicyContract.Presenter presenter;

    private PrivacyPolicyComponent(PrivacyPolicyContract.View view, PrivacyPolicyContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public PrivacyPolicyContract.View getView() {
        return view;
    }

    public PrivacyPolicyContract.Presenter getPresenter() {
        return presenter;
    }

    static PrivacyPolicyComponent build(FragmentActivity activity, PrivacyPolicyContract.View view) {
        // Every provider and helper below is built from the application context; the activity is
        // only used to reach it.
        Context context = activity.getApplicationContext();
        DefaultMessageMaker messageMaker = new DefaultMessageMaker(context);

        ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);

        PolicyAcceptance agreementProvider = providersFactory.agreementProvider();
        CommonDataProvider commonDataProvider = providersFactory.commonDataProvider();

        NotificationTokenHelper notificationTokenHelper = NotificationTokenHelper.getInstance(context);

        PrivacyPolicyPresenter presenter = new PrivacyPolicyPresenter(view, agreementProvider,
                notificationTokenHelper, commonDataProvider, messageMaker);
        // The view receives its presenter before the component is returned, so it can call the
        // presenter as soon as build ends.
        view.setPresenter(presenter);
        return new PrivacyPolicyComponent(view, presenter);
    }
}
