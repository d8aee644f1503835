/*
 * Declares Koin factories for both view models; each receives the MediaSessionConnection, and the
 * main one also receives the SongsRepository.
 */
package com.example.lib_muic.koinmodel

import com.example.lib_muic.playback.data.SongsRepository
import com.example.lib_muic.playback.mediasession.MediaSessionConnection
import com.example.lib_muic.viewmodle.DaMusicMainViewModel
import com.example.lib_muic.viewmodle.DaMusicNowPlayingViewModel
import org.koin.dsl.module

val viewModelsModule = module {
    factory{
        return@factory DaMusicMainViewModel(
            get<MediaSessionConnection>(),
            get<SongsRepository>()
        )
    }
    // Factory, so each request builds a separate view model rather than reusing one.
    factory{
        DaMusicNowPlayingViewModel(
            get<MediaSessionConnection>()
        )
    }
}
