/*
 * Unwraps the response envelope into its payload, for use as an RxJava map step. A null envelope
 * becomes a ConnectErrorException built from 100, so the stream ends in an error instead of
 * carrying null.
 */
package com.allenex.data.remote.rxjava;

import com.allenex.core.exception.ConnectErrorException;
import com.allenex.data.model.BaseRes;

import io.reactivex.functions.Function;

/**
 * ================================================
 * 描    述：Rx 默认转换器, {@link BaseRes#getObj()}
 * <p>
 * ================================================
 */
public class BaseResFunc<T> implements Function<BaseRes<T>, T> {

    @Override
    public T apply(BaseRes<T> baseResponse) throws Exception {
        if (baseResponse == null) {
            throw new ConnectErrorException(100);
        }
        return baseResponse.getObj();
    }

}
