/*
 * Koin module binding the player and queue interfaces to their implementations as factories, so
 * each injection gets a new instance.
 */
package com.example.lib_muic.koinmodel

import com.example.lib_muic.playback.data.Queue
import com.example.lib_muic.playback.data.RealQueue
import com.example.lib_muic.playback.player.MusicPlayer
import com.example.lib_muic.playback.player.RealMusicPlayer
import com.example.lib_muic.playback.player.RealSongPlayer
import com.example.lib_muic.playback.player.SongPlayer

import org.koin.dsl.bind
import org.koin.dsl.module

val mediaModule = module {
    factory { RealMusicPlayer(get()) } bind MusicPlayer::class
    factory { RealQueue(get()) } bind Queue::class
    // All four constructor arguments are resolved by type from the Koin graph.
    factory { RealSongPlayer(get(), get(), get(), get()) } bind SongPlayer::class
}
