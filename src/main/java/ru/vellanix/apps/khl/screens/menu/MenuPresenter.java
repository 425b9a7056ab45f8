package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.List;

import app.analytics.MainMenuEvents;

import menuitems.MenuSelection;

import rx.l_2;

import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import x9.m_2;

final class MenuPresenter implements MenuPresenter2 {
	private final O9.b_2 disposables;
	private final l_2 selectionSubscription;
	private final l_2 clickSubscription;
	private final MenuView2 view;
	private final MenuDataSource dataSource;
	private final MenuNavigator navigator;
	private final MainMenuEvents events;
	private int selectedId;

	public MenuPresenter(MenuView2 view, MenuDataSource dataSource, MenuNavigator navigator, MainMenuEvents events) {
		disposables = new O9.b_2();
		selectionSubscription = new l_2();
		clickSubscription = new l_2();
		// -1 makes the first tournament shown count as a change, unless its id is also -1.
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
			view.showError();
		} else {
			// Example: title "Cup" and season "S1" give "Cup S1". The title pulses only when the
			// tournament id differs from the last one shown.
			var title = data.getTitle() + ' ' + data.getSeason();
			boolean animated = data.getId() != selectedId;
			view.showTitle(title, animated);
		}
		selectedId = data.getId();
	}

	private void openTeamUrl() {
		// Uri.EMPTY is compared by identity, so only that shared instance is skipped.
		m_2 disposable = dataSource.observeLogos()
				.O(uri -> uri != Uri.EMPTY)
				.P()
				.d0(uri -> ((Uri) uri).toString())
				.i0(z9.a_2.b())
				.D0(url -> navigator.openUrl((String) url), error -> q9.f_2.e((Throwable) error));
		clickSubscription.c(disposable);
	}

	private void openTicketsShare() {
		m_2 disposable = dataSource.observeIcons()
				.O(uri -> uri != Uri.EMPTY)
				.P()
				.d0(uri -> ((Uri) uri).toString())
				.i0(z9.a_2.b())
				.D0(url -> navigator.openShare((String) url), error -> q9.f_2.e((Throwable) error));
		clickSubscription.c(disposable);
	}

	@Override
	public void start() {
		// The data source is started before anything subscribes to it. stop() ends the
		// subscriptions before stopping the data source.
		dataSource.start();
		observeItems();
		observeTournament();
		observeSelection();
	}

	private void observeTournament() {
		// Values from observeMenuItems are treated as Tournament here.
		m_2 disposable = dataSource.observeMenuItems()
				.i0(q9.g_2.b())
				.C0(tournament -> showTournament((Tournament) tournament));
		disposables.a(disposable);
	}

	private void observeSelection() {
		m_2 disposable = dataSource.observeSession()
				.D0(icon -> view.showSelection((Integer) icon), error -> q9.f_2.e((Throwable) error));
		selectionSubscription.c(disposable);
	}

	private void observeItems() {
		m_2 disposable = dataSource.observePositions()
				.i0(z9.a_2.b())
				.C0(items -> showMenuItems((List) items));
		disposables.a(disposable);
	}

	@Override
	public void stop() {
		disposables.b();
		selectionSubscription.a();
		clickSubscription.a();
		dataSource.stop();
	}

	@Override
	public void refresh() {
		navigator.openHome();
	}

	@Override
	public void bindView(MenuSelection item) {
		// The tapped id is stored before navigating. Ids must match MenuItemsFactory; any other
		// id, such as 6, throws UnexpectedEnumValueError. Ids 9 and 10 navigate only after a URL
		// arrives and log no event.
		dataSource.selectIndex(item.getId());
		clickSubscription.a();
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
			throw new UnexpectedEnumValueError();
		}
	}
}
