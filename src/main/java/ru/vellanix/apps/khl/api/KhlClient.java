/*
 * Wraps a Retrofit-generated KhlApi behind methods that fill in the shared request context for
 * each call: the current language, the device id and, for most calls, the selected tournament id
 * and the install id. Callers pass millisecond timestamps and nullable filters. The client
 * converts those times to seconds, maps booleans to 0/1 flags, turns a count of 1 into null and
 * substitutes defaults before delegating. Language and tournament id are volatile fields that can
 * change after construction, so each request uses the values current when it is built. The push
 * registration paths first obtain a Firebase token, then issue the API call on the io scheduler.
 */
package ru.vellanix.apps.khl.api;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import app.api.ErrorResponseParser;
import app.api.KhlApi;
import app.gson.converter.GsonConverterFactory;
import app.locale.LocaleSource;

import device.DeviceIdSource;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import ru.vellanix.apps.khl.gms.push.FirebaseTokenProvider;
import ru.vellanix.apps.khl.model.Auth;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.Feed;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.PlayerHolder;
import ru.vellanix.apps.khl.model.PromocodeInfo;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.SocialAuth;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.model.Verify;
import ru.vellanix.apps.khl.model.Vote;
import time.Clock;
import ru.vellanix.apps.khl.model.util.gson.GsonFactory;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;
import ru.vellanix.apps.khl.utils.InstallId;
import ru.vellanix.apps.khl.utils.Utils;

import rx.Completable;
import rx.Observable;
import rx.ObservableUtils;
import rx.Single;
import rx.schedulers.Schedulers;

public final class KhlClient {

    public static final int MAX_EVENTS_ON_PAGE = 16;

    /**
     * Only these two characters are accepted by vote.
     */
    public static final char TEAM_A = 'a';
    public static final char TEAM_B = 'b';

    /**
     * Divisor that turns caller milliseconds into the seconds sent by feed and events. Integer
     * division drops the remainder, so 1500 ms becomes 1.
     */
    private static final long MS_IN_SEC = 1000L;

    /**
     * Language sent until the locale source emits, and whenever an emitted locale has an empty
     * language code.
     */
    private static final String DEFAULT_LOCALE = "en";
    /**
     * Sent as the app identifier with ticket verification and with the push registration calls.
     */
    private static final String APP_ID = "androidKhl3";
    /**
     * Types requested when feed receives null types. feedItemsDates has no such default and
     * forwards null unchanged.
     */
    private static final FeedItem.Type[] ALLOWED_TYPES = new FeedItem.Type[] {
            FeedItem.Type.NEWS,
            FeedItem.Type.VIDEO,
            FeedItem.Type.PHOTOGALLERY,
            FeedItem.Type.TWEET,
            FeedItem.Type.INSTAGRAM
    };

    private final KhlApi mApi;
    private final DeviceIdSource mDeviceIdProvider;
    /**
     * Held weakly so the client does not keep the context alive. Once it is cleared, push token
     * deduplication is skipped and the request goes out.
     */
    private final WeakReference<Context> mContext;
    private final Clock mTimeProvider;
    /**
     * Volatile so a language written by the locale subscription is seen by request methods on
     * other threads. It holds a bare language code such as "en", not a full locale tag.
     */
    private volatile String mLocale = DEFAULT_LOCALE;
    private volatile InstallId mInstallId;
    /**
     * Null means no tournament filter. It starts from TournamentIdProvider and is replaced only
     * through setTournamentId.
     */
    private volatile Integer mTournamentId;

    public KhlClient(final Context  context,
                     final OkHttpClient client,
                     final Clock timeProvider,
                     final DeviceIdSource deviceIdProvider,
                     final LocaleSource localeProvider) {
        final GsonConverterFactory converterFactory = createConverterFactory();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://sports-api.example/"))
                .addConverterFactory(converterFactory)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mApi = retrofit.create(KhlApi.class);

        mDeviceIdProvider = deviceIdProvider;
        mTimeProvider = timeProvider;
        // Install id and tournament id are read from the context once, here; only the tournament
        // id can change later.
        mInstallId = Utils.getInstallId(context);
        mContext = new WeakReference<>(context);

        mTournamentId = TournamentIdProvider.getActualId(context);

        // Each emitted locale updates mLocale. Errors go to ObservableUtils.ignoreError instead of
        // being left unhandled, so the last good language stays in use.
        localeProvider.observe().subscribe(locale -> setLocale((Locale) locale), error -> ObservableUtils.ignoreError((Throwable) error));
    }

    public void setTournamentId(int tournamentId) {
        // Any negative id clears the filter, so setTournamentId(-1) makes later requests send
        // null. Zero is kept as a real id.
        if (tournamentId < 0) {
            mTournamentId = null;
        } else {
            mTournamentId = tournamentId;
        }
    }

    public Integer getTournamentId() {
        return mTournamentId;
    }

    private void setLocale(Locale locale) {
        // A null locale is ignored and the previous language stays.
        if (locale != null) {
            final String lang = locale.getLanguage();
            mLocale = TextUtils.isEmpty(lang) ? DEFAULT_LOCALE : lang;
        }
    }

    private static GsonConverterFactory createConverterFactory() {
        final Gson gson = GsonFactory.createGson();
        return GsonConverterFactory.create(gson, new ErrorResponseParser(gson));
    }

    public Observable<Feed> feed(int[] teamIds,
                                 Long dateFrom,
                                 Long dateTo,
                                 FeedItem.Type[] types,
                                 Integer count,
                                 Boolean hidden,
                                 String[] tags,
                                 Boolean heroes) {
        // Truncating conversion: 1699999999999 ms becomes 1699999999 s. A null bound stays null.
        final Long dateFromInSec = (dateFrom == null) ? null : dateFrom / MS_IN_SEC;
        final Long dateToInSec = (dateTo == null) ? null : dateTo / MS_IN_SEC;
        // true becomes 1, false becomes 0, and null stays null.
        final Integer inactive = (hidden == null) ? null : hidden ? 1 : 0;
        // A count of exactly 1 is sent as null, the same as no count. Values such as 0 or 20 pass
        // through unchanged.
        final Integer countOrNull = (count == null || count == 1) ? null : count;
        final FeedItem.Type[] typesOrAllowed = types == null ? ALLOWED_TYPES : types;
        return mApi.getFeed(mLocale, getDeviceId(), mTournamentId, teamIds,
                dateFromInSec, dateToInSec, typesOrAllowed, countOrNull, inactive, tags, heroes);
    }

    public Observable<Feed> feed(int[] teamIds,
                                 Long dateFrom,
                                 Long dateTo,
                                 FeedItem.Type[] types,
                                 Integer count,
                                 Boolean hidden,
                                 String[] tags) {
        // heroes is left null.
        return feed(teamIds, dateFrom, dateTo, types, count, hidden, tags, null);
    }

    public Observable<Feed> feed(int[] teamIds,
                                 Long dateFrom,
                                 Long dateTo,
                                 Integer count,
                                 Boolean hidden) {
        // types and tags are null, so this overload always requests ALLOWED_TYPES.
        return feed(teamIds, dateFrom, dateTo, null, count, hidden, null);
    }

    public Observable<EventHolder[]> events(Long updatedAfter,
                                            Long updatedBefore,
                                            int[] teamIds,
                                            long[] gameIds,
                                            OrderDirection order,
                                            Integer count,
                                            String freeGameOrEventTypes) {
        // Same millisecond-to-second and count rules as feed. freeGameOrEventTypes is forwarded as
        // given.
        final Long dateFromInSec = (updatedAfter == null) ? null : updatedAfter / MS_IN_SEC;
        final Long dateToInSec = (updatedBefore == null) ? null : updatedBefore / MS_IN_SEC;
        final Integer countOrNull = (count == null || count == 1) ? null : count;
        return mApi.getEvents(mLocale, getDeviceId(), mTournamentId, dateFromInSec, dateToInSec, teamIds, gameIds, order, countOrNull, freeGameOrEventTypes);
    }

    public Observable<TeamHolder[]> teams() {
        return mApi.getTeams(mLocale, getDeviceId(), mTournamentId);
    }

    public Observable<TeamHolder[]> allTeamsWithoutFilteringByStageId() {
        // Same endpoint as teams, but with a null tournament, so the list is not narrowed to the
        // current one.
        return mApi.getTeams(mLocale, getDeviceId(), null);
    }

    public Observable<CommonData> data() {
        // defer postpones reading language, install id and device id until subscription, whereas
        // the other methods read them when called. Each emitted CommonData is stored in
        // CommonDataStorage before it reaches the subscriber.
        return Observable.defer(() -> mApi.getCommonData(mLocale, mInstallId.getValue(), getDeviceId()).toObservable()
                .doOnNext(CommonDataStorage::setCommonData));
    }

    public Observable<long[]> eventsAllocation(String type, Long dateFrom, Long dateTo, int[] teamIds) {
        // Unlike feed and events, dates here are forwarded without conversion and no language is
        // sent.
        return mApi.getEventsAlloc(getDeviceId(), mTournamentId, type, dateFrom, dateTo, teamIds);
    }

    public Observable<long[]> feedItemsDates(String type, Long dateFrom, Long dateTo, int[] teamIds, FeedItem.Type[] types, Boolean hidden) {
        // Same hidden-to-flag mapping as feed. The language is passed as the last argument here.
        final Integer inactive = (hidden == null) ? null : hidden ? 1 : 0;
        return mApi.getFeedAlloc(getDeviceId(), mTournamentId, type, dateFrom, dateTo, teamIds, types, inactive, mLocale);
    }

    public Observable<EventHolder> event(long gameId, String freeTypes) {
        return mApi.getEvent(mLocale, getDeviceId(), mTournamentId, gameId, freeTypes);
    }

    public Observable<LeadersNomination[]> leaders(final Set<Integer> nominationIds) {
        final Integer[] nids;
        // A null set means no nomination filter.
        if (nominationIds == null) {
            nids = null;
        } else {
            nids = nominationIds.toArray(new Integer[nominationIds.size()]);
            // Sorting makes the array order independent of the set's iteration order: {7, 2, 5} is
            // always sent as [2, 5, 7].
            Arrays.sort(nids);
        }
        return mApi.getLeaders(mLocale, getDeviceId(), mTournamentId, nids);
    }

    public Observable<TeamHolder> team(int teamId) {
        // The team id comes before the tournament id in this call, unlike the other
        // tournament-scoped requests.
        return mApi.getTeam(mLocale, getDeviceId(), teamId, mTournamentId);
    }

    public Observable<Season[]> tables() {
        return mApi.getSeasons(mLocale, getDeviceId(), mTournamentId);
    }

    public Observable<Vote> votes(int gameId) {
        return mApi.getEventWinnerVotes(mLocale, getDeviceId(), mTournamentId, gameId);
    }

    public Single<Vote> vote(int gameId, char team) {
        // The side is checked before any request is built. An invalid character throws
        // synchronously from vote instead of arriving as a Single error.
        if (team != TEAM_A && team != TEAM_B) {
            throw new RuntimeException("team is not TEAM_A or TEAM_B");
        }
        return mApi.voteEventWinner(mLocale, getDeviceId(), mTournamentId, gameId, team);
    }

    public Observable<Auth> login(String email, String password) {
        return mApi.login(mLocale, getDeviceId(), email, password);
    }

    public Observable<SocialAuth> loginViaVkontakte(String token) {
        // VK and Facebook send their token in the fourth argument. Twitter leaves that slot null
        // and sends token and secret in the sixth and seventh.
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "vkontakte", token, null, null, null, 0).toObservable();
    }

    public Observable<SocialAuth> loginViaFacebook(String token) {
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "facebook", token, null, null, null, 0).toObservable();
    }

    public Observable<SocialAuth> loginViaTwitter(String token, String secret) {
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "twitter", null, null, token, secret, 0).toObservable();
    }

    public Observable<Auth> logout() {
        return mApi.logout(mLocale, getDeviceId());
    }

    public Observable<Player[]> playersLight() {
        return mApi.getPlayers(mLocale, getDeviceId(), mTournamentId);
    }

    public Observable<PlayerHolder[]> players(int[] playerIds) {
        return mApi.getPlayersByIds(mLocale, getDeviceId(), playerIds, mTournamentId);
    }

    public Completable buy(String orderId, String productId, Integer quantity, Integer price, Location location, String receipt) {
        final Float lat = location == null ? null : (float) location.getLatitude();
        final Float lng = location == null ? null : (float) location.getLongitude();
        // The Verify body is dropped, so callers see only completion or an error. The receipt goes to
        // the verify service with the order and product; quantity, price and place have no field there.
        return mApi.verifyTicket(System.getProperty("verify.url", "https://verify.example"), orderId, productId, null, receipt, null, null, null,
                getDeviceId(), mInstallId.getValue(), APP_ID).toCompletable();
    }

    public Observable<Verify> notifyToken(String token) {
        // Goes through the deduplicating path with the caller's token and no followed or favorite
        // teams. Unlike the methods below, it does not fetch the Firebase token itself.
        return registerForPushNotificationsInternal(
                mLocale, getDeviceId(), mInstallId.getValue(), mTournamentId, APP_ID, token, null, null);
    }

    public Observable<Verify> registerForPushNotificationsOnFavoriteTeams(String[] teamIds) {
        // The token is fetched first, and the request is built on the io scheduler when it
        // arrives, so language and tournament are read at that moment. This path does not
        // deduplicate.
        return FirebaseTokenProvider.token()
                .observeOn(Schedulers.io())
                .flatMapObservable(s -> mApi.registerPushForFavoriteTeams(mLocale, getDeviceId(), mInstallId.getValue(), mTournamentId, APP_ID, s, teamIds));
    }

    // skips the request when the same parameters were already sent successfully
    private Observable<Verify> registerForPushNotificationsInternal(String locale,
                                                                    String deviceId,
                                                                    String installId,
                                                                    Integer stageId,
                                                                    String appId,
                                                                    String token,
                                                                    Integer followTeamId,
                                                                    String[] favoriteTeamIds) {
        // The context is read once. If it is gone, the stored-parameters check is skipped and the
        // request is sent.
        Context ctx = mContext.get();
        if (ctx != null && !ClientUtils.shouldSendTokenRequest(ctx,
                locale, deviceId, installId, stageId, appId, token, followTeamId, favoriteTeamIds)) {
            // When the stored parameters match, no network call is made and a new empty Verify is
            // emitted instead of a server response.
            return Observable.just(new Verify());
        }

        // Checked after the dedupe step, so a null device id becomes an error emission only when a
        // request would actually be sent.
        if (deviceId == null) {
            return Observable.error(new InvalidParameterException("deviceId must not be null"));
        }
        return mApi.registerPushNotifications(locale, deviceId, installId, stageId, appId,
                token, followTeamId, favoriteTeamIds)
                .doOnNext(n -> {
                    if (mContext.get() != null) {
                        ClientUtils.saveTokenRequestParams(ctx,
                                locale, deviceId, installId, stageId, appId, token, followTeamId, favoriteTeamIds);
                    }
                });
    }

    public Observable<Verify> registerForPushNotifications(int followTeamId, String[] favoriteTeamIds) {
        // Same token-then-request flow as the favorite-teams call, with no deduplication.
        // followTeamId is always sent as a number.
        return FirebaseTokenProvider.token()
                .observeOn(Schedulers.io())
                .flatMapObservable(s -> mApi.registerPushNotifications(mLocale, getDeviceId(), mInstallId.getValue(), mTournamentId, APP_ID, s, followTeamId, favoriteTeamIds));
    }

    public Observable<Void> activatePromocode(int promocodeId, String email) {
        // The response is mapped to null, so subscribers see only success or error. The third
        // argument is null here and true in promocodeVideoUrl.
        return mApi.getPromocodeInfo(promocodeId, email, null, mLocale, getDeviceId(), mInstallId.getValue())
                .map(promocodeInfo -> null);
    }

    public Observable<String> promocodeVideoUrl(int promocodeId, String email) {
        return mApi.getPromocodeInfo(promocodeId, email, true, mLocale, getDeviceId(), mInstallId.getValue())
                .map(PromocodeInfo::getPlayerUrl);
    }

    public Observable<Verify> setFavoriteTeams(Integer teamIdD, Integer teamIdE, Integer teamIdW) {
        // A failed token lookup is replaced by a marker string that the next step turns into null.
        // The favorite teams are still sent, just without a token.
        return FirebaseTokenProvider.token()
                .observeOn(Schedulers.io())
                .onErrorReturn(t -> "error")
                .flatMapObservable(s -> {
                    if (s == "error") {
                        s = null;
                    }
                    return mApi.setFavoriteTeams(mLocale, getDeviceId(), mInstallId.getValue(), s, teamIdD, teamIdE, teamIdW);
                });
    }

    public Observable<SocialAuth> getVkUser(String accessToken) {
        // Same request as loginViaVkontakte.
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "vkontakte", accessToken, null, null, null, 0).toObservable();
    }

    public Observable<SocialAuth> getFbUser(String accessToken) {
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "facebook", accessToken, null, null, null, 0).toObservable();
    }

    public Observable<SocialAuth> getTwitterUser(String token, String tokenSecret) {
        return mApi.socialNetworkLogin(mLocale, getDeviceId(), "twitter", null, null, token, tokenSecret, 0).toObservable();
    }

    public Observable<Verify> registerUser(String name, String email, String password) {
        // Email, password and name fill their argument slots; every other slot is null, and the
        // trailing argument is 0.
        return mApi.register(mLocale, getDeviceId(), null, email, password, name, null, null, null, null, 0);
    }

    public Single<SocialAuth> proxyLoginViaVk(String vkAccessToken) {
        return proxyLogin("vkontakte", vkAccessToken, null, null);
    }

    public Single<SocialAuth> proxyLoginViaFb(String fbAccessToken) {
        return proxyLogin("facebook", fbAccessToken, null, null);
    }

    public Single<SocialAuth> proxyLoginViaTw(String twitterToken, String twitterTokenSecret) {
        return proxyLogin("twitter", null, twitterToken, twitterTokenSecret);
    }

    private Single<SocialAuth> proxyLogin(String network, String vkAccessToken, String twitterToken, String twitterTokenSecret) {
        // Unlike the other logins, this sends a null device id. The parameter named vkAccessToken
        // also carries the Facebook token.
        return mApi.socialNetworkLogin(mLocale, null, network, vkAccessToken, null, twitterToken, twitterTokenSecret, 0);
    }

    private String getDeviceId() {
        // The id is asked from the provider on every request, not cached.
        return mDeviceIdProvider.getId();
    }
}
