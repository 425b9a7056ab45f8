/*
 * Declares the backend endpoints as Retrofit methods that return RxJava Observable or Single;
 * KhlRepository builds the Retrofit instance and fills most arguments from its own state. Each
 * annotated parameter becomes a query parameter or a form field. Retrofit leaves out a @Query or
 * @Field whose value is null, so boxed parameters let callers omit a field. Array parameters
 * become one repeated key per element.
 */
package app.api;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.vellanix.apps.khl.model.Auth;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.Feed;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.PlayerHolder;
import ru.vellanix.apps.khl.model.PromocodeInfo;
import ru.vellanix.apps.khl.model.Purchases;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.SocialAuth;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.model.Verify;
import ru.vellanix.apps.khl.model.Vote;

import rx.Observable;
import rx.Single;

/**
 * Most paths start with /api/mhl_mobile/. getPurchases uses /api/khl_mobile/, and verifyTicket
 * goes to a full URL of its own, given by the caller.
 */
public interface KhlApi {

    /**
     * Sent as a form-encoded POST body; KhlRepository passes email_permission as 1 or 0 and
     * birth_date already formatted as a string.
     */
    @FormUrlEncoded
    @POST("/api/mhl_mobile/register.json")
    Observable<Verify> register(
        @Field("locale") String locale,
        @Field("deviceid") String deviceId,
        @Field("adid") String adid,
        @Field("email") String email,
        @Field("password") String password,
        @Field("name") String name,
        @Field("last_name") String lastName,
        @Field("birth_date") String birthDate,
        @Field("phone") String phone,
        @Field("gender") Gender gender,
        @Field("email_permission") int emailPermission
    );

    /**
     * Credentials go in the POST form body, not the query string.
     */
    @FormUrlEncoded
    @POST("/api/mhl_mobile/login.json")
    Observable<Auth> login(
        @Field("locale") String locale,
        @Field("deviceid") String deviceId,
        @Field("email") String email,
        @Field("password") String password
    );

    /**
     * Needs only locale and deviceid; the response is parsed as the same Auth type that login
     * returns.
     */
    @GET("/api/mhl_mobile/logout.json")
    Observable<Auth> logout(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId
    );

    /**
     * Each slot id that is null is left out of the query, and KhlRepository passes a null token
     * when the token lookup failed.
     */
    @GET("/api/mhl_mobile/set_favorite_teams.json")
    Observable<Verify> setFavoriteTeams(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("installid") String installId,
        @Query("token") String token,
        @Query("slot_1_id") Integer team1,
        @Query("slot_2_id") Integer team2,
        @Query("slot_3_id") Integer team3
    );

    /**
     * With a null event_id the registration is not tied to one event; types[] is repeated once per
     * element of the array.
     */
    @GET("/api/mhl_mobile/register_for_push_notifications.json")
    Observable<Verify> registerPushNotifications(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("installid") String installId,
        @Query("stage_id") Integer stageId,
        @Query("app_id") String mobileVersion,
        @Query("token") String token,
        @Query("event_id") Integer eventId,
        @Query("types[]") String[] types
    );

    /**
     * Same as registerPushNotifications but with no event_id parameter, scoped by the
     * favourite-teams path instead.
     */
    @GET("/api/mhl_mobile/register_for_push_notifications_on_favorite_teams.json")
    Observable<Verify> registerPushForFavoriteTeams(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("installid") String installId,
        @Query("stage_id") Integer stageId,
        @Query("app_id") String mobileVersion,
        @Query("token") String token,
        @Query("types[]") String[] types
    );

    /**
     * The time bounds are unix seconds; KhlRepository divides millisecond inputs by 1000 and sends
     * a null page for the first page.
     */
    @GET("/api/mhl_mobile/events_v2.json")
    Observable<EventHolder[]> getEvents(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("q[start_at_gt_time_from_unixtime]") Long startAtGt,
        @Query("q[start_at_lt_time_from_unixtime]") Long startAtLt,
        @Query("q[team_a_or_team_b_in][]") int[] teamIdIn,
        @Query("q[id_in][]") long[] eventIdIn,
        @Query("order_direction") OrderDirection orderDirection,
        @Query("page") Integer page,
        @Query("cacheid") String cacheId
    );

    /**
     * event_id is a primitive int, so it is always sent, unlike the nullable stage_id.
     */
    @GET("/api/mhl_mobile/event_winner_votes.json")
    Observable<Vote> getEventWinnerVotes(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("event_id") int eventId
    );

    /**
     * KhlRepository.getAllTeams passes a null stageId, which drops stage_id from the query.
     */
    @GET("/api/mhl_mobile/teams_v2.json")
    Observable<TeamHolder[]> getTeams(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId
    );

    /**
     * Returns a Single rather than an Observable; a null asked_khl_account or email_permission is
     * left out.
     */
    @GET("/api/mhl_mobile/profile_update.json")
    Single<Verify> updateProfile(
        @Query("email") String email,
        @Query("name") String name,
        @Query("last_name") String lastName,
        @Query("birth_date") String birthDate,
        @Query("phone") String phone,
        @Query("gender") Gender gender,
        @Query("email_permission") Integer emailPermission,
        @Query("asked_khl_account") Boolean requestApi,
        @Query("adid") String dvid,
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("installid") String installId
    );

    /**
     * KhlRepository sorts teamIds before the call, so equal sets produce the same query.
     */
    @GET("/api/mhl_mobile/leaders_v2.json")
    Observable<LeadersNomination[]> getLeaders(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("q[team_id_in][]") Integer[] teamIds
    );

    /**
     * The only call that takes no stage_id; its result is stored by KhlRepository.loadCommonData.
     */
    @GET("/api/mhl_mobile/data.json")
    Single<CommonData> getCommonData(
        @Query("locale") String locale,
        @Query("installid") String installId,
        @Query("deviceid") String deviceId
    );

    /**
     * Asks for full PlayerHolder records for the listed ids, each sent as its own q[id_in][]
     * entry.
     */
    @GET("/api/mhl_mobile/players_v2.json")
    Observable<PlayerHolder[]> getPlayersByIds(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("q[id_in][]") int[] ids,
        @Query("stage_id") Integer stageId
    );

    /**
     * The light variant returns plain Player objects for the whole stage, with no id filter.
     */
    @GET("/api/mhl_mobile/players_v2_light.json")
    Observable<Player[]> getPlayers(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId
    );

    /**
     * Returns a single TeamHolder for the given id rather than an array.
     */
    @GET("/api/mhl_mobile/team_v2.json")
    Observable<TeamHolder> getTeam(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("id") int teamId,
        @Query("stage_id") Integer stageId
    );

    /**
     * The path lies outside /api and already carries video=m3u8, so Retrofit appends the annotated
     * parameters after that fixed query.
     */
    @GET("/payments/buy.json?video=m3u8")
    Observable<PromocodeInfo> getPromocodeInfo(
        @Query("event_id") int eventId,
        @Query("code") String promocode,
        @Query("check_access") Boolean needCheckAccess,
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("installid") String installId
    );

    /**
     * Uses HTTP DELETE, with all identifiers in the query string because there is no body.
     */
    @DELETE("/api/mhl_mobile/delete_account.json")
    Single<Verify> deleteAccount(
        @Query("locale") String locale,
        @Query("installid") String installId,
        @Query("deviceid") String deviceId
    );

    /**
     * The event id is a long here, while the vote endpoints take an int.
     */
    @GET("/api/mhl_mobile/event_v2.json")
    Observable<EventHolder> getEvent(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("id") long id,
        @Query("cacheid") String cacheId
    );

    /**
     * KhlRepository only passes 'a' or 'b' as team.
     */
    @GET("/api/mhl_mobile/event_winner_vote.json")
    Single<Vote> voteEventWinner(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("event_id") int eventId,
        @Query("team") char team
    );

    /**
     * team_id_in[] and hashtags_in[] have no q[ prefix, unlike the other filters; official is sent
     * as 1 or 0 when not null.
     */
    @GET("/api/mhl_mobile/feed_v2.json")
    Observable<Feed> getFeed(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId,
        @Query("team_id_in[]") int[] teamIdIn,
        @Query("q[date_gt_time_from_unixtime]") Long dateGreaterThan,
        @Query("q[date_lt_time_from_unixtime]") Long dateLessThan,
        @Query("q[type_in][]") FeedItem.Type[] typeIn,
        @Query("page") Integer page,
        @Query("q[official_eq]") Integer official,
        @Query("hashtags_in[]") String[] hashTags,
        @Query("q[fixed_eq]") Boolean fixed
    );

    /**
     * Season tables come from tables_v2; stage_id selects the stage or is omitted when null.
     */
    @GET("/api/mhl_mobile/tables_v2.json")
    Observable<Season[]> getSeasons(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("stage_id") Integer stageId
    );

    /**
     * The two X- names are sent as query parameters, not headers; callers pass null for them and
     * for vk_email when unused, which omits them.
     */
    @GET("/api/mhl_mobile/social_network_login.json")
    Single<SocialAuth> socialNetworkLogin(
        @Query("locale") String locale,
        @Query("deviceid") String deviceId,
        @Query("provider") String provider,
        @Query("access_token") String accessToken,
        @Query("vk_email") String vkEmail,
        @Query("X-Auth-Service-Provider") String authServiceProvider,
        @Query("X-Verify-Credentials-Authorization") String verifyCredentials,
        @Query("email_permission") int emailPermission
    );

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. Array filters use plain keys without a [] suffix.
     */
    @GET("api/mhl_mobile/feed_alloc.json")
    Observable<long[]> getFeedAlloc(@Query("deviceid") String deviceId,
                                  @Query("stage_id") Integer stageId,
                                  @Query("tz_id") String tzId,
                                  @Query("q[date_gt_time_from_unixtime]") Long from,
                                  @Query("q[date_lt_time_from_unixtime]") Long to,
                                  @Query("q[team_a_or_team_b_eq]") int[] teams,
                                  @Query("q[type_eq]") FeedItem.Type[] feedItemTypes,
                                  @Query("q[official_eq]") Integer official,
                                  @Query("locale") String locale);

    /**
     * Unlike the other event calls, this one sends no locale.
     */
    @GET("/api/mhl_mobile/events_alloc.json")
    Observable<long[]> getEventsAlloc(@Query("deviceid") String deviceId,
                                    @Query("stage_id") Integer stageId,
                                    @Query("tz_id") String tzId,
                                    @Query("q[start_at_gt_time_from_unixtime]") Long from,
                                    @Query("q[start_at_lt_time_from_unixtime]") Long to,
                                    @Query("q[team_a_or_team_b_in]") int[] teams);

    /**
     * Returns a Single so callers get exactly one Purchases result or an error.
     */
    @GET("/api/khl_mobile/purchases.json")
    Single<Purchases> getPurchases(
        @Query("locale") String locale,
        @Query("installid") String installId,
        @Query("deviceid") String deviceId,
        @Query("application") String application
    );

    @POST
    @FormUrlEncoded
    Single<Verify> verifyTicket(
        @Url String url,
        @Field("event_id") String eventId,
        @Field("type") String type,
        @Field("m") String mode,
        @Field("ticket") String ticket,
        @Field("sign") String sign,
        @Field("exp") String exp,
        @Field("user_id") String userId,
        @Field("deviceid") String deviceId,
        @Field("uid") String uid,
        @Field("app_id") String appId
    );
}
