/*
 * Builds the profile screen's objects. It takes the repository, session provider, common-data
 * provider and clock from the application component and builds the model on them. It then builds
 * the presenter over the view, model, router and a context-based error-message mapper, and hands
 * that presenter to the view. The returned holder keeps all three objects but only exposes the
 * model.
 */
package ru.vellanix.apps.khl.screens.profile;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

import time.Clock;

import session.SessionProvider;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

final class ProfileComponent {

    private final ProfileView view;

    private final ProfilePresenterContract presenter;

    private final ProfileModelContract model;

    public ProfileComponent(final ProfileView view,
                             final ProfilePresenterContract presenter,
                             final ProfileModelContract model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    static ProfileComponent create(Context context, ProfileView view, ProfileRouter router) {

        AppComponent appComponent = AppComponents.from(context);
        KhlRepository profileApi = appComponent.khlRepository();
        SessionProvider sessionProvider = appComponent.sessionProvider();
        CommonDataProvider userRepository = appComponent.commonDataProvider();
        Clock clock = appComponent.clock();

        ProfileModel model = new ProfileModel(profileApi, userRepository, sessionProvider, clock);

        // Failed loads and non-validation save failures are turned into display text by this
        // mapper.
        ErrorMapper errorMapper = new DefaultMessageMaker(context);

        ProfilePresenter presenter = new ProfilePresenter(view, model,  router, errorMapper);

        // The presenter already holds the view, so after this call the two reference each other.
        view.setPresenter(presenter);

        return new ProfileComponent(view, presenter, model);
    }

    public ProfileModelContract getModel() {
        return model;
    }
}
