/*
 * Turns media session commands into music player calls and publishes the results back to the
 * session as metadata and playback state. Playing an id resolves the piece in the repository,
 * fetching its audio address first when that address is empty. It then sets the metadata, reports
 * buffering and prepares the player. The prepared callback applies any pending seek and the speed,
 * then either plays or only reports paused, depending on playOnPrepared. When a piece completes,
 * playback moves to the next queued id, or stops.
 */
package com.example.lib_muic.playback.player

import android.app.Application
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.example.lib_muic.extensions.QUEUE_TITLE
import com.example.lib_muic.extensions.SEEK_TO_POS
import com.example.lib_muic.extensions.SONGS_LIST
import com.example.lib_muic.extensions.toQueue
import com.example.lib_muic.model.ISong
import com.example.lib_muic.playback.data.Queue
import com.example.lib_muic.playback.data.SongsRepository

/**
 * The onCustomAction handler reads the new speed from this action's extras under the key "speed".
 */
const val ACTION_CHANGE_PLAY_SPEED = "action_change_play_speed"

/**
 * Plays the session's requests: a piece by id (its audio address fetched first when it has none),
 * play, pause, stop, seek, next and previous in the queue, and the play speed. The lifecycle is
 * resumed while the piece may play, so the audio focus listener asks for focus and starts it.
 */
class RealSongPlayer(
    private val context: Application,
    private val musicPlayer: MusicPlayer,
    private val songsRepository: SongsRepository,
    private val queue: Queue
) : SongPlayer {
    /**
     * Starts at CREATED in init, and is moved by resume, pause, stop and release.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val mediaSession = MediaSessionCompat(context, "DaMusicPlayer")
    private var speed = MUSIC_PLAYER_SPEED_NORMAL
    /**
     * Milliseconds to jump to once the next source is prepared, taken from the play request's
     * extras. It is reset after each prepare, so it applies to one piece only.
     */
    private var seekToOnPrepared = 0L
    /**
     * playSong and onPlay set this flag and pause clears it. A pause that arrives during buffering
     * therefore makes preparing end in STATE_PAUSED instead of playing.
     */
    private var playOnPrepared = true
    /**
     * The last reported state, republished unchanged when a seek or speed change needs a fresh
     * position.
     */
    private var state = PlaybackStateCompat.STATE_NONE

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        DefaultMusicAudioFocusChangeListener(context, this)
        mediaSession.setCallback(SessionCallback())
        mediaSession.isActive = true
        musicPlayer.onPrepared { player, _ ->
            if (seekToOnPrepared > 0) player.seekTo(seekToOnPrepared.toInt())
            seekToOnPrepared = 0
            player.setPlaySpeed(speed)
            if (playOnPrepared) resume() else updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }
        musicPlayer.onBuffering { updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING) }
        musicPlayer.onError { _, _ -> updatePlaybackState(PlaybackStateCompat.STATE_ERROR) }
        musicPlayer.onCompletion {
            val next = queue.nextSongId()
            // At the last id, or when the current id is not in the queue, nextSongId is null and
            // playback stops.
            if (next != null) playSong(next) else stop()
        }
        musicPlayer.initPlayer()
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun getSession(): MediaSessionCompat = mediaSession

    override fun player(): MusicPlayer = musicPlayer

    override fun playSong(id: Long) {
        // An unknown id is ignored, leaving the previous metadata and state as they were.
        val song = songsRepository.getSongForId(id) ?: return
        if (song.mediaUri().isEmpty()) {
            // The piece the loader hands back goes straight to the ISong overload, with no second
            // check of its address.
            songsRepository.loadMediaUri(song) { playSong(it) }
            return
        }
        playSong(song)
    }

    private fun playSong(song: ISong) {
        // This is set before preparing, so next and previous navigate from this piece even while
        // it buffers.
        queue.currentSongId = song.longId()
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title())
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album())
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.mediaUri())
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration().toLong())
            .build()
        mediaSession.setMetadata(metadata)
        // The prepared callback later replaces this buffering state with playing or paused.
        updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        playOnPrepared = true
        // prepare runs only when the player accepts the source; otherwise the reported state stays
        // buffering.
        if (musicPlayer.setMediaSource(metadata)) {
            musicPlayer.prepare()
        }
    }

    private fun resume() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        if (!musicPlayer.isPlaying()) musicPlayer.play()
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
    }

    override fun pause() {
        playOnPrepared = false
        musicPlayer.pause()
        // Only RESUMED steps down, so a pause before anything has played leaves CREATED unchanged.
        if (lifecycleRegistry.currentState == Lifecycle.State.RESUMED) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
    }

    override fun stop() {
        musicPlayer.stop()
        // STARTED and RESUMED fall back to CREATED; CREATED and DESTROYED stay as they are.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
    }

    override fun release() {
        musicPlayer.release()
        mediaSession.isActive = false
        mediaSession.release()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * The speed is published only while playing and is 0 otherwise. A client that extrapolates the
     * position, as currentPosition in the widgets does, therefore sees it stand still when not
     * playing.
     */
    private fun updatePlaybackState(newState: Int) {
        state = newState
        mediaSession.setPlaybackState(
            createDefaultPlaybackState()
                .setState(newState, musicPlayer.position(), if (newState == PlaybackStateCompat.STATE_PLAYING) speed else 0f)
                .build()
        )
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // A null or non-numeric id is ignored, since pieces are looked up by Long.
            val id = mediaId?.toLongOrNull() ?: return
            extras?.let {
                // A missing key keeps the previous queue or title. The seek position, however,
                // becomes 0 when absent, because getLong defaults to 0.
                queue.ids = it.getLongArray(SONGS_LIST) ?: queue.ids
                queue.title = it.getString(QUEUE_TITLE) ?: queue.title
                seekToOnPrepared = it.getLong(SEEK_TO_POS)
                // Ids that the repository does not know are mapped to null before toQueue.
                val songs = queue.ids.map { songId -> songsRepository.getSongForId(songId) }
                mediaSession.setQueue(songs.toQueue())
                mediaSession.setQueueTitle(queue.title)
            }
            playSong(id)
        }

        override fun onPlay() {
            playOnPrepared = true
            // When the player is not yet prepared, the flag alone makes the prepared callback
            // start playback.
            if (musicPlayer.isPrepared()) resume()
        }

        override fun onPause() = pause()

        override fun onStop() = stop()

        override fun onSeekTo(pos: Long) {
            musicPlayer.seekTo(pos.toInt())
            updatePlaybackState(state)
        }

        override fun onSkipToNext() {
            // At either end of the queue the skip does nothing.
            queue.nextSongId()?.let { playSong(it) }
        }

        override fun onSkipToPrevious() {
            queue.previousSongId()?.let { playSong(it) }
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            mediaSession.setRepeatMode(repeatMode)
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == ACTION_CHANGE_PLAY_SPEED) {
                // A missing bundle or key restores normal speed. The new speed is applied at once,
                // and the prepared callback applies it again to each new piece.
                speed = extras?.getFloat("speed", MUSIC_PLAYER_SPEED_NORMAL) ?: MUSIC_PLAYER_SPEED_NORMAL
                musicPlayer.setPlaySpeed(speed)
                updatePlaybackState(state)
            }
        }
    }
}
