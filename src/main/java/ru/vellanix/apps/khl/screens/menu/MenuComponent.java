/*
 * Builds the menu's objects for one activity. It takes shared repositories and clients from the
 * application-wide AppComponents and composes the data source from the items factory and a
 * TournamentSource. It creates the router and analytics events, then connects the view and the
 * presenter in both directions.
 */
package ru.vellanix.apps.khl.screens.menu;

import androidx.fragment.app.FragmentActivity;

import app.analytics.MainMenuEvents;

import di.AppComponents;

final class MenuComponent {
	private final MenuView2 view;
	private final MenuPresenter2 presenter;
	private final MenuDataSource dataSource;

	private MenuComponent(MenuView2 view, MenuPresenter2 presenter, MenuDataSource dataSource) {
		this.view = view;
		this.presenter = presenter;
		this.dataSource = dataSource;
	}

	static MenuComponent create(MenuView2 view, FragmentActivity activity) {
		var global = AppComponents.from(activity.getApplicationContext());
		MenuItemsFactory itemsProvider = new MenuItemsFactory();
		var sessionRepository = global.tournamentPreferences();
		var commonDataRepository = global.commonDataProvider();
		var tournamentSource = new TournamentSource(sessionRepository, commonDataRepository);
		var preferenceStore = global.preferenceStore();
		var multimediaClient = global.networkClient();
		MenuDataSource dataSource = new MenuDataSourceImpl(itemsProvider, tournamentSource, preferenceStore, multimediaClient);
		MainMenuEvents events = new MainMenuEvents();
		MenuNavigator navigator = MenuRouter.create(activity);
		var presenterContract = new MenuPresenter(view, dataSource, navigator, events);
		// Must happen before the view is bound, because bind installs click listeners that call
		// this presenter.
		view.setPresenter(presenterContract);
		return new MenuComponent(
				view,
				presenterContract,
				dataSource);
	}

	public MenuDataSource getDataSource() {
		return dataSource;
	}

	public MenuPresenter2 getPresenter() {
		return presenter;
	}
}
