/*
 * Builds the players search screen for a given view. It takes the API client, team client and
 * customization store from the app's providers factory, then creates the players provider, items
 * factory, settings provider and model, and finally a presenter over the view and model. The
 * presenter is handed to the view via setPresenter, and the returned component only exposes these
 * three parts.
 */
package ru.vellanix.apps.khl.screens.search;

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

final class PlayersSearchComponent {

    private final PlayersSearchContract.View view;
    private final PlayersSearchContract.Presenter presenter;
    private final PlayersSearchContract.Model model;

    private PlayersSearchComponent(PlayersSearchContract.View view, PlayersSearchContract.Presenter presenter, PlayersSearchContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public PlayersSearchContract.Model getModel() {
        return model;
    }

    public PlayersSearchContract.Presenter getPresenter() {
        return presenter;
    }

    public PlayersSearchContract.View getView() {
        return view;
    }

    static PlayersSearchComponent config(PlayersSearchContract.View view, FragmentActivity activity) {
        // The application context, not the activity, goes to the providers factory, settings
        // provider and message maker; only the main router lookup uses the activity.
        Context context = activity.getApplicationContext();
        ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);

        KhlClient client = providersFactory.khlClient();
        PlayersProvider playersProvider = new PlayersProvider(client);

        ItemsFactory itemsFactory = new ItemsFactory();

        PreferenceStore customizationProvider = providersFactory.customizationProvider();

        // The settings provider gets the same customization store as the rest of the app, so its
        // choice of team source follows that store's team id.
        PlayersSearchSettingsProvider settingsProvider = new KhlPlayersSearchSettingsProvider(context, customizationProvider);

        NetworkClient teamProvider = providersFactory.teamProvider();

        PlayersSearchContract.Model model = new PlayersSearchModel(
                playersProvider,
                itemsFactory,
                settingsProvider,
                teamProvider);

        DefaultMessageMaker messageMaker = new DefaultMessageMaker(context);

        MainRouter mainRouter = Routers.getMainRouter(activity);
        PlayersSearchContract.Presenter presenter = new PlayersSearchPresenter(view, model, messageMaker, mainRouter);

        // The presenter already holds the view from its constructor; after this call the view
        // holds the presenter as well.
        view.setPresenter(presenter);

        return new PlayersSearchComponent(view, presenter, model);
    }
}
