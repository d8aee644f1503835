/*
 * ARouter contract to book a live session by ID, returning an RxJava Observable that emits a
 * String result.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface HomeProvider extends IProvider {

    /**
     * 预约直播
     */
    Observable<String> liveAppoint(String id);
}
