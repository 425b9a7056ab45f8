package app.api;

import m7.b_2;
import m7.c_2;
import m7.f_2;
import m7.o_2;
import m7.t_2;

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

import x9.e_2;
import x9.i_2;

/**
 * Most paths start with /api/mhl_mobile/. getPurchases uses /api/khl_mobile/, and verifyTicket
 * names a full URL of its own.
 */
public interface KhlApi {

    /**
     * email_permission carries 1 or 0 as mapped by KhlRepository. birth_date is the SimpleDate
     * dash string, or null when no date was given.
     */
    @m7.e_2
    @o_2("/api/mhl_mobile/register.json")
    e_2<Verify> register(
        @c_2("locale") String locale,
        @c_2("deviceid") String deviceId,
        @c_2("adid") String adid,
        @c_2("email") String email,
        @c_2("password") String password,
        @c_2("name") String name,
        @c_2("last_name") String lastName,
        @c_2("birth_date") String birthDate,
        @c_2("phone") String phone,
        @c_2("gender") Gender gender,
        @c_2("email_permission") int emailPermission
    );

    /**
     * Credentials are sent with the same locale and device id that every other call carries.
     */
    @m7.e_2
    @o_2("/api/mhl_mobile/login.json")
    e_2<Auth> login(
        @c_2("locale") String locale,
        @c_2("deviceid") String deviceId,
        @c_2("email") String email,
        @c_2("password") String password
    );

    @f_2("/api/mhl_mobile/logout.json")
    e_2<Auth> logout(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId
    );

    /**
     * KhlRepository passes a null token when the device token lookup failed. Any of the three
     * slots may be null.
     */
    @f_2("/api/mhl_mobile/set_favorite_teams.json")
    e_2<Verify> setFavoriteTeams(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("installid") String installId,
        @t_2("token") String token,
        @t_2("slot_1_id") Integer team1,
        @t_2("slot_2_id") Integer team2,
        @t_2("slot_3_id") Integer team3
    );

    /**
     * app_id is filled from the mobileVersion argument. event_id and types are null for a plain
     * token registration and set for a per-event subscription.
     */
    @f_2("/api/mhl_mobile/register_for_push_notifications.json")
    e_2<Verify> registerPushNotifications(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("installid") String installId,
        @t_2("stage_id") Integer stageId,
        @t_2("app_id") String mobileVersion,
        @t_2("token") String token,
        @t_2("event_id") Integer eventId,
        @t_2("types[]") String[] types
    );

    /**
     * Same parameters as registerPushNotifications except event_id.
     */
    @f_2("/api/mhl_mobile/register_for_push_notifications_on_favorite_teams.json")
    e_2<Verify> registerPushForFavoriteTeams(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("installid") String installId,
        @t_2("stage_id") Integer stageId,
        @t_2("app_id") String mobileVersion,
        @t_2("token") String token,
        @t_2("types[]") String[] types
    );

    /**
     * Time bounds are whole seconds since the epoch, because KhlRepository divides its millisecond
     * input by 1000. page is null for the first page.
     */
    @f_2("/api/mhl_mobile/events_v2.json")
    e_2<EventHolder[]> getEvents(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("q[start_at_gt_time_from_unixtime]") Long startAtGt,
        @t_2("q[start_at_lt_time_from_unixtime]") Long startAtLt,
        @t_2("q[team_a_or_team_b_in][]") int[] teamIdIn,
        @t_2("q[id_in][]") long[] eventIdIn,
        @t_2("order_direction") OrderDirection orderDirection,
        @t_2("page") Integer page,
        @t_2("cacheid") String cacheId
    );

    /**
     * event_id is an int here, while getEvent identifies an event by a long id.
     */
    @f_2("/api/mhl_mobile/event_winner_votes.json")
    e_2<Vote> getEventWinnerVotes(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("event_id") int eventId
    );

    @f_2("/api/mhl_mobile/teams_v2.json")
    e_2<TeamHolder[]> getTeams(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId
    );

    /**
     * asked_khl_account is filled from requestApi and adid from dvid. KhlRepository always passes
     * null for requestApi.
     */
    @f_2("/api/mhl_mobile/profile_update.json")
    i_2<Verify> updateProfile(
        @t_2("email") String email,
        @t_2("name") String name,
        @t_2("last_name") String lastName,
        @t_2("birth_date") String birthDate,
        @t_2("phone") String phone,
        @t_2("gender") Gender gender,
        @t_2("email_permission") Integer emailPermission,
        @t_2("asked_khl_account") Boolean requestApi,
        @t_2("adid") String dvid,
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("installid") String installId
    );

    /**
     * KhlRepository sorts teamIds before the call, so one set of teams always gives the same
     * query.
     */
    @f_2("/api/mhl_mobile/leaders_v2.json")
    e_2<LeadersNomination[]> getLeaders(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("q[team_id_in][]") Integer[] teamIds
    );

    /**
     * KhlRepository also hands the result to CommonDataStorage.
     */
    @f_2("/api/mhl_mobile/data.json")
    i_2<CommonData> getCommonData(
        @t_2("locale") String locale,
        @t_2("installid") String installId,
        @t_2("deviceid") String deviceId
    );

    /**
     * ids go out as a repeated q[id_in][] key alongside the current stage.
     */
    @f_2("/api/mhl_mobile/players_v2.json")
    e_2<PlayerHolder[]> getPlayersByIds(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("q[id_in][]") int[] ids,
        @t_2("stage_id") Integer stageId
    );

    @f_2("/api/mhl_mobile/players_v2_light.json")
    e_2<Player[]> getPlayers(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId
    );

    /**
     * teamId is a required int, while stage_id may be null.
     */
    @f_2("/api/mhl_mobile/team_v2.json")
    e_2<TeamHolder> getTeam(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("id") int teamId,
        @t_2("stage_id") Integer stageId
    );

    /**
     * The path carries a fixed video=m3u8 query. KhlRepository always sends check_access as TRUE.
     */
    @f_2("/payments/buy.json?video=m3u8")
    e_2<PromocodeInfo> getPromocodeInfo(
        @t_2("event_id") int eventId,
        @t_2("code") String promocode,
        @t_2("check_access") Boolean needCheckAccess,
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("installid") String installId
    );

    /**
     * Sends only locale and the two device identifiers. The account is not named in the
     * parameters.
     */
    @b_2("/api/mhl_mobile/delete_account.json")
    i_2<Verify> deleteAccount(
        @t_2("locale") String locale,
        @t_2("installid") String installId,
        @t_2("deviceid") String deviceId
    );

    /**
     * cacheid is passed through unchanged from the caller.
     */
    @f_2("/api/mhl_mobile/event_v2.json")
    e_2<EventHolder> getEvent(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("id") long id,
        @t_2("cacheid") String cacheId
    );

    /**
     * team is 'a' or 'b'. KhlRepository throws before calling for any other character.
     */
    @f_2("/api/mhl_mobile/event_winner_vote.json")
    i_2<Vote> voteEventWinner(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("event_id") int eventId,
        @t_2("team") char team
    );

    /**
     * Date bounds are seconds, divided down from milliseconds in KhlRepository. official is 1, 0
     * or null. A null type list is replaced with the default feed types before the call.
     */
    @f_2("/api/mhl_mobile/feed_v2.json")
    e_2<Feed> getFeed(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId,
        @t_2("team_id_in[]") int[] teamIdIn,
        @t_2("q[date_gt_time_from_unixtime]") Long dateGreaterThan,
        @t_2("q[date_lt_time_from_unixtime]") Long dateLessThan,
        @t_2("q[type_in][]") FeedItem.Type[] typeIn,
        @t_2("page") Integer page,
        @t_2("q[official_eq]") Integer official,
        @t_2("hashtags_in[]") String[] hashTags,
        @t_2("q[fixed_eq]") Boolean fixed
    );

    @f_2("/api/mhl_mobile/tables_v2.json")
    e_2<Season[]> getSeasons(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("stage_id") Integer stageId
    );

    /**
     * provider is "vkontakte" or "yandex". vk_email is set only for vkontakte, and both callers
     * pass null for the two X- parameters.
     */
    @f_2("/api/mhl_mobile/social_network_login.json")
    i_2<SocialAuth> socialNetworkLogin(
        @t_2("locale") String locale,
        @t_2("deviceid") String deviceId,
        @t_2("provider") String provider,
        @t_2("access_token") String accessToken,
        @t_2("vk_email") String vkEmail,
        @t_2("X-Auth-Service-Provider") String authServiceProvider,
        @t_2("X-Verify-Credentials-Authorization") String verifyCredentials,
        @t_2("email_permission") int emailPermission
    );

    /**
     * Date bounds arrive exactly as the caller gave them. KhlRepository does not divide them by
     * 1000 as it does for getFeed.
     */
    @f_2("api/mhl_mobile/feed_alloc.json")
    e_2<long[]> getFeedAlloc(@t_2("deviceid") String deviceId,
                                  @t_2("stage_id") Integer stageId,
                                  @t_2("tz_id") String tzId,
                                  @t_2("q[date_gt_time_from_unixtime]") Long from,
                                  @t_2("q[date_lt_time_from_unixtime]") Long to,
                                  @t_2("q[team_a_or_team_b_eq]") int[] teams,
                                  @t_2("q[type_eq]") FeedItem.Type[] feedItemTypes,
                                  @t_2("q[official_eq]") Integer official,
                                  @t_2("locale") String locale);

    /**
     * Date bounds are passed unchanged, unlike getEvents, whose bounds are converted from
     * milliseconds.
     */
    @f_2("/api/mhl_mobile/events_alloc.json")
    e_2<long[]> getEventsAlloc(@t_2("deviceid") String deviceId,
                                    @t_2("stage_id") Integer stageId,
                                    @t_2("tz_id") String tzId,
                                    @t_2("q[start_at_gt_time_from_unixtime]") Long from,
                                    @t_2("q[start_at_lt_time_from_unixtime]") Long to,
                                    @t_2("q[team_a_or_team_b_in]") int[] teams);

    /**
     * application is a fixed value set in KhlRepository.
     */
    @f_2("/api/khl_mobile/purchases.json")
    i_2<Purchases> getPurchases(
        @t_2("locale") String locale,
        @t_2("installid") String installId,
        @t_2("deviceid") String deviceId,
        @t_2("application") String application
    );

    /**
     * uid carries the install id, and app_id is a fixed value supplied by KhlRepository.
     */
    @o_2("https://verify.example")
    @m7.e_2
    i_2<Verify> verifyTicket(
        @c_2("event_id") String eventId,
        @c_2("type") String type,
        @c_2("m") String mode,
        @c_2("ticket") String ticket,
        @c_2("sign") String sign,
        @c_2("exp") String exp,
        @c_2("user_id") String userId,
        @c_2("deviceid") String deviceId,
        @c_2("uid") String uid,
        @c_2("app_id") String appId
    );
}
