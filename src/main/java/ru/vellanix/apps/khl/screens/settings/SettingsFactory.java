/*
 * Builds and wires the settings screen's parts in one static call: an interactor over the app
 * component's common data provider and tournament preferences, an item factory, an error mapper,
 * the router and a multi-tap detector, all passed into a SettingsPresenter. The presenter is
 * pushed into the view before create returns. The factory instance only keeps references so the
 * caller can read the presenter.
 */
package ru.vellanix.apps.khl.screens.settings;

import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

import prefs.TournamentPreferences;

final class SettingsFactory {

    private final SettingsView view;
    private final SettingsPresenterContract presenter;
    private final SettingsInteractor interactor;

    private SettingsFactory(SettingsView view, SettingsPresenterContract presenter, SettingsInteractor interactor) {
        this.view = view;
        this.presenter = presenter;
        this.interactor = interactor;
    }

    public static SettingsFactory create(FragmentActivity activity, SettingsView view) {
        Context context = activity.getApplicationContext();
        AppComponent appComponent = AppComponents.from(context);

        CommonDataProvider commonDataRepository = appComponent.commonDataProvider();
        TournamentPreferences dataProvider = appComponent.tournamentPreferences();
        // The interactor gets the common-data stream and the selected-tournament preference from
        // which the presenter builds its rows.
        SettingsInteractor interactor = new SettingsInteractorImpl(
            commonDataRepository,
            dataProvider
        );

        SettingsItemFactory itemFactory = new SettingsItemFactory(context);
        ErrorMapper errorMapper = new DefaultMessageMaker(context);
        KhlRouter navigator = KhlRouter.getInstance(activity);
        // The hidden tap pattern on the version row opens the debug menu through the router.
        MultiTapDetector multiTapDetector = new MultiTapDetector(navigator::openDebugMenu);
        SettingsPresenter presenter = new SettingsPresenter(
            view,
            interactor,
            itemFactory,
            errorMapper,
            navigator,
            multiTapDetector
        );

        // Pushes the presenter into the view before it is returned, so the fragment already holds
        // it when onViewCreated wires the adapter.
        view.setPresenter(presenter);

        // Holds view, presenter and interactor; only the presenter is readable through
        // getPresenter.
        return new SettingsFactory(view, presenter, interactor);
    }

    SettingsPresenterContract getPresenter() {
        return presenter;
    }

}
