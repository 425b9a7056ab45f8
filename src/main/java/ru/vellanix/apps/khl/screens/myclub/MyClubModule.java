/*
 * Wires the club screen. create takes shared dependencies from the app component and builds a
 * TeamSelector and a MyClubItemFactory. It passes them to MyClubPresenter2, which serves as the
 * interactor, then builds MyClubPresenter around the view, that interactor, a message maker and
 * the router. The presenter is attached to the view before the module is returned. The module
 * keeps all three objects but exposes only the presenter.
 */
package ru.vellanix.apps.khl.screens.myclub;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.KhlRepository;
import app.events.EventRepository;

import season.SeasonRepository;

import time.Clock;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import network.NetworkClient;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

public final class MyClubModule {

    private final MyClubView view;
    private final MyClubInteractor interactor;

    private final MyClubPresenterApi presenter;

    private MyClubModule(MyClubView view, MyClubPresenterApi presenter, MyClubInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
        this.presenter = presenter;
    }

    MyClubPresenterApi getPresenter() {
        return presenter;
    }

    public static MyClubModule create(FragmentActivity activity, MyClubView view) {
        // The application context goes to the component lookup, TeamSelector and
        // DefaultMessageMaker, so none of them holds the activity. Only the router lookup receives
        // the activity itself.
        Context appContext = activity.getApplicationContext();
        AppComponent c = AppComponents.from(appContext);

        KhlRepository khlRepository = c.khlRepository();

        CommonDataProvider dataRepository = c.commonDataProvider();
        TeamSelector teamSelector = new TeamSelector(appContext, dataRepository);

        NetworkClient networkClient = c.networkClient();
        SeasonRepository seasonRepository = c.seasonRepository();
        EventRepository eventsRepository = c.eventRepository();
        Clock clock = c.clock();

        MyClubItemFactory itemFactory = new MyClubItemFactory();

        // Passed to the presenter as its MyClubInteractor, so MyClubPresenter2 has to implement
        // that interface.
        MyClubPresenter2 interactor = new MyClubPresenter2(khlRepository, dataRepository, teamSelector, networkClient,
                seasonRepository, eventsRepository, clock, itemFactory);
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(appContext);
        KhlRouter router = KhlRouter.getInstance(activity);
        MyClubPresenter presenter = new MyClubPresenter(view, interactor, errorMapper, router);
        // The view receives its presenter inside create, before the caller gets the module.
        view.attachPresenter(presenter);

        return new MyClubModule(view, presenter, interactor);
    }
}
