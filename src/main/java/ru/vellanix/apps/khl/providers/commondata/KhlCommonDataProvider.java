package ru.vellanix.apps.khl.providers.commondata;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.concurrent.atomic.AtomicReference;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.CommonData;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves CommonData from a memory cache or the network, then keeps emitting every later fetch. The
 * returned streams never complete after the first value.
 */
public final class KhlCommonDataProvider implements CommonDataProvider {

    private final KhlClient mClient;

    private final Single<CommonData> mNetworkCommonData;
    private PublishRelay<CommonData> mRelay = PublishRelay.create();
    private AtomicReference<CommonData> mCachedCommonData = new AtomicReference<>();

    public KhlCommonDataProvider(final KhlClient client) {
        mClient = client;
        mNetworkCommonData = createNetworkCommonDataSource();
    }

    /**
     * Only clears the cache. A fetch already running still stores its result when it arrives.
     */
    @Override
    public void invalidate() {
        mCachedCommonData.set(null);
    }

    @Override
    public Observable<CommonData> commonData(final boolean update) {

        // Compared by identity, so one instance seen via both the fetch and the relay is emitted
        // once. An equal but newly fetched object still passes.
        final Observable<CommonData> network = mNetworkCommonData
                .toObservable()
                .concatWith(mRelay)
                .distinctUntilChanged(this::isSameObject);

        final Observable<CommonData> cached = cachedCommonData()
                .flatMap(v -> Observable.just(v).concatWith(mRelay))
                .distinctUntilChanged(this::isSameObject);

        if (update) {
            return network;
        } else {
            // An empty cache falls through to a network fetch.
            return cached.switchIfEmpty(network);
        }
    }

    /**
     * Overlapping subscribers share one request. The side effects run once per fetched value, not
     * once per subscriber. toSingle fails if data() emits nothing or more than one item.
     */
    private Single<CommonData> createNetworkCommonDataSource() {
        return mClient.data()
                .subscribeOn(Schedulers.io())
                .doOnNext(mCachedCommonData::set)
                .doOnNext(mRelay::call)
                .replay(1).refCount().toSingle();
    }

    /**
     * Without cached data there is nothing to change.
     */
    @Override
    public synchronized void update(final Func1<CommonData, CommonData> change) {
        final CommonData current = mCachedCommonData.get();
        if (current != null) {
            final CommonData updated = change.call(current);
            mCachedCommonData.set(updated);
            mRelay.call(updated);
        }
    }

    private Observable<CommonData> cachedCommonData() {
        // Deferred, so the cache is read at subscription time rather than when commonData() was
        // called.
        return Observable.defer(() -> {
           final CommonData commonData = mCachedCommonData.get();
           if (commonData == null) {
               return Observable.empty();
           } else {
               return Observable.just(commonData);
           }
        });
   }

    private boolean isSameObject(final Object obj1, final Object obj2) {
        return obj1 == obj2;
    }
}
