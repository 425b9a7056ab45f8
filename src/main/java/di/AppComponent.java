/*
 * Builds the app's shared services lazily, one per component, each on the first call of its
 * getter, and returns the same instance afterwards. Getters call each other to build their
 * dependencies. The first eventRepository() call can therefore create the HTTP client, device id
 * storage, locale controller, tournament preferences, both API clients, the common data and the
 * realtime connection. All creating getters synchronize on the component; Java monitors are
 * reentrant, so one getter may call another while holding the lock.
 */
package di;

import feed.metainfo.MetainfoProvider;
import feed.metainfo.MetainfoRepository;
import android.content.Context;

import app.api.KhlRepository;
import app.events.EventRepository;
import app.events.EventRepositoryImpl;
import app.device.DeviceIdStorage;
import app.locale.LocaleController;
import app.locale.LocaleSource;
import device.DeviceIdSource;
import network.NetworkClient;
import okhttp3.OkHttpClient;
import policy.PolicyAcceptance;
import prefs.PreferenceStore;
import prefs.TournamentPreferences;
import realtime.ConnectionState;
import com.google.gson.Gson;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import ru.vellanix.apps.khl.model.util.gson.GsonFactory;
import ru.vellanix.apps.khl.network.KhlNetworkClientFactory;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.providers.commondata.KhlCommonDataProvider;
import ru.vellanix.apps.khl.providers.realtimemessage.mqtt.MqttMessageProvider;
import ru.vellanix.apps.khl.providers.youtube.KhlYoutubeProvider;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;
import session.SessionProvider;
import time.Clock;

/**
 * Creates the program's shared objects on first use and keeps them for the life of the process.
 */
public final class AppComponent {

    /**
     * AppComponents passes the application context here, so the component and everything built
     * from it hold no activity.
     */
    private final Context context;
    private TournamentPreferences tournamentPreferences;
    private PreferenceStore preferenceStore;
    private LocaleController localeController;
    private KhlRepository khlRepository;
    private OkHttpClient httpClient;
    private KhlClient khlClient;
    private CommonDataProvider commonDataProvider;
    private NetworkClient networkClient;
    private ConnectionState connectionState;
    private EventRepository eventRepository;
    private YoutubeProvider youtubeProvider;
    private MetainfoProvider metainfoProvider;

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
        // Not stored in a field: it returns ServerTimeProvider.getInstance(), which httpClient()
        // also passes to the network client factory.
        return ServerTimeProvider.getInstance();
    }

    private PolicyAcceptance policyAcceptance;
    private DeviceIdStorage deviceIdStorage;
    private SessionProvider sessionProvider;

    public synchronized PolicyAcceptance policyAcceptance() {
        // Check and creation both run under the component's lock, so concurrent first calls still
        // build only one PolicyAcceptance; the other getters follow the same pattern.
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
     * The app's one HTTP client (server time, language, cookies, retries).
     */
    public synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = KhlNetworkClientFactory.createHttpClient(context, ServerTimeProvider.getInstance());
        }
        return httpClient;
    }

    /**
     * The locale the app runs in; told of configuration changes.
     */
    public synchronized LocaleSource getConfigurationHandler() {
        if (localeController == null) {
            localeController = new LocaleController(context);
        }
        // The one LocaleController is handed out as a LocaleSource and shared by khlRepository(),
        // khlClient() and eventRepository().
        return localeController;
    }

    public DeviceIdSource deviceIdSource() {
        // Needs no lock of its own: it delegates to deviceIdStorage(), so readers of the id and
        // callers of setId share one storage.
        return deviceIdStorage();
    }

    /**
     * The API client over the app's HTTP client, with this device's id, language and picked stage.
     */
    public synchronized KhlRepository khlRepository() {
        if (khlRepository == null) {
            // Dependencies are built first if needed, in argument order.
            khlRepository = new KhlRepository(context, httpClient(),
                deviceIdStorage(), getConfigurationHandler(), tournamentPreferences());
        }
        return khlRepository;
    }

    public synchronized KhlClient khlClient() {
        if (khlClient == null) {
            // A second API client, separate from khlRepository(), yet sharing its HTTP client,
            // device id source and locale source.
            khlClient = new KhlClient(context, httpClient(), clock(), deviceIdSource(), getConfigurationHandler());
        }
        return khlClient;
    }

    /**
     * The common data (data.json), cached for the whole app.
     */
    public synchronized CommonDataProvider commonDataProvider() {
        if (commonDataProvider == null) {
            // Built on khlClient(), not on khlRepository().
            commonDataProvider = new KhlCommonDataProvider(khlClient());
        }
        return commonDataProvider;
    }

    public synchronized NetworkClient networkClient() {
        if (networkClient == null) {
            // Wraps the same khlRepository() instance that eventRepository() and
            // getMetainfoProvider() use.
            networkClient = new NetworkClient(khlRepository());
        }
        return networkClient;
    }

    /**
     * The realtime channel of live game updates.
     */
    public synchronized ConnectionState connectionState() {
        if (connectionState == null) {
            // The realtime channel depends on the common data, so its first call may also build
            // khlClient() and the HTTP client; its Gson comes from GsonFactory.
            connectionState = new MqttMessageProvider(context, commonDataProvider(), GsonFactory.createGson(),
                new MqttMessageProvider.Configuration("MQTT_USERNAME", "MQTT_PASSWORD"));
        }
        return connectionState;
    }

    /**
     * Games by id and by dates, kept current by the realtime channel.
     */
    public synchronized EventRepository eventRepository() {
        if (eventRepository == null) {
            eventRepository = new EventRepositoryImpl(khlRepository(), connectionState(), getConfigurationHandler());
        }
        return eventRepository;
    }

    /**
     * Video details (stream links) from the YouTube Data API.
     */
    public synchronized YoutubeProvider youtubeLinkResolver() {
        if (youtubeProvider == null) {
            // The video client gets a plain new Gson, not the GsonFactory one, and its key is read
            // from a string resource when the client is created.
            youtubeProvider = new KhlYoutubeProvider(new YouTubeDataApiClient(context, httpClient(), new Gson(),
                context.getString(R.string.youtube_key)));
        }
        return youtubeProvider;
    }

    public synchronized MetainfoProvider getMetainfoProvider() {
        if (metainfoProvider == null) {
            // Uses both the API repository and the bare HTTP client.
            metainfoProvider = new MetainfoRepository(khlRepository(), httpClient());
        }
        return metainfoProvider;
    }
}
