/*
 * Reads favourite team ids from the cached common data and saves new ones through the client.
 * Saving chains three steps: set the teams, fetch fresh common data, then cache it and post a
 * FavoriteTeamsUpdateEvent with the ids from that fresh data.
 */
package ru.vellanix.apps.khl.utils;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import rx.Transformers;

import rx.Observable;

public class FavoriteTeams {

    private final KhlClient mClient;

    public FavoriteTeams(final KhlClient client) {
        mClient = client;
    }

    public static Integer[] getFavoriteTeams() {
        // Assumes the cached common data is not null.
        return CommonDataStorage.getCachedCommonData().getFavoriteTeamsIds();
    }

    public static void postUpdateEvent(final Integer[] teams) {
        EventBus.post(new FavoriteTeamsUpdateEvent(teams));
    }

    public Observable<CommonData> saveFavoriteTeams(final Integer team1, final Integer team2, final Integer team3) {
        return mClient.setFavoriteTeams(team1, team2, team3)
                .switchMap((verifyResponse) -> mClient.data())  // После сохранения заново запрашиваем CommonData
                .compose(Transformers.getIoTransformer())
                .doOnNext(CommonDataStorage::setCommonData)     // Закэшируем CommonData
                .doOnNext((commonData) -> EventBus.post(new FavoriteTeamsUpdateEvent(commonData.getFavoriteTeamsIds())));
    }

    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @Data
    public static class FavoriteTeamsUpdateEvent {
        private final Integer[] favoiriteTeams;
    }
}
