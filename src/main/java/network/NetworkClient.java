package network;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Teams as the API serves them for the picked stage: the list, one team (with its calendar), and a team's web pages.
 */
public final class NetworkClient {

    private final KhlRepository repository;

    public NetworkClient(KhlRepository repository) {
        this.repository = repository;
    }

    public Single<List<Team>> getTeams() {
        return repository.getTeams()
                .subscribeOn(Schedulers.io())
                .map(holders -> Arrays.asList(TeamHolder.unwrap((TeamHolder[]) holders)))
                .toSingle();
    }

    /** Every team the API knows, of any stage. */
    public Single<List<Team>> getAllTeams() {
        return repository.getAllTeams()
                .subscribeOn(Schedulers.io())
                .map(holders -> Arrays.asList(TeamHolder.unwrap((TeamHolder[]) holders)))
                .toSingle();
    }

    public Single<Team> getTeam(int id) {
        return getTeamCalendar(id).toSingle();
    }

    /** The team as team_v2 serves it, with its calendar events. */
    public Observable<Team> getTeamCalendar(Integer id) {
        return repository.getTeam(id)
                .subscribeOn(Schedulers.io())
                .map(holder -> TeamHolder.unwrap((TeamHolder) holder));
    }

    /** The team's "about the team" web page (Uri.EMPTY where it has none). */
    public Single<Uri> getLogoUri(int teamId) {
        return getTeam(teamId).map(team -> toUri(team.getAboutTeam()));
    }

    /** The team's ticket shop web page (Uri.EMPTY where it has none). */
    public Single<Uri> getIconUri(int teamId) {
        return getTeam(teamId).map(team -> toUri(team.getTicketsSite()));
    }

    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }
}
