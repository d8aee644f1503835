// Stand-in for the RxCache library interface com.zchu.rxcache.stategy.IStrategy: a strategy for
// both Observable and Flowable sources.
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Flowable;

import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

public interface IStrategy extends IObservableStrategy {
    <T> Publisher<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type);
}
