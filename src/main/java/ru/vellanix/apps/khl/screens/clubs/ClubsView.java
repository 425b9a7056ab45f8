/*
 * Callbacks the clubs presenter uses to show the conference selector, the selected conference, the
 * team list, a loading state or an error message.
 */
package ru.vellanix.apps.khl.screens.clubs;

import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;

public interface ClubsView extends BaseView {

    void showConferences(Set<Conference> conferences);
    void showSelectedConference(Conference conference);
    void showTeams(List<Team> teams);
    void showLoading();
    void showError(String message);
}
