/*
 * Declares the clubs screen's MVP contract. The view shows progress, teams or an error, plus a
 * conference selector. The presenter reacts to the retry button and to a conference choice. The
 * model loads teams, exposes team data and the chosen conference as streams, and derives
 * conference sets and filtered team lists.
 */
package ru.vellanix.apps.khl.screens.clubs;

import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.optional.OptionalField;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

interface ClubsContract {

    interface View extends BaseView<Presenter> {

        void showProgress();

        void showContent(List<Team> teams);

        void showError(String error);

        void setConferences(Set<Conference> conferences);

        void setSelectedConference(Conference conference);

    }

    interface Presenter extends BasePresenter {

        void onErrorButtonClick();

        void onConferenceSelected(Conference conference);

    }

    interface Model {

        void start();

        void stop();

        void forceUpdateTeams();

        Observable<TeamsDataNotification> teamsNotification();

        Set<Conference> teamConferences(List<Team> teams);

        Observable<OptionalField<Conference>> selectedConference();

        void selectConference(Conference conference);

        /**
         * Narrows allTeams to one conference; ClubsModel returns allTeams itself when the
         * conference is null.
         */
        List<Team> teams(List<Team> allTeams, Conference conference);

    }
}
