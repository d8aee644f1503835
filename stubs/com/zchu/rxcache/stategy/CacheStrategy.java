// Stand-in for the RxCache library class com.zchu.rxcache.stategy.CacheStrategy: factory of the
// built-in strategies.
//   firstCache:     the cached value if there is one, else the remote one (which is then stored).
//   firstRemote:    the remote value (stored); if the remote fails, the cached value; if there is
//                   none either, the remote error.
//   onlyRemote:     the remote value (stored); errors pass through.
//   cacheAndRemote: the cached value if there is one, then the remote value (stored); a remote
//                   error reaches the subscriber after the cached value.
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.RxCacheHelper;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

/**
 * Only four strategies are offered here, whereas the library's factory also has others, such as
 * onlyCache, none and the Sync variants.
 */
public final class CacheStrategy {

    private CacheStrategy() {
    }

    public static IStrategy firstCache() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
                Observable<CacheResult<T>> cache = RxCacheHelper.loadCache(rxCache, key, type, true);
                Observable<CacheResult<T>> remote = RxCacheHelper.loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return cache.switchIfEmpty(remote);
            }

            @Override
            public <T> Publisher<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type) {
                Flowable<CacheResult<T>> cache = RxCacheHelper.loadCacheFlowable(rxCache, key, type, true);
                Flowable<CacheResult<T>> remote = RxCacheHelper.loadRemoteFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return cache.switchIfEmpty(remote);
            }
        };
    }

    public static IStrategy firstRemote() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(final RxCache rxCache, final String key, Observable<T> source, final Type type) {
                Observable<CacheResult<T>> remote = RxCacheHelper.loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return remote.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
                    @Override
                    public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) {
                        Observable<CacheResult<T>> cache = RxCacheHelper.loadCache(rxCache, key, type, true);
                        return cache.switchIfEmpty(Observable.<CacheResult<T>>error(throwable));
                    }
                });
            }

            @Override
            public <T> Publisher<CacheResult<T>> flow(final RxCache rxCache, final String key, Flowable<T> source, final Type type) {
                Flowable<CacheResult<T>> remote = RxCacheHelper.loadRemoteFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return remote.onErrorResumeNext(new Function<Throwable, Publisher<? extends CacheResult<T>>>() {
                    @Override
                    public Publisher<? extends CacheResult<T>> apply(Throwable throwable) {
                        Flowable<CacheResult<T>> cache = RxCacheHelper.loadCacheFlowable(rxCache, key, type, true);
                        return cache.switchIfEmpty(Flowable.<CacheResult<T>>error(throwable));
                    }
                });
            }
        };
    }

    public static IStrategy onlyRemote() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
                return RxCacheHelper.loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
            }

            @Override
            public <T> Publisher<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type) {
                return RxCacheHelper.loadRemoteFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
            }
        };
    }

    public static IStrategy cacheAndRemote() {
        return new IStrategy() {
            @Override
            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
                Observable<CacheResult<T>> cache = RxCacheHelper.loadCache(rxCache, key, type, true);
                Observable<CacheResult<T>> remote = RxCacheHelper.loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return Observable.concat(cache, remote);
            }

            @Override
            public <T> Publisher<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type) {
                Flowable<CacheResult<T>> cache = RxCacheHelper.loadCacheFlowable(rxCache, key, type, true);
                Flowable<CacheResult<T>> remote = RxCacheHelper.loadRemoteFlowable(rxCache, key, source, CacheTarget.MemoryAndDisk, false);
                return Flowable.concat(cache, remote);
            }
        };
    }
}
