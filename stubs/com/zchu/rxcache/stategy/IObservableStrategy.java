// Stand-in for the RxCache library interface com.zchu.rxcache.stategy.IObservableStrategy: how the
// cached value and the remote Observable are combined.
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public interface IObservableStrategy {
    <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type);
}
