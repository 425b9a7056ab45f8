/*
 * Builds and holds the fun screen's view, presenter and model. build fetches the KhlClient from
 * the provider factory, creates the model and attaches the delegate, then creates the presenter
 * from the view, model, an item factory, the main router and a message maker, and finally hands
 * the presenter back to the view.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.router.Routers;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

/* package */ final class FunComponent {

    private final FunContract.View view;

    private final FunContract.Presenter presenter;

    private final FunContract.Model model;

    private FunComponent(final FunContract.View view, final FunContract.Presenter presenter, final FunContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public FunContract.View getView() {
        return view;
    }

    public FunContract.Presenter getPresenter() {
        return presenter;
    }

    public FunContract.Model getModel() {
        return model;
    }

    public static FunComponent build(final FragmentActivity activity, final FunContract.View view, final FunContract.ModelDelegate delegate) {
        final KhlClient khlClient = KhlProvidersFactory.getInstance(activity).khlClient();
        // The cast below holds because the model was created as a FunModel on this line; setting
        // the delegate here puts it in place before the presenter is built.
        final FunContract.Model model = new FunModel(khlClient);
        ((FunModel) model).setDelegate(delegate);

        final ItemFactory itemFactory = new ItemFactory();
        final FunContract.Presenter presenter = new FunPresenter(view, model, itemFactory, Routers.getMainRouter(activity), new DefaultMessageMaker(activity));

        view.setPresenter(presenter);
        return new FunComponent(view, presenter, model);
    }

}
