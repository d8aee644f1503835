/*
 * Registers one shared RealSongsRepository in Koin, injectable by the SongsRepository interface as
 * well as by its own type.
 */
package com.example.lib_muic.koinmodel

import com.example.lib_muic.playback.data.RealSongsRepository
import com.example.lib_muic.playback.data.SongsRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val repositoriesModule = module{
    single { RealSongsRepository() } bind SongsRepository::class
}
