// Stand-in for the RxCache library class com.zchu.rxcache.RxCacheHelper: the building blocks that
// strategies combine. loadCache* emit the cached value (an error when there is none, or nothing
// when needEmpty is true); loadRemote* emit the remote values and store each one (the Sync variants
// finish storing before emitting, the others store in the background); with needEmpty a remote
// error becomes an empty completion.
package com.zchu.rxcache;

import com.zchu.rxcache.data.CacheResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public final class RxCacheHelper {

    private RxCacheHelper() {
    }

    public static <T> Observable<CacheResult<T>> loadCache(RxCache rxCache, String key, Type type, boolean needEmpty) {
        Observable<CacheResult<T>> observable = rxCache.load(key, type);
        if (needEmpty) {
            observable = observable.onErrorResumeNext(Observable.<CacheResult<T>>empty());
        }
        return observable;
    }

    public static <T> Flowable<CacheResult<T>> loadCacheFlowable(RxCache rxCache, String key, Type type, boolean needEmpty) {
        Observable<CacheResult<T>> observable = loadCache(rxCache, key, type, needEmpty);
        return observable.toFlowable(BackpressureStrategy.BUFFER);
    }

    public static <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String key, Observable<T> source,
                                                            final CacheTarget target, boolean needEmpty) {
        Observable<CacheResult<T>> observable = source.map(new Function<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> apply(T data) {
                rxCache.save(key, data, target).subscribeOn(Schedulers.io()).onErrorReturnItem(false).subscribe();
                return result(data);
            }
        });
        if (needEmpty) {
            observable = observable.onErrorResumeNext(Observable.<CacheResult<T>>empty());
        }
        return observable;
    }

    public static <T> Observable<CacheResult<T>> loadRemoteSync(final RxCache rxCache, final String key, Observable<T> source,
                                                                final CacheTarget target, boolean needEmpty) {
        Observable<CacheResult<T>> observable = source.map(new Function<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> apply(T data) {
                rxCache.save(key, data, target).onErrorReturnItem(false).blockingSubscribe();
                return result(data);
            }
        });
        if (needEmpty) {
            observable = observable.onErrorResumeNext(Observable.<CacheResult<T>>empty());
        }
        return observable;
    }

    public static <T> Flowable<CacheResult<T>> loadRemoteFlowable(final RxCache rxCache, final String key, Flowable<T> source,
                                                                  final CacheTarget target, boolean needEmpty) {
        Flowable<CacheResult<T>> flowable = source.map(new Function<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> apply(T data) {
                rxCache.save(key, data, target).subscribeOn(Schedulers.io()).onErrorReturnItem(false).subscribe();
                return result(data);
            }
        });
        if (needEmpty) {
            flowable = flowable.onErrorResumeNext(Flowable.<CacheResult<T>>empty());
        }
        return flowable;
    }

    public static <T> Flowable<CacheResult<T>> loadRemoteSyncFlowable(final RxCache rxCache, final String key, Flowable<T> source,
                                                                      final CacheTarget target, boolean needEmpty) {
        Flowable<CacheResult<T>> flowable = source.map(new Function<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> apply(T data) {
                rxCache.save(key, data, target).onErrorReturnItem(false).blockingSubscribe();
                return result(data);
            }
        });
        if (needEmpty) {
            flowable = flowable.onErrorResumeNext(Flowable.<CacheResult<T>>empty());
        }
        return flowable;
    }

    /**
     * Only the data is set here, whereas the library's CacheResult also records where the value
     * came from (remote, memory or disk).
     */
    private static <T> CacheResult<T> result(T data) {
        CacheResult<T> result = new CacheResult<>();
        result.setData(data);
        return result;
    }
}
