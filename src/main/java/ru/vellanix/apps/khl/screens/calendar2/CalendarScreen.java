/*
 * Wires one calendar screen from the application component. It builds the events loader, filter
 * storage, subscription and loyalty managers, and feeds them into CalendarPresenter2, which serves
 * as the interactor. That interactor then goes into CalendarPresenter together with the view, item
 * factory, router and title loader. The result holds the view, presenter and interactor trio.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import app.api.KhlRepository;
import device.DeviceIdSource;
import di.AppComponent;
import di.AppComponents;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import loyalty.LoyaltyQuestionManager;
import ru.vellanix.apps.khl.router.KhlRouter;
import network.NetworkClient;
import prefs.PreferenceStore;
import ru.vellanix.apps.khl.storage.FilterStorage;
import app.analytics.AppStartStats;
import time.Clock;
import time.Clocks;

public final class CalendarScreen {

    private final CalendarView view;
    private final CalendarPresenterContract presenter;
    private final CalendarInteractorContract interactor;

    private CalendarScreen(
            CalendarView view,
            CalendarPresenterContract presenter,
            CalendarInteractorContract interactor
    ) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    /**
     * The view gets the presenter through setPresenter before the holder is returned, so the
     * caller receives a fully wired trio.
     */
    static CalendarScreen create(FragmentActivity activity, CalendarView view, BaseCalendarScreen screen) {
        // The application context, not the activity, goes to the long-lived collaborators below;
        // only the router receives the activity.
        Context context = activity.getApplicationContext();
        AppComponent component = AppComponents.from(context);
        KhlRepository repository = component.khlRepository();
        Clock clock = component.clock();
        // The interactor gets its own clock from Clocks.newClock, separate from the component
        // clock used by the loyalty manager, item factory and presenter.
        Clock interactorClock = Clocks.newClock();
        // One ThreadLocal is shared by the events loader and the interactor, so each thread reuses
        // its own Calendar instead of sharing one mutable instance.
        ThreadLocal<Calendar> calendarHolder = createCalendarHolder();
        final CommonDataProvider commonDataRepository = component.commonDataProvider();

        final EventsLoader eventsLoader = new EventsLoader(
                component.eventRepository(), commonDataRepository, calendarHolder);

        final PreferenceStore preferenceStore = component.preferenceStore();
        FilterStorage filterStorage = new FilterStorage("calendar", context, preferenceStore);

        final DeviceIdSource deviceIdSource = component.deviceIdSource();
        NotificationSubscriptionManager subscriptionManager =
                new NotificationSubscriptionManager(repository, deviceIdSource, commonDataRepository);

        final AppStartStats appStartStats = AppStartStats.getInstance(context);
        final LoyaltyQuestionManager loyaltyQuestionManager =
                new LoyaltyQuestionManager(context, appStartStats, clock);
        // This same instance is passed to the presenter as its interactor and stored in the
        // returned holder.
        final CalendarPresenter2 interactor = new CalendarPresenter2(
                context, clock, interactorClock, calendarHolder, commonDataRepository,
                eventsLoader, filterStorage, subscriptionManager, loyaltyQuestionManager
        );

        // One message maker is shared by the item factory and the presenter for error text.
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(context);
        final CalendarItemFactory itemFactory = new CalendarItemFactory(context, errorMapper, clock);

        final NetworkClient networkClient = component.networkClient();
        final CalendarTitleLoader titleLoader = new CalendarTitleLoader(
                context.getResources(), networkClient);

        final KhlRouter router = KhlRouter.getInstance(activity);
        final CalendarPresenter presenter = new CalendarPresenter(view, interactor, itemFactory,
                clock, router, errorMapper, titleLoader, screen);

        view.setPresenter(presenter);

        return new CalendarScreen(view, presenter, interactor);
    }

    /**
     * Calendar is not thread-safe, so initialValue gives each thread its own Calendar.getInstance,
     * created lazily on that thread's first get.
     */
    private static ThreadLocal<Calendar> createCalendarHolder() {
        return new ThreadLocal<Calendar>() {
            @Override
            protected Calendar initialValue() {
                return Calendar.getInstance();
            }
        };
    }
}
