/*
 * Carries a partial update of one event in one language as an immutable Lombok value made through
 * its builder, with one optional per event field. An empty optional means the update leaves that
 * field out, which keeps it apart from a field sent with a null value. Numbers and flags use typed
 * optionals; every other field, teams, goals and lists included, is an untyped OptionalObject.
 * Fields never set on the builder are plain null rather than empty optionals, so readers must
 * expect null as a third case.
 */
package ru.vellanix.apps.khl.model.realtimemessage;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;

import optional.OptionalBoolean;
import optional.OptionalInt;
import optional.OptionalLong;
import optional.OptionalObject;

/**
 * The changed fields of one event in one language. A field that the update does not carry is
 * empty; one that it carries is present, even with a null value.
 */
@Value
@Builder
public class LocalizedEventUpdateData implements Serializable {
    OptionalBoolean hd;
    OptionalInt id;
    OptionalObject matchId;
    OptionalObject yandexId;
    OptionalObject name;
    OptionalLong startAtDay;
    OptionalLong startAt;
    OptionalLong endAt;
    OptionalBoolean free;
    OptionalObject score;
    OptionalObject balancerType;
    OptionalObject eventOrQuoteTypeName;
    OptionalObject m3u8Url;
    OptionalObject feedUrl;
    OptionalObject mixedEventM3u8;
    /**
     * Typed only as OptionalObject, so the value's real class is whatever the code that builds the
     * update put in, and readers have to cast it.
     */
    OptionalObject teamA;
    OptionalObject teamB;
    OptionalObject goals;
    OptionalObject scores;
    OptionalObject sscore;
    OptionalObject arena;
    OptionalObject mref1;
    OptionalObject mref2;
    OptionalObject lref1;
    OptionalObject lref2;
    OptionalObject season;
    OptionalInt stageId;
    OptionalObject outerStageId;
    OptionalObject stageName;
    OptionalObject stageKey;
    OptionalObject period;
    OptionalObject gameStateKey;
    OptionalObject otherEventsWithBothTeams;
    OptionalObject otherEventsWithTeamA;
    OptionalObject otherEventsWithTeamB;
    OptionalObject announce;
    OptionalObject quotes;
    OptionalObject socialTags;
    OptionalObject pairStatistic;
    OptionalObject outerUrl;
    OptionalObject transactionTypes;
    OptionalBoolean yandexRights;
    OptionalObject textEvents;
    OptionalBoolean hasVideo;
    OptionalBoolean hasTextEvents;
    OptionalLong eventStartAt;
    OptionalObject transactions;
    OptionalObject audioTracks;
    OptionalBoolean notRegular;
    OptionalBoolean infographicsEnabled;
    OptionalObject infographics;
    OptionalBoolean commentator;
    OptionalObject commentatorsNames;
}
