/*
 * Assembles the promocode screen: it obtains the shared API client, creates a local
 * PromocodeRepository, wraps both in a PromocodeActivator, and builds the presenter around the
 * given view, router and event. The private constructor means instances come only from build.
 * build also links the view back to the presenter and returns every part, so the caller can keep
 * the ones it owns.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.content.Context;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.promocode.PromocodeDataSource;
import ru.vellanix.apps.khl.model.promocode.PromocodeRepository;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

/* package */
final class PromocodeComponent {

    private final PromocodeContract.View view;
    private final PromocodeContract.Presenter presenter;
    private final PromocodeContract.Router router;
    private final PromocodeContract.PromocodeActivator promocodeActivator;
    private final PromocodeDataSource promocodeDataSorce;

    private PromocodeComponent(PromocodeContract.View view,
                               PromocodeContract.Presenter presenter,
                               PromocodeContract.Router router,
                               PromocodeContract.PromocodeActivator promocodeActivator,
                               PromocodeDataSource promocodeDataSorce) {
        this.view = view;
        this.presenter = presenter;
        this.router = router;
        this.promocodeActivator = promocodeActivator;
        this.promocodeDataSorce = promocodeDataSorce;
    }

    public PromocodeContract.View getView() {
        return view;
    }

    public PromocodeContract.Presenter getPresenter() {
        return presenter;
    }

    public PromocodeContract.Router getRouter() {
        return router;
    }

    public PromocodeContract.PromocodeActivator getPromocodeActivator() {
        return promocodeActivator;
    }

    public PromocodeDataSource getPromocodeDataSorce() {
        return promocodeDataSorce;
    }

    public static PromocodeComponent build(Context context,
                                           PromocodeContract.View view,
                                           PromocodeContract.Router router,
                                           PromocodeParams params) {
        Event event = params.getEvent();

        KhlClient client = KhlProvidersFactory.getInstance(context).khlClient();
        // One repository serves both the activator and getPromocodeDataSorce, and its owner,
        // PromocodeScreen, closes it in onDestroy.
        PromocodeDataSource promocodeDataSource = new PromocodeRepository(context);
        PromocodeContract.PromocodeActivator promocodeActivator =
                new PromocodeActivator(client, promocodeDataSource);

        // The message maker is given the application context, which lives longer than the screen's
        // own context.
        Context applicationContext = context.getApplicationContext();
        DefaultMessageMaker messageMaker = new DefaultMessageMaker(applicationContext);

        PromocodePresenter promocodePresenter = new PromocodePresenter(view,
                router,
                promocodeActivator,
                messageMaker,
                event);
        // The view learns its presenter only here, so the view and the presenter end up
        // referencing each other.
        view.setPresenter(promocodePresenter);

        return new PromocodeComponent(view,
                promocodePresenter,
                router,
                promocodeActivator,
                promocodeDataSource);
    }
}
