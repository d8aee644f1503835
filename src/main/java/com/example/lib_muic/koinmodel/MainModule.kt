/*
 * Koin module for app-wide playback wiring. The ContentResolver is a factory read from
 * Application, and the media session connection is one shared instance exposed as
 * MediaSessionConnection.
 */
package com.example.lib_muic.koinmodel

import android.app.Application
import android.content.ComponentName

import com.example.lib_muic.playback.DaMusicService
import com.example.lib_muic.playback.mediasession.MediaSessionConnection
import com.example.lib_muic.playback.mediasession.RealMediaSessionConnection
import com.example.lib_muic.playback.register.DaSongPlayerActionObserver

import org.koin.dsl.bind
import org.koin.dsl.module

val mainModule = module {
    factory { get<Application>().contentResolver }
    single {
        // ComponentName needs a Context from the graph to target DaMusicService.
        val component = ComponentName(get(), DaMusicService::class.java)
        RealMediaSessionConnection(get(), component)
    } bind MediaSessionConnection::class
    // Also a single instance, bound to its own class.
    single { DaSongPlayerActionObserver(get()) } bind DaSongPlayerActionObserver::class
}
