/*
 * Builds the tournament screen from the activity's app component. The preferences and the common
 * data provider feed a new model. The presenter receives the view, that model, a row mapper, an
 * error message maker built on the application context, and a TournamentEvents object. The
 * presenter is handed to the view through setPresenter, and the returned object simply holds the
 * three parts; TournamentFragment calls create without keeping it.
 */
package ru.vellanix.apps.khl.screens.tournament;

import androidx.fragment.app.FragmentActivity;

import app.analytics.TournamentEvents;
import di.AppComponent;
import di.AppComponents;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;
import prefs.TournamentPreferences;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

final class TournamentScreenFactory {

    private final TournamentView view;
    private final TournamentPresenterContract presenter;
    private final TournamentModelContract model;

    private TournamentScreenFactory(final TournamentView view,
                                    final TournamentPresenterContract presenter,
                                    final TournamentModelContract model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * setPresenter is the only point where the view receives its presenter, so this must run
     * before the view uses it.
     */
    public static TournamentScreenFactory create(final FragmentActivity activity,
                                                 final TournamentView view) {
        final AppComponent component = AppComponents.from(activity);
        final TournamentPreferences tournamentPreferences = component.tournamentPreferences();
        final CommonDataProvider dataRepository = component.commonDataProvider();
        final TournamentModel model = new TournamentModel(tournamentPreferences, dataRepository);
        // Uses the application context, so the message maker does not hold on to the activity.
        final ErrorMapper errorMapper = new DefaultMessageMaker(activity.getApplicationContext());
        final TournamentItemMapper mapper = new DefaultTournamentItemMapper();
        final TournamentEvents tournamentEvents = new TournamentEvents();
        final TournamentPresenter presenter = new TournamentPresenter(view, model, mapper, errorMapper, tournamentEvents);
        view.setPresenter(presenter);
        return new TournamentScreenFactory(view, presenter, model);
    }
}
