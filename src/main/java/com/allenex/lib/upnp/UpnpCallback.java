package com.allenex.lib.upnp;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The result of a cast, on the main thread: when the renderer plays, before() then onSuccess();
 * otherwise onFail().
 */
public abstract class UpnpCallback implements Function1<Boolean, Unit> {

    public abstract void before();

    public abstract void onSuccess();

    public abstract void onFail();

    @Override
    public Unit invoke(Boolean isSuccess) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                before();
                onSuccess();
            } else {
                onFail();
            }
        });
        return Unit.INSTANCE;
    }
}
