/*
 * Turns a JSON object describing an event update into a LocalizedEventUpdateData in which each
 * field records whether its key was sent. Every key is checked with has(). A missing key becomes
 * the matching empty() instance. A present key is read directly as int, long, boolean or string,
 * or handed to the injected Gson for nested objects, enums, arrays and lists. String fields go
 * through getAsString, so a JSON null stays a present null and callers can tell a missing key from
 * an explicit null. The collected values are passed by position to the LocalizedEventUpdateData
 * constructor.
 */
package ru.vellanix.apps.khl.model.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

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
import ru.vellanix.apps.khl.model.optional.OptionalBooleanField;
import ru.vellanix.apps.khl.model.optional.OptionalField;
import ru.vellanix.apps.khl.model.optional.OptionalIntField;
import ru.vellanix.apps.khl.model.optional.OptionalLongField;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;

final class LocalizedEventUpdateDataDeserializer implements JsonDeserializer<LocalizedEventUpdateData> {

    private final Gson mGson;

    public LocalizedEventUpdateDataDeserializer(Gson gson) {
        mGson = gson;
    }

    @Override
    public LocalizedEventUpdateData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-object element makes getAsJsonObject throw IllegalStateException, so the root must
        // be a JSON object.
        JsonObject object = json.getAsJsonObject();

        // Direct primitive reads accept numeric strings ("12" gives 12). A JSON null under the key
        // makes getAsInt throw instead of producing an empty field.
        OptionalIntField id = object.has("id") ? new OptionalIntField(object.get("id").getAsInt()) : OptionalIntField.empty();

        // getAsBoolean on a string primitive parses it, so "true" gives true and any other text
        // gives false; a JSON null throws.
        OptionalBooleanField hd = object.has("hd") ? new OptionalBooleanField(object.get("hd").getAsBoolean()): OptionalBooleanField.empty();

        // has() is true for a key mapped to null, and getAsString then yields a present field
        // holding null.
        OptionalField<String> name = object.has("name") ? new OptionalField<>(getAsString(object.get("name"))) : OptionalField.empty();

        // The three time keys use the same presence rule; each must be a number or a numeric
        // string when present.
        OptionalLongField startAtDay = object.has("start_at_day") ? new OptionalLongField(object.get("start_at_day").getAsLong()) : OptionalLongField.empty();

        OptionalLongField startAt = object.has("start_at") ? new OptionalLongField(object.get("start_at").getAsLong()) : OptionalLongField.empty();

        OptionalLongField endAt = object.has("end_at") ? new OptionalLongField(object.get("end_at").getAsLong()) : OptionalLongField.empty();

        OptionalField<String> score = object.has("score") ? new OptionalField<>(getAsString(object.get("score"))) : OptionalField.empty();
        OptionalField<String> m3u8Url = object.has("m3u8_url") ? new OptionalField<>(getAsString(object.get("m3u8_url"))) : OptionalField.empty();
        OptionalField<String> mixedEventM3u8 = object.has("mixed_event_m3u8") ? new OptionalField<>(getAsString(object.get("mixed_event_m3u8"))) : OptionalField.empty();

        // Gson returns null for a JSON null, so nested fields read this way are present but hold
        // null rather than being empty.
        OptionalField<Team> teamA = object.has("team_a") ? new OptionalField<>(mGson.fromJson(object.get("team_a"), Team.class)) : OptionalField.empty();
        OptionalField<Team> teamB = object.has("team_b") ? new OptionalField<>(mGson.fromJson(object.get("team_b"), Team.class)) : OptionalField.empty();
        OptionalField<EventAction[]> goals = object.has("goals") ? new OptionalField<>(mGson.fromJson(object.get("goals"), EventAction[].class)) : OptionalField.empty();
        OptionalField<Scores> scores = object.has("scores") ? new OptionalField<>(mGson.fromJson(object.get("scores"), Scores.class)) : OptionalField.empty();

        OptionalField<String> sscore = object.has("sscore") ? new OptionalField<>(getAsString(object.get("sscore"))) : OptionalField.empty();

        OptionalField<Arena> arena = object.has("arena") ? new OptionalField<>(mGson.fromJson(object.get("arena"), Arena.class)) : OptionalField.empty();
        OptionalField<String> mref1 = object.has("mref1") ? new OptionalField<>(getAsString(object.get("mref1"))) : OptionalField.empty();
        OptionalField<String> mref2 = object.has("mref2") ? new OptionalField<>(getAsString(object.get("mref2"))) : OptionalField.empty();
        OptionalField<String> lref1 = object.has("lref1") ? new OptionalField<>(getAsString(object.get("lref1"))) : OptionalField.empty();
        OptionalField<String> lref2 = object.has("lref2") ? new OptionalField<>(getAsString(object.get("lref2"))) : OptionalField.empty();
        // tournament data
        OptionalField<String> season = object.has("season") ? new OptionalField<>(getAsString(object.get("season"))) : OptionalField.empty();
        OptionalIntField stageId = object.has("stage_id") ? new OptionalIntField(object.get("stage_id").getAsInt()) : OptionalIntField.empty();
        // stage_type goes through Gson's enum mapping, which gives null for an unrecognized name
        // instead of failing.
        OptionalField<Tournament.Type> stageType = object.has("stage_type") ? new OptionalField<Tournament.Type>(mGson.fromJson(object.get("stage_type"), Tournament.Type.class)) : OptionalField.empty();

        // Unlike stage_id, period goes through Gson into a boxed Integer, so a JSON null becomes a
        // present null instead of throwing.
        OptionalField<Integer> period = object.has("period") ? new OptionalField<>(mGson.fromJson(object.get("period"), Integer.class)) : OptionalField.empty();
        OptionalField<Event.State> gameStateKey = object.has("game_state_key") ? new OptionalField<>(mGson.fromJson(object.get("game_state_key"), Event.State.class)) : OptionalField.empty();
        OptionalField<EventHolder[]> otherEventsWithBothTeams = object.has("other_events_with_both_teams") ?
                new OptionalField<>(mGson.fromJson(object.get("other_events_with_both_teams"), EventHolder[].class)) : OptionalField.empty();
        OptionalField<EventHolder[]> otherEventsWithTeamAWithoutTeamB = object.has("other_events_with_team_a_without_team_b") ?
                new OptionalField<>(mGson.fromJson(object.get("other_events_with_team_a_without_team_b"), EventHolder[].class)) : OptionalField.empty();
        OptionalField<EventHolder[]> otherEventsWithTeamBWithoutTeamA = object.has("other_events_with_team_b_without_team_a") ?
                new OptionalField<>(mGson.fromJson(object.get("other_events_with_team_b_without_team_a"), EventHolder[].class)) : OptionalField.empty();
        OptionalField<String> announce = object.has("announce") ? new OptionalField<>(getAsString(object.get("announce"))) : OptionalField.empty();
        OptionalField<QuoteHolder[]> quotes = object.has("quotes") ? new OptionalField<>(mGson.fromJson(object.get("quotes"), QuoteHolder[].class)) : OptionalField.empty();
        OptionalField<String[]> socialTags = object.has("social_tags") ? new OptionalField<>(mGson.fromJson(object.get("social_tags"), String[].class)) : OptionalField.empty();
        OptionalField<PairStatistic> thisPairStat = object.has("this_pair_stat") ? new OptionalField<>(mGson.fromJson(object.get("this_pair_stat"), PairStatistic.class)) : OptionalField.empty();
        OptionalField<String> outerUrl = object.has("outer_url") ? new OptionalField<>(getAsString(object.get("outer_url"))) : OptionalField.empty();

        // A class literal cannot carry the element type of a generic list, so an anonymous
        // TypeToken subclass captures ArrayList<TransactionType>; it is rebuilt on each call.
        Type transactionTypesType = new TypeToken<ArrayList<TransactionType>>() {}.getType();
        OptionalField<List<TransactionType>> transactionTypes = object.has("transaction_types") ?
                new OptionalField<>(mGson.fromJson(object.get("transaction_types"), transactionTypesType)) : OptionalField.empty();
        OptionalField<TranslationEntry[]> textEvents = object.has("text_events") ? new OptionalField<>(mGson.fromJson(object.get("text_events"), TranslationEntry[].class)) : OptionalField.empty();

        OptionalBooleanField hasVideo = object.has("has_video") ? new OptionalBooleanField(object.get("has_video").getAsBoolean()): OptionalBooleanField.empty();
        OptionalBooleanField hasTextEvents = object.has("has_text_events") ? new OptionalBooleanField(object.get("has_text_events").getAsBoolean()): OptionalBooleanField.empty();

        OptionalLongField eventStartAt = object.has("event_start_at") ? new OptionalLongField(object.get("event_start_at").getAsLong()): OptionalLongField.empty();

        OptionalField<Event.EventTransaction[]> transactions = object.has("transactions") ? new OptionalField<>(mGson.fromJson(object.get("transactions"), Event.EventTransaction[].class)) : OptionalField.empty();
        OptionalField<AudioTrack[]> audioTracks = object.has("audio_tracks") ? new OptionalField<>(mGson.fromJson(object.get("audio_tracks"), AudioTrack[].class)) : OptionalField.empty();
        OptionalBooleanField notRegular = object.has("not_regular") ? new OptionalBooleanField(object.get("not_regular").getAsBoolean()): OptionalBooleanField.empty();

        // Arguments are positional and several share a type, for example the many
        // OptionalField<String> values. A reordering here would swap values silently instead of
        // failing to compile. Note that hd comes before id, unlike the read order above.
        return new LocalizedEventUpdateData(hd, id, name, startAtDay, startAt, endAt,
                score, m3u8Url, mixedEventM3u8, teamA, teamB, goals, scores, sscore, arena,
                mref1, mref2, lref1, lref2,
                season, stageId, stageType, period, gameStateKey, otherEventsWithBothTeams,
                otherEventsWithTeamAWithoutTeamB, otherEventsWithTeamBWithoutTeamA, announce,
                quotes, socialTags, thisPairStat, outerUrl, transactionTypes, textEvents, hasVideo, hasTextEvents, eventStartAt, transactions, audioTracks, notRegular
        );
    }

    /**
     * Maps a JSON null to Java null; any other element is read with getAsString, so the number 5
     * comes back as "5".
     */
    private static String getAsString(JsonElement json) {
        return json.isJsonNull() ? null : json.getAsString();
    }
}
