/*
 * Drives the settings screen. start combines the interactor's data notifications with the selected
 * tournament id, moves the results to the main thread, and turns each pair into a view state: a
 * spinner, an error with a retry, or a full list of rows from SettingsItemFactory. stop disposes
 * that subscription. Row clicks are dispatched by item id to router screens, or to the multi-tap
 * detector for the version row, and retry asks the interactor to resubscribe after an error.
 */
package ru.vellanix.apps.khl.screens.settings;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.ObservableUtils;
import rx.SerialSubscription;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.notifications.NotificationsParameters;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import errors.ErrorMapper;

import ru.vellanix.apps.khl.router.KhlRouter;

final class SettingsPresenter implements SettingsPresenterContract {

    /**
     * Holds the one live data subscription; loadData installs it through replace and stop disposes
     * it.
     */
    private final SerialSubscription disposables = new SerialSubscription();

    private final SettingsView view;
    private final SettingsInteractor interactor;
    private final SettingsItemFactory itemFactory;
    private final ErrorMapper errorMapper;
    private final KhlRouter navigator;
    private final MultiTapDetector multiTapDetector;

    SettingsPresenter(SettingsView view,
                      SettingsInteractor interactor,
                      SettingsItemFactory itemFactory,
                      ErrorMapper errorMapper,
                      KhlRouter navigator,
                      MultiTapDetector multiTapDetector) {
        this.view = view;
        this.interactor = interactor;
        this.itemFactory = itemFactory;
        this.errorMapper = errorMapper;
        this.navigator = navigator;
        this.multiTapDetector = multiTapDetector;
    }

    private void showDialog() {
        navigator.openAuthorization(new AuthorizationArgs(R.string.settings_authorization_title, false, null));
    }

    private void loadData() {
        // combineLatest emits only after both streams have emitted once, then again each time
        // either one changes, so a new tournament selection rebuilds the rows from the latest
        // data.
        disposables.replace(
            Observable.combineLatest(interactor.getDataStream(),
                     interactor.getConfigStream(),
                     (notification, tournamentId) -> new NotificationWithTournament((DataNotification) notification, (Integer) tournamentId))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(item -> handleNotification((NotificationWithTournament) item), ObservableUtils::ignoreError));
    }

    private void handleNotification(NotificationWithTournament notWithtournamentId) {
        DataNotification notification = notWithtournamentId.notification;
        // Notification types without a case here change nothing on screen.
        switch (notification.getType()) {

            // loading
            case 2:
                view.showEmpty();
                break;

            // error
            case 1:
                view.showError(errorMapper.map(notification.getError()));
                break;

            // data
            case 0:
                CommonData commonData = (CommonData) notification.getData();
                Customer customer = commonData.getCustomer();
                List<Team> favoriteTeams = interactor.getFavoriteTeams(commonData);
                // The tournament id paired with this notification comes from the preferences
                // stream; -1 gives a null tournament and the no-tournament subtitle.
                Tournament tournament = interactor.getTournament(commonData, notWithtournamentId.tournamentId);
                view.showItems(
                    itemFactory.buildItems(
                        customer,
                        favoriteTeams,
                        tournament,
                        "2.7.0"
                    )
                );
                break;

        }

    }

    @Override
    public void onItemClick(SettingsItem item) {
        // Ids match those assigned in SettingsItemFactory; id 3 is never built and would reach the
        // default branch.
        switch (item.getId()) {

            case 0:
                showDialog();
                break;

            case 1:
                navigator.openFavouriteTeamsSelector();
                break;

            case 4:
                navigator.openTournaments();
                break;

            case 2:
                navigator.openNotifications(new NotificationsParameters(null));
                break;

            case 5:
                navigator.openPolicies();
                break;

            case 6:
                navigator.openFeedback();
                break;

            case 7:
                navigator.shareApp();
                break;

            case 8:
                // The version row does not navigate; each click feeds the tap pattern that can
                // open the debug menu.
                multiTapDetector.onTap();
                break;

            default:
                // Any id not listed above throws, so a new row id needs a case here.
                throw new UnexpectedEnumValueError();

        }
    }

    @Override
    public void retry() {
        // Does something only when the last notification was an error.
        interactor.refresh();
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
        // Runs on ON_STOP; the next ON_START calls loadData again with a fresh subscription.
        disposables.dispose();
    }

    /**
     * Pairs the latest notification with the latest tournament id so that one combineLatest
     * emission carries both.
     */
    private static class NotificationWithTournament {

        final DataNotification notification;
        final int tournamentId;

        public NotificationWithTournament(DataNotification notification, int tournamentId) {
            this.notification = notification;
            this.tournamentId = tournamentId;
        }

    }

}
