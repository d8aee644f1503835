package com.allenex.lib.base.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Ties Rx subscriptions to a lifecycle: use with {@code .as(RxLifecycleUtils.bindLifecycle(owner))}.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /**
     * A converter that disposes the subscription when the owner reaches ON_DESTROY.
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }
}
