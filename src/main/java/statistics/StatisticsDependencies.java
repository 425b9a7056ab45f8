/*
 * Builds the statistics screen's collaborators from the application component: a leaders
 * repository over the app-wide repository, a statistics cache on the preference store and the
 * network client, a DefaultMessageMaker as error mapper, and the router for the given activity.
 * The private constructor leaves create as the only way in, and Lombok generates the getters the
 * fragment reads.
 */
package statistics;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.api.KhlRepository;

import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

import lombok.Getter;

import ru.vellanix.apps.khl.router.KhlRouter;

import network.NetworkClient;

import prefs.PreferenceStore;

@Getter
final class StatisticsDependencies {

    private final LeadersRepository repository;
    private final ErrorMapper errorMapper;
    private final KhlRouter router;

    private StatisticsDependencies(LeadersRepository repository, ErrorMapper errorMapper, KhlRouter router) {
        this.repository = repository;
        this.errorMapper = errorMapper;
        this.router = router;
    }

    static StatisticsDependencies create(FragmentActivity activity) {

        // Everything except the router gets the application context; only the router is tied to
        // the activity.
        Context applicationContext = activity.getApplicationContext();
        AppComponent component = AppComponents.from(applicationContext);
        KhlRepository khlRepository = component.khlRepository();
        PreferenceStore preferenceStore = component.preferenceStore();
        StatisticsCache cache = new StatisticsCache(applicationContext, preferenceStore);
        NetworkClient networkClient = component.networkClient();

        LeadersRepository repository = new LeadersRepository(khlRepository, cache, networkClient);
        DefaultMessageMaker errorMapper = new DefaultMessageMaker(applicationContext);
        KhlRouter router = KhlRouter.getInstance(activity);

        return new StatisticsDependencies(repository, errorMapper, router);
    }
}
