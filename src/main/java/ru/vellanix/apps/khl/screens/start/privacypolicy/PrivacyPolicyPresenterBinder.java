/*
 * Gathers the privacy policy presenter's dependencies from the application context and its app
 * component, builds the presenter and hands it to the view.
 */
package ru.vellanix.apps.khl.screens.start.privacypolicy;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

import policy.PolicyAcceptance;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.push.TokenRegistrationScheduler;

final class PrivacyPolicyPresenterBinder {

    private final PrivacyPolicyView view;
    private final PrivacyPolicyPresenterContract presenter;

    private PrivacyPolicyPresenterBinder(PrivacyPolicyView view, PrivacyPolicyPresenterContract presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    static PrivacyPolicyPresenterBinder bind(FragmentActivity activity, PrivacyPolicyView view) {
        // Only the application context goes to the message maker, the component lookup and the
        // token scheduler, so none of them receives the activity itself.
        final Context context = activity.getApplicationContext();
        // Passed to the presenter as its ErrorMapper, it turns load errors into the text that
        // showError displays.
        final DefaultMessageMaker errorMapper = new DefaultMessageMaker(context);
        final AppComponent appComponent = AppComponents.from(context);
        final PolicyAcceptance acceptance = appComponent.policyAcceptance();
        final CommonDataProvider appData = appComponent.commonDataProvider();
        final TokenRegistrationScheduler settingsStore = TokenRegistrationScheduler.getInstance(context);
        // A new presenter is built on every call. The view gets it through setPresenter, and the
        // returned binder only keeps the pair.
        PrivacyPolicyPresenter presenter = new PrivacyPolicyPresenter(view, acceptance, settingsStore, appData, errorMapper);
        view.setPresenter(presenter);
        // The fragment ignores this return value, so the presenter stays reachable only through
        // the view's reference.
        return new PrivacyPolicyPresenterBinder(view, presenter);
    }
}
