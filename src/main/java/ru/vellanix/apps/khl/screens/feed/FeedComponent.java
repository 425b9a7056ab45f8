/*
 * Builds the feed screen's object graph. It takes shared services from the application-level
 * AppComponent, builds a FeedModel and its helpers, and wires a FeedPresenter to the given view
 * and that model. It sets the presenter on the view before returning a holder that exposes the
 * model and presenter to package code such as FeedFragment.
 */
package ru.vellanix.apps.khl.screens.feed;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import app.analytics.TeamTracker;
import app.api.KhlRepository;
import app.events.EventRepository;

import time.Clock;

import prefs.PreferenceStore;
import device.DeviceIdSource;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.screens.calendar2.NotificationSubscriptionManager;
import ru.vellanix.apps.khl.storage.FilterStorage;

public final class FeedComponent {

    private final FeedView view;
    private final FeedDataSource model;
    private final FeedPresenterContract presenter;

    private FeedComponent(FeedView view, FeedPresenterContract presenter,
                          FeedDataSource model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    FeedDataSource getModel() {
        return model;
    }

    FeedPresenterContract getPresenter() {
        return presenter;
    }

    public static FeedComponent create(FragmentActivity activity,
                                       FeedView view,
                                       FeedArguments feedArguments) {
        // The model and its helpers get the application context; only KhlRouter receives the
        // activity itself.
        final Context context = activity.getApplicationContext();

        AppComponent appComponent = AppComponents.from(context);

        final Clock clock = appComponent.clock();
        final KhlRepository khlRepository = appComponent.khlRepository();
        final PreferenceStore preferenceStore = appComponent.preferenceStore();
        // Filter choices are persisted in the preference store under the "feed" key.
        FilterStorage filtersStorage = new FilterStorage("feed", context, preferenceStore);

        FeedItemFactory itemFactory = new FeedItemFactory(context);
        // Missing arguments give null filter ids, which FeedModel receives as-is.
        Set<Integer> filterIds = feedArguments == null ? null : feedArguments.getFilterSet();
        DeviceIdSource deviceIdSource = appComponent.deviceIdSource();
        final CommonDataProvider commonDataRepository = appComponent.commonDataProvider();
        // The subscription manager shares the same repository, device id source and common data
        // provider that the model gets.
        NotificationSubscriptionManager subscriptionManager = new NotificationSubscriptionManager(khlRepository,
                deviceIdSource, commonDataRepository);
        EventRepository eventRepository = appComponent.eventRepository();

        FeedModel model = new FeedModel(context,
                khlRepository,
                commonDataRepository,
                eventRepository,
                clock,
                itemFactory,
                filtersStorage,
                filterIds,
                subscriptionManager,
                preferenceStore);

        DefaultMessageMaker errorMapper = new DefaultMessageMaker(context);

        KhlRouter router = KhlRouter.getInstance(activity);

        // The tracker is built from the same device id source used for notification subscriptions.
        TeamTracker tracker = new TeamTracker(deviceIdSource);

        FeedPresenter presenter = new FeedPresenter(view, model, errorMapper, router, tracker);

        // The view is bound to the presenter here, so callers of create receive an already wired
        // view.
        view.setPresenter(presenter);

        return new FeedComponent(view, presenter, model);
    }
}
