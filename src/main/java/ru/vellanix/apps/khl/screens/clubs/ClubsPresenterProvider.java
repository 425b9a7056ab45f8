/*
 * Wires the clubs screen by building a ClubsRepository over the app's NetworkClient and a message
 * mapper over the application context. It joins them in a ClubsPresenter and attaches that
 * presenter to the view before returning. Each create call builds new instances, so nothing loaded
 * is shared between calls.
 */
package ru.vellanix.apps.khl.screens.clubs;

import di.AppComponents;

import android.content.Context;

import network.NetworkClient;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class ClubsPresenterProvider {

    private final ClubsView view;
    private final ClubsPresenterContract presenter;
    private final ClubsInteractor interactor;

    private ClubsPresenterProvider(ClubsView view, ClubsPresenterContract presenter,
                                   ClubsInteractor interactor) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    static ClubsPresenterProvider create(ClubsView view, Context context) {
        NetworkClient networkClient = AppComponents.from(context).networkClient();
        ClubsRepository interactor = new ClubsRepository(networkClient);

        DefaultMessageMaker errorMapper = new DefaultMessageMaker(context.getApplicationContext());
        ClubsPresenter presenter = new ClubsPresenter(view, interactor, errorMapper);
        // The view gets its presenter inside create, before the provider is returned; a later
        // setPresenter with getPresenter stores the same object again.
        view.setPresenter(presenter);
        return new ClubsPresenterProvider(view, presenter, interactor);
    }

    public ClubsPresenterContract getPresenter() {
        return presenter;
    }
}
