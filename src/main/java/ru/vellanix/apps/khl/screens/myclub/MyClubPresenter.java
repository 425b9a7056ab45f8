/*
 * Drives the club screen from MyClubInteractor's data stream. start subscribes to observeData,
 * handing each DataNotification to handleNotification, which chooses progress, error message, team
 * info or empty state by type. One-shot actions (retry, opening a player) read the interactor's
 * data again in a separate subscription. They then either navigate through KhlRouter or ask the
 * interactor to reload. stop disposes both subscription holders.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.List;

import app.club.screens.TeamArgs;

import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.Transformers;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import errors.ErrorMapper;
import ru.vellanix.apps.khl.router.KhlRouter;

final class MyClubPresenter implements MyClubPresenterApi {
    /**
     * Holds the long-lived data subscription from start; replaced on each start.
     */
    private final SerialSubscription loadSubscriptions = new SerialSubscription();

    /**
     * Shared by retry and openPlayer, so a later action replaces the subscription held from the
     * previous one.
     */
    private final SerialSubscription actionSubscriptions = new SerialSubscription();

    private final MyClubView view;

    private final MyClubInteractor repository;

    private final ErrorMapper errorMapper;

    private final KhlRouter navigator;

    MyClubPresenter(MyClubView view,
                    MyClubInteractor repository,
                    ErrorMapper errorMapper,
                    KhlRouter navigator) {

        this.view = view;
        this.repository = repository;
        this.errorMapper = errorMapper;
        this.navigator = navigator;
    }

    @Override
    public void start() {
        loadTeam();
    }

    @Override
    public void stop() {
        loadSubscriptions.dispose();
        actionSubscriptions.dispose();
    }

    private void loadTeam() {
        x9.m_2 subscription = repository
            .observeData()
            .i0(Transformers.getMainThreadScheduler())
            .D0(
                n -> handleNotification((DataNotification) n),
                error -> ObservableUtils.ignoreError((Throwable) error));
        // Stream errors go to ObservableUtils.ignoreError, so a failed stream shows nothing
        // further until the next start.
        loadSubscriptions.replace(subscription);
    }

    private void handleNotification(DataNotification notification) {
        // Type 2 shows progress, 1 shows the mapped error and 0 shows data; any other type throws
        // UnexpectedEnumValueError.
        switch(notification.getType()) {

            case 2:
                showProgress();
                break;

            case 1:
                showError(notification);
                break;

            case 0:
                showData(notification);
                break;

            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void showProgress() {
        this.view.showProgress();
    }

    private void showError(DataNotification notification) {
        String message = errorMapper.map(notification.getError());
        this.view.showMessage(message);
    }

    private void showData(DataNotification notification) {
        showTeam((TeamData) notification.getData());
    }

    private void showTeam(TeamData data) {
        Team team = data.getTeam();
        List items = data.getItems();
        // Both parts are required. For example, a team with null items still shows the empty
        // state, the same as no team at all.
        if (team != null && items != null) {
            this.view.showTeamInfo(team.getName(), team.getImage(), items);
        } else {
            this.view.showEmpty();
        }
    }

    @Override
    public void openTeam(Team team) {
        this.navigator.openTeam(new TeamArgs(team));
    }

    @Override
    public void openLink(String link) {
        this.navigator.openUrl(link);
    }

    @Override
    public void openFeedItem(FeedItem feedItem) {
        this.navigator.openFeedItem(feedItem);
    }

    @Override
    public void refresh() {
        // Called from the fragment's error-message retry action.
        repository.refresh();
    }

    @Override
    public void retry() {
        // Called from the club image tap; what it does depends on whether a team has been chosen.
        x9.m_2 d = this.repository
            .observeData()
            .L0(1)
            .i0(Transformers.getMainThreadScheduler())
            .D0(
                n -> handleTeamSelection((DataNotification) n),
                error -> ObservableUtils.ignoreError((Throwable) error));
        actionSubscriptions.replace(d);
    }

    private void handleTeamSelection(DataNotification notification) {
        TeamData data = (TeamData) notification.getData();
        // Notifications without TeamData, such as progress or errors, leave the tap with no
        // effect.
        if (data != null) {
            if (data.getTeam() == null) {
                // No team chosen yet
                this.navigator.openTeamSelection();
            } else {
                // A team exists, so the tap reloads its data instead of opening selection.
                repository.reload();
            }
        }
    }

    @Override
    public void openPlayer(final Player player) {
        final x9.m_2 requestPlayer = repository
            .observeData()
            .L0(1)
            .i0(Transformers.getMainThreadScheduler())
            .D0(
                o -> {
                    DataNotification notification = (DataNotification) o;
                    // With no data yet the player opens without a team; the third parameter is
                    // always null here.
                    Team team = notification.getData() == null ? null : ((TeamData) notification.getData()).getTeam();
                    PlayerParameters parameters = new PlayerParameters(player.getId(), team, null);
                    this.navigator.openPlayer(parameters);
                }, error -> ObservableUtils.ignoreError((Throwable) error));
        actionSubscriptions.replace(requestPlayer);
    }
}
