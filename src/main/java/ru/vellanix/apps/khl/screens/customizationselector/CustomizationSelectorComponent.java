/*
 * Wires the customization selector screen together. build takes the shared providers from the
 * factory singleton and creates the model over the preference store and network client. It then
 * creates the presenter with the view, model, item factory, message maker and autoshow helper, and
 * links the view back to the presenter. The component only holds the three resulting parts for
 * callers to read.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Context;
import android.content.res.Resources;

import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import prefs.PreferenceStore;
import network.NetworkClient;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class CustomizationSelectorComponent {

    private final CustomizationSelectorContract.View view;
    private final CustomizationSelectorContract.Presenter presenter;
    private final CustomizationSelectorContract.Model model;

    private CustomizationSelectorComponent(CustomizationSelectorContract.View view,
                                           CustomizationSelectorContract.Presenter presenter,
                                           CustomizationSelectorContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public CustomizationSelectorContract.View getView() {
        return view;
    }

    public CustomizationSelectorContract.Presenter getPresenter() {
        return presenter;
    }

    public CustomizationSelectorContract.Model getModel() {
        return model;
    }

    /**
     * The view is passed in already made, so the caller owns it. The context supplies the
     * providers, the resources, the error message maker and the autoshow helper.
     */
    public static CustomizationSelectorComponent build(Context context,
                                                       CustomizationSelectorContract.View view) {
        ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);
        PreferenceStore customizationProvider = providersFactory.customizationProvider();
        NetworkClient teamProvider = providersFactory.teamProvider();

        CustomizationSelectorModel model = new CustomizationSelectorModel(customizationProvider, teamProvider);
        DefaultMessageMaker errorMessageMaker = new DefaultMessageMaker(context);
        Resources resources = context.getResources();
        DefaultItemFactory itemFactory = new DefaultItemFactory(resources);
        CustomizationSelectorAutoshowHelper autoshowHelper = new CustomizationSelectorAutoshowHelper(context);
        CustomizationSelectorPresenter presenter = new CustomizationSelectorPresenter(view, model, itemFactory, errorMessageMaker, autoshowHelper);

        // Setting the presenter here closes the view–presenter cycle, because the presenter got
        // the view in its constructor before the view had a presenter.
        view.setPresenter(presenter);
        CustomizationSelectorComponent result = new CustomizationSelectorComponent(view, presenter, model);
        return result;
    }

}
