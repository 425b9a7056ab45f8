/*
 * Loads feed metainfo for a URL by HTTP GET and parses the XML body on the computation scheduler.
 * Before loading, getMetainfo fetches a value from the purchases API, caches it for 20 minutes,
 * and appends it to the URL's query. The full URL is then looked up in a 10-entry LRU cache whose
 * entries last 5 minutes. Concurrent requests for the same URL share one in-flight Single. Login,
 * logout and transaction events arrive over the event bus; they reset the 20-minute timer and
 * empty the LRU cache, so the next call fetches the value again.
 */
package feed.metainfo;

import com.squareup.otto.Subscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.util.LruCache;

import app.api.KhlRepository;
import app.auth.AuthEvent;
import ru.vellanix.apps.khl.billing.TransactionEvent;
import network.RequestExecutor;
import parsing.FeedMetainfoParser;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import ru.vellanix.apps.khl.model.Purchases;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.CooldownTimer;

public class MetainfoRepository implements MetainfoProvider {

    /**
     * How long the fetched query value is reused; also the period of refreshTimer.
     */
    private static final long cacheTtlMillis = TimeUnit.MINUTES.toMillis(20L);
    /**
     * Lifetime of one cached metainfo entry, measured from its last successful fetch.
     */
    private static final long shortTtlMillis = TimeUnit.MINUTES.toMillis(5L);

    /**
     * Keyed by the full URL including the appended value, so a change in that value gives distinct
     * entries.
     */
    private final LruCache cache;
    /**
     * Maps a URL to its running shared Single; every access synchronizes on the map itself.
     */
    private final HashMap inFlight;
    private final CooldownTimer refreshTimer;
    private final FeedMetainfoParser parser;
    private final KhlRepository api;
    private final OkHttpClient settings;
    /**
     * replay(1).refCount lets concurrent subscribers share one fetch of the query value.
     */
    private final Single ptdaObservable;
    /**
     * Written by fetchPtda on an io thread and read by callers' threads, hence volatile.
     */
    private volatile String cachedPtda;


    public MetainfoRepository(KhlRepository api, OkHttpClient settings) {
        this.refreshTimer = new CooldownTimer(cacheTtlMillis);
        this.cache = new LruCache<>(10);
        this.inFlight = new HashMap();
        this.parser = new FeedMetainfoParser();
        this.api = api;
        this.settings = settings;
        this.ptdaObservable = this.initPtdaObservable();
        EventBus.register(this);
    }

    private Single sharedRequest(String key, HashMap map, Single request) {
        return Single.defer(() -> {
            Single sharedTask;
            // Check and insert run under one lock, so two callers can never create two tasks for
            // the same key.
            synchronized (map) {
                sharedTask = (Single) map.get(key);
                if (sharedTask == null) {
                    // The entry is removed after success or error, so a later call starts a new
                    // request instead of replaying an old result.
                    sharedTask = request.doAfterTerminate(createRemover(key, map))
                            .toObservable()
                            .replay(1)
                            .refCount()
                            .toSingle();
                    map.put(key, sharedTask);
                }
            }
            return sharedTask;
        });
    }

    private Single fetchWithCache(String key, LruCache cache, Func0 timerSupplier, Func1 mapper) {
        return Single.defer(() -> {
            // Uses the cached value while its timer still has time left. Otherwise the mapper
            // fetches again and gets the entry's own timer, or a fresh one, to restart. E.g. an
            // entry fetched 3 minutes ago is returned as is; at 6 minutes it is fetched again.
            CacheEntry cached = (CacheEntry) cache.get(key);
            CooldownTimer reusableTimer = cached == null ? null : cached.timer;
            if (reusableTimer == null)
                reusableTimer = (CooldownTimer) timerSupplier.call();
            if (cached != null && reusableTimer.remainingMillis() > 0L)
                return Single.just(cached.value);
            return (Single) mapper.call(reusableTimer);
        });
    }

    private static CooldownTimer createTimer() {
        return new CooldownTimer(shortTtlMillis);
    }

    private Single initPtdaObservable() {
        return Single.defer(() -> {
            // Serves the stored value while refreshTimer runs; otherwise it fetches it from the
            // purchases API again.
            if (cachedPtda != null && refreshTimer.remainingMillis() != 0L) {
                return Single.just(cachedPtda);
            }
            return fetchPtda();
        }).toObservable().replay(1).refCount().toSingle();
    }

    private static String extractPtda(Purchases purchases) {
        if (purchases.getPtda() == null) {
            // An empty string tells appendQuery to leave the URL unchanged.
            return "";
        }
        return purchases.getPtda();
    }

    private Single loadWithCache(String url) {
        Func1 mapper = timer -> fetchMetainfo(url, (CooldownTimer) timer);
        Single fetchResult = fetchWithCache(url, cache, MetainfoRepository::createTimer, mapper);
        // The cache check and any fetch both sit inside the shared request, so concurrent callers
        // for one URL trigger at most one fetch.
        return sharedRequest(url, inFlight, fetchResult);
    }

    private static Single parseString(String xmlString, Func1<Reader, Object> parser) {
        return Single.fromCallable(() -> {
            Reader reader = new StringReader(xmlString);
            try {
                return parser.call(reader);
            } finally {
                // Closed in finally, so the reader is closed even when parsing throws; the
                // exception reaches subscribers as onError.
                reader.close();
            }
        });
    }

    private Single parseMetainfo(String xmlString) {
        FeedMetainfoParser parserInstance = parser;
        return parseString(xmlString, reader -> parserInstance.parse(reader));
    }

    private Single fetchMetainfo(String url, CooldownTimer timer) {
        Request request = new Request.Builder().url(url).get().build();
        return RequestExecutor.execute(settings, request).observeOn(Schedulers.computation())
                .flatMap(body -> parseMetainfo((String) body))
                .doOnSuccess(feedMetainfo -> {
                    // The timer starts and the entry is stored only on success, so a failed fetch
                    // caches nothing.
                    timer.start();
                    cache.put(url, new CacheEntry((FeedMetainfo) feedMetainfo, timer));
                });
    }

    private Single fetchPtda() {
        // Stores the value before starting the 20-minute timer that the defer check in
        // initPtdaObservable reads.
        return api.getPurchases().subscribeOn(Schedulers.io()).map(purchases -> extractPtda((Purchases) purchases)).doOnSuccess(ptda -> cachedPtda = (String) ptda).doOnSuccess(value -> refreshTimer.start());
    }

    private Action0 createRemover(String key, HashMap map) {
        return () -> {
            synchronized (map) {
                map.remove(key);
            }
        };
    }

    private static String appendQuery(String url, String ptda) {
        if ("".equals(ptda))
            return url;
        // With value t, /feed becomes /feed?t and /feed?x=2 becomes /feed?x=2&t.
        return url + (url.contains("?") ? "&" : "?") + ptda;
    }

    @Override
    public Single getMetainfo(String url) {
        return ptdaObservable.map(ptda -> appendQuery(url, (String) ptda)).flatMap(fullUrl -> loadWithCache((String) fullUrl));
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        // Other auth event types leave both caches untouched.
        if (event.getType() != AuthEvent.AuthEventType.LOGIN &&
                event.getType() != AuthEvent.AuthEventType.LOGOUT) {
            return;
        }
        refreshTimer.reset();
        cache.evictAll();
    }

    @Subscribe
    public void onTransactionEvent(TransactionEvent event) {
        refreshTimer.reset();
        cache.evictAll();
    }

    /**
     * Pairs a parsed value with the timer started at its fetch; fetchWithCache reuses this timer
     * for the next fetch.
     */
    private static class CacheEntry {
        final Object value;
        final CooldownTimer timer;

        public CacheEntry(Object value, CooldownTimer timer) {
            this.value = value;
            this.timer = timer;
        }

        protected boolean canEqual(Object other) {
            return other instanceof CacheEntry;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof CacheEntry)) {
                return false;
            }
            CacheEntry cacheEntry = (CacheEntry) other;
            if (!cacheEntry.canEqual(this)) {
                return false;
            } else if (value == null ? cacheEntry.value != null : !value.equals(cacheEntry.value)) {
                return false;
            } else if (timer == null ? cacheEntry.timer != null : !timer.equals(cacheEntry.timer)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            Object value = this.value;
            result = result * 59 + (value == null ? 43 : value.hashCode());
            CooldownTimer timer = this.timer;
            result = result * 59 + (timer == null ? 43 : timer.hashCode());
            return result;
        }
    }
}
