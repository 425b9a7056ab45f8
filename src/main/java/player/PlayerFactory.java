package player;

import K2.A_2;
import K2.m_2;

import M2.j_2;
import M2.o_2;
import M2.q_2;
import M2.r_2;
import M2.s_2;
import M2.y_2;

import W1.l_2;
import W1.x0_2;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.source.ads.AdsLoader;

import java.util.concurrent.atomic.AtomicReference;

abstract class PlayerFactory {
    private static final AtomicReference<q_2> sharedCache = new AtomicReference<>();

    private static j_2.a_2 createDefaultDataSourceFactory(Context context,
                                                          q_2 cache) {
        return new r_2.a_2(context.getApplicationContext(),
                createHttpDataSourceFactory(cache));
    }

    static j_2.a_2 createDataSourceFactory(Context context, boolean caching) {
        // With caching off, null is passed on instead of the shared instance.
        q_2 cache = caching ? PlayerFactory.getCache(context) : null;
        return PlayerFactory.createDefaultDataSourceFactory(context, cache);
    }

    static y_2 createHttpDataSourceFactory(q_2 cache) {
        return new s_2.b_2()
                .d("com.example.videoapp/ExoPlayer")
                .c(cache);
    }

    static A_2 createTrackSelector(Context context) {
        K2.a_2.b_2 trackSelectionFactory = new K2.a_2.b_2(10000, 25000,
                25000, 0.65F);
        m_2 trackSelector = new m_2(context, trackSelectionFactory);
        // Limit video size to 1.25 times the longest screen side
        int maxScreenSize = (int) (PlayerFactory.getMaxScreenDimension(context) * 1.25F);
        trackSelector.V(trackSelector.A()
                .p0(maxScreenSize, maxScreenSize)
                .A());
        return trackSelector;
    }

    static x0_2 createLoadControl() {
        o_2 defaultAllocator = new o_2(true, 64 * 1024);
        return new l_2.a_2()
                .b(defaultAllocator)
                .d(50000, 75000, 4000, 8000)
                .c(30000, false)
                .a();
    }

    static v2.A_2.a_2 createMediaSourceFactory(Context context, j_2.a_2 dataSourceFactory,
                                               AdsLoader.Provider adsLoaderProvider, L2.b_2 overlayProvider, long liveOffset) {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        // The DRM provider gets the same data source factory as media loading.
        drmSessionManagerProvider.c(dataSourceFactory);

        v2.q_2 mediaSourceFactory = new v2.q_2(context)
                .k(dataSourceFactory)
                .a(drmSessionManagerProvider)
                .m(liveOffset > 0 ? liveOffset : -9223372036854775807L);

        // The ads loader provider is attached only when both it and the overlay provider are
        // given.
        if (adsLoaderProvider != null && overlayProvider != null) {
            mediaSourceFactory.o(adsLoaderProvider, overlayProvider);
        }

        return mediaSourceFactory;
    }

    /**
     * Double-checked: the lock is taken only while no instance exists, so every caller in the
     * process gets the same one.
     */
    static q_2 getCache(Context context) {
        q_2 cache = sharedCache.get();
        if (cache == null) {
            synchronized (sharedCache) {
                cache = sharedCache.get();
                if (cache == null) {
                    // Built from the application context, so the shared instance never keeps a
                    // shorter-lived context.
                    cache = new q_2.b_2(context.getApplicationContext()).a();
                    sharedCache.set(cache);
                }
            }
        }
        return cache;
    }

    private static int getMaxScreenDimension(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
