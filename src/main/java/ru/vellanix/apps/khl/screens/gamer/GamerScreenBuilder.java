/*
 * Assembles the player screen in one static create call. It takes the repository from the
 * application components and the player id and team from the parameters. From these it builds an
 * items builder, a GamerPresenter2 data source, an error mapper, the activity's router and the
 * presenter. The presenter is attached to the view before the builder is returned, and only the
 * presenter is exposed.
 */
package ru.vellanix.apps.khl.screens.gamer;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

import ru.vellanix.apps.khl.model.Team;

final class GamerScreenBuilder {

    private final GamerViewContract view;
    private final GamerPresenterContract presenter;
    private final GamerDataSource dataSource;

    private GamerScreenBuilder(GamerViewContract view, GamerPresenterContract presenter, GamerDataSource dataSource) {

        this.view = view;
        this.presenter = presenter;
        this.dataSource = dataSource;
    }

    static GamerScreenBuilder create(FragmentActivity activity, GamerViewContract view, PlayerParameters parameters) {

        // Long-lived collaborators get the application context so they do not hold the activity.
        final Context context = activity.getApplicationContext();
        final AppComponent appComponents = AppComponents.from(context);
        final KhlRepository repository = appComponents.khlRepository();
        final int playerId = parameters.getPlayerId();
        final Team playerTeam = parameters.getTeam();
        final PlayerItemsSource itemsSource = new PlayerItemsBuilder(context);

        final GamerDataSource dataSource = new GamerPresenter2(playerId, playerTeam, repository, itemsSource);
        final ErrorMapper errorMapper = new DefaultMessageMaker(context.getApplicationContext());
        final KhlRouter router = KhlRouter.getInstance(activity);
        final GamerPresenterContract presenter = new GamerPresenter(view, dataSource, router, errorMapper);

        // This must happen here, because GamerView calls the presenter from its click handlers and
        // from the error retry.
        view.setPresenter(presenter);

        return new GamerScreenBuilder(view, presenter, dataSource);
    }

    public GamerPresenterContract getPresenter() {

        return this.presenter;
    }
}
