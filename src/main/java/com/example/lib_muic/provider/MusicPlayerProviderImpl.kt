package com.example.lib_muic.provider

import android.app.Application
import android.content.Context
import com.allenex.lib.router.provider.MusicPlayerProvider
import com.example.lib_muic.koinmodel.mainModule
import com.example.lib_muic.koinmodel.mediaModule
import com.example.lib_muic.koinmodel.notificationModule
import com.example.lib_muic.koinmodel.repositoriesModule
import com.example.lib_muic.koinmodel.viewModelsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * Only an Application context starts Koin with the five modules, once per process; any other context,
 * or a second init, is ignored and nothing is loaded.
 */
class MusicPlayerProviderImpl : MusicPlayerProvider {
    override fun init(context: Context) {
        if (context is Application && GlobalContext.getOrNull() == null) {
            startKoin { androidContext(context); modules(listOf(mainModule, mediaModule, notificationModule, repositoriesModule, viewModelsModule)) }
        }
    }
}
