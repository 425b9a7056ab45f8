/*
 * Loads the team list over the network and republishes each outcome as a
 * CustomizationSelectorTeamsResult on a subject. It also exposes the stored selected team id and
 * the cached favorite team ids as streams, plus a Completable that stores a new selection. A
 * SerialSubscription keeps at most one network request in flight, and each result or error
 * disposes it so the next request can start.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import rx.android.schedulers.AndroidSchedulers;
import app.player.StreamSource;
import network.NetworkClient;
import prefs.PreferenceStore;
import rx.Subscription;
import rx.Observable;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ListUtils;
import rx.SerialSubscription;
import rx.WipCallbacks;
import rx.Completable;
import rx.subjects.PublishSubject;

import java.util.List;

public class CustomizationSelectorInteractor implements StreamSource {
    private final SerialSubscription subscriptions;
    private final WipCallbacks loader;
    private final PublishSubject<CustomizationSelectorTeamsResult> subject;

    private final PreferenceStore service;
    private final NetworkClient store;

    public CustomizationSelectorInteractor(PreferenceStore service, NetworkClient store) {
        this.subject = PublishSubject.create();
        // Apart from stop, this callback is the only caller of fetchTeams.
        this.loader = new WipCallbacks(() -> retryFetch());
        this.subscriptions = new SerialSubscription();
        this.service = service;
        this.store = store;
    }

    /**
     * Returns without fetching while a fetch is running. publishTeams and publishError both
     * dispose subscriptions, so the next call fetches again.
     */
    private void fetchTeams() {
        if (subscriptions.isSubscribed()) {
            return;
        }

        // Results are observed on the main thread, so subject emissions and the dispose calls
        // happen there.
        Subscription holder = store.getTeams().observeOn(AndroidSchedulers.mainThread())
                .subscribe(teams -> publishTeams((List<Team>) teams), error -> publishError((Throwable) error));
        subscriptions.replace(holder);
    }

    private void retryFetch() {
        fetchTeams();
    }

    private void publishError(Throwable error) {
        subscriptions.dispose();
        subject.onNext(new CustomizationSelectorTeamsResult(null, error));
    }

    private void publishTeams(List<Team> teams) {
        subscriptions.dispose();
        subject.onNext(new CustomizationSelectorTeamsResult(teams, null));
    }

    @Override
    public Observable<CustomizationSelectorTeamsResult> getStateStream() {
        Observable<CustomizationSelectorTeamsResult> load = subject.compose(loader.asTransformer());
        return load;
    }

    @Override
    public void stop() {
        fetchTeams();
    }

    @Override
    public Observable<List<Integer>> getProgressStream() {
        // Reads the cached favorite team ids once per subscription and drops null entries, so the
        // builder never unboxes a null id.
        final Observable<List<Integer>> teams = Observable.fromCallable(() ->
                ListUtils.listOf((Integer[]) AppUtils.removeNulls(FavoriteTeamsLoader.getCachedFavoriteTeams(), Integer.class)));

        return teams;
    }

    @Override
    public Completable getTrackStream(int id) {
        final int value = (id == Integer.MIN_VALUE) ? Integer.MIN_VALUE : id;
        // The write runs only when the Completable is subscribed; the stored id is what
        // getErrorStream later emits.
        final Completable result = Completable.fromAction(() -> service.setSelectedTeamId(value));
        return result;
    }

    @Override
    public Observable<Integer> getErrorStream() {
        // Emits the stored selected team id, where Integer.MIN_VALUE marks the default variant.
        final Observable<Integer> data = service.observeTeamId();
        final Observable<Integer> result = data.map(id -> (id == Integer.MIN_VALUE) ? Integer.MIN_VALUE : id);
        return result;
    }
}
