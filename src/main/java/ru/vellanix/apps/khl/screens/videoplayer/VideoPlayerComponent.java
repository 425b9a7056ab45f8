/*
 * Assembles the video player screen for one VideoPlayerParameters. It builds an ExoVideoPlayer,
 * error text, Cast status and Cast player, analytics events, a stream URL decorator, a router, a
 * listener group and settings storage, passes them to a PlayerPresenter and gives that presenter
 * to the view. Several shared services, such as common data, the API repository, the HTTP client
 * and the device id source, come from the app's AppComponent. Without a CastContext, status uses a
 * no-op source and the cast player is null. The returned object only holds the view and presenter.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.analytics.PlayerEvents;

import app.cast.CastContextProvider;
import app.cast.CastStatusProvider;
import app.cast.CastStatusSource;
import app.cast.NoOpCastStatusSource;

import app.castplayer.CastPlayer;

import com.google.android.gms.cast.framework.CastContext;
import com.google.gson.Gson;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import device.DeviceIdSource;

import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import errors.ErrorMapper;

import java.util.List;

import lombok.NonNull;

import feed.metainfo.MetainfoProvider;

import ru.vellanix.apps.khl.router.KhlRouter;


import player.ExoVideoPlayer;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.model.util.gson.GsonFactory;

import ru.vellanix.apps.khl.utils.ListUtils;

import settings.SettingsStore;

final class VideoPlayerComponent {

    private final VideoPlayerView      view;
    private final VideoPlayerPresenter presenter;

    private VideoPlayerComponent(final VideoPlayerView view, final VideoPlayerPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * The static method is the only way in, since the constructor is private.
     */
    static VideoPlayerComponent create(@NonNull final FragmentActivity activity,
                                       @NonNull final VideoPlayerView view,
                                       @NonNull final VideoPlayerParameters parameters) {

        // Everything except the router is built from the application context rather than the
        // activity.
        final Context context = activity.getApplicationContext();

        // A positive live shift selects the constructor that takes it, for example 30000 ms; zero
        // or a negative value uses the default constructor.
        final long liveShiftMs = parameters.getSafeLiveShiftMs();
        final ExoVideoPlayer player =
                liveShiftMs > 0
                        ? new ExoVideoPlayer(context, liveShiftMs)
                        : new ExoVideoPlayer(context);

        player.setViewProvider(view);

        final ErrorMapper errorMapper = new DefaultMessageMaker(context);

        final ErrorTextProvider errorTextProvider = new ResourceErrorTextProvider(context, errorMapper);

        // Null when Cast is unavailable; the status source and cast player below both branch on
        // it.
        final CastContext castContext = CastContextProvider.getCastContext(context);

        final CastStatusSource castStatusSource;
        if (castContext == null) {
            castStatusSource = new NoOpCastStatusSource();
        } else {
            castStatusSource = new CastStatusProvider(castContext);
        }

        final CastPlayer castPlayer;
        // Built even without Cast, though only the cast player receives it.
        final ParametersJsonAppender castListener = new ParametersJsonAppender(parameters);
        if (castContext == null) {
            // Without a CastContext the presenter receives a null cast player.
            castPlayer = null;
        } else {
            castPlayer = new CastPlayer(castContext, castListener);
        }

        final PlayerEvents playerEvents = new PlayerEvents();

        final AppComponent providersFactory = AppComponents.from(context);
        final CommonDataProvider commonDataRepository = providersFactory.commonDataProvider();

        final StateSubjectHolder stateSubjectHolder = new StateSubjectHolder();

        final KhlRepository apiClient = providersFactory.khlRepository();
        final Gson gson = GsonFactory.createGson();

        // The geo error fetcher uses the shared HTTP client with a Gson built by GsonFactory.
        final GeoErrorFetcher geoErrorFetcher = new GeoErrorFetcher(providersFactory.httpClient(), gson);

        final DeviceIdSource deviceIdSource = providersFactory.deviceIdSource();
        final StreamUrlDecorator urlDecorator = new StreamUrlDecorator(commonDataRepository, deviceIdSource);

        final KhlRouter router = KhlRouter.getInstance(activity);

        // The listener group uses the same common data provider as the URL decorator.
        final PlayerListenerGroup playerListenerGroup =
                createListenerGroup(providersFactory,
                        commonDataRepository,
                        parameters);

        final SettingsStore playerStats = new SettingsStore(context);

        // Nothing here starts playback; the presenter is only constructed, and the view receives
        // it next.
        final VideoPlayerPresenter presenter = new PlayerPresenter(view,
                errorTextProvider,
                player,
                castPlayer,
                castStatusSource,
                urlDecorator,
                router,
                playerEvents,
                stateSubjectHolder,
                geoErrorFetcher,
                playerListenerGroup,
                playerStats,
                parameters);

        // This call links view and presenter, so view callbacks can reach the presenter.
        view.setPresenter(presenter);

        return new VideoPlayerComponent(view, presenter);
    }

    /**
     * Builds a group with exactly one listener, a VideoPlayerPresenter2 given the metainfo
     * provider, common data, API repository and the video's URL, metainfo URL and id.
     */
    private static PlayerListenerGroup createListenerGroup(
            @NonNull final AppComponent providersFactory,
            @NonNull final CommonDataProvider commonDataProvider,
            @NonNull final VideoPlayerParameters parameters
    ) {
        final MetainfoProvider metaInfoProvider = providersFactory.getMetainfoProvider();

        final KhlRepository apiProvider = providersFactory.khlRepository();

        final List<PlayerListenerGroup.PlayerListener> listeners =
                ListUtils.listOf(
                        new VideoPlayerPresenter2(
                                metaInfoProvider,
                                commonDataProvider,
                                apiProvider,
                                parameters.getVideoUrl(),
                                parameters.getMetaInfoUrl(),
                                parameters.getId()
                        )
                );

        return new PlayerListenerGroup(listeners);
    }
}
