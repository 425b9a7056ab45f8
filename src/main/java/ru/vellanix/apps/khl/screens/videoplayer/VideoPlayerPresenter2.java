package ru.vellanix.apps.khl.screens.videoplayer;

import F4.c_2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import feed.metainfo.FeedMetainfo;
import feed.metainfo.MetainfoProvider;

import app.api.KhlRepository;

import rx.l_2;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.utils.ListUtils;

/**
 * Sends the watched position to statsRepository on a 60000 ms timer. It subscribes only once the
 * source is loaded and every id is known, and only while visible and not paused.
 */
final class VideoPlayerPresenter2 extends PlayerListenerGroup.PlayerListener {
    private String assetName;
    private String categoryId;
    private String customerId;
    private final CommonDataProvider configRepository;
    private String sessionId;
    private String sessionId2;
    private String streamUrl;
    private final KhlRepository statsRepository;
    private final MetainfoProvider streamApi;
    private final String streamPath;
    private final String pathUrl;
    private final l_2 disposables = new l_2();
    private final c_2 ticker = c_2.f1();
    private final DecimalFormat minutesFormat = new DecimalFormat("#.#######", new DecimalFormatSymbols(Locale.US));
    private boolean sourceLoaded = false;
    private boolean visible = false;
    private boolean paused = false;
    private static final Long ZERO = 0L;

    private static class PlaybackData {
        final CommonData customer;
        final FeedMetainfo stream;

        public PlaybackData(FeedMetainfo streamBean, CommonData customerBean) {
            this.stream = streamBean;
            this.customer = customerBean;
        }
    }

    public VideoPlayerPresenter2(MetainfoProvider streamApi, CommonDataProvider configRepository, KhlRepository statsRepository, String streamPath, String pathUrl, Long sessionId) {
        this.streamApi = streamApi;
        this.configRepository = configRepository;
        this.statsRepository = statsRepository;
        this.streamPath = streamPath;
        this.pathUrl = pathUrl;
        // A null sessionId leaves sessionId2 null, which disables both createPositionSource and
        // the stats timer.
        this.sessionId2 = sessionId == null ? null : sessionId.toString();
        parsePath();
    }

    private void subscribeWhenReady() {
        // Every id must be non-null, so a streamPath with fewer than four segments never reports
        // stats.
        if (this.sourceLoaded && this.visible && !this.disposables.b() && !this.paused && this.categoryId != null && this.sessionId != null && this.assetName != null && this.sessionId2 != null && this.streamUrl != null) {
            this.disposables.c(createMinuteTimer().D0(q9.f_2::d, error -> q9.f_2.e((Throwable) error)));
        }
    }

    private void applyStream(PlaybackData item) {
        this.streamUrl = item.stream.getType();
        Customer customer = item.customer.getCustomer();
        // customerId stays null when the common data has no customer.
        this.customerId = customer == null ? null : String.valueOf(customer.getId());
    }

    /**
     * Clears visible, so after onPrepared, onError or onBufferingEnd the timer needs another
     * onBufferingStart.
     */
    private void reset() {
        this.visible = false;
        this.paused = false;
        this.disposables.a();
    }

    /**
     * With segments [a, b, c, d, e], categoryId is b and sessionId is d. assetName is e cut before
     * its last character with code 46, if it has one.
     */
    private void parsePath() {
        List<String> segments = P6.v_2.m(this.streamPath).e();
        int size = segments.size();
        if (size < 4) {
            return;
        }
        String source = (String) ListUtils.last(segments);
        int posDot = source.lastIndexOf(46);
        if (posDot > -1) {
            source = source.substring(0, posDot);
        }
        this.assetName = source;
        this.sessionId = segments.get(size - 2);
        this.categoryId = segments.get(size - 4);
    }

    // Reports the watched position in minutes.
    private x9.a_2 createStatsRequest() {
        return x9.a_2.h(() -> {
            // A negative position reports as 0. 90000 ms gives 1.5, formatted as "1.5" with at
            // most seven fraction digits. The Locale.US symbols keep the decimal point fixed
            // whatever the device locale.
            double minutes = Math.max(0L, getPosition()) / 60000.0F;
            String watched = this.minutesFormat.format(minutes);
            return this.statsRepository.verifyTicket(this.sessionId2, this.streamUrl, watched, this.categoryId, this.sessionId, this.assetName, this.customerId).B(L9.a_2.d());
        });
    }

    private x9.e_2 createMinuteTimer() {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The 60000 ms period matches the minutes unit used in createStatsRequest.
        return x9.e_2.Y(0L, 60000L, unit, z9.a_2.b())
                .h0(this.ticker.v(500L, unit, z9.a_2.b()))
                .J0(tick -> createStatsRequest().v().E());
    }

    @Override
    public void onPrepared() {
        reset();
    }

    @Override
    public void onError(Throwable error) {
        reset();
    }

    @Override
    public void onBufferingStart() {
        this.visible = true;
        subscribeWhenReady();
    }

    @Override
    public void onBufferingEnd() {
        reset();
    }

    @Override
    public void onPlayStateChanged() {
        this.ticker.b(ZERO);
    }

    @Override
    public void onCompletion() {
        // paused blocks subscribeWhenReady until onRelease clears it.
        this.paused = true;
        this.disposables.a();
    }

    @Override
    public void onRelease() {
        this.paused = false;
        subscribeWhenReady();
    }

    @Override
    public x9.a_2 createPositionSource() {

        // Nothing is fetched without pathUrl or sessionId2, or once the source is loaded.
        if (this.pathUrl == null || this.sessionId2 == null || this.sourceLoaded) {
            return x9.a_2.d();
        }
        final x9.a_2 request = this.streamApi.getMetainfo(this.pathUrl).A().e1(this.configRepository.commonData(false).L0(1), (feedMetainfo, commonData) -> new PlaybackData((FeedMetainfo) feedMetainfo, (CommonData) commonData))
                .i0(z9.a_2.b()).J(item -> applyStream((PlaybackData) item)).X0().v().k(() -> this.sourceLoaded = true);

        return x9.a_2.h(() ->
        {
            // Checked again when the lambda runs, so a source loaded after this method returned is
            // not requested a second time.
            if (this.sourceLoaded) {
                return x9.a_2.d();
            }
            return request;
        });
    }
}
