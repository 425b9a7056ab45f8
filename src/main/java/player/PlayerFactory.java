/*
 * Static helpers that build the parts ExoVideoPlayer hands to SimpleExoPlayer.Builder: HTTP and
 * default data source factories, an adaptive track selector capped by screen size, a load control
 * with fixed buffer durations, and a DRM-aware media source factory. getCache creates one
 * DefaultBandwidthMeter lazily and shares it across the process. It serves as the builder's
 * bandwidth meter and as the transfer listener of the caching and DRM HTTP sources, so bandwidth
 * estimates carry across player instances.
 */
package player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;

import java.util.concurrent.atomic.AtomicReference;

abstract class PlayerFactory {
    /**
     * Holds the single meter; together with the synchronized block in getCache, this means it is
     * built at most once.
     */
    private static final AtomicReference<DefaultBandwidthMeter> sharedCache = new AtomicReference<>();

    private static DataSource.Factory createDefaultDataSourceFactory(Context context,
                                                          DefaultBandwidthMeter cache) {
        return new DefaultDataSourceFactory(context.getApplicationContext(),
                createHttpDataSourceFactory(cache));
    }

    static DataSource.Factory createDataSourceFactory(Context context, boolean caching) {
        // With caching false the HTTP sources get a null transfer listener and report to no meter.
        DefaultBandwidthMeter cache = caching ? PlayerFactory.getCache(context) : null;
        return PlayerFactory.createDefaultDataSourceFactory(context, cache);
    }

    static HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter cache) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent("com.example.videoapp/ExoPlayer")
                .setTransferListener(cache);
    }

    static TrackSelector createTrackSelector(Context context) {
        // Needs 10000 ms buffered before switching quality up, switches down with up to 25000 ms
        // buffered, keeps 25000 ms after discarding, and uses 0.65 of the estimated bandwidth.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(10000, 25000,
                25000, 0.65F);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // Limit video size to 1.25 times the longest screen side
        int maxScreenSize = (int) (PlayerFactory.getMaxScreenDimension(context) * 1.25F);
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setMaxVideoSize(maxScreenSize, maxScreenSize)
                .build());
        return trackSelector;
    }

    static LoadControl createLoadControl() {
        // Allocates 64 KiB segments and trims them when the allocator is reset.
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, 64 * 1024);
        // Buffers at least 50000 ms and at most 75000 ms, starts after 4000 ms or 8000 ms after a
        // rebuffer, and keeps 30000 ms behind the playhead without aligning to keyframes.
        return new DefaultLoadControl.Builder()
                .setAllocator(defaultAllocator)
                .setBufferDurationsMs(50000, 75000, 4000, 8000)
                .setBackBuffer(30000, false)
                .build();
    }

    static MediaSourceFactory createMediaSourceFactory(Context context, DataSource.Factory dataSourceFactory,
                                               DefaultMediaSourceFactory.AdsLoaderProvider adsLoaderProvider, AdViewProvider overlayProvider, long liveOffset) {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        // The DRM provider gets an HTTP data source factory made the same way as media loading's.
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(createHttpDataSourceFactory(getCache(context)));

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                .setLiveTargetOffsetMs(liveOffset > 0 ? liveOffset : -9223372036854775807L);

        // Ads are wired only when both providers are given; ExoVideoPlayer passes no loader
        // provider.
        if (adsLoaderProvider != null && overlayProvider != null) {
            mediaSourceFactory.setAdsLoaderProvider(adsLoaderProvider).setAdViewProvider(overlayProvider);
        }

        return mediaSourceFactory;
    }

    static DefaultBandwidthMeter getCache(Context context) {
        DefaultBandwidthMeter cache = sharedCache.get();
        // The unlocked read skips the lock once the meter exists; the second read inside the lock
        // stops two threads from both building one.
        if (cache == null) {
            synchronized (sharedCache) {
                cache = sharedCache.get();
                if (cache == null) {
                    cache = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
                    sharedCache.set(cache);
                }
            }
        }
        return cache;
    }

    private static int getMaxScreenDimension(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Takes the longest side in pixels, whichever orientation the display is in.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
