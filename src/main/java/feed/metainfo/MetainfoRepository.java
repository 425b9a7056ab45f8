package feed.metainfo;

import H4.h_2;

import P6.A_2;
import P6.C_2;

import android.util.LruCache;

import app.api.KhlRepository;
import app.auth.AuthEvent;
import billing.TransactionEvent;
import network.RequestExecutor;
import parsing.FeedMetainfoParser;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import l9.d_2;
import l9.g_2;

import ru.vellanix.apps.khl.model.Purchases;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.CooldownTimer;

import x9.i_2;

public class MetainfoRepository implements MetainfoProvider {

    /**
     * The ptda value is refetched once it is 20 minutes old.
     */
    private static final long cacheTtlMillis = TimeUnit.MINUTES.toMillis(20L);
    /**
     * Each parsed metainfo stays cached for 5 minutes.
     */
    private static final long shortTtlMillis = TimeUnit.MINUTES.toMillis(5L);

    private final LruCache cache;
    /**
     * Shares one running request per URL between concurrent callers; createRemover's action drops
     * the key so a later call starts fresh.
     */
    private final HashMap inFlight;
    private final CooldownTimer refreshTimer;
    private final FeedMetainfoParser parser;
    private final KhlRepository api;
    private final A_2 settings;
    private final i_2 ptdaObservable;
    private volatile String cachedPtda;


    public MetainfoRepository(KhlRepository api, A_2 settings) {
        this.refreshTimer = new CooldownTimer(cacheTtlMillis);
        // At most 10 entries, keyed by the full URL including the ptda query.
        this.cache = new LruCache<>(10);
        this.inFlight = new HashMap();
        this.parser = new FeedMetainfoParser();
        this.api = api;
        this.settings = settings;
        this.ptdaObservable = this.initPtdaObservable();
        // Registration makes this instance receive the auth and transaction handlers below.
        EventBus.register(this);
    }

    private i_2 sharedRequest(String key, HashMap map, i_2 request) {
        return i_2.d(() -> {
            i_2 sharedTask;
            // The lock makes get-or-create atomic, so two concurrent subscribers cannot both start
            // a request for one key.
            synchronized (map) {
                sharedTask = (i_2) map.get(key);
                if (sharedTask == null) {
                    sharedTask = request.b(q9.i_2.d(createRemover(key, map)))
                            .A()
                            .t0(1)
                            .g1()
                            .Z0();
                    map.put(key, sharedTask);
                }
            }
            return sharedTask;
        });
    }

    private i_2 fetchWithCache(String key, LruCache cache, g_2 timerSupplier, l9.e_2 mapper) {
        return i_2.d(() -> {
            CacheEntry cached = (CacheEntry) cache.get(key);
            CooldownTimer reusableTimer = cached == null ? null : cached.timer;
            if (reusableTimer == null)
                reusableTimer = (CooldownTimer) timerSupplier.get();
            // A cached value is served only while its timer has time left; otherwise that timer,
            // or a new one, goes to the fetch, which restarts it.
            if (cached != null && reusableTimer.remainingMillis() > 0L)
                return i_2.n(cached.value);
            return (i_2) mapper.apply(reusableTimer);
        });
    }

    private static CooldownTimer createTimer() {
        return new CooldownTimer(shortTtlMillis);
    }

    private i_2 initPtdaObservable() {
        return i_2.d(() -> {
            // An empty string is a valid cached ptda; null means it has not been loaded yet.
            if (cachedPtda != null && refreshTimer.remainingMillis() != 0L) {
                return i_2.n(cachedPtda);
            }
            return fetchPtda();
        }).A().t0(1).g1().Z0();
    }

    private static String extractPtda(Purchases purchases) {
        // A missing ptda becomes "", so it can be cached and later skipped by appendQuery.
        if (purchases.getPtda() == null) {
            return "";
        }
        return purchases.getPtda();
    }

    private i_2 loadWithCache(String url) {
        l9.e_2 mapper = timer -> fetchMetainfo(url, (CooldownTimer) timer);
        i_2 fetchResult = fetchWithCache(url, cache, MetainfoRepository::createTimer, mapper);
        return sharedRequest(url, inFlight, fetchResult);
    }

    private static i_2 parseString(String xmlString, d_2 parser) {
        return i_2.l(() -> {
            Reader reader = new StringReader(xmlString);
            // The reader is closed even when parsing throws.
            try {
                return parser.apply(reader);
            } finally {
                reader.close();
            }
        });
    }

    private i_2 parseMetainfo(String xmlString) {
        FeedMetainfoParser parserInstance = parser;
        return parseString(xmlString, reader -> parserInstance.parse((Reader) reader));
    }

    private i_2 fetchMetainfo(String url, CooldownTimer timer) {
        C_2 request = new C_2.a_2().l(url).d().b();
        return RequestExecutor.execute(settings, request).q(L9.a_2.a())
                .i(body -> parseMetainfo((String) body))
                .f(feedMetainfo -> {
                    // The timer starts and the entry is cached only after a successful parse, so
                    // failures are never cached.
                    timer.start();
                    cache.put(url, new CacheEntry((FeedMetainfo) feedMetainfo, timer));
                });
    }

    private i_2 fetchPtda() {
        return api.getPurchases().v(L9.a_2.d()).o(purchases -> extractPtda((Purchases) purchases)).f(ptda -> cachedPtda = (String) ptda).f(value -> refreshTimer.start());
    }

    private B9.a_2 createRemover(String key, HashMap map) {
        return () -> {
            synchronized (map) {
                map.remove(key);
            }
        };
    }

    private static String appendQuery(String url, String ptda) {
        if ("".equals(ptda))
            return url;
        // ptda is appended raw: "feed" with "p=1" gives "feed?p=1", and "feed?x=2" gives
        // "feed?x=2&p=1".
        return url + (url.contains("?") ? "&" : "?") + ptda;
    }

    @Override
    public i_2 getMetainfo(String url) {
        // ptda is resolved first, so cache and in-flight keys include it and different accounts
        // never share entries.
        return ptdaObservable.o(ptda -> appendQuery(url, (String) ptda)).i(fullUrl -> loadWithCache((String) fullUrl));
    }

    @h_2
    public void onAuthEvent(AuthEvent event) {
        if (event.getType() != AuthEvent.AuthEventType.LOGIN &&
                event.getType() != AuthEvent.AuthEventType.LOGOUT) {
            return;
        }
        // Login and logout change ptda, so the next call refetches it, and old entries are
        // dropped.
        refreshTimer.reset();
        cache.evictAll();
    }

    @h_2
    public void onTransactionEvent(TransactionEvent event) {
        // A purchase may change ptda, so the same refresh applies to every transaction.
        refreshTimer.reset();
        cache.evictAll();
    }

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
