/*
 * Builds the statistics screen's dependencies from an activity. The StatisticsModel is fed by the
 * API client, the team provider, and a settings provider that wraps the customization store. An
 * error message mapper and the main router are created alongside it. Unlike the start-screen
 * components, it creates no view or presenter; callers read the three parts through the getters.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import prefs.PreferenceStore;
import network.NetworkClient;
import ru.vellanix.apps.khl.router.MainRouter;
import ru.vellanix.apps.khl.router.Routers;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

final class StatisticsComponent {

    private final StatisticsModel model;
    private final ErrorMapper errorMessageMaker;
    private final MainRouter routers;

    private StatisticsComponent(StatisticsModel model, ErrorMapper errorMessageMaker, MainRouter routers) {
        this.model = model;
        this.errorMessageMaker = errorMessageMaker;
        this.routers = routers;
    }

    public StatisticsModel getModel() {
        return model;
    }

    public ErrorMapper getErrorMessageMaker() {
        return errorMessageMaker;
    }

    public MainRouter getRouters() {
        return routers;
    }

    static StatisticsComponent build(FragmentActivity activity) {
        // Providers and the message maker are built from the application context, while the router
        // is looked up from the activity itself.
        Context context = activity.getApplicationContext();
        ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);
        KhlClient khlClient = providersFactory.khlClient();
        PreferenceStore customizationProvider = providersFactory.customizationProvider();

        StatisticsSettingsProvider settingsProvider = new StatisticsSettingsProvider(context, customizationProvider);
        NetworkClient teamProvider = providersFactory.teamProvider();
        StatisticsModel model = new StatisticsModel(khlClient, settingsProvider, teamProvider);

        // The component keeps and exposes this object only through the ErrorMapper type.
        ErrorMapper errorMessageMaker = new DefaultMessageMaker(context);
        MainRouter routers = Routers.getMainRouter(activity);

        return new StatisticsComponent(model, errorMessageMaker, routers);
    }
}
