/*
 * Exposes the home module's live-appointment request to other modules through the router's
 * HomeProvider interface, asking ServiceGenerator for a HomeService on each call.
 */
package com.allenex.kaoqian.module.home.provider;

import android.content.Context;

import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.HomeProvider;

import io.reactivex.Observable;

public class HomeProviderImpl implements HomeProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<String> liveAppoint(String liveNumberId) {
        // A String argument selects the String overload of liveAppoint, so no BaseBean wrapper is
        // applied.
        return ServiceGenerator.createService(HomeService.class).liveAppoint(liveNumberId);
    }
}
