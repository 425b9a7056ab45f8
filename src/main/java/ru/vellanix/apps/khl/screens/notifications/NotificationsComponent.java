/*
 * Wires the notifications screen together. It takes the repositories and the common data provider
 * from the application-level component, builds the setting provider, item mapper and model, then
 * creates the presenter from the view, the model and an error message maker. The presenter is
 * attached to the view before the component is returned, and the model is exposed as the
 * interactor. create reads the event id from the parameters object, so that object must not be
 * null.
 */
package ru.vellanix.apps.khl.screens.notifications;

import di.AppComponent;
import di.AppComponents;
import app.api.KhlRepository;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import app.deviceid.DeviceIdHelper;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import app.events.EventRepository;
import app.analytics.NotificationEvents;

import android.content.Context;

final class NotificationsComponent {

    private final NotificationsView view;
    private final NotificationsController presenter;
    private final NotificationsInteractor interactor;

    private NotificationsComponent(NotificationsView view, NotificationsController presenter,
            NotificationsInteractor interactor) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    public static NotificationsComponent create(Context context, NotificationsView view, DeviceIdHelper deviceIdHelper,
            NotificationsParameters objectKey) {

        // Repositories and the item mapper get the application context, while DefaultMessageMaker
        // gets the context passed in.
        Context appContext = context.getApplicationContext();

        final AppComponent appComponent = AppComponents.from(appContext);

        final KhlRepository subscriptionsService = appComponent.khlRepository();
        final EventRepository eventsRepository = appComponent.eventRepository();
        final CommonDataProvider settingsStorage = appComponent.commonDataProvider();
        final NotificationsSettingProvider settingProvider = new NotificationsSettingProvider(subscriptionsService,
                eventsRepository, settingsStorage);

        final NotificationItemMapper itemMapper = new NotificationItemMapper(context.getApplicationContext());

        // The event id is taken from the screen parameters and passed on to the model unchanged.
        final Integer eventId = objectKey.getEventId();

        final NotificationsModel model = new NotificationsModel(appContext,
                settingProvider, itemMapper, deviceIdHelper, new NotificationEvents(), eventId);

        DefaultMessageMaker errorMapper = new DefaultMessageMaker(context);

        final NotificationsPresenter presenter = new NotificationsPresenter(view, model, errorMapper);
        // The view gets its presenter here, so it already has one by the time create returns.
        view.setPresenter(presenter);
        return new NotificationsComponent(view, presenter, model);
    }

    /**
     * Returns the model built in create, typed as the interactor.
     */
    public NotificationsInteractor getInteractor() {
        return interactor;
    }
}
