/*
 * Drives the side menu. start starts the data source and subscribes to the item list, the
 * tournament title and the selected icon, passing each to the view; stop releases these
 * subscriptions and stops the data source. A click selects the item in the data source, then
 * navigates and logs an analytics event by item id. Items 9 and 10 first wait for a Uri other than
 * Uri.EMPTY. The item and tournament streams share a CompositeSubscription, while the selection
 * and click streams each have their own SerialSubscription.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.List;

import app.analytics.MainMenuEvents;

import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.Subscription;
import rx.Transformers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.menu.entities.Item;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class MenuPresenter implements MenuPresenter2 {
	private final CompositeSubscription disposables;
	private final SerialSubscription selectionSubscription;
	private final SerialSubscription clickSubscription;
	private final MenuView2 view;
	private final MenuDataSource dataSource;
	private final MenuNavigator navigator;
	private final MainMenuEvents events;
	private int selectedId;

	public MenuPresenter(MenuView2 view, MenuDataSource dataSource, MenuNavigator navigator, MainMenuEvents events) {
		disposables = new CompositeSubscription();
		selectionSubscription = new SerialSubscription();
		clickSubscription = new SerialSubscription();
		// Starting at -1 makes the first shown title count as changed and animate, unless that
		// tournament's id is itself -1.
		selectedId = -1;

		this.view = view;
		this.dataSource = dataSource;
		this.navigator = navigator;
		this.events = events;
	}

	private void showMenuItems(List items) {
		view.showItems(items);
	}

	@Override
	public void selectTab(int id) {
		dataSource.selectIndex(id);
	}

	private void showTournament(Tournament data) {
		if(data == null) {
			// A null tournament shows the error text instead of a title.
			view.showError();
		} else {
			var title = data.getTitle() + ' ' + data.getSeason();
			// Pulses only when the tournament changes; for example, showing id 5 after id 3
			// animates, but showing 5 again does not.
			boolean animated = data.getId() != selectedId;
			view.showTitle(title, animated);
			selectedId = data.getId();
		}
	}

	private void openTeamUrl() {
		// Waits for the first logo Uri that is not Uri.EMPTY, then opens it as a URL; errors are
		// ignored, and the pending wait is dropped when bindView disposes clickSubscription on the
		// next click.
		Subscription disposable = dataSource.observeLogos()
				.filter(uri -> uri != Uri.EMPTY)
				.first()
				.map(uri -> ((Uri) uri).toString())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(url -> navigator.openUrl((String) url), error -> ObservableUtils.ignoreError((Throwable) error));
		clickSubscription.replace(disposable);
	}

	private void openTicketsShare() {
		// Same wait-then-open flow as openTeamUrl, but it reads the icons stream and opens the
		// share screen.
		Subscription disposable = dataSource.observeIcons()
				.filter(uri -> uri != Uri.EMPTY)
				.first()
				.map(uri -> ((Uri) uri).toString())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(url -> navigator.openShare((String) url), error -> ObservableUtils.ignoreError((Throwable) error));
		clickSubscription.replace(disposable);
	}

	@Override
	public void start() {
		// The data source is started before any of its streams are subscribed.
		dataSource.start();
		observeItems();
		observeTournament();
		observeSelection();
	}

	private void observeTournament() {
		Subscription disposable = dataSource.observeMenuItems()
				.observeOn(Transformers.getMainThreadScheduler())
				.subscribe(tournament -> showTournament((Tournament) tournament));
		disposables.add(disposable);
	}

	private void observeSelection() {
		// Has no observeOn, so showSelection runs on whichever thread observeSession emits on.
		Subscription disposable = dataSource.observeSession()
				.subscribe(icon -> view.showSelection((Integer) icon), error -> ObservableUtils.ignoreError((Throwable) error));
		selectionSubscription.replace(disposable);
	}

	private void observeItems() {
		Subscription disposable = dataSource.observePositions()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(items -> showMenuItems((List) items));
		disposables.add(disposable);
	}

	@Override
	public void stop() {
		// clear unsubscribes the item and tournament streams but leaves the composite usable, so a
		// later start can add new ones.
		disposables.clear();
		selectionSubscription.dispose();
		clickSubscription.dispose();
		dataSource.stop();
	}

	@Override
	public void refresh() {
		// Tapping the title opens the home screen.
		navigator.openHome();
	}

	@Override
	public void bindView(Item item) {
		// Selects the item before navigating, and disposes any pending click stream so an earlier
		// tap on item 9 or 10 cannot fire after this one.
		dataSource.selectIndex(item.getId());
		clickSubscription.dispose();
		switch (item.getId()) {
		case 0:
			navigator.openNews();
			events.clickCalendar();
			break;
		case 1:
			navigator.openStandings();
			events.clickChronicle();
			break;
		case 2:
			navigator.openSchedule();
			events.clickTable();
			break;
		case 3:
			navigator.openTeams();
			events.clickClubs();
			break;
		case 4:
			navigator.openPlayers();
			events.clickPlayers();
			break;
		case 5:
			navigator.openSettings();
			events.clickStatistics();
			break;
		case 8:
			navigator.openTickets();
			events.clickSettings();
			break;
		case 9:
			openTicketsShare();
			break;
		case 7:
			navigator.openSupport();
			events.clickAboutMhl();
			break;
		case 10:
			openTeamUrl();
			break;
		default:
			// Any id the items factory does not create ends up here and throws.
			throw new UnexpectedEnumValueError();
		}
	}
}
