package ru.vellanix.apps.khl.providers;

import okhttp3.OkHttpClient;

import ru.vellanix.apps.khl.account.DeviceIdProvider;
import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import time.Clock;
import ru.vellanix.apps.khl.providers.agreement.AgreementProvider;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;
import ru.vellanix.apps.khl.providers.customization.CustomizationProvider;
import ru.vellanix.apps.khl.providers.event.EventProvider;
import ru.vellanix.apps.khl.providers.locale.LocaleProvider;
import ru.vellanix.apps.khl.providers.realtimemessage.RealtimeMessageProvider;
import ru.vellanix.apps.khl.providers.team.TeamProvider;
import ru.vellanix.apps.khl.providers.youtube.YoutubeProvider;

/**
 * App-wide service access point. In KhlProvidersFactory every accessor except timeProvider()
 * builds its object on the first call and returns that same instance afterwards. Callers may
 * therefore call these as often as needed instead of keeping their own copy.
 */
public interface ProvidersFactory {

    Clock timeProvider();

    OkHttpClient httpClient();

    EventProvider eventProvider();

    KhlClient khlClient();

    RealtimeMessageProvider realtimeMessageProvider();

    LocaleProvider localeProvider();

    DeviceIdProvider deviceIdProvider();

    AgreementProvider agreementProvider();

    YouTubeDataApiClient youTubeDataApiClient();

    YoutubeProvider youtubeProvider();

    CustomizationProvider customizationProvider();

    TeamProvider teamProvider();

    CommonDataProvider commonDataProvider();
}
