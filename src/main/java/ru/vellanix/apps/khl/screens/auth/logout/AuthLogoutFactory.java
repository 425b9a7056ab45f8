/*
 * Assembles the logout screen. The model is built from the application component's shared data
 * provider and repository plus the caller's device-id helper. The presenter is built from the
 * view, that model, the activity's router and a message maker. The presenter is then registered on
 * the view before the factory is returned.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.deviceid.DeviceIdHelper;

/**
 * Builds the model and presenter and hands the presenter to the view through setPresenter.
 */
final class AuthLogoutFactory {

    private final LogoutView view;
    private final LogoutPresenter presenter;
    private final LogoutModel model;

    public AuthLogoutFactory(LogoutView view, LogoutPresenter presenter, LogoutModel model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * logoutRequester becomes the model's only source for hasDeviceId. The same view object is
     * both given to the presenter to drive and told about the presenter, so the two end up
     * referring to each other.
     */
    static AuthLogoutFactory create(FragmentActivity activity, LogoutView view, DeviceIdHelper logoutRequester) {
        // Everything except the router is built from the application context; only
        // KhlRouter.getInstance receives the activity itself.
        Context context = activity.getApplicationContext();
        AppComponent component = AppComponents.from(context);
        CommonDataProvider dataSource = component.commonDataProvider();
        KhlRepository api = component.khlRepository();
        AuthLogoutModel model = new AuthLogoutModel(logoutRequester, dataSource, api);

        KhlRouter router = KhlRouter.getInstance(activity);
        DefaultMessageMaker errorFormatter = new DefaultMessageMaker(context);
        AuthLogoutPresenter presenter = new AuthLogoutPresenter(view, model, router, errorFormatter);

        // This must run before the view calls the presenter. The fragment does this in onCreate.
        view.setPresenter(presenter);
        return new AuthLogoutFactory(view, presenter, model);
    }

}
