/*
 * Builds the authorization screen's objects for one fragment. It creates an interactor over the
 * app's common data and a presenter that gets the view, router, message maker, analytics tracker
 * and any restored state, then hands the presenter to the view. The presenter's state is saved and
 * restored through the given SavedStateRegistry under one key, and registering the same key twice
 * throws, so create must run once per registry.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.savedstate.SavedStateRegistry;

import app.analytics.AuthEvents;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import di.AppComponents;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

import ru.vellanix.apps.khl.router.KhlRouter;

final class AuthorizationComponent {

    private final AuthorizationView view;
    private final AuthorizationPresenterContract presenter;
    private final AuthorizationInteractor interactor;

    private AuthorizationComponent(AuthorizationView view,
                                        AuthorizationPresenterContract presenter,
                                        AuthorizationInteractor interactor) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    public static AuthorizationComponent create(FragmentActivity activity,
                                                SavedStateRegistry savedStateRegistryOwner,
                                                AuthorizationView view,
                                                AuthorizationArgs arguments) {
        CommonDataProvider commonDataRepository = AppComponents.from(activity).commonDataProvider();
        AuthorizationInteractorImpl interactor = new AuthorizationInteractorImpl(commonDataRepository);
        KhlRouter loginHelper = KhlRouter.getInstance(activity);
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(activity.getApplicationContext());
        AuthEvents tracker = new AuthEvents();
        // consumeRestoredStateForKey may only be called once the registry is restored, so before
        // that the presenter starts from null state; consuming also removes the stored bundle for
        // the key.
        Bundle savedState = savedStateRegistryOwner.isRestored()
                ? savedStateRegistryOwner.consumeRestoredStateForKey("AuthPresenterState") : null;
        AuthorizationPresenter presenter =
                new AuthorizationPresenter(view, interactor, loginHelper,
                        errorMapper, arguments, tracker, savedState);
        // Same key as the restore above, so the pending-login flag the presenter saves comes back
        // in the next create.
        savedStateRegistryOwner.registerSavedStateProvider("AuthPresenterState", presenter);
        // The fragment keeps this presenter and drives it from its lifecycle callbacks.
        view.setPresenter(presenter);
        return new AuthorizationComponent(view, presenter, interactor);
    }

    /**
     * Only the interactor is exposed; the fragment uses it to start progress and to pass auth
     * events.
     */
    public AuthorizationInteractor getInteractor() {
        return interactor;
    }
}
