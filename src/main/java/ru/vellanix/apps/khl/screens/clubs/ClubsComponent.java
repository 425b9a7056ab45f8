/*
 * Wires up the clubs screen. build creates the model on the team provider from
 * KhlProvidersFactory, then a presenter over the view, the model and an error-message maker. It
 * hands the presenter to the view and keeps all three together for the caller to fetch.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.content.Context;

import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import network.NetworkClient;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class ClubsComponent {

    private final ClubsContract.View view;

    private final ClubsContract.Presenter presenter;

    private final ClubsContract.Model model;

    private ClubsComponent(ClubsContract.View view, ClubsContract.Presenter presenter, ClubsContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public ClubsContract.View getView() {
        return view;
    }

    public ClubsContract.Presenter getPresenter() {
        return presenter;
    }

    public ClubsContract.Model getModel() {
        return model;
    }

    static ClubsComponent build(ClubsContract.View view, Context context) {
        final NetworkClient teamProvider = KhlProvidersFactory.getInstance(context).teamProvider();
        final ClubsModel model = new ClubsModel(teamProvider);
        // Passes the application context, so the message maker does not keep the given context
        // alive.
        final DefaultMessageMaker messageMaker = new DefaultMessageMaker(context.getApplicationContext());
        final ClubsContract.Presenter presenter = new ClubsPresenter(view, model, messageMaker);
        // The view gets its presenter before the component is returned, so callers receive the
        // parts already linked.
        view.setPresenter(presenter);
        return new ClubsComponent(view, presenter, model);
    }
}
