/*
 * Exposes the application to Dagger as an AppContext, and derives Resources from a Context in the
 * graph. Both are singletons within their component.
 */
package com.allenex.kaoqian.phone.dagger.modules;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.allenex.core.app.AppContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton@Provides
    AppContext provideContext() {
        // The plain cast throws ClassCastException if the application given to the constructor is
        // not an AppContext.
        return (AppContext) application;
    }

    @Singleton @Provides
    public Resources provideResources(Context context){
        return context.getResources();
    }

}
