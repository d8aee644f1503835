/*
 * Wraps the RxCache library in static helpers. initCache must run first, because every other
 * helper reads RxCache.getDefault(). A remote response goes through
 * baseBeanStringTransformObservable, which unwraps the BaseBean envelope to its String payload and
 * passes it to stringTransformObservable, where the chosen strategy decides between cached and
 * remote data under the given key. loadCacheString reads a stored entry straight from the cache.
 */
package com.allenex.kaoqian.lib.communication.cache;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.IObservableStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.io.File;

public class CacheUtils {
    private static final String CACHE_DIRECTORY = "rxCache";
    private static final int VERSION = 2;

    private CacheUtils() {
    }

    public static void initCache() {
        RxCache.initializeDefault(
                new RxCache
                        .Builder()
                        .appVersion(VERSION)
                        .diskDir(new File(Utils.getApp()
                                .getCacheDir(), CACHE_DIRECTORY))
                        .build());
    }

    public static ObservableTransformer<String, String> stringTransformObservable(String key, IObservableStrategy resultStrategy) {
        // The MapFunc step unwraps each CacheResult to its bare String value, so downstream code
        // cannot tell whether the value came from the cache or the network.
        return observable -> observable
                .compose(RxCache.getDefault().transformObservable(key, String.class, resultStrategy))
                .map(new CacheResult.MapFunc<>());
    }

    public static ObservableTransformer<BaseBean<String>, String> baseBeanStringTransformObservable(String key, IObservableStrategy resultStrategy) {
        return observable -> observable
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(stringTransformObservable(key, resultStrategy));
    }

    public static Observable<String> loadCacheString(String key) {
        return RxCache.getDefault()
                .load(key, String.class)
                .map(new CacheResult.MapFunc<>());
    }
}
