package di;

import android.content.Context;

import app.api.KhlRepository;
import app.locale.LocaleController;
import app.locale.LocaleSource;
import device.DeviceIdSource;
import okhttp3.OkHttpClient;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.network.KhlNetworkClientFactory;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.providers.commondata.KhlCommonDataProvider;

import app.device.DeviceIdStorage;
import policy.PolicyAcceptance;
import prefs.PreferenceStore;
import prefs.TournamentPreferences;
import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import session.SessionProvider;
import time.Clock;

/**
 * Creates the program's shared objects on first use and keeps them for the life of the process.
 */
public final class AppComponent {

    private final Context context;
    private OkHttpClient httpClient;
    private LocaleSource localeSource;
    private KhlClient khlClient;
    private KhlRepository khlRepository;
    private CommonDataProvider commonDataProvider;
    private TournamentPreferences tournamentPreferences;
    private PreferenceStore preferenceStore;

    AppComponent(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    /**
     * The server's time, as the replies of the API server set it.
     */
    public Clock clock() {
        return ServerTimeProvider.getInstance();
    }

    private PolicyAcceptance policyAcceptance;
    private DeviceIdStorage deviceIdStorage;
    private SessionProvider sessionProvider;

    public synchronized PolicyAcceptance policyAcceptance() {
        if (policyAcceptance == null) {
            policyAcceptance = new PolicyAcceptance(context);
        }
        return policyAcceptance;
    }

    public synchronized DeviceIdStorage deviceIdStorage() {
        if (deviceIdStorage == null) {
            deviceIdStorage = new DeviceIdStorage(context);
        }
        return deviceIdStorage;
    }

    public synchronized SessionProvider sessionProvider() {
        if (sessionProvider == null) {
            sessionProvider = new SessionProvider();
        }
        return sessionProvider;
    }

    public synchronized PreferenceStore preferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(context);
        }
        return preferenceStore;
    }

    public synchronized TournamentPreferences tournamentPreferences() {
        if (tournamentPreferences == null) {
            tournamentPreferences = new TournamentPreferences(context);
        }
        return tournamentPreferences;
    }

    /**
     * One HTTP client for the app's API clients; it keeps the cookies and moves the server clock.
     */
    public synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = KhlNetworkClientFactory.createHttpClient(context, ServerTimeProvider.getInstance());
        }
        return httpClient;
    }

    public synchronized LocaleSource localeSource() {
        if (localeSource == null) {
            localeSource = new LocaleController(context);
        }
        return localeSource;
    }

    public DeviceIdSource deviceIdSource() {
        return deviceIdStorage();
    }

    public synchronized KhlClient khlClient() {
        if (khlClient == null) {
            khlClient = new KhlClient(context, httpClient(), clock(), deviceIdSource(), localeSource());
        }
        return khlClient;
    }

    /**
     * The API repository; its requests are for the tournament (stage) the app currently shows.
     */
    public synchronized KhlRepository khlRepository() {
        if (khlRepository == null) {
            khlRepository = new KhlRepository(context, httpClient(), deviceIdSource(), localeSource(),
                    tournamentPreferences()::observeCurrentTournamentId);
        }
        return khlRepository;
    }

    public synchronized CommonDataProvider commonDataProvider() {
        if (commonDataProvider == null) {
            commonDataProvider = new KhlCommonDataProvider(khlClient());
        }
        return commonDataProvider;
    }
}
