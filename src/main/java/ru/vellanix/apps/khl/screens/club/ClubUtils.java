/*
 * Static helpers for the club screen. They find the latest playoff pair that includes a team,
 * select teams that share a conference or division with a given team, copy all teams into a new
 * array, and shorten a website address for display. The team helpers run an RxJava pipeline
 * synchronously through toBlocking(), so each returns its array on the calling thread. None of the
 * helpers keep state between calls.
 */
package ru.vellanix.apps.khl.screens.club;

import android.text.TextUtils;

import java.util.List;

import lombok.Data;

import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.Utils;

import rx.Observable;

public final class ClubUtils {

    /**
     * Throwing here stops any instance from being created, even through reflection.
     */
    private ClubUtils() {
        throw new AssertionError();
    }

    /**
     * Walks stages from the last index down to 0, and each stage's pairs in order. It returns the
     * first pair where either side's id equals teamId, wrapped with that stage's title, so later
     * stages win. For example, a team present in stages 0 and 2 yields the stage 2 pair. Empty
     * team slots are skipped, and null comes back when no pair matches. The stages array and each
     * stage's pairs must be non-null.
     */
    public static NamedPlayoffPair findNewestPair(final PlayoffStage[] stages, final int teamId) {
        for (int stageIndex = stages.length - 1; stageIndex > -1; --stageIndex) {
            final PlayoffStage stage = stages[stageIndex];
            for (final PlayoffPair pair : stage.getPairs()) {
                Team team = pair.getTeamA();
                if (team != null && team.getId() == teamId) {
                    final NamedPlayoffPair selected = new NamedPlayoffPair(stage.getTitle(), pair);
                    return selected;
                }
                team = pair.getTeamB();
                if (team != null && team.getId() == teamId) {
                    final NamedPlayoffPair selected = new NamedPlayoffPair(stage.getTitle(), pair);
                    return selected;
                }
            }
        }
        return null;
    }

    /**
     * Keeps each team whose conference equals the given team's conference under
     * Utils.equalsObjects, in input order. The given team itself is kept when it is in the array,
     * and an empty input gives an empty array.
     */
    public static Team[] getConferenceTeams(final Team[] teams, final Team team) {
        final List<Team> result = Observable.from(teams)
            .filter(it -> Utils.equalsObjects(it.getConference(), team.getConference()))
            .toList()
            .toBlocking()
            .single();

        final Team[] conferenceTeams = new Team[result.size()];
        result.toArray(conferenceTeams);
        return conferenceTeams;
    }

    /**
     * Applies no filter, so the result holds every input team in the same order, in a new array.
     */
    public static Team[] getChampionshipTeams(final Team[] teams) {
        final List<Team> result = Observable.from(teams)
            .toList()
            .toBlocking()
            .single();

        final Team[] conferenceTeams = new Team[result.size()];
        result.toArray(conferenceTeams);
        return conferenceTeams;
    }

    /**
     * Same selection as getConferenceTeams, but the teams are matched on division instead of
     * conference.
     */
    public static Team[] getDivisionTeams(final Team[] teams, final Team team) {
        final List<Team> result = Observable.from(teams)
            .filter(it -> Utils.equalsObjects(it.getDivision(), team.getDivision()))
            .toList()
            .toBlocking()
            .single();

        final Team[] divisionTeams = new Team[result.size()];
        result.toArray(divisionTeams);
        return divisionTeams;
    }

    /**
     * Returns "" for null or empty input. String.replace removes every occurrence of both schemes,
     * not just a leading one, and then only one trailing slash is dropped.
     */
    public static String formatWebsite(final String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String result = source.replace("http://", "").replace("https://", "");
        int length = result.length() - 1;
        if (length >= 0 && result.charAt(length) == '/') {
            result = result.substring(0, length);
        }
        return result;
    }

    @Data
    public static class NamedPlayoffPair {

        private String name;
        private PlayoffPair pair;

        public NamedPlayoffPair(final String name, final PlayoffPair pair) {
            this.name = name;
            this.pair = pair;
        }
    }
}
