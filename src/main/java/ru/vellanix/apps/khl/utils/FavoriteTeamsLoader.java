/*
 * Sends three team ids through client.setFavoriteTeams, then fetches common data and broadcasts
 * its favorite team ids as a FavoriteTeamsUpdateEvent over EventBus. The static helpers read the
 * ids from the cached common data or post a caller-supplied array directly. Either way,
 * subscribers receive the same event type whether the ids came from the network, the cache or the
 * caller.
 */
package ru.vellanix.apps.khl.utils;

import rx.android.schedulers.AndroidSchedulers;
import java.util.Arrays;

import app.api.KhlRepository;
import rx.Observable;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.model.CommonData;

public class FavoriteTeamsLoader {
    private final KhlRepository client;
    private final CommonDataProvider commonDataProvider;

    /**
     * Both dependencies are required; a null one fails here at construction rather than later
     * inside the Observable chain.
     */
    public FavoriteTeamsLoader( KhlRepository client,  CommonDataProvider commonDataProvider) {
        if (client == null)
            throw new NullPointerException("client is marked non-null but is null");
        if (commonDataProvider == null)
            throw new NullPointerException("commonDataProvider is marked non-null but is null");
        this.client = client;
        this.commonDataProvider = commonDataProvider;
    }

    public static Integer[] getCachedFavoriteTeams() {
        return CommonDataStorage.getCachedCommonData().getFavoriteTeamsIds();
    }

    public static void publishFavoriteTeams( Integer[] favoiriteTeams) {
        EventBus.post(new FavoriteTeamsUpdateEvent(favoiriteTeams));
    }

    /**
     * Chains the request into commonData(true), switches to the Android main thread, and posts the
     * ids from each emitted CommonData. Nothing runs until the returned Observable is subscribed.
     * An error in either request ends the chain before doOnNext, so no event is posted.
     */
    public Observable loadFavoriteTeams( Integer team1,  Integer team2,
         Integer team3) {
        return client.setFavoriteTeams(team1, team2, team3)
            .flatMap(feed -> commonDataProvider.commonData(true))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(data -> EventBus.post(
                new FavoriteTeamsUpdateEvent(((CommonData) data).getFavoriteTeamsIds())));
    }

    /**
     * Event carrying the favorite ids; its private constructor means only the enclosing class
     * creates it. Equality, hashing and toString use the array's contents, so two events with
     * equal ids compare equal.
     */
    public static class FavoriteTeamsUpdateEvent {
        private final Integer[] favoriteTeamIds;

        private FavoriteTeamsUpdateEvent(Integer[] favoriteTeamIds) {
            this.favoriteTeamIds = favoriteTeamIds;
        }

        /**
         * equals also asks the other object's canEqual, so both sides must agree, and a subclass
         * overriding this can refuse equality with a plain event.
         */
        protected boolean canEqual(Object o) {
            return o instanceof FavoriteTeamsUpdateEvent;
        }

        public Integer[] getFavoriteTeamIds() {
            return favoriteTeamIds;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof FavoriteTeamsUpdateEvent)) {
                return false;
            }
            FavoriteTeamsUpdateEvent other = (FavoriteTeamsUpdateEvent) o;
            if (!other.canEqual(this)) {
                return false;
            }
            return Arrays.deepEquals(getFavoriteTeamIds(), other.getFavoriteTeamIds());
        }

        @Override
        public int hashCode() {
            return 59 + Arrays.deepHashCode(getFavoriteTeamIds());
        }

        @Override
        public String toString() {
            return "FavoriteTeams.FavoriteTeamsUpdateEvent(favoiriteTeams=" + Arrays.deepToString(getFavoriteTeamIds()) + ")";
        }
    }
}
