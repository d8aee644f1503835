/*
 * Reshapes RxJava 2 streams of BaseRes envelopes for callers. One transformer rejects envelopes
 * whose isSuccess is false, and another unwraps the body. The public baseRes2ObjTransformer chains
 * the two, so subscribers get only the payload of successful responses. All members are static and
 * the class cannot be instantiated.
 */
package com.allenex.lib.network;

import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class BaseResTransformers {

    /**
     * 去掉BaseRes.返回的是T
     *
     * @param <T> the type parameter
     * @return the base res transformer
     */
    public static <T> ObservableTransformer<BaseRes<T>, T> baseRes2ObjTransformer() {
        return new ObservableTransformer<BaseRes<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseRes<T>> upstream) {
                // The check must run before unwrapping, because once the envelope is replaced by
                // its body the success flag is gone.
                return upstream.compose(BaseResTransformers.<BaseRes<T>>checkBeanResTransformer())
                        .compose(BaseResTransformers.<T>objTransformer());
            }
        };
    }

    /**
     * Check bean res transformer observable transformer.
     *
     * @param <T> the type parameter
     * @return the observable transformer
     */
    public static <T extends BaseRes> ObservableTransformer<T, T> checkBeanResTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.map(new Function<T, T>() {
                    @Override
                    public T apply(T baseRes) throws Exception {
                        // Throwing inside map ends the stream with onError carrying an
                        // ApiException built from the failed envelope, and later items are not
                        // emitted.
                        if (!baseRes.isSuccess()) {
                            throw new ApiException(baseRes);
                        }
                        return baseRes;
                    }
                });
            }
        };
    }

    private static <T> ObservableTransformer<BaseRes<T>, T> objTransformer() {
        return new ObservableTransformer<BaseRes<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseRes<T>> upstream) {
                return upstream.map(new Function<BaseRes<T>, T>() {
                    @Override
                    public T apply(BaseRes<T> tBaseRes) throws Exception {
                        // RxJava 2 does not allow null from map, so a successful envelope with a
                        // null body ends the stream with a NullPointerException.
                        return tBaseRes.getBody();
                    }
                });
            }
        };
    }

    private BaseResTransformers() {
    }
}
