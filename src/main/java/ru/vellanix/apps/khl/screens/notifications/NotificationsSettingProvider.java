/*
 * Reads and writes push notification actions, the string codes for what to notify about, either
 * for the favorite teams or for one event. Each read uses the first common data emission. For an
 * event, its own subscription is used if one exists; otherwise the favorite-team actions are used
 * when a favorite team plays in it; otherwise the result is an empty array. Saves register the
 * actions with the repository, adding the overtime and shootout codes when the period code is
 * chosen, and then load the common data again before they complete.
 */
package ru.vellanix.apps.khl.screens.notifications;

import rx.Single;
import rx.Observable;
import rx.Completable;
import app.api.KhlRepository;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import app.constants.EmptyArrays;
import app.events.EventRepository;

import lombok.Value;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ArrayUtils;


public final class NotificationsSettingProvider {

    private final KhlRepository subscriptionService;
    private final EventRepository eventsRepository;
    private final CommonDataProvider settingsStorage;

    public NotificationsSettingProvider(KhlRepository subscriptionService, EventRepository eventsRepository,
            CommonDataProvider settingsStorage) {
        this.subscriptionService = subscriptionService;
        this.eventsRepository = eventsRepository;
        this.settingsStorage = settingsStorage;
    }

    public Observable loadFavoriteTeamsActions() {
        // Emits an empty array when there is no favorite-team subscription.
        return loadSettings().map(commonData -> favoriteTeamsActions((CommonData) commonData));
    }

    public Observable loadActionsForEvent(int eventId) {
        return loadSettings().flatMap(settings -> {
            CommonData commonData = (CommonData) settings;
            NotificationSubscription subscription = commonData.findNotificationSubscriptionsForEvent(eventId);
            if (subscription != null) {
                // Return preferences for the event
                return Observable.just(subscription.getActions());
            }

            // Match favorite teams to event teams.
            // If any of favorite teams takes part in the event, then fallback to favorite teams
            Integer[] favoriteTeams = commonData.getFavoriteTeamsIds();
            // Example: favorites [5, 9] and an event of team 9 against team 12 pass the filter and
            // yield the favorite-team actions; favorites [5] against teams 3 and 4 leave the
            // stream empty, so the empty array is emitted instead.
            return eventTeams(eventId)
                    .toObservable()
                    .filter(matchTeams -> NotificationsSettingProvider.matchesAnyFavoriteBoxed((MatchTeams) matchTeams,
                            favoriteTeams))
                    .flatMap(matchTeams -> loadFavoriteTeamsActions())
                    .defaultIfEmpty(EmptyArrays.EMPTY_STRINGS);
        });
    }

    public Completable saveEventActions(int eventId, String[] actions) {
        // The settings load starts only after the registration completes, and the returned
        // Completable fails if either step fails.
        return subscriptionService.registerPushForEvent(eventId, withExtraPeriods(actions)).toCompletable()
                .andThen(loadSettings().toCompletable());
    }

    /**
     * Adds the overtime and shootout actions when the period action is selected.
     */
    private String[] withExtraPeriods(String[] actions) {
        // Example: a two-code array containing "period_start_end" becomes a new four-element array
        // ending with the overtime and shootout codes; without that code, the same array is
        // returned unchanged.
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

    public Completable saveFavoriteTeamsActions(String[] actions) {
        return subscriptionService.registerPushForFavoriteTeams(withExtraPeriods(actions)).toCompletable()
                .andThen(loadSettings().toCompletable());
    }

    private Observable loadSettings() {
        // first() ends the stream after one emission and signals an error if the source completes
        // without emitting anything.
        return settingsStorage.commonData(true).first();
    }

    private static String[] favoriteTeamsActions(CommonData commonData) {
        NotificationSubscription subscription = commonData.findNotificationSubscriptionsForFavoriteTeams();
        return subscription == null ? EmptyArrays.EMPTY_STRINGS : subscription.getActions();
    }

    private Single eventTeams(int eventId) {
        return eventsRepository.getEvents(eventId)
                .map(events -> ((Event[]) events)[0])
                .map(eventObject -> {
                    Event event = (Event) eventObject;
                    Team teamA = event.getTeamA();
                    Team teamB = event.getTeamB();
                    // A missing team is recorded as id 0.
                    int teamAId = teamA == null ? 0 : teamA.getId();
                    int teamBId = teamB == null ? 0 : teamB.getId();
                    return new MatchTeams(teamAId, teamBId);
                });
    }

    private static boolean matchesAnyFavorite(MatchTeams matchTeams, Integer[] favoriteTeams) {
        return ArrayUtils.findFirst(favoriteTeams, favoriteId -> favoriteId != null
                && (favoriteId == matchTeams.getTeamA() || favoriteId == matchTeams.getTeamB())) != null;
    }

    /**
     * Boxed form used as the filter predicate.
     */
    private static Boolean matchesAnyFavoriteBoxed(MatchTeams t, Integer[] f) {
        return NotificationsSettingProvider.matchesAnyFavorite(t, f);
    }

    /**
     * Lombok makes this an immutable pair with getters, equals and hashCode.
     */
    @Value
    private static class MatchTeams {

        int teamA;
        int teamB;
    }
}
