/*
 * Static factories that build the ExoPlayer components the player uses: an adaptive track selector
 * capped by screen size, data source factories, a Widevine DRM session manager and a load control
 * with fixed buffer durations. A single process-wide bandwidth meter is shared by the data sources
 * created with useBandwidth true and by the player through instantiateBandwidthMeter. This lets
 * adaptive track selection use the throughput those data sources measure. Everything is stateless
 * apart from that meter.
 */
package ru.vellanix.apps.khl.player.exoplayer;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

final class ExoUtils {
    private ExoUtils() {
        // Throwing here stops instances being created even through reflection.
        throw new AssertionError();
    }

    private static final String USER_AGENT = "ru.vellanix.apps.mhl/ExoPlayer";
    /**
     * One meter shared by every player and data source in the process, so bandwidth estimates
     * carry over between videos.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * These values go to DefaultLoadControl: load until 75s is buffered, resume loading below 15s,
     * start after 4s, and need 8s after a rebuffer.
     */
    private static final int MAX_BUFFER_MS = 75000; // 75s
    private static final int MIN_BUFFER_MS = 15000; // 15s
    private static final int BUFFER_FOR_PLAYBACK_MS = 4000; // 4s
    private static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 8000; // 8s
    /**
     * Keeps 30s of played media behind the playhead, so short backward seeks need no reload.
     */
    private static final int BACK_BUFFER_MS = 30000; // 30s


    /**
     * Both the width and height caps equal 1.25 times the longer screen side, so orientation does
     * not matter. On a 1920x1080 screen the cap is 2400, so a 2560x1440 track is excluded and a
     * 1920x1080 track is allowed.
     */
    static MappingTrackSelector buildTrackSelector(Context context) {
        TrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        DefaultTrackSelector.Parameters selectorParameters = trackSelector.getParameters();
        int maxVideoSize = (int) (getMaxScreenSize(context) * 1.25F);
        selectorParameters = selectorParameters.buildUpon()
                .setMaxVideoSize(maxVideoSize, maxVideoSize)
                .build();
        trackSelector.setParameters(selectorParameters);
        return trackSelector;
    }

    private static int getMaxScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Gives the longer side of the current display in pixels.
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    static DataSource.Factory buildDataSourceFactory(Context context, boolean useBandwidth) {
        // Passing a null meter means transfers from this factory are not counted in the bandwidth
        // estimate.
        return buildDataSourceFactory(context, useBandwidth ? BANDWIDTH_METER : null);
    }

    private static DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves local, asset and content URIs itself and hands network
        // URIs to the HTTP factory; both report to the same meter.
        return new DefaultDataSourceFactory(context.getApplicationContext(), bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    static HttpDataSource.Factory buildHttpDataSourceFactory(
            DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(USER_AGENT, bandwidthMeter);
    }

    static DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(
            UUID drmSchemeUuid, String licenceUrl) throws UnsupportedDrmException {
        // The framework MediaDrm API needs API level 18, so older devices fail here as an
        // unsupported scheme.
        if (Util.SDK_INT < 18) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }
        // License requests go over HTTP with no bandwidth meter, so they do not affect the video
        // bandwidth estimate.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenceUrl,
                buildHttpDataSourceFactory(null));
        // The final null means no extra key request parameters are sent.
        return new DefaultDrmSessionManager<>(drmSchemeUuid, FrameworkMediaDrm.newInstance(drmSchemeUuid),
                drmCallback, null);
    }

    static LoadControl createLoadControl() {
        // The allocator is trimmed on reset, which frees buffer memory when the player is reset.
        return new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .setBackBuffer(BACK_BUFFER_MS, false)
                .createDefaultLoadControl();
    }

    static BandwidthMeter instantiateBandwidthMeter() {
        // Always returns the shared meter, not a new instance.
        return BANDWIDTH_METER;
    }

}
