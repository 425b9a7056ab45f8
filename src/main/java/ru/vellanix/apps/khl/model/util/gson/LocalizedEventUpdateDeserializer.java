/*
 * Turns one JSON object into LocalizedEventUpdateData whose fields are optional holders, so a key
 * that was not sent stays distinguishable from one that was. deserialize visits a fixed list of
 * keys in turn. For each present key it reads a primitive, a string, or a nested type through the
 * injected Gson; for each absent key it uses the holder's empty() value. All holders then go to
 * the builder in a single chain. Keys outside the list are ignored, and the order of keys in the
 * JSON has no effect.
 */
package ru.vellanix.apps.khl.model.util.gson;

import optional.OptionalBoolean;
import optional.OptionalInt;
import optional.OptionalLong;
import optional.OptionalObject;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventAction;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.PairStatistic;
import ru.vellanix.apps.khl.model.QuoteHolder;
import ru.vellanix.apps.khl.model.Scores;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.model.TransactionType;
import ru.vellanix.apps.khl.model.TranslationEntry;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;

/**
 * Package-private; its only state is the final Gson field, so deserialize keeps no data between
 * calls.
 */
final class LocalizedEventUpdateDeserializer implements JsonDeserializer<LocalizedEventUpdateData> {

    /**
     * Parses every nested value, from teams and arenas to enum keys and arrays. In GsonFactory
     * this is the plain Gson with lower_case_with_underscores naming, so nested objects are read
     * with that policy and without this class's adapter.
     */
    private final Gson gson;

    public LocalizedEventUpdateDeserializer(Gson gson) {
        this.gson = gson;
    }

    /**
     * Gives Java null for a JSON null and the element's string form otherwise. A number or boolean
     * becomes its text, so {"score": 3} yields "3", while a JSON object makes getAsString throw.
     */
    private static String readNullableString(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        } else {
            return element.getAsString();
        }
    }

    /**
     * json must be an object, or getAsJsonObject throws. Each key is checked with has(), so a
     * missing key never throws. An exception from any one key, such as a wrongly typed value,
     * propagates, and no partial result is returned.
     */
    @Override
    public LocalizedEventUpdateData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // id, match_id, yandex_id and the boolean and timestamp keys are read strictly: a JSON
        // null there makes the getAs call throw instead of producing an empty or null holder.
        OptionalInt id = jsonObject.has("id") ? new OptionalInt(jsonObject.get("id").getAsInt()) : OptionalInt.empty();

        // match_id is kept as text even when sent as a number, so 42 becomes "42".
        OptionalObject matchId = jsonObject.has("match_id") ? new OptionalObject(jsonObject.get("match_id").getAsString()) : OptionalObject.empty();

        OptionalObject yandexId = jsonObject.has("yandex_id") ? new OptionalObject(jsonObject.get("yandex_id").getAsString()) : OptionalObject.empty();

        // For a string value getAsBoolean parses the text, so "true" gives true and "yes" gives
        // false rather than an error.
        OptionalBoolean hd = jsonObject.has("hd") ? new OptionalBoolean(jsonObject.get("hd").getAsBoolean()) : OptionalBoolean.empty();

        // A JSON null for name gives a present holder wrapping null, so "sent as null" and "not
        // sent" stay distinct. score, the three URL keys, sscore, the mref and lref keys, season,
        // announce and outer_url follow the same pattern.
        OptionalObject name;
        if (jsonObject.has("name")) {
            String value = readNullableString(jsonObject.get("name"));
            name = new OptionalObject(value);
        } else {
            name = OptionalObject.empty();
        }

        // start_at_day, start_at and end_at are passed on as raw longs; no unit or time zone
        // conversion happens here.
        OptionalLong startAtDay = jsonObject.has("start_at_day") ? new OptionalLong(jsonObject.get("start_at_day").getAsLong()) : OptionalLong.empty();

        OptionalLong startAt = jsonObject.has("start_at") ? new OptionalLong(jsonObject.get("start_at").getAsLong()) : OptionalLong.empty();

        OptionalLong endAt = jsonObject.has("end_at") ? new OptionalLong(jsonObject.get("end_at").getAsLong()) : OptionalLong.empty();

        OptionalBoolean free = jsonObject.has("free") ? new OptionalBoolean(jsonObject.get("free").getAsBoolean()) : OptionalBoolean.empty();

        OptionalObject score;
        if (jsonObject.has("score")) {
            String value = readNullableString(jsonObject.get("score"));
            score = new OptionalObject(value);
        } else {
            score = OptionalObject.empty();
        }

        // Unlike name, balancer_type calls getAsString directly, so a JSON null here throws.
        // event_or_quote_type_name, stage_name, infographics and commentators_names behave the
        // same way.
        OptionalObject balancerType;
        if (jsonObject.has("balancer_type")) {
            balancerType = new OptionalObject(jsonObject.get("balancer_type").getAsString());
        } else {
            balancerType = OptionalObject.empty();
        }

        OptionalObject eventOrQuoteTypeName;
        if (jsonObject.has("event_or_quote_type_name")) {
            eventOrQuoteTypeName = new OptionalObject(jsonObject.get("event_or_quote_type_name").getAsString());
        } else {
            eventOrQuoteTypeName = OptionalObject.empty();
        }

        OptionalObject m3u8Url;
        if (jsonObject.has("m3u8_url")) {
            String value = readNullableString(jsonObject.get("m3u8_url"));
            m3u8Url = new OptionalObject(value);
        } else {
            m3u8Url = OptionalObject.empty();
        }

        OptionalObject feedUrl;
        if (jsonObject.has("feed_url")) {
            String value = readNullableString(jsonObject.get("feed_url"));
            feedUrl = new OptionalObject(value);
        } else {
            feedUrl = OptionalObject.empty();
        }

        OptionalObject mixedEventM3u8;
        if (jsonObject.has("mixed_event_m3u8")) {
            String value = readNullableString(jsonObject.get("mixed_event_m3u8"));
            mixedEventM3u8 = new OptionalObject(value);
        } else {
            mixedEventM3u8 = OptionalObject.empty();
        }

        // Nested objects go through the injected Gson, and fromJson returns null for a JSON null,
        // so "team_a": null gives a present holder wrapping null rather than an error.
        OptionalObject teamA;
        if (jsonObject.has("team_a")) {
            teamA = new OptionalObject(gson.fromJson(jsonObject.get("team_a"), Team.class));
        } else {
            teamA = OptionalObject.empty();
        }

        OptionalObject teamB;
        if (jsonObject.has("team_b")) {
            teamB = new OptionalObject(gson.fromJson(jsonObject.get("team_b"), Team.class));
        } else {
            teamB = OptionalObject.empty();
        }

        // An empty JSON array gives a present holder with a zero-length EventAction array, not an
        // empty holder, so a presence check treats it as sent.
        OptionalObject goals;
        if (jsonObject.has("goals")) {
            goals = new OptionalObject(gson.fromJson(jsonObject.get("goals"), EventAction[].class));
        } else {
            goals = OptionalObject.empty();
        }

        // scores is a structured Scores object, while sscore below is a separate nullable string;
        // both are kept.
        OptionalObject scores;
        if (jsonObject.has("scores")) {
            scores = new OptionalObject(gson.fromJson(jsonObject.get("scores"), Scores.class));
        } else {
            scores = OptionalObject.empty();
        }

        OptionalObject sscore;
        if (jsonObject.has("sscore")) {
            String value = readNullableString(jsonObject.get("sscore"));
            sscore = new OptionalObject(value);
        } else {
            sscore = OptionalObject.empty();
        }

        OptionalObject arena;
        if (jsonObject.has("arena")) {
            arena = new OptionalObject(gson.fromJson(jsonObject.get("arena"), Arena.class));
        } else {
            arena = OptionalObject.empty();
        }

        // mref1, mref2, lref1 and lref2 are read the same way, each into its own holder.
        OptionalObject mref1;
        if (jsonObject.has("mref1")) {
            String value = readNullableString(jsonObject.get("mref1"));
            mref1 = new OptionalObject(value);
        } else {
            mref1 = OptionalObject.empty();
        }

        OptionalObject mref2;
        if (jsonObject.has("mref2")) {
            String value = readNullableString(jsonObject.get("mref2"));
            mref2 = new OptionalObject(value);
        } else {
            mref2 = OptionalObject.empty();
        }

        OptionalObject lref1;
        if (jsonObject.has("lref1")) {
            String value = readNullableString(jsonObject.get("lref1"));
            lref1 = new OptionalObject(value);
        } else {
            lref1 = OptionalObject.empty();
        }

        OptionalObject lref2;
        if (jsonObject.has("lref2")) {
            String value = readNullableString(jsonObject.get("lref2"));
            lref2 = new OptionalObject(value);
        } else {
            lref2 = OptionalObject.empty();
        }

        OptionalObject season;
        if (jsonObject.has("season")) {
            String value = readNullableString(jsonObject.get("season"));
            season = new OptionalObject(value);
        } else {
            season = OptionalObject.empty();
        }

        // stage_id uses getAsInt, so a JSON null throws, and a numeric string such as "7" is
        // parsed to 7.
        OptionalInt stageId;
        if (jsonObject.has("stage_id")) {
            stageId = new OptionalInt(jsonObject.get("stage_id").getAsInt());
        } else {
            stageId = OptionalInt.empty();
        }

        // outer_stage_id is read as a long but held in an OptionalObject, not in an OptionalLong
        // like the timestamps.
        OptionalObject outerStageId;
        if (jsonObject.has("outer_stage_id")) {
            outerStageId = new OptionalObject(jsonObject.get("outer_stage_id").getAsLong());
        } else {
            outerStageId = OptionalObject.empty();
        }

        OptionalObject stageName;
        if (jsonObject.has("stage_name")) {
            stageName = new OptionalObject(jsonObject.get("stage_name").getAsString());
        } else {
            stageName = OptionalObject.empty();
        }

        // stage_type becomes a Tournament.Type enum through Gson's enum handling, and an
        // unrecognised name yields a holder wrapping null. It is passed to the builder as
        // stageKey.
        OptionalObject stageType;
        if (jsonObject.has("stage_type")) {
            stageType = new OptionalObject(gson.fromJson(jsonObject.get("stage_type"), Tournament.Type.class));
        } else {
            stageType = OptionalObject.empty();
        }

        // period is parsed as a boxed Integer through Gson, so a JSON null gives a holder wrapping
        // null instead of throwing as stage_id would.
        OptionalObject period;
        if (jsonObject.has("period")) {
            period = new OptionalObject(gson.fromJson(jsonObject.get("period"), Integer.class));
        } else {
            period = OptionalObject.empty();
        }

        // The JSON key game_state_key is mapped to Event.State in the same way as stage_type and
        // handed to the builder as gameStateKey.
        OptionalObject gameState;
        if (jsonObject.has("game_state_key")) {
            gameState = new OptionalObject(gson.fromJson(jsonObject.get("game_state_key"), Event.State.class));
        } else {
            gameState = OptionalObject.empty();
        }

        OptionalObject otherEventsWithBothTeams;
        if (jsonObject.has("other_events_with_both_teams")) {
            otherEventsWithBothTeams = new OptionalObject(gson.fromJson(jsonObject.get("other_events_with_both_teams"), EventHolder[].class));
        } else {
            otherEventsWithBothTeams = OptionalObject.empty();
        }

        // The two one-sided event lists come from longer JSON keys and are passed to the builder
        // as otherEventsWithTeamA and otherEventsWithTeamB.
        OptionalObject otherEventsWithTeamAWithoutTeamB;
        if (jsonObject.has("other_events_with_team_a_without_team_b")) {
            otherEventsWithTeamAWithoutTeamB = new OptionalObject(gson.fromJson(jsonObject.get("other_events_with_team_a_without_team_b"), EventHolder[].class));
        } else {
            otherEventsWithTeamAWithoutTeamB = OptionalObject.empty();
        }

        OptionalObject otherEventsWithTeamBWithoutTeamA;
        if (jsonObject.has("other_events_with_team_b_without_team_a")) {
            otherEventsWithTeamBWithoutTeamA = new OptionalObject(gson.fromJson(jsonObject.get("other_events_with_team_b_without_team_a"), EventHolder[].class));
        } else {
            otherEventsWithTeamBWithoutTeamA = OptionalObject.empty();
        }

        OptionalObject announce;
        if (jsonObject.has("announce")) {
            String value = readNullableString(jsonObject.get("announce"));
            announce = new OptionalObject(value);
        } else {
            announce = OptionalObject.empty();
        }

        OptionalObject quotes;
        if (jsonObject.has("quotes")) {
            quotes = new OptionalObject(gson.fromJson(jsonObject.get("quotes"), QuoteHolder[].class));
        } else {
            quotes = OptionalObject.empty();
        }

        // Gson's string handling turns a JSON null element into a null entry in the array.
        OptionalObject socialTags;
        if (jsonObject.has("social_tags")) {
            socialTags = new OptionalObject(gson.fromJson(jsonObject.get("social_tags"), String[].class));
        } else {
            socialTags = OptionalObject.empty();
        }

        // The JSON key this_pair_stat fills the pairStatistic holder.
        OptionalObject pairStatistic;
        if (jsonObject.has("this_pair_stat")) {
            pairStatistic = new OptionalObject(gson.fromJson(jsonObject.get("this_pair_stat"), PairStatistic.class));
        } else {
            pairStatistic = OptionalObject.empty();
        }

        OptionalObject outerUrl;
        if (jsonObject.has("outer_url")) {
            String value = readNullableString(jsonObject.get("outer_url"));
            outerUrl = new OptionalObject(value);
        } else {
            outerUrl = OptionalObject.empty();
        }

        // The TypeToken keeps TransactionType as the element type; with a raw ArrayList.class,
        // Gson would fill the list with its generic map objects. This is the only list read here,
        // and every other collection is an array.
        Type transactionTypeType = new TypeToken<ArrayList<TransactionType>>() {
        }.getType();
        OptionalObject transactionTypes;
        if (jsonObject.has("transaction_types")) {
            transactionTypes = new OptionalObject(gson.fromJson(jsonObject.get("transaction_types"), transactionTypeType));
        } else {
            transactionTypes = OptionalObject.empty();
        }

        // yandex_rights, has_video, has_text_events, not_regular, infographics_enabled and
        // commentator are strict booleans, like hd.
        OptionalBoolean yandexRights = jsonObject.has("yandex_rights") ? new OptionalBoolean(jsonObject.get("yandex_rights").getAsBoolean()) : OptionalBoolean.empty();

        OptionalObject textEvents;
        if (jsonObject.has("text_events")) {
            textEvents = new OptionalObject(gson.fromJson(jsonObject.get("text_events"), TranslationEntry[].class));
        } else {
            textEvents = OptionalObject.empty();
        }

        OptionalBoolean hasVideo = jsonObject.has("has_video") ? new OptionalBoolean(jsonObject.get("has_video").getAsBoolean()) : OptionalBoolean.empty();

        OptionalBoolean hasTextEvents = jsonObject.has("has_text_events") ? new OptionalBoolean(jsonObject.get("has_text_events").getAsBoolean()) : OptionalBoolean.empty();

        // event_start_at is a raw long, like start_at, and is kept in its own holder.
        OptionalLong eventStartAt = jsonObject.has("event_start_at") ? new OptionalLong(jsonObject.get("event_start_at").getAsLong()) : OptionalLong.empty();

        OptionalObject transactions;
        if (jsonObject.has("transactions")) {
            transactions = new OptionalObject(gson.fromJson(jsonObject.get("transactions"), Event.EventTransaction[].class));
        } else {
            transactions = OptionalObject.empty();
        }

        // Follows the same rule as the other nested keys, written as a conditional expression: a
        // present key gives a holder of the parsed AudioTrack array.
        OptionalObject audioTracks = jsonObject.has("audio_tracks") ? new OptionalObject(gson.fromJson(jsonObject.get("audio_tracks"), AudioTrack[].class)) : OptionalObject.empty();

        OptionalBoolean notRegular = jsonObject.has("not_regular") ? new OptionalBoolean(jsonObject.get("not_regular").getAsBoolean()) : OptionalBoolean.empty();

        OptionalBoolean infographicsEnabled = jsonObject.has("infographics_enabled") ? new OptionalBoolean(jsonObject.get("infographics_enabled").getAsBoolean()) : OptionalBoolean.empty();

        OptionalObject infographics;
        if (jsonObject.has("infographics")) {
            infographics = new OptionalObject(jsonObject.get("infographics").getAsString());
        } else {
            infographics = OptionalObject.empty();
        }

        OptionalBoolean commentator = jsonObject.has("commentator") ? new OptionalBoolean(jsonObject.get("commentator").getAsBoolean()) : OptionalBoolean.empty();

        OptionalObject commentatorsNames;
        if (jsonObject.has("commentators_names")) {
            commentatorsNames = new OptionalObject(jsonObject.get("commentators_names").getAsString());
        } else {
            commentatorsNames = OptionalObject.empty();
        }

        // Each holder built above is passed here, empty ones included.
        return LocalizedEventUpdateData.builder().hd(hd).id(id).matchId(matchId).yandexId(yandexId).name(name)
                .startAtDay(startAtDay).startAt(startAt).endAt(endAt).free(free).score(score)
                .balancerType(balancerType).eventOrQuoteTypeName(eventOrQuoteTypeName).m3u8Url(m3u8Url)
                .feedUrl(feedUrl).mixedEventM3u8(mixedEventM3u8).teamA(teamA).teamB(teamB).goals(goals)
                .scores(scores).sscore(sscore).arena(arena).mref1(mref1).mref2(mref2).lref1(lref1).lref2(lref2)
                .season(season).stageId(stageId).outerStageId(outerStageId).stageName(stageName).stageKey(stageType)
                .period(period).gameStateKey(gameState).otherEventsWithBothTeams(otherEventsWithBothTeams)
                .otherEventsWithTeamA(otherEventsWithTeamAWithoutTeamB)
                .otherEventsWithTeamB(otherEventsWithTeamBWithoutTeamA).announce(announce).quotes(quotes)
                .socialTags(socialTags).pairStatistic(pairStatistic).outerUrl(outerUrl)
                .transactionTypes(transactionTypes).yandexRights(yandexRights).textEvents(textEvents)
                .hasVideo(hasVideo).hasTextEvents(hasTextEvents).eventStartAt(eventStartAt)
                .transactions(transactions).audioTracks(audioTracks).notRegular(notRegular)
                .infographicsEnabled(infographicsEnabled).infographics(infographics).commentator(commentator)
                .commentatorsNames(commentatorsNames).build();
    }
}
