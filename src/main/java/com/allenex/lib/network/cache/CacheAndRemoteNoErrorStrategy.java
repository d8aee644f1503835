/*
 * Cache-then-network strategy for RxCache: it emits the cached value first, then the remote value,
 * and the remote load also writes to memory and disk. A holder created on each call records the
 * cached data. The remote branch uses it to drop a result equal to the cached one and to swallow a
 * network error when cached data was already shown. flow and execute build the same pipeline for
 * Flowable and Observable, and execute also drops cache results without data.
 */
package com.allenex.lib.network.cache;

import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.RxCacheHelper;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.IStrategy;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

public class CacheAndRemoteNoErrorStrategy implements IStrategy {

    /**
     * Chooses between the synchronous and the ordinary remote loader from RxCacheHelper; it is
     * false by default.
     */
    private boolean isSync;

    public CacheAndRemoteNoErrorStrategy() {
        this.isSync = false;
    }

    public CacheAndRemoteNoErrorStrategy(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public <T> Publisher<CacheResult<T>> flow(final RxCache rxCache, final String key, Flowable<T> source, Type type) {

        Flowable<CacheResult<T>> cache = RxCacheHelper.loadCacheFlowable(rxCache, key, type, true);
        Flowable<CacheResult<T>> remote = isSync
                ? RxCacheHelper.loadRemoteSyncFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false)
                : RxCacheHelper.loadRemoteFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
        // The cache branch writes this shared holder and the remote branch reads it. concat
        // subscribes to remote only after cache completes, so the holder is filled before any
        // remote error or item is checked.
        final CacheResult<T> cacheResult = new CacheResult<>();
        return Flowable.concat(cache.doOnNext(new Consumer<CacheResult<T>>() {
            @Override
            public void accept(CacheResult<T> tCacheResult) throws Exception {
                if (isExist(tCacheResult))
                    cacheResult.setData(tCacheResult.getData());
            }
        }), remote.onErrorResumeNext(new Function<Throwable, Flowable<? extends CacheResult<T>>>() {
            @Override
            public Flowable<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                // A remote failure after cached data was emitted completes quietly; with no cached
                // data, the error reaches the subscriber.
                return isExist(cacheResult) ? Flowable.<CacheResult<T>>empty() : Flowable.<CacheResult<T>>error(throwable);
            }
        }).filter(new Predicate<CacheResult<T>>() {
            @Override
            public boolean test(CacheResult<T> tCacheResult) throws Exception {
                // Example: if the cache gave A and the remote gives A, the remote result is
                // dropped as a duplicate; if the remote gives B, it is emitted. With no cached
                // data, any remote result with non-null data is emitted.
                if (isExist(tCacheResult) && isExist(cacheResult)) return !tCacheResult.getData().equals(cacheResult.getData());
                else return isExist(tCacheResult);
            }
        }));
    }

    @Override
    public <T> Observable<CacheResult<T>> execute(final RxCache rxCache, final String key, Observable<T> source, Type type) {
        Observable<CacheResult<T>> cache = RxCacheHelper.loadCache(rxCache, key, type, true);
        Observable<CacheResult<T>> remote = isSync
                ? RxCacheHelper.loadRemoteSync(rxCache, key, source, CacheTarget.MemoryAndDisk, false)
                : RxCacheHelper.loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
        final CacheResult<T> cacheResult = new CacheResult<>();
        return Observable.concat(cache.doOnNext(new Consumer<CacheResult<T>>() {
            @Override
            public void accept(CacheResult<T> tCacheResult) throws Exception {
                if (isExist(tCacheResult))
                    cacheResult.setData(tCacheResult.getData());
            }
        }), remote.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
            @Override
            public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                return isExist(cacheResult) ? Observable.<CacheResult<T>>empty() : Observable.<CacheResult<T>>error(throwable);
            }
        }).filter(new Predicate<CacheResult<T>>() {
            @Override
            public boolean test(CacheResult<T> tCacheResult) throws Exception {
                if (isExist(tCacheResult) && isExist(cacheResult)) return !tCacheResult.getData().equals(cacheResult.getData());
                else return isExist(tCacheResult);
            }
        }))
                .filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(CacheResult<T> tCacheResult) throws Exception {
                        return isExist(tCacheResult);
                    }
                });
    }

    /**
     * A result counts as present only when both it and its data are non-null.
     */
    private <T> boolean isExist(CacheResult<T> r) {
        return r != null && r.getData() != null;
    }

}
