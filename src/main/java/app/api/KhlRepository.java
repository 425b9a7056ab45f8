/*
 * Wraps KhlApi so callers supply only request-specific arguments, while language, device id,
 * install id and stage id come from state the repository keeps. The constructor builds Retrofit
 * with a Gson converter that checks bodies through ErrorResponseParser, then subscribes to locale
 * and stage streams that update the volatile language and stageId fields. Most methods read that
 * state at call time. Those wrapped in Single.defer read it at subscription, and those behind a
 * push-token fetch read it when the token arrives. Push-token registration goes through
 * TokenRequestCache, which skips the request when the same parameters already succeeded.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import device.DeviceIdSource;
import app.gson.converter.GsonConverterFactory;
import app.locale.LocaleSource;
import app.push.TokenFetcher;
import app.stage.StageIdSource;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.PromocodeInfo;
import ru.vellanix.apps.khl.model.SimpleDate;
import ru.vellanix.apps.khl.model.Verify;
import ru.vellanix.apps.khl.model.util.gson.GsonFactory;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.InstallId;

import rx.Completable;
import rx.Observable;
import rx.ObservableUtils;
import rx.Single;
import rx.schedulers.Schedulers;

public final class KhlRepository {

    /**
     * getFeedWithFilters uses these when it is given null types, so a feed request always names
     * its types.
     */
    private static final FeedItem.Type[] DEFAULT_FEED_TYPES = new FeedItem.Type[]{
        FeedItem.Type.NEWS,
        FeedItem.Type.VIDEO,
        FeedItem.Type.PHOTOGALLERY,
        FeedItem.Type.TWEET,
        FeedItem.Type.VK,
        FeedItem.Type.INSTAGRAM
    };

    private final KhlApi api;
    /**
     * Null means no stage, which drops stage_id from every request; setStageId maps -1 to null.
     */
    private volatile Integer stageId;
    private final DeviceIdSource idProvider;
    /**
     * Stays "en" until the locale stream emits, and falls back to "en" when a locale has an empty
     * language.
     */
    private volatile String language = "en";
    /**
     * Read once in the constructor and reused for every installid and uid value.
     */
    private volatile InstallId installInfo;
    /**
     * Held weakly so the repository does not keep the Context alive. Once it is cleared,
     * requestWithParams skips the cache check and no longer saves parameters.
     */
    private final WeakReference contextRef;

    public KhlRepository(
            Context context,
            OkHttpClient httpClient,
            DeviceIdSource idProvider,
            LocaleSource localeSource,
            StageIdSource stageIdSource
    ) {
        GsonConverterFactory converterFactory = createApiService();
        // The base URL comes from the api.url system property, with a built-in fallback when it is
        // unset.
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("api.url", "https://api.example/"))
            .addConverterFactory(converterFactory)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
        api = retrofit.create(KhlApi.class);
        this.idProvider = idProvider;
        installInfo = AppUtils.getInstallId(context);

        contextRef = new WeakReference<Context>(context);

        // Errors from the locale stream are ignored, so language keeps its last value.
        localeSource.observe().subscribe(
            locale -> updateLanguage((Locale) locale),
            throwable -> ObservableUtils.ignoreError((Throwable) throwable)
        );

        // Errors here are ignored too, so stageId keeps its last value.
        stageIdSource.observeStageId().subscribe(
            newStageId -> setStageId((Integer) newStageId),
            throwable -> ObservableUtils.ignoreError((Throwable) throwable)
        );
    }

    /**
     * The arguments go to registerPushNotifications by position. For example, two
     * registerPushToken calls with the same token, locale and stage make the second return new
     * Verify() without a network call.
     */
    private Observable<Verify> requestWithParams(
            String locale,
            String deviceId,
            String installId,
            Integer eventId,
            String app,
            String user,
            Integer app_id,
            String[] tokens
    ) {
        // If the Context is gone, the cached comparison is skipped and the request is always sent.
        Context context = (Context) contextRef.get();
        if (context != null) {
            if (!TokenRequestCache.hasParamsChanged(
                    context,
                    locale,
                    deviceId,
                    installId,
                    eventId,
                    app,
                    user,
                    app_id,
                    tokens
            )) return Observable.just(new Verify());
        }
        // A null device id fails the stream with InvalidParameterException instead of sending a
        // request without deviceid.
        if (deviceId == null) {
            return Observable.error(new InvalidParameterException("deviceId must not be null"));
        }
        // remember the parameters once the request has succeeded
        return api.registerPushNotifications(
            locale,
            deviceId,
            installId,
            eventId,
            app,
            user,
            app_id,
            tokens
        ).doOnNext(verify -> {
            // Parameters are saved only after a response is emitted, so a failed request leaves
            // the old entry in place and the next call retries.
            if ((Context) contextRef.get() != null) {
                TokenRequestCache.saveParams(
                    context,
                    locale,
                    deviceId,
                    installId,
                    eventId,
                    app,
                    user,
                    app_id,
                    tokens
                );
            }
        });
    }

    private void updateLanguage(Locale locale) {
        if (locale != null) {
            String l = locale.getLanguage();
            this.language = TextUtils.isEmpty(l) ? "en" : l;
        }
    }

    private void setStageId(Integer stageId) {
        // -1 from the stage source means "no stage" and becomes null.
        if (stageId == -1) {
            this.stageId = null;
            return;
        }
        this.stageId = stageId;
    }

    /**
     * The same Gson instance parses normal bodies and the ApiError objects that
     * ErrorResponseParser builds.
     */
    private static GsonConverterFactory createApiService() {
        final Gson gson = GsonFactory.createGson();
        return GsonConverterFactory.create(gson, new ErrorResponseParser(gson));
    }

    private String getDeviceId() {
        return idProvider.getId();
    }

    /**
     * Shared by the VK and Yandex logins: emailPermission becomes 1 or 0, and the unused X-
     * parameters stay null and are omitted.
     */
    private Single requestSocialLogin(
        String provider,
        String accessToken,
        String vkEmail,
        boolean emailPermission,
        String authServiceProvider,
        String verifyCredentials
    ) {
        return api.socialNetworkLogin(language,
            getDeviceId(),
            provider,
            accessToken,
            vkEmail,
            authServiceProvider,
            verifyCredentials,
            emailPermission ? 1 : 0);
    }

    public Observable logout() {
        return api.logout(language, getDeviceId());
    }

    /**
     * Sends the current stageId as stage_id and the token, with no event id and no types. The
     * Verify result is dropped by toCompletable.
     */
    public Completable registerPushToken(String token) {
        return requestWithParams(
            language,
            getDeviceId(),
            installInfo.getValue(),
            stageId,
            "YOUR_PUSH_APP_ID",
            token,
            null,
            null
        ).toCompletable();
    }

    public Observable getPlayersByIds(int[] ids) {
        return api.getPlayersByIds(language, getDeviceId(), ids, stageId);
    }

    public Observable getPlayers() {
        return api.getPlayers(language, getDeviceId(), stageId);
    }

    /**
     * Always asks the server to check access, then emits only the player URL from the
     * PromocodeInfo.
     */
    public Observable getPromocodePlayerUrl(int eventId, String promoCode) {
        return api.getPromocodeInfo(eventId, promoCode, Boolean.TRUE, language, getDeviceId(), installInfo.getValue())
            .map(promocodeInfo -> ((PromocodeInfo) promocodeInfo).getPlayerUrl());
    }

    /**
     * Deferred so language, install id and device id are read at subscription, not when
     * getPurchases is called.
     */
    public Single getPurchases() {
        return Single.defer(() -> api.getPurchases(
            language,
            installInfo.getValue(),
            getDeviceId(),
            "YOUR_APP_ID"
        ));
    }

    /**
     * Fetches the push token, moves to the io scheduler, then builds the request inside the
     * lambda, so state is read when the token arrives. A failed token fetch fails the stream.
     */
    public Observable registerPushForEvent(int eventId, String[] tokens) {
        return TokenFetcher.fetchToken().observeOn(Schedulers.io())
            .flatMapObservable(token -> api.registerPushNotifications(
                language,
                getDeviceId(),
                installInfo.getValue(),
                stageId,
                "YOUR_PUSH_APP_ID",
                (String) token,
                eventId,
                tokens
            ));
    }

    public Observable registerPushForFavoriteTeams(String[] tokens) {
        return TokenFetcher.fetchToken().observeOn(Schedulers.io())
            .flatMapObservable(token -> api.registerPushForFavoriteTeams(
                language,
                getDeviceId(),
                installInfo.getValue(),
                stageId,
                "YOUR_PUSH_APP_ID",
                (String) token,
                tokens
            ));
    }

    /**
     * A null birthDate leaves birth_date out; otherwise it is formatted with toUsDashDateString.
     * emailPermission becomes 1 or 0.
     */
    public Completable register(
        String email,
        String password,
        String firstName,
        String lastName,
        String phone,
        Gender gender,
        SimpleDate birthDate,
        boolean emailPermission,
        String adid
    ) {
        return api.register(language,
            getDeviceId(),
            adid,
            email,
            password,
            firstName,
            lastName,
            birthDate == null ? null : birthDate.toUsDashDateString(),
            phone,
            gender,
            emailPermission ? 1 : 0
        ).toCompletable();
    }

    public Completable verifyTicket(
        String eventId,
        String mediaChannel,
        String mode,
        String ticket,
        String sign,
        String exp,
        String userId
    ) {
        // The target URL comes from the verify.url system property; the install id is sent as the
        // uid field.
        return api.verifyTicket(System.getProperty("verify.url", "https://verify.example"), eventId, mediaChannel, mode, ticket, sign, exp, userId,
            getDeviceId(),
            installInfo.getValue(),
            "YOUR_APP_ID"
        ).toCompletable();
    }

    public Observable setFavoriteTeams(Integer team1, Integer team2, Integer team3) {
        // a failed token lookup yields the "error" marker, which is sent as no token
        return TokenFetcher.fetchToken()
            .observeOn(Schedulers.io())
            .onErrorReturn(throwable -> "error")
            .flatMapObservable(token -> api.setFavoriteTeams(
                language,
                getDeviceId(),
                installInfo.getValue(),
                "error" == token ? null : (String) token,
                team1, team2, team3
            ));
    }

    public Observable getSeasons() {
        return api.getSeasons(language, getDeviceId(), stageId);
    }

    public Observable getTeam(int id) {
        return api.getTeam(language, getDeviceId(), id, stageId);
    }

    public Observable getTeams() {
        return api.getTeams(language, getDeviceId(), stageId);
    }

    public Completable updateProfile(
        String firstName,
        String lastName,
        String middleName,
        SimpleDate birthDate,
        String phone,
        Gender gender,
        boolean emailPermission,
        String advertisingId
    ) {
        // asked_khl_account is passed as null, so it is never sent from here.
        return api.updateProfile(
            firstName,
            lastName,
            middleName,
            birthDate == null ? null : birthDate.toUsDashDateString(),
            phone,
            gender,
            emailPermission ? 1 : 0,
            null,
            advertisingId,
            language,
            getDeviceId(),
            installInfo.getValue()
        ).toCompletable();
    }

    public Single voteEventWinner(int eventId, char team) {
        // Only lowercase 'a' or 'b' pass; 'A' or any other char throws.
        if ('a' == team || 'b' == team) {
            return api.voteEventWinner(language, getDeviceId(), stageId, eventId, team);
        } else {
            // The exception is thrown synchronously from this call, not emitted through the
            // Single.
            throw new RuntimeException("team is not TEAM_A or TEAM_B");
        }
    }

    public Observable getEventWinnerVote(int eventId) {
        return api.getEventWinnerVotes(language, getDeviceId(), stageId, eventId);
    }

    /**
     * Passes null instead of stageId, so stage_id is left out of the request.
     */
    public Observable getAllTeams() {
        return api.getTeams(language, getDeviceId(), null);
    }

    /**
     * On success the data is stored in CommonDataStorage before it reaches the subscriber.
     */
    public Single loadCommonData() {
        return Single.defer(() -> api.getCommonData(language, installInfo.getValue(), getDeviceId())
            .doOnSuccess(data -> CommonDataStorage.setCommonData((CommonData) data)));
    }

    public Completable deleteAccount() {
        // Deferred so the identifiers are read at subscription; the Verify result is discarded.
        return Single.defer(() -> api.deleteAccount(language, installInfo.getValue(), getDeviceId())).toCompletable();
    }

    public Observable getEvent(long id, String cacheId) {
        return api.getEvent(language, getDeviceId(), stageId, id, cacheId);
    }

    public Observable getEvents(
            Long startAtGt,
            Long startAtLt,
            int[] teamIds,
            long[] eventIds,
            OrderDirection order,
            Integer page,
            String cacheId
    ) {
        // Converts milliseconds to whole seconds by integer division, so 1700000000999 becomes
        // 1700000000.
        Long realstartAtGt = startAtGt == null ? null : startAtGt / 1000;
        Long realstartAtLt = startAtLt == null ? null : startAtLt / 1000;
        // A null page counts as page 1.
        int realPage = page == null ? 1 : page;
        // Page 1 is sent as null so the parameter is omitted; page 3 stays 3, and page 0 stays 0
        // and is sent.
        page = realPage == 1 ? null : page;
        return api.getEvents(
            language,
            getDeviceId(),
            stageId,
            realstartAtGt,
            realstartAtLt,
            teamIds,
            eventIds,
            order,
            page,
            cacheId
        );
    }

    /**
     * dateFrom and dateTo are passed as given, not divided by 1000 as in getEvents.
     */
    public Observable getEventsAlloc(String timeZone, Long dateFrom, Long dateTo, int[] teamIds) {
        return api.getEventsAlloc(
            getDeviceId(),
            stageId,
            timeZone,
            dateFrom,
            dateTo,
            teamIds);
    }

    public Observable getFeed(
        int[] teamIds,
        Long dateFrom,
        Long dateTo,
        FeedItem.Type[] types,
        Integer page,
        Boolean isOfficial,
        String[] hashTags
    ) {
        // Same as getFeedWithFilters with fixed left null, so q[fixed_eq] is omitted.
        return getFeedWithFilters(
            teamIds,
            dateFrom,
            dateTo,
            types,
            page,
            isOfficial,
            hashTags,
            null
        );
    }

    public Observable getFeedWithFilters(
        int[] teamIds,
        Long dateFrom,
        Long dateTo,
        FeedItem.Type[] type,
        Integer page,
        Boolean official,
        String[] hashTags,
        Boolean fixed
    ) {
        // Both bounds go from milliseconds to seconds by integer division; a null bound stays null
        // and is omitted.
        Long dateFor = dateFrom == null ? null : dateFrom / 1000;
        Long dateTO = dateTo == null ? null : dateTo / 1000;
        // true becomes 1, false becomes 0, and null leaves q[official_eq] out.
        Integer realOfficial = official == null ? null : (official ? 1 : 0);
        int realPage = page == null ? 1 : page;
        page = realPage == 1 ? null : page;

        // Only null is replaced by the defaults; an empty array is passed through and adds no type
        // parameters.
        FeedItem.Type[] realType = type == null ? DEFAULT_FEED_TYPES : type;
        return api.getFeed(
            language,
            getDeviceId(),
            stageId,
            teamIds,
            dateFor,
            dateTO,
            realType,
            page,
            realOfficial,
            hashTags,
            fixed
        );
    }

    public Observable getFeedAlloc(String timeZone, Long dateFrom, Long dateTo, int[] teamIds, FeedItem.Type[] types, Boolean official) {
        // Unlike getFeedWithFilters, types are not defaulted and the dates are not converted to
        // seconds.
        Integer realOfficial = official == null ? null : (official ? 1 : 0);
        return api.getFeedAlloc(getDeviceId(), stageId, timeZone, dateFrom, dateTo, teamIds, types, realOfficial, language);
    }

    public Observable getLeaders(Set<Integer> teamIds) {
        Integer[] teams = null;
        if (teamIds != null) {
            // Sorting gives ascending ids whatever order the Set iterates in; a null set leaves
            // the parameter out.
            teams = teamIds.toArray(new Integer[teamIds.size()]);
            Arrays.sort(teams);
        }
        return api.getLeaders(language, getDeviceId(), stageId, teams);
    }

    public Observable login(String email, String password) {
        return api.login(language, getDeviceId(), email, password);
    }

    /**
     * Only the VK login passes an email; it is sent as vk_email.
     */
    public Single loginWithVkontakte(String token, String email, boolean emailPermission) {
        return requestSocialLogin("vkontakte", token, email, emailPermission, null, null);
    }

    /**
     * Yandex passes no email, so vk_email is omitted.
     */
    public Single loginWithYandex(String token, boolean emailPermission) {
        return requestSocialLogin("yandex", token, null, emailPermission, null, null);
    }
}
