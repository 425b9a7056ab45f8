/*
 * Declares the accessors through which callers obtain the app's shared services: clock, HTTP
 * client, events, the KHL API client, realtime connection state, locale, device id, policy
 * acceptance, both YouTube clients, preferences, network client and common data.
 */
package ru.vellanix.apps.khl.providers;

import okhttp3.OkHttpClient;

import device.DeviceIdSource;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import time.Clock;
import policy.PolicyAcceptance;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import prefs.PreferenceStore;
import app.events.EventRepository;
import app.locale.LocaleSource;
import realtime.ConnectionState;
import network.NetworkClient;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;

public interface ProvidersFactory {

    Clock timeProvider();

    OkHttpClient httpClient();

    EventRepository eventProvider();

    KhlClient khlClient();

    ConnectionState realtimeMessageProvider();

    LocaleSource localeProvider();

    DeviceIdSource deviceIdProvider();

    PolicyAcceptance agreementProvider();

    YouTubeDataApiClient youTubeDataApiClient();

    YoutubeProvider youtubeProvider();

    /**
     * In KhlProvidersFactory, the first call also starts a filter customizer bound to the returned
     * store.
     */
    PreferenceStore customizationProvider();

    NetworkClient teamProvider();

    CommonDataProvider commonDataProvider();
}
