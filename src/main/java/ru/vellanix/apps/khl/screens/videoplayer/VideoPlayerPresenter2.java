/*
 * Reports viewing statistics for a stream. The constructor parses a category, session and asset
 * name out of streamPath. createPositionSource loads stream metainfo and common data once to get
 * the stream type and customer id, and player callbacks set the visible and paused flags. Once
 * every value is present and the flags allow it, a timer calls verifyTicket immediately, then
 * every 60 seconds, and 500 ms after a burst of play state changes, each time sending the position
 * in minutes. onPrepared, onError and onBufferingEnd reset the flags and stop the timer, while
 * onCompletion stops it until onRelease.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import com.jakewharton.rxrelay.PublishRelay;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import feed.metainfo.FeedMetainfo;
import feed.metainfo.MetainfoProvider;

import app.api.KhlRepository;

import okhttp3.HttpUrl;
import rx.Completable;
import rx.Observable;
import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.utils.ListUtils;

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
    /**
     * Holds the single timer subscription. isSubscribed keeps a second timer from starting.
     */
    private final SerialSubscription disposables = new SerialSubscription();
    private final PublishRelay<Long> ticker = PublishRelay.create();
    /**
     * Locale.US keeps a dot as the separator, with up to seven fraction digits and no trailing
     * zeros; 90000 ms formats as 1.5.
     */
    private final DecimalFormat minutesFormat = new DecimalFormat("#.#######", new DecimalFormatSymbols(Locale.US));
    /**
     * Set only after the metainfo loads and never cleared, so the source is fetched once.
     */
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
        // Kept as a decimal string. When it is null nothing is loaded and no report starts.
        this.sessionId2 = sessionId == null ? null : sessionId.toString();
        parsePath();
    }

    private void subscribeWhenReady() {
        // Called from onBufferingStart, from onRelease and after the source loads, the places
        // where the three flags can become true.
        if (this.sourceLoaded && this.visible && !this.disposables.isSubscribed() && !this.paused && this.categoryId != null && this.sessionId != null && this.assetName != null && this.sessionId2 != null && this.streamUrl != null) {
            this.disposables.replace(createMinuteTimer().subscribe(ObservableUtils::ignoreValue, error -> ObservableUtils.ignoreError((Throwable) error)));
        }
    }

    private void applyStream(PlaybackData item) {
        // The metainfo type becomes streamUrl. A missing customer leaves customerId null, and the
        // report passes it on unchanged.
        this.streamUrl = item.stream.getType();
        Customer customer = item.customer.getCustomer();
        this.customerId = customer == null ? null : String.valueOf(customer.getId());
    }

    private void reset() {
        this.visible = false;
        this.paused = false;
        this.disposables.dispose();
    }

    private void parsePath() {
        // Example: segments [a, cat, b, sess, name] have size 5, giving assetName name, sessionId
        // sess at index 3 and categoryId cat at index 1. Fewer than four segments leave all three
        // null, so reporting never starts.
        List<String> segments = HttpUrl.get(this.streamPath).pathSegments();
        int size = segments.size();
        if (size < 4) {
            return;
        }
        String source = (String) ListUtils.last(segments);
        // Drops the text from the last occurrence of character 46 onward. Without that character
        // the segment is kept whole.
        int posDot = source.lastIndexOf(46);
        if (posDot > -1) {
            source = source.substring(0, posDot);
        }
        this.assetName = source;
        this.sessionId = segments.get(size - 2);
        this.categoryId = segments.get(size - 4);
    }

    // Reports the watched position in minutes.
    private Completable createStatsRequest() {
        return Completable.defer(() -> {
            // A negative position counts as 0. For example, 150000 ms gives 2.5 minutes, sent as
            // "2.5".
            double minutes = Math.max(0L, getPosition()) / 60000.0F;
            String watched = this.minutesFormat.format(minutes);
            return this.statsRepository.verifyTicket(this.sessionId2, this.streamUrl, watched, this.categoryId, this.sessionId, this.assetName, this.customerId).subscribeOn(Schedulers.io());
        });
    }

    private Observable createMinuteTimer() {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The first tick fires at once, then every 60000 ms on the main thread. switchMap drops a
        // report still running when the next tick arrives, and onErrorComplete keeps a failed
        // report from ending the timer.
        return Observable.interval(0L, 60000L, unit, AndroidSchedulers.mainThread())
                .mergeWith(this.ticker.debounce(500L, unit, AndroidSchedulers.mainThread()))
                .switchMap(tick -> createStatsRequest().onErrorComplete().toObservable());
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
        // Feeds the debounce, so a burst of state changes results in a single extra report.
        this.ticker.call(ZERO);
    }

    @Override
    public void onCompletion() {
        this.paused = true;
        this.disposables.dispose();
    }

    @Override
    public void onRelease() {
        this.paused = false;
        subscribeWhenReady();
    }

    @Override
    public Completable createPositionSource() {

        // There is nothing to load without pathUrl or a session id, or once the source has loaded.
        if (this.pathUrl == null || this.sessionId2 == null || this.sourceLoaded) {
            return Completable.complete();
        }
        // take(1) uses only the first common data value. The zipped pair is applied on the main
        // thread, where the readiness flags are read. Errors are swallowed and leave sourceLoaded
        // false, so a later subscription retries.
        final Completable request = this.streamApi.getMetainfo(this.pathUrl).toObservable().zipWith(this.configRepository.commonData(false).take(1), (feedMetainfo, commonData) -> new PlaybackData((FeedMetainfo) feedMetainfo, (CommonData) commonData))
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(item -> applyStream((PlaybackData) item)).toCompletable().doOnCompleted(() -> {
                    this.sourceLoaded = true;
                    subscribeWhenReady();
                }).onErrorComplete();

        // Deferred so that a source loaded between creating and subscribing this Completable is
        // not requested again.
        return Completable.defer(() ->
        {
            if (this.sourceLoaded) {
                return Completable.complete();
            }
            return request;
        });
    }
}
