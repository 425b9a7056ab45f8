/*
 * Hands out one shared instance of each service the app uses, with one factory per application
 * context. getInstance maps the application context to its factory in a WeakHashMap, and the
 * factory holds that context only weakly. Each accessor goes through getOrInit, which locks the
 * service's own AtomicReference so that concurrent first calls build one instance and later calls
 * return it. Most services come from AppComponents. The YouTube data client is built here from the
 * shared HTTP client and a key from string resources, and the first customizationProvider call
 * also starts a FilterCustomizer bound to the preference store.
 */
package ru.vellanix.apps.khl.providers;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import di.AppComponents;

import ru.vellanix.apps.khl.R;
import device.DeviceIdSource;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import time.Clock;
import policy.PolicyAcceptance;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import prefs.PreferenceStore;
import ru.vellanix.apps.khl.providers.customization.FilterCustomizer;
import app.events.EventRepository;
import app.locale.LocaleSource;
import realtime.ConnectionState;
import network.NetworkClient;
import ru.vellanix.apps.khl.providers.youtube.KhlYoutubeProvider;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;
import ru.vellanix.apps.khl.utils.function.Supplier;

public final class KhlProvidersFactory implements ProvidersFactory {
    /**
     * Weak keys let an entry go once nothing else holds the context; the value points back only
     * through a WeakReference, so it does not keep its own key alive.
     */
    private static WeakHashMap<Context, ProvidersFactory> INSTANCES = new WeakHashMap<>();

    /**
     * Read only through getContext, which throws once the context has been collected.
     */
    private final WeakReference<Context> mContext;

    /**
     * One slot per service: null until the first request, then that instance for the factory's
     * lifetime; each slot is also the lock for its own creation.
     */
    private final AtomicReference<OkHttpClient> mHttpClientRef = new AtomicReference<>();
    private final AtomicReference<EventRepository> mEventProviderRef = new AtomicReference<>();
    private final AtomicReference<LocaleSource> mLocaleProviderRef = new AtomicReference<>();
    private final AtomicReference<KhlClient> mKhlClientRef = new AtomicReference<>();
    private final AtomicReference<YouTubeDataApiClient> mYouTubeDataApiClientRef = new AtomicReference<>();
    private final AtomicReference<YoutubeProvider> mYouTubeProviderRef = new AtomicReference<>();
    private final AtomicReference<PreferenceStore> mCustomizationProviderRef = new AtomicReference<>();
    private final AtomicReference<NetworkClient> mTeamProviderRef = new AtomicReference<>();
    /**
     * Set at most once by customizationProvider, under this reference's monitor rather than
     * through getOrInit.
     */
    private final AtomicReference<FilterCustomizer> mFilterCustomizerReference = new AtomicReference<>();
    private final AtomicReference<CommonDataProvider> mCommonDataProviderRef = new AtomicReference<>();
    private final AtomicReference<ConnectionState> mRealtimeMessageProviderRef = new AtomicReference<>();
    private final AtomicReference<PolicyAcceptance> mAgreementProviderRef = new AtomicReference<>();
    private final AtomicReference<DeviceIdSource> mDeviceIdProviderRef = new AtomicReference<>();

    private KhlProvidersFactory(WeakReference<Context> context) {
        mContext = context;
    }

    @Override
    public Clock timeProvider() {
        return ServerTimeProvider.getInstance();
    }

    @Override
    public OkHttpClient httpClient() {
        return getOrInit(mHttpClientRef, this::createHttpClient);
    }

    private OkHttpClient createHttpClient() {
        return AppComponents.from(getContext()).httpClient();
    }

    @Override
    public EventRepository eventProvider() {
        return getOrInit(mEventProviderRef, this::createEventProvider);
    }

    private EventRepository createEventProvider() {
        return AppComponents.from(getContext()).eventRepository();
    }

    @Override
    public KhlClient khlClient() {
        return getOrInit(mKhlClientRef, this::createKhlClient);
    }

    private KhlClient createKhlClient() {
        return AppComponents.from(getContext()).khlClient();
    }

    @Override
    public ConnectionState realtimeMessageProvider() {
        return getOrInit(mRealtimeMessageProviderRef, this::createRealtimeMessageProvider);
    }

    private ConnectionState createRealtimeMessageProvider() {
        return AppComponents.from(getContext()).connectionState();
    }

    @Override
    public LocaleSource localeProvider() {
        return getOrInit(mLocaleProviderRef, this::createLocaleProvider);
    }

    private LocaleSource createLocaleProvider() {
        return AppComponents.from(getContext()).getConfigurationHandler();
    }

    @Override
    public DeviceIdSource deviceIdProvider() {
        return getOrInit(mDeviceIdProviderRef, this::createDeviceIdProvider);
    }

    private DeviceIdSource createDeviceIdProvider() {
        return AppComponents.from(getContext()).deviceIdSource();
    }

    @Override
    public PolicyAcceptance agreementProvider() {
        return getOrInit(mAgreementProviderRef, this::createAgreementProvider);
    }

    private PolicyAcceptance createAgreementProvider() {
        return AppComponents.from(getContext()).policyAcceptance();
    }

    @Override
    public YouTubeDataApiClient youTubeDataApiClient() {
        return getOrInit(mYouTubeDataApiClientRef, this::createYouTubeDataApiClient);
    }

    /**
     * Goes through httpClient(), so the YouTube client shares the cached OkHttpClient; that slot's
     * lock is taken while this slot's lock is held.
     */
    private YouTubeDataApiClient createYouTubeDataApiClient() {
        return new YouTubeDataApiClient(getContext(), httpClient(), new Gson(), getYoutubeApiKey());
    }

    @Override
    public YoutubeProvider youtubeProvider() {
        return getOrInit(mYouTubeProviderRef, this::createYoutubeProvider);
    }

    private YoutubeProvider createYoutubeProvider() {
        return AppComponents.from(getContext()).youtubeLinkResolver();
    }

    /**
     * Read from resources on each call, but it is reached only while the cached YouTube client is
     * being built.
     */
    private String getYoutubeApiKey() {
        return getContext().getResources().getString(R.string.youtube_key);
    }

    @Override
    public PreferenceStore customizationProvider() {
        // The store is fetched first so the customizer binds to the same cached instance that
        // callers receive.
        final PreferenceStore provider = getOrInit(mCustomizationProviderRef, this::createCustomizationProvider);
        // Check and set happen under one monitor so concurrent first calls start exactly one
        // customizer; start() runs before set, so if it throws, the slot stays empty and the next
        // call tries again.
        synchronized (mFilterCustomizerReference) {
            if (mFilterCustomizerReference.get() == null) {
                final FilterCustomizer customizer = createFilterCustomizer(provider);
                customizer.start();
                mFilterCustomizerReference.set(customizer);
            }
        }
        return provider;
    }

    private PreferenceStore createCustomizationProvider() {
        return AppComponents.from(getContext()).preferenceStore();
    }

    private FilterCustomizer createFilterCustomizer(PreferenceStore customizationProvider) {
        return new FilterCustomizer(getContext(), customizationProvider);
    }

    @Override
    public NetworkClient teamProvider() {
        return getOrInit(mTeamProviderRef, this::createTeamProvider);
    }

    private NetworkClient createTeamProvider() {
        return AppComponents.from(getContext()).networkClient();
    }

    @Override
    public CommonDataProvider commonDataProvider() {
        return getOrInit(mCommonDataProviderRef, this::createCommonDataProvider);
    }

    private CommonDataProvider createCommonDataProvider() {
        return AppComponents.from(getContext()).commonDataProvider();
    }

    /**
     * Every creator passes through here, so creating a service after the context is gone fails
     * with IllegalStateException instead of passing null on; services already in their slots are
     * still returned without touching the context.
     */
    private Context getContext() {
        final Context context = mContext.get();
        if (context == null) {
            throw new IllegalStateException("Can't use factory with dead context");
        }
        return context;
    }

    /**
     * Locking the slot keeps two threads from both seeing null and building twice. For example,
     * two threads call khlClient() together: the first builds and stores the client, and the
     * second waits and then gets that same object. If the supplier returns null, the slot stays
     * empty and the next call builds again.
     */
    private static <T> T getOrInit(final AtomicReference<T> ref, final Supplier<T> supplier) {
        synchronized (ref) {
            T object = ref.get();
            if (object == null) {
                object = supplier.get();
                ref.set(object);
            }
            return object;
        }
    }

    public static ProvidersFactory getInstance(Context context) {
        // Normalising to the application context makes callers from different activities share one
        // factory and keeps an activity from becoming a key.
        context = context.getApplicationContext();
        // INSTANCES is static and reached from any thread, so the lookup and the insert happen
        // under one lock.
        synchronized (INSTANCES) {
            ProvidersFactory providersFactory = INSTANCES.get(context);
            if (providersFactory == null) {
                providersFactory = new KhlProvidersFactory(new WeakReference<>(context));
                INSTANCES.put(context, providersFactory);
            }
            return providersFactory;
        }
    }
}
