package ru.vellanix.apps.khl.providers;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.account.DeviceIdProvider;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import time.Clock;
import ru.vellanix.apps.khl.model.util.gson.GsonFactory;
import ru.vellanix.apps.khl.network.KhlNetworkClientFactory;
import ru.vellanix.apps.khl.providers.agreement.AgreementProvider;
import ru.vellanix.apps.khl.providers.agreement.KhlAgreementProvider;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.providers.commondata.KhlCommonDataProvider;
import ru.vellanix.apps.khl.providers.customization.CustomizationProvider;
import ru.vellanix.apps.khl.providers.customization.FilterCustomizer;
import ru.vellanix.apps.khl.providers.customization.KhlCustomizationProvider;
import ru.vellanix.apps.khl.providers.event.EventProvider;
import ru.vellanix.apps.khl.providers.event.KhlEventProvider;
import ru.vellanix.apps.khl.providers.locale.KhlLocaleProvider;
import ru.vellanix.apps.khl.providers.locale.LocaleProvider;
import ru.vellanix.apps.khl.providers.realtimemessage.RealtimeMessageProvider;
import ru.vellanix.apps.khl.providers.realtimemessage.mqtt.MqttMessageProvider;
import ru.vellanix.apps.khl.providers.team.KhlTeamProvider;
import ru.vellanix.apps.khl.providers.team.TeamProvider;
import ru.vellanix.apps.khl.providers.youtube.KhlYoutubeProvider;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;
import ru.vellanix.apps.khl.utils.function.Supplier;

/**
 * Builds each service lazily and then keeps it, one factory per application context. Accessors may
 * call each other while building, so a supplier runs holding its own field's lock and takes the
 * locks of its dependencies. The dependency chain must stay acyclic.
 */
public final class KhlProvidersFactory implements ProvidersFactory {
    /**
     * Keys are held weakly. The factory holds its context only through a WeakReference, so an
     * entry never keeps its own key alive.
     */
    private static WeakHashMap<Context, ProvidersFactory> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Context> mContext;

    private final AtomicReference<OkHttpClient> mHttpClientRef = new AtomicReference<>();
    private final AtomicReference<EventProvider> mEventProviderRef = new AtomicReference<>();
    private final AtomicReference<LocaleProvider> mLocaleProviderRef = new AtomicReference<>();
    private final AtomicReference<KhlClient> mKhlClientRef = new AtomicReference<>();
    private final AtomicReference<YouTubeDataApiClient> mYouTubeDataApiClientRef = new AtomicReference<>();
    private final AtomicReference<YoutubeProvider> mYouTubeProviderRef = new AtomicReference<>();
    private final AtomicReference<CustomizationProvider> mCustomizationProviderRef = new AtomicReference<>();
    private final AtomicReference<TeamProvider> mTeamProviderRef = new AtomicReference<>();
    private final AtomicReference<FilterCustomizer> mFilterCustomizerReference = new AtomicReference<>();
    private final AtomicReference<CommonDataProvider> mCommonDataProviderRef = new AtomicReference<>();
    private final AtomicReference<RealtimeMessageProvider> mRealtimeMessageProviderRef = new AtomicReference<>();
    private final AtomicReference<AgreementProvider> mAgreementProviderRef = new AtomicReference<>();
    private final AtomicReference<DeviceIdProvider> mDeviceIdProviderRef = new AtomicReference<>();

    private KhlProvidersFactory(WeakReference<Context> context) {
        mContext = context;
    }

    /**
     * Not cached here: always the process-wide ServerTimeProvider, the same one the HTTP client is
     * built with.
     */
    @Override
    public Clock timeProvider() {
        return ServerTimeProvider.getInstance();
    }

    @Override
    public OkHttpClient httpClient() {
        return getOrInit(mHttpClientRef, this::createHttpClient);
    }

    private OkHttpClient createHttpClient() {
        return KhlNetworkClientFactory.createHttpClient(getContext(), ServerTimeProvider.getInstance());
    }

    @Override
    public EventProvider eventProvider() {
        return getOrInit(mEventProviderRef, this::createEventProvider);
    }

    private EventProvider createEventProvider() {
        return new KhlEventProvider(khlClient(),realtimeMessageProvider(),localeProvider());
    }

    @Override
    public KhlClient khlClient() {
        return getOrInit(mKhlClientRef, this::createKhlClient);
    }

    private KhlClient createKhlClient() {
        return new KhlClient(getContext(), httpClient(), timeProvider(), deviceIdProvider(), localeProvider());
    }

    @Override
    public RealtimeMessageProvider realtimeMessageProvider() {
        return getOrInit(mRealtimeMessageProviderRef, this::createRealtimeMessageProvider);
    }

    /**
     * Requires the common data provider, which in turn builds khlClient(), so the first call may
     * create the whole network stack.
     */
    private RealtimeMessageProvider createRealtimeMessageProvider() {
        MqttMessageProvider.Configuration configuration = new MqttMessageProvider.Configuration(
                "MQTT_USERNAME", "MQTT_PASSWORD");
        return new MqttMessageProvider(getContext(), commonDataProvider(), GsonFactory.create(), configuration);
    }

    @Override
    public LocaleProvider localeProvider() {
        return getOrInit(mLocaleProviderRef, this::createLocaleProvider);
    }

    private LocaleProvider createLocaleProvider() {
        return new KhlLocaleProvider(getContext());
    }

    @Override
    public DeviceIdProvider deviceIdProvider() {
        return getOrInit(mDeviceIdProviderRef, this::createDeviceIdProvider);
    }

    private DeviceIdProvider createDeviceIdProvider() {
        return new DeviceIdProvider(getContext(), agreementProvider());
    }

    @Override
    public AgreementProvider agreementProvider() {
        return getOrInit(mAgreementProviderRef, this::createAgreementProvider);
    }

    private AgreementProvider createAgreementProvider() {
        return new KhlAgreementProvider(getContext());
    }

    @Override
    public YouTubeDataApiClient youTubeDataApiClient() {
        return getOrInit(mYouTubeDataApiClientRef, this::createYouTubeDataApiClient);
    }

    private YouTubeDataApiClient createYouTubeDataApiClient() {
        return new YouTubeDataApiClient(getContext(), httpClient(), new Gson(), getYoutubeApiKey());
    }

    @Override
    public YoutubeProvider youtubeProvider() {
        return getOrInit(mYouTubeProviderRef, this::createYoutubeProvider);
    }

    private YoutubeProvider createYoutubeProvider() {
        return new KhlYoutubeProvider(youTubeDataApiClient());
    }

    private String getYoutubeApiKey() {
        return getContext().getResources().getString(R.string.youtube_key);
    }

    /**
     * The first call also creates and starts one FilterCustomizer bound to the provider. Later
     * calls only return the provider, so the customizer is never started twice.
     */
    @Override
    public CustomizationProvider customizationProvider() {
        final CustomizationProvider provider = getOrInit(mCustomizationProviderRef, this::createCustomizationProvider);
        // Guarded separately from getOrInit, so start() runs at most once even if two threads ask
        // at the same time.
        synchronized (mFilterCustomizerReference) {
            if (mFilterCustomizerReference.get() == null) {
                final FilterCustomizer customizer = createFilterCustomizer(provider);
                customizer.start();
                mFilterCustomizerReference.set(customizer);
            }
        }
        return provider;
    }

    private CustomizationProvider createCustomizationProvider() {
        return new KhlCustomizationProvider(getContext());
    }

    private FilterCustomizer createFilterCustomizer(CustomizationProvider customizationProvider) {
        return new FilterCustomizer(getContext(), customizationProvider);
    }

    @Override
    public TeamProvider teamProvider() {
        return getOrInit(mTeamProviderRef, this::createTeamProvider);
    }

    private TeamProvider createTeamProvider() {
        return new KhlTeamProvider(khlClient());
    }

    @Override
    public CommonDataProvider commonDataProvider() {
        return getOrInit(mCommonDataProviderRef, this::createCommonDataProvider);
    }

    private CommonDataProvider createCommonDataProvider() {
        return new KhlCommonDataProvider(khlClient());
    }

    /**
     * Throws once the application context has been collected. Every create method goes through
     * here, so a dead context fails fast rather than passing null on.
     */
    private Context getContext() {
        final Context context = mContext.get();
        if (context == null) {
            throw new IllegalStateException("Can't use factory with dead context");
        }
        return context;
    }

    /**
     * Creates the value under the reference's own lock and stores it, so each field is built at
     * most once. A supplier returning null is not stored and runs again on the next call.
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

    /**
     * Always keyed by the application context, so activities and services of one app share a
     * single factory.
     */
    public static ProvidersFactory getInstance(Context context) {
        context = context.getApplicationContext();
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
