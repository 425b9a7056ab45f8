/*
 * Holds one broadcast event's data: teams, schedule, stream links, scores, related events,
 * purchases and text commentary. Gson fills it from JSON using the SerializedName keys, and Lombok
 * generates the builder, constructors and most getters. Several getters derive values instead of
 * returning raw fields: the period from the game state, the start time with a fallback, and
 * product ids filtered from transaction types. Some getters replace a null array with
 * AppUtils.arrayOf() and cache it, so callers can iterate without null checks. Identity covers
 * only id and type, while areContentSame compares every field.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.vellanix.apps.khl.utils.AppUtils;
import java.util.Objects;

@Builder(toBuilder = true)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Event implements Serializable {

    /**
     * getPeriod returns this value whenever the game state is FINISHED, whatever the stored period
     * holds.
     */
    public static final int PERIOD_FINISHED = -1;
    /**
     * getPeriod returns this for the SOON state, and also when a game is in progress but no period
     * was sent.
     */
    public static final int PERIOD_NOT_STARTED_OR_NOT_AVAILABLE = 0;
    public static final int PERIOD_TIMEOUT = 10;

    /**
     * Gson maps the JSON strings named in SerializedName onto these constants, so renaming a
     * constant does not change the JSON it reads.
     */
    public enum State {
        @SerializedName("finished")
        FINISHED,
        @SerializedName("in_progress")
        IN_PROGRESS,
        @SerializedName("not_yet_started")
        SOON
    }

    /**
     * A shared placeholder with id 0 and every other field at its default, built through the
     * Lombok builder.
     */
    public static Event NO_EVENT = Event.builder().id(0).build();

    /**
     * Creates an event where only the id is set, so it is equal to any event with that id and type
     * 0.
     */
    public static Event from(int eventId) {
        final Event event = new Event();
        event.id = eventId;
        return event;
    }

    private boolean hd;
    private boolean commentator;
    private String commentatorsNames;
    @Getter
    private int id;
    @Getter
    private long khlId;
    @Getter
    private String matchId;
    @Getter
    private String yandexId;
    @Getter
    private int typeId;
    private String name;
    @Getter
    private long startAtDay;
    @Getter
    private String localizedStartAt;
    @Getter
    private long startAt;
    @Getter
    private long endAt;
    @Getter
    private boolean free;
    private String imageUrl;
    private String imageBig;
    @Getter
    private String score;
    @Getter
    private String balancerType;
    @Getter
    private String eventOrQuoteTypeName;
    @Getter
    private String m3u8Url;
    @Getter
    private String feedUrl;
    @Getter
    private String mixedEventM3u8;
    @Getter
    private String youtubeLive;
    @Getter
    private String youtubeHighlight;
    @Getter
    private Team teamA;
    @Getter
    private Team teamB;
    private EventAction[] goals;
    @Getter
    private Scores scores;
    @Getter
    private String sscore;
    @Getter
    private String tickets;
    @Getter
    private Arena arena;
    @Getter
    private String mref1;
    @Getter
    private String mref2;
    @Getter
    private String lref1;
    @Getter
    private String lref2;
    @Getter
    private String season;
    @Getter
    private int stageId;
    @Getter
    private Long outerStageId;
    @Getter
    private String stageName;
    @Getter
    @SerializedName("stage_type")
    private Tournament.Type stageKey;
    /**
     * Nullable because the JSON may omit it; it is read only through getPeriod, which turns null
     * into 0.
     */
    private Integer period;
    @Getter
    @SerializedName("game_state_key")
    private State gameStateKey;
    @SerializedName("other_events_with_both_teams")
    private EventHolder[] otherEventsWithBothTeams;
    @Getter
    @SerializedName("other_events_with_team_a_without_team_b")
    private EventHolder[] otherEventsWithTeamA;
    @Getter
    @SerializedName("other_events_with_team_b_without_team_a")
    private EventHolder[] otherEventsWithTeamB;
    @Getter
    private String announce;
    private QuoteHolder[] quotes;
    @Getter
    private Quote condensedGame;
    @Getter
    private Quote highlight;
    @SerializedName("social_tags")
    private String[] socialTags;
    @Getter
    @SerializedName("this_pair_stat")
    private PairStatistic pairStatistic;
    @Getter
    private String outerUrl;
    private List<TransactionType> transactionTypes;
    /**
     * Caches the result of getProductIds; it stays null until that method first runs.
     */
    private List<String> filteredProductIds;
    @Getter
    private boolean yandexRights;
    private TranslationEntry[] textEvents;
    @Getter
    private boolean hasVideo;
    @Getter
    private boolean hasTextEvents;
    /**
     * Zero means not set; getEventStartAt then falls back to startAt.
     */
    private long eventStartAt;
    @Getter
    private EventTransaction[] transactions;
    @Getter
    private AudioTrack[] audioTracks;
    @Getter
    private boolean notRegular;
    @Getter
    private GeoError geoError;
    @Getter
    private boolean infographicsEnabled;
    @Getter
    private String infographics;

    public boolean isCommentator() {
        return commentator;
    }

    public String getCommentatorsNames() {
        return commentatorsNames;
    }

    public boolean isHd() {
        return hd;
    }

    public String getBigImageUrl() {
        return AppUtils.makeAbsoluteUrl(imageBig);
    }

    public String getImageUrl() {
        return AppUtils.makeAbsoluteUrl(imageUrl);
    }

    public String getName() {
        // A null name returns null directly and is never passed to Html.fromHtml.
        if(name == null) return null;
        // Strips markup and decodes entities, so "A &amp; B" becomes "A & B".
        String result = Html.fromHtml(name).toString();
        return result;
    }

    public List<String> getHashTags() {
        final List<String> tags = new ArrayList<>();
        // getSocialTags never returns null, so the loop is safe when the JSON has no social_tags.
        for (String tag : getSocialTags()) {
            // Adds a leading hash only when it is missing, so "khl" becomes "#khl" while "#khl" is
            // kept as is.
            if (!tag.startsWith("#")) tag = "#" + tag;
            tags.add(tag);
        }
        return tags;
    }

    public String[] getSocialTags() {
        // The replacement is stored in the field, so later calls return the same array instead of
        // building a new one.
        if (socialTags == null)
            socialTags = AppUtils.arrayOf();
        return socialTags;
    }

    public QuoteHolder[] getQuotes() {
        if (quotes == null)
            quotes = AppUtils.arrayOf();
        return quotes;
    }

    public EventAction[] getGoals() {
        if (goals == null)
            goals = AppUtils.arrayOf();
        return goals;
    }

    public EventHolder[] getOtherEventsWithBothTeams() {
        if (otherEventsWithBothTeams == null)
            otherEventsWithBothTeams = AppUtils.arrayOf();
        return otherEventsWithBothTeams;
    }

    /**
     * Период события. Значение -1 означает что событие закончилось,
     * 0 - что оно ещё не началось или период неизвестен
     * @return Номер периода события, 0 или -1
     */
    public int getPeriod() {
        // The state is checked before the stored period, so a finished game reports -1 even if the
        // JSON still holds, say, period 3.
        final State state = getGameStateKey();
        if (state == State.FINISHED) {
            return PERIOD_FINISHED;
        }
        if (state == State.SOON) {
            return PERIOD_NOT_STARTED_OR_NOT_AVAILABLE;
        }
        // Covers IN_PROGRESS and a missing state: for example, with IN_PROGRESS and period 2 this
        // returns 2, and with a null period it returns 0.
        return period == null ? 0 : period;
    }

    public long getEventStartAt() {
        // For example, with eventStartAt 0 and startAt 1500 the result is 1500; any non-zero
        // eventStartAt wins.
        return eventStartAt == 0 ? startAt : eventStartAt;
    }

    public List<String> getProductIds() {
        // The list is built once and cached, so transaction types changed afterwards do not change
        // the ids this returns.
        if (filteredProductIds == null) {
            final List<TransactionType> transactionTypes = getTransactionTypes();
            final List<String> ids = new ArrayList<>();
            for (TransactionType type : transactionTypes) {
                // TextUtils.isEmpty treats null and "" alike, so types with no product id add
                // nothing; the order of the remaining ids follows the transaction types list.
                if (!TextUtils.isEmpty(type.getProductId()))
                    ids.add(type.getProductId());
            }
            filteredProductIds = ids;
        }
        return filteredProductIds;
    }

    public List<TransactionType> getTransactionTypes() {
        // Returns an immutable empty list for a missing field; it is not stored, so the field
        // stays null.
        return transactionTypes == null ? Collections.<TransactionType>emptyList() : transactionTypes;
    }

    /**
     * Возвращает true если есть информация, что событие
     * было куплено и false в ином случае
     * @return true/false
     */
    public boolean isBought() {
        // Only the number of transaction records is checked; their contents are not read.
        return transactions != null && transactions.length > 0;
    }

    /**
     * Synchronized because this getter writes to the field and to the entries it returns, and two
     * threads could otherwise do so at once.
     */
    public synchronized TranslationEntry[] getTextEvents() {
        if (textEvents == null) {
            textEvents = AppUtils.arrayOf();
        } else if (textEvents.length > 0) {
            // Only the first entry is checked, and only by reference. The loop runs when that
            // entry holds neither this event's audioTracks array nor its imageBig string.
            if (textEvents[0].getAudioTracks() != audioTracks &&
                    textEvents[0].getImageUrl() != imageBig) {
                // Copies the event's audio tracks and big image into every entry, so each entry
                // carries the same values as its event.
                for (TranslationEntry textEvent : textEvents) {
                    textEvent.setAudioTracks(audioTracks);
                    textEvent.setImageUrl(imageBig);
                }
            }
        }
        return textEvents;
    }

    /**
     * хеш только по id и типу
     * @return хеш по id и типу
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal events always hash alike in sets and maps.
        return Objects.hash(id, typeId);
    }

    /**
     * эквивалентность только по id и типу
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Content is ignored here, so two snapshots of the same event with different scores are
        // still equal.
        return o instanceof Event && id == ((Event)o).getId()
                && typeId == ((Event)o).getTypeId();
    }

    /**
     * полное сравнение содержимого событий
     */
    public boolean areContentSame(Event event) {
        // A null argument gives false. Arrays are compared element by element with Arrays.equals,
        // and the other fields with Objects.equals, AppUtils.areEqual or ==. The cached
        // filteredProductIds and the lazily filled arrays are compared as they are stored, so the
        // result can depend on which getters have already run.
        return (
                event != null &&
                id == event.id &&
                khlId == event.khlId &&
                Objects.equals(matchId, event.matchId) &&
                Objects.equals(yandexId, event.yandexId) &&
                typeId == event.typeId &&
                hd == event.hd &&
                commentator == event.commentator &&
                Objects.equals(commentatorsNames, event.commentatorsNames) &&
                AppUtils.areEqual(name, event.name) &&
                AppUtils.areEqual(startAtDay, event.startAtDay) &&
                AppUtils.areEqual(localizedStartAt, event.getLocalizedStartAt()) &&
                startAt == event.startAt &&
                endAt == event.endAt &&
                free == event.free &&
                AppUtils.areEqual(imageUrl, event.imageUrl) &&
                AppUtils.areEqual(imageBig, event.imageBig) &&
                notRegular == event.notRegular &&
                AppUtils.areEqual(score, event.score) &&
                Objects.equals(balancerType, event.balancerType) &&
                Objects.equals(eventOrQuoteTypeName, event.eventOrQuoteTypeName) &&
                AppUtils.areEqual(m3u8Url, event.m3u8Url) &&
                AppUtils.areEqual(youtubeLive, event.youtubeLive) &&
                AppUtils.areEqual(feedUrl, event.feedUrl) &&
                AppUtils.areEqual(youtubeHighlight, event.youtubeHighlight) &&
                AppUtils.areEqual(mixedEventM3u8, event.mixedEventM3u8) &&
                AppUtils.areEqual(teamA, event.teamA) &&
                AppUtils.areEqual(teamB, event.teamB) &&
                Arrays.equals(goals, event.goals) &&
                AppUtils.areEqual(scores, event.scores) &&
                AppUtils.areEqual(tickets, event.tickets) &&
                AppUtils.areEqual(arena, event.arena) &&
                AppUtils.areEqual(mref1, event.mref1) &&
                AppUtils.areEqual(mref2, event.mref2) &&
                AppUtils.areEqual(lref1, event.lref1) &&
                AppUtils.areEqual(lref2, event.lref2) &&
                AppUtils.areEqual(season, event.season) &&
                stageId == event.stageId &&
                Objects.equals(outerStageId, event.outerStageId) &&
                Objects.equals(stageName, event.stageName) &&
                stageKey == event.stageKey &&
                AppUtils.areEqual(period, event.period) &&
                gameStateKey == event.gameStateKey &&
                Arrays.equals(otherEventsWithBothTeams, event.otherEventsWithBothTeams) &&
                Arrays.equals(otherEventsWithTeamA, event.otherEventsWithTeamA) &&
                Arrays.equals(otherEventsWithTeamB, event.otherEventsWithTeamB) &&
                AppUtils.areEqual(announce, event.announce) &&
                Arrays.equals(quotes, event.quotes) &&
                AppUtils.areEqual(highlight, event.highlight) &&
                AppUtils.areEqual(condensedGame, event.condensedGame) &&
                Arrays.equals(socialTags, event.socialTags) &&
                AppUtils.areEqual(pairStatistic, event.pairStatistic) &&
                AppUtils.areEqual(outerUrl, event.outerUrl) &&
                Objects.equals(transactionTypes, event.transactionTypes) &&
                Objects.equals(filteredProductIds, event.filteredProductIds) &&
                yandexRights == event.yandexRights &&
                Arrays.equals(textEvents, event.textEvents) &&
                hasVideo == event.hasVideo &&
                hasTextEvents == event.hasTextEvents &&
                eventStartAt == event.eventStartAt &&
                Arrays.equals(transactions, event.transactions) &&
                Arrays.equals(audioTracks, event.audioTracks) &&
                Objects.equals(geoError, event.geoError) &&
                infographicsEnabled == event.infographicsEnabled &&
                Objects.equals(infographics, event.infographics));
    }

    /**
     * Lombok equality and the hash code are based on id alone; isBought only counts these records.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    public static class EventTransaction implements Serializable {
        private int id;
    }
}
