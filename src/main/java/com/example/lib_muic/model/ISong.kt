package com.example.lib_muic.model

/**
 * A piece the music player plays: its id (as text and number), names, cover, audio address,
 * length and the position it starts from.
 */
interface ISong {
    fun id(): String
    fun longId(): Long
    fun title(): String
    fun artist(): String
    fun album(): String
    fun albumUri(): String
    fun mediaUri(): String
    fun duration(): Int
    fun startPosition(): Long
}
