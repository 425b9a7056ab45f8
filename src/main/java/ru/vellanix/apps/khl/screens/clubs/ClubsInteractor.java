/*
 * Contract for the data side of the clubs screen: it streams team-load notifications and the
 * chosen conference, and it groups and filters teams by conference.
 */
package ru.vellanix.apps.khl.screens.clubs;

import java.util.List;
import java.util.Set;

import optional.OptionalObject;

import rx.Observable;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;

public interface ClubsInteractor {

    Observable<TeamsDataNotification> observeTeamsData();

    void requestTeams();

    Set<Conference> collectConferences(List<Team> teams);

    void setConference(Conference conference);

    Observable<OptionalObject<Conference>> observeConference();

    List<Team> filterByConference(List<Team> teams, Conference conference);

    void start();

    void stop();
}
