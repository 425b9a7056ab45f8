/*
 * Wires the player screen's view, presenter and model together and keeps the three for the caller.
 * build takes the API client from the provider factory and gives the model the player id, the team
 * and the default row factory. It then creates the presenter with a router and an error message
 * maker, and attaches the presenter to the view before returning.
 */
package ru.vellanix.apps.khl.screens.gamer;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.router.MainRouter;
import ru.vellanix.apps.khl.router.Routers;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class GamerComponent {

    private final GamerContract.View view;
    private final GamerContract.Presenter presenter;
    private final GamerContract.Model model;

    private GamerComponent(GamerContract.View view, GamerContract.Presenter presenter, GamerContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public GamerContract.View getView() {
        return view;
    }

    public GamerContract.Presenter getPresenter() {
        return presenter;
    }

    public GamerContract.Model getModel() {
        return model;
    }

    /**
     * Only the activity's application context goes to long-lived parts; the activity itself is
     * used only to look up the router.
     */
    static GamerComponent build(FragmentActivity activity, GamerContract.View view, PlayerParameters params) {
        Context appContext = activity.getApplicationContext();
        KhlClient khlClient = KhlProvidersFactory.getInstance(appContext).khlClient();
        int playerId = params.getPlayerId();
        Team team = params.getTeam();
        ItemFactory itemFactory = new DefautItemFactory(appContext);
        GamerModel model = new GamerModel(playerId, team, khlClient, itemFactory);
        DefaultMessageMaker messageMaker = new DefaultMessageMaker(appContext.getApplicationContext());
        MainRouter router = Routers.getMainRouter(activity);
        GamerPresenter presenter = new GamerPresenter(view, model, router, messageMaker);
        // The view receives its presenter here, so it must not call the presenter before build
        // returns.
        view.setPresenter(presenter);
        return new GamerComponent(view, presenter, model);
    }
}
