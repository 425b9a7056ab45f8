/*
 * Wires the calendar screen's view, presenter and model together. build resolves shared services
 * from the app-wide providers factory, composes the model and the item factory from them, then
 * creates the presenter around the supplied view. The view receives its presenter before the
 * component is returned, so callers get the three already connected; the component only holds and
 * exposes them.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import device.DeviceIdSource;
import ru.vellanix.apps.khl.analytics.Statistics;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.helpers.loyaltyquestion.LoyaltyQuestionHelper;
import time.Clocks;
import time.Clock;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import prefs.PreferenceStore;
import ru.vellanix.apps.khl.router.MainRouter;
import ru.vellanix.apps.khl.router.Routers;
import ru.vellanix.apps.khl.storage.FilterStorage;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

public final class CalendarComponent {

    /**
     * Identifier handed to FilterStorage for this screen's filter store.
     */
    public static final String FILTER_STORAGE_TAG = "calendar";

    private final CalendarContract.Presenter presenter;
    private final CalendarContract.View view;
    private final CalendarContract.Model model;

    /**
     * Private: instances come only from build, which guarantees the three parts are already
     * linked.
     */
    private CalendarComponent(final CalendarContract.View view, final CalendarContract.Presenter presenter, CalendarContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public CalendarContract.View getView() {
        return view;
    }

    public CalendarContract.Presenter getPresenter() {
        return presenter;
    }

    public CalendarContract.Model getModel() {
        return model;
    }

    static CalendarComponent build(final FragmentActivity activity,
                                   final CalendarContract.View view,
                                   final CalendarParameters parameters) {
        // Long-lived services are built on the application context; the activity itself is used
        // only to look up the main router.
        final Context ctx = activity.getApplicationContext();
        final ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(ctx);
        final KhlClient khlClient = providersFactory.khlClient();
        final Clock now = providersFactory.timeProvider();
        // A second clock based on elapsed realtime, separate from the provider's time source, is
        // given to the model alongside now.
        final Clock nowForEventState = Clocks.elapsedRealtime();
        // The same wrapper instance fills two of CalendarModel's constructor parameters.
        final KhlClientWrapper khlClientWrapper = new KhlClientWrapper(khlClient, providersFactory.eventProvider());
        final PreferenceStore customizationProvider = providersFactory.customizationProvider();
        final FilterStorage filterStorage = new FilterStorage(FILTER_STORAGE_TAG, ctx, customizationProvider);
        final DeviceIdSource deviceIdProvider = providersFactory.deviceIdProvider();
        final DefaultNotificationSubscriptionHelper subscriptionHelper = new DefaultNotificationSubscriptionHelper(khlClient, deviceIdProvider);
        final Statistics statistics = Statistics.getInstance(ctx);
        final LoyaltyQuestionHelper loyaltyQuestionHelper = new LoyaltyQuestionHelper(ctx, statistics, now);
        final CalendarContract.Model model = new CalendarModel(now, nowForEventState, khlClientWrapper,
                filterStorage, subscriptionHelper, loyaltyQuestionHelper, khlClientWrapper);
        final DefaultMessageMaker messageMaker = new DefaultMessageMaker(ctx);
        final CalendarContract.ItemFactory itemFactory = new CalendarItemFactory(ctx, messageMaker, now);
        final FilterHintHelper filterHintHelper = new FilterHintHelper(ctx.getResources(), khlClient);
        final MainRouter router = Routers.getMainRouter(activity);
        // The presenter shares the now clock with the model and item factory, so all three read
        // time from one source.
        final CalendarContract.Presenter presenter = new CalendarPresenter(view, model, itemFactory, now, router,
                messageMaker, filterHintHelper, parameters);
        // Must precede the return so the view can forward user actions to the presenter as soon as
        // the caller uses it.
        view.setPresenter(presenter);
        return new CalendarComponent(view, presenter, model);
    }
}
