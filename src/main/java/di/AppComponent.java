package di;

import android.content.Context;

import app.api.KhlRepository;
import app.device.DeviceIdStorage;
import app.locale.LocaleController;
import app.locale.LocaleSource;
import policy.PolicyAcceptance;
import prefs.PreferenceStore;
import prefs.TournamentPreferences;
import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import ru.vellanix.apps.khl.network.KhlNetworkClientFactory;
import session.SessionProvider;
import time.Clock;

/**
 * Creates the program's shared objects on first use and keeps them for the life of the process.
 */
public final class AppComponent {

    private final Context context;
    private TournamentPreferences tournamentPreferences;
    private PreferenceStore preferenceStore;
    private LocaleController localeController;
    private KhlRepository khlRepository;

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
     * The API client over the app's HTTP client, with this device's id, language and picked stage.
     */
    public synchronized KhlRepository khlRepository() {
        if (khlRepository == null) {
            khlRepository = new KhlRepository(context,
                KhlNetworkClientFactory.createHttpClient(context, ServerTimeProvider.getInstance()),
                deviceIdStorage(), localeController(), tournamentPreferences());
        }
        return khlRepository;
    }

    /**
     * Takes the configuration changes the application gets (the locale the API requests carry).
     */
    public LocaleSource getConfigurationHandler() {
        return localeController();
    }

    private synchronized LocaleController localeController() {
        if (localeController == null) {
            localeController = new LocaleController(context);
        }
        return localeController;
    }
}
