package ru.vellanix.apps.khl.screens.notifications;

import app.api.KhlRepository;
import app.common.CommonDataRepository;
import app.constants.EmptyArrays;
import app.events.EventRepository;

import lombok.Value;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;

import x9.a_2;
import x9.e_2;
import x9.i_2;

/**
 * Resolves and saves notification actions, either per event or for favourite teams.
 */
public final class NotificationsSettingProvider {

    private final KhlRepository subscriptionService;
    private final EventRepository eventsRepository;
    private final CommonDataRepository settingsStorage;

    public NotificationsSettingProvider(KhlRepository subscriptionService, EventRepository eventsRepository,
            CommonDataRepository settingsStorage) {
        this.subscriptionService = subscriptionService;
        this.eventsRepository = eventsRepository;
        this.settingsStorage = settingsStorage;
    }

    public e_2 loadFavoriteTeamsActions() {
        return loadSettings().d0(commonData -> favoriteTeamsActions((CommonData) commonData));
    }

    public e_2 loadActionsForEvent(int eventId) {
        // A subscription stored for the event itself takes precedence over the favourite-team
        // settings.
        return loadSettings().R(settings -> {
            CommonData commonData = (CommonData) settings;
            NotificationSubscription subscription = commonData.findNotificationSubscriptionsForEvent(eventId);
            if (subscription != null) {
                // Return preferences for the event
                return e_2.a0(subscription.getActions());
            }

            // Match favorite teams to event teams.
            // If any of favorite teams takes part in the event, then fallback to favorite teams
            Integer[] favoriteTeams = commonData.getFavoriteTeamsIds();
            return eventTeams(eventId)
                    .A()
                    .O(matchTeams -> NotificationsSettingProvider.matchesAnyFavoriteBoxed((MatchTeams) matchTeams,
                            favoriteTeams))
                    .R(matchTeams -> loadFavoriteTeamsActions())
                    .w(EmptyArrays.EMPTY_STRINGS);
        });
    }

    /**
     * Actions pass through withExtraPeriods first, so a selected period action is stored together
     * with the overtime and shootout actions.
     */
    public a_2 saveEventActions(int eventId, String[] actions) {
        return subscriptionService.registerPushForEvent(eventId, withExtraPeriods(actions)).X0()
                .a(loadSettings().X0());
    }

    /**
     * Adds the overtime and shootout actions when the period action is selected.
     */
    private String[] withExtraPeriods(String[] actions) {
        boolean firstPeriodFound = ArrayUtils.contains(actions, "period_start_end");
        if (firstPeriodFound) {
            int length = actions.length;
            String[] newActions = new String[length + 2];
            System.arraycopy(actions, 0, newActions, 0, length);
            newActions[length] = "overtime_start_end";
            newActions[length + 1] = "shootout_start_end";
            return newActions;
        }
        return actions;
    }

    /**
     * Uses the same expansion as saveEventActions, so both save paths store identical action sets.
     */
    public a_2 saveFavoriteTeamsActions(String[] actions) {
        return subscriptionService.registerPushForFavoriteTeams(withExtraPeriods(actions)).X0()
                .a(loadSettings().X0());
    }

    private e_2 loadSettings() {
        return settingsStorage.loadCommonData(true).P();
    }

    private static String[] favoriteTeamsActions(CommonData commonData) {
        NotificationSubscription subscription = commonData.findNotificationSubscriptionsForFavoriteTeams();
        // With no favourite-team subscription the result is an empty array, never null.
        return subscription == null ? EmptyArrays.EMPTY_STRINGS : subscription.getActions();
    }

    /**
     * Only the first event returned for the id is used. A missing team becomes id 0.
     */
    private i_2 eventTeams(int eventId) {
        return eventsRepository.getEvents(eventId)
                .o(events -> ((Event[]) events)[0])
                .o(eventObject -> {
                    Event event = (Event) eventObject;
                    Team teamA = event.getTeamA();
                    Team teamB = event.getTeamB();
                    int teamAId = teamA == null ? 0 : teamA.getId();
                    int teamBId = teamB == null ? 0 : teamB.getId();
                    return new MatchTeams(teamAId, teamBId);
                });
    }

    /**
     * Null favourite ids are skipped. favoriteId is unboxed for ==, so ids are compared by value.
     * Example: favourites [null, 7] and teams (7, 12) give true.
     */
    private static boolean matchesAnyFavorite(MatchTeams matchTeams, Integer[] favoriteTeams) {
        return ArrayUtils.findFirst(favoriteTeams, favoriteId -> favoriteId != null
                && (favoriteId == matchTeams.getTeamA() || favoriteId == matchTeams.getTeamB())) != null;
    }

    private static Boolean matchesAnyFavoriteBoxed(MatchTeams t, Integer[] f) {
        return NotificationsSettingProvider.matchesAnyFavorite(t, f);
    }

    /**
     * Immutable pair of team ids, where 0 stands for a missing team.
     */
    @Value
    private static class MatchTeams {

        int teamA;
        int teamB;
    }
}
