/*
 * Wires the players search screen: builds the loader, mapper, search settings, interactor, error
 * mapper and router from the application component, then links the view to its presenter.
 */
package ru.vellanix.apps.khl.screens.search;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

final class PlayersSearchFactory {

    private final PlayersSearchView view;
    private final PlayersSearchActions presenter;
    private final PlayersInteractor interactor;

    private PlayersSearchFactory(
            PlayersSearchView view,
            PlayersSearchActions presenter,
            PlayersInteractor interactor
    ) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    static PlayersSearchFactory create(
            PlayersSearchView view,
            FragmentActivity activity
    ) {
        // Every dependency except the router is built from the application context; the router is
        // looked up with the activity itself.
        Context context = activity.getApplicationContext();
        AppComponent appComponent = AppComponents.from(context);
        KhlRepository repository = appComponent.khlRepository();
        PlayersLoader playersLoader = new PlayersLoader(repository);
        PlayerMapper playerMapper = new PlayerMapper();
        SharedPreferencesSearchSettings searchSettings = new SharedPreferencesSearchSettings(context, appComponent.preferenceStore());
        // A PlayerSearchPresenter instance fills the interactor role, fed by the loader, the
        // mapper, the search settings and the component's network client.
        PlayersInteractor interactor = new PlayerSearchPresenter(playersLoader, playerMapper, searchSettings, appComponent.networkClient());
        ErrorMapper errorMapper = new DefaultMessageMaker(context);
        KhlRouter router = KhlRouter.getInstance(activity);
        PlayersSearchActions presenter = new PlayersSearchPresenter(view, interactor, errorMapper, router);
        // This call is how the view receives its presenter, so callers may discard the returned
        // factory.
        view.setPresenter(presenter);
        return new PlayersSearchFactory(view, presenter, interactor);
    }

}
