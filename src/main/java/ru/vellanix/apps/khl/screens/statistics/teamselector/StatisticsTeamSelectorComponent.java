/*
 * Builds and holds the team selector for statistics, with one view, presenter and model wired
 * together. build() takes shared providers from the factory and creates a
 * StatisticsSettingsProvider over the customization store. It then creates a model that loads
 * teams from the network client and keeps the choice in that provider, plus a presenter that joins
 * the view, model, DTO factory and message maker. The view is given its presenter before the
 * component is returned, so the getters hand out a ready trio.
 */
package ru.vellanix.apps.khl.screens.statistics.teamselector;

import android.content.Context;

import ru.vellanix.apps.khl.providers.KhlProvidersFactory;
import ru.vellanix.apps.khl.providers.ProvidersFactory;
import prefs.PreferenceStore;
import network.NetworkClient;
import ru.vellanix.apps.khl.screens.multiselector.MultiselectorContract;
import ru.vellanix.apps.khl.screens.multiselector.MultiselectorPresenter;
import ru.vellanix.apps.khl.screens.statistics.StatisticsSettingsProvider;
import ru.vellanix.apps.khl.screens.teamselector.TeamDto;
import ru.vellanix.apps.khl.screens.teamselector.TeamSelectorTeamDtoFactory;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class StatisticsTeamSelectorComponent {

    private final MultiselectorContract.Model model;
    private final MultiselectorContract.Presenter presenter;
    private final MultiselectorContract.View view;

    private StatisticsTeamSelectorComponent(
            MultiselectorContract.View view,
            MultiselectorContract.Presenter presenter,
            MultiselectorContract.Model model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public MultiselectorContract.View getView() {
        return view;
    }

    public MultiselectorContract.Presenter getPresenter() {
        return presenter;
    }

    public MultiselectorContract.Model getModel() {
        return model;
    }

    /**
     * Each call creates a new settings provider, model and presenter. Only the session selection
     * is shared between them, through the provider's static relay.
     */
    public static StatisticsTeamSelectorComponent build(Context context, MultiselectorContract.View<TeamDto> view) {
        ProvidersFactory providersFactory = KhlProvidersFactory.getInstance(context);
        PreferenceStore customizationProvider = providersFactory.customizationProvider();
        StatisticsSettingsProvider resettableTeamsProvider = new StatisticsSettingsProvider(context, customizationProvider);
        NetworkClient teamProvider = providersFactory.teamProvider();
        StatisticsTeamSelectorModel model = new StatisticsTeamSelectorModel(teamProvider, resettableTeamsProvider);
        TeamSelectorTeamDtoFactory dtoFactory = new TeamSelectorTeamDtoFactory();
        DefaultMessageMaker messageMaker = new DefaultMessageMaker(context);
        MultiselectorPresenter presenter = new MultiselectorPresenter<>(view, model, dtoFactory, messageMaker);
        view.setPresenter(presenter);
        return new StatisticsTeamSelectorComponent(view, presenter, model);
    }
}
