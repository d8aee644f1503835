// Stand-in for the RxCache library class com.zchu.rxcache.data.CacheResult: one value read from
// the cache or the remote source.
package com.zchu.rxcache.data;

import io.reactivex.functions.Function;

public class CacheResult<T> {
    private T data;

    public CacheResult() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Unwraps a result to its data.
     */
    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) throws Exception {
            return result.getData();
        }
    }
}
