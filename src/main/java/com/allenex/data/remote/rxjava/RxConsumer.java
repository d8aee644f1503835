/*
 * Consumer whose accept ignores every item, for subscriptions that need no handling of emissions.
 */
package com.allenex.data.remote.rxjava;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * No-op consumer.
 */
public class RxConsumer<T> implements Consumer<T> {

    @Override
    public void accept(@NonNull T t) throws Exception {
    }
}
