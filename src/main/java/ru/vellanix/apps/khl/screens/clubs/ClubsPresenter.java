package ru.vellanix.apps.khl.screens.clubs;

import optional.OptionalObject;

import java.util.Set;

import rx.ObservableUtils;
import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.Conference;

import errors.ErrorMapper;

import rx.Subscription;
import rx.Observable;

/**
 * Presents the club list by combining the team-load stream with the selected conference and
 * turning each combined value into view calls.
 */
final class ClubsPresenter implements ClubsPresenterContract {

    private final ClubsView view;
    private final ClubsInteractor interactor;
    private final ErrorMapper errorMapper;
    /**
     * Holds the one combined subscription that start makes and stop disposes.
     */
    private final SerialSubscription disposables = new SerialSubscription();

    public ClubsPresenter(ClubsView view, ClubsInteractor interactor, ErrorMapper errorMapper) {
        this.view = view;
        this.interactor = interactor;
        this.errorMapper = errorMapper;
    }

    private void showError(Throwable th) {
        view.showError(errorMapper.map(th));
    }

    private void subscribe() {
        // combineLatest emits only after both streams have a value; errors are dropped by
        // ignoreError, so failures must arrive as TeamsDataNotification errors instead.
        Subscription disposable = Observable.combineLatest(
                interactor.observeTeamsData(),
                interactor.observeConference(),
                CombinedData::new
        ).subscribe(this::onDataLoaded, ObservableUtils::ignoreError);
        disposables.replace(disposable);
    }

    /**
     * An error notification hides the selector and shows the mapped message; teams still null
     * means loading. Otherwise, when the teams carry conferences and none is chosen, WEST is
     * chosen and stored, and the stored value returns through observeConference for another pass.
     * For teams with no conference keys the selection stays null, showSelectedConference gets
     * null, and the full list is shown unfiltered.
     */
    private void onDataLoaded(CombinedData result) {
        TeamsDataNotification notification = result.notification;
        Throwable error = notification.getError();

        if (error != null) {
            view.showConferences(null);
            showError(notification.getError());
            return;
        } else if (notification.getTeams() == null) {
            view.showConferences(null);
            view.showLoading();
            return;
        }

        Conference selectedConference = null;
        if (result.selectedConference.isPresent()) {
            selectedConference = result.selectedConference.getValue();
        }

        Set<Conference> conferences = interactor.collectConferences(notification.getTeams());
        if (!conferences.isEmpty() && selectedConference == null) {
            selectedConference = Conference.WEST;
            interactor.setConference(selectedConference);
        }
        view.showConferences(conferences);
        view.showSelectedConference(selectedConference);
        view.showTeams(interactor.filterByConference(notification.getTeams(),
                selectedConference));
    }

    @Override
    public void refresh() {
        interactor.requestTeams();
    }

    @Override
    public void start() {
        interactor.start();
        subscribe();
    }

    @Override
    public void stop() {
        disposables.dispose();
        interactor.stop();
    }

    @Override
    public void selectConference(Conference conference) {
        interactor.setConference(conference);
    }

    private static class CombinedData {

        private final TeamsDataNotification notification;
        private final OptionalObject<Conference> selectedConference;

        public CombinedData(TeamsDataNotification notification, OptionalObject<Conference> selectedConference) {
            this.notification = notification;
            this.selectedConference = selectedConference;
        }
    }
}
