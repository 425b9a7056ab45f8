/*
 * Builds the selector's object graph for a given view. It creates an interactor backed by the
 * app's preference store and network client, an items builder, an error message mapper and an
 * autoshow helper, and hands them all to a new presenter.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Context;
import android.content.res.Resources;

import app.player.PlayerController;
import app.player.StreamSource;
import di.AppComponent;
import di.AppComponents;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;
import network.NetworkClient;
import prefs.PreferenceStore;

final class CustomizationSelectorFactory {
	private final CustomizationSelectorPresenterApi presenter;
	private final StreamSource repository;
	private final PlayerController view;

	private CustomizationSelectorFactory(PlayerController view, CustomizationSelectorPresenterApi presenter, StreamSource repository) {
		this.view = view;
		this.presenter = presenter;
		this.repository = repository;
	}

	public static CustomizationSelectorFactory create(Context context, PlayerController view) {
		AppComponent component = AppComponents.from(context);
		PreferenceStore prefs = component.preferenceStore();
		NetworkClient networkProvider = component.networkClient();
		StreamSource dataSource = new CustomizationSelectorInteractor(prefs, networkProvider);
		ErrorMapper errorMessageMapper = new DefaultMessageMaker(context);
		Resources resources = context.getResources();
		CustomizationSelectorItemsProvider itemsBuilder = new CustomizationSelectorItemsBuilder(resources);

		final CustomizationSelectorAutoshowHelper autoshowHelper = new CustomizationSelectorAutoshowHelper(context);
		CustomizationSelectorPresenterApi presenter = new CustomizationSelectorPresenter(view, dataSource, itemsBuilder, errorMessageMapper, autoshowHelper);
		// Registering the presenter on the view is the step callers rely on; the fragment reads
		// its presenter field right after create returns.
		view.setPresenter(presenter);
		return new CustomizationSelectorFactory(view, presenter, dataSource);
	}
}
