/*
 * Adapts the platform MediaPlayer to IMediaPlayer, forwarding each call to a single player that is
 * built when first needed. The player gets a partial wake lock and music audio attributes. Its
 * prepared, completion and error callbacks go to the starter object, for whichever of those
 * listener interfaces the starter implements. Preparation is asynchronous, so start should follow
 * the starter's prepared callback. Release drops the instance, so the next call builds a new one.
 */
package com.example.lib_muic.playback.player.mediaplayer.androidmediaplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.PowerManager
import android.support.v4.media.MediaMetadataCompat
import com.example.lib_muic.extensions.toUri
import com.example.lib_muic.playback.player.mediaplayer.IMediaPlayer
import java.io.IOException

class AndroidMediaPlayer(
    private val starter: Any,
    val context: Context,
) : IMediaPlayer {
    private var _player: MediaPlayer? = null
    private val player: MediaPlayer
        get() {
            // The player is built on first access, and again after release has cleared it.
            if (_player == null) {
                _player = createPlayer(starter, context)
            }
            if (_player != null) return _player!!
            else throw IllegalStateException("Impossible")
        }


    @Throws(IOException::class)
    override fun setMediaSource(mediaMetadata: MediaMetadataCompat) {
        if (mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                .toUri()
                .toString()
                .startsWith("content://")
        ) {
            player.setDataSource(
                context,
                mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
            )
        } else {
            player.setDataSource(
                mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            )
        }

    }

    override fun start() {
        player.start()
    }

    override fun prepare() {
        // Returns at once; readiness is signalled through the starter's OnPreparedListener, if the
        // starter implements one.
        player.prepareAsync()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun reset() {
        player.reset()
    }

    override fun release() {
        player.release()
        // Clearing the field makes a later call create a fresh player instead of using the
        // released one.
        _player = null
    }

    override fun seekTo(position: Int) {
        player.seekTo(position)
    }

    override fun setPlaySpeed(speed: Float) {
        // Playback parameters exist only from API 23, so on older versions the speed stays
        // unchanged. The parameters are reapplied only when the requested speed differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val params = player.playbackParams
            if (params.speed != speed) {
                params.speed = speed
                player.playbackParams = params
            }
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun position(): Long {
        return player.currentPosition.toLong()
    }

    private fun createPlayer(
        whoCreateAndroidMediaPlayer: Any,
        context: Context
    ): MediaPlayer {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().run {
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                setUsage(AudioAttributes.USAGE_MEDIA)
                build()
            }
        )
        if (whoCreateAndroidMediaPlayer is MediaPlayer.OnPreparedListener) mediaPlayer.setOnPreparedListener(
            whoCreateAndroidMediaPlayer
        )
        if (whoCreateAndroidMediaPlayer is MediaPlayer.OnCompletionListener) mediaPlayer.setOnCompletionListener(
            whoCreateAndroidMediaPlayer
        )
        if (whoCreateAndroidMediaPlayer is MediaPlayer.OnErrorListener) mediaPlayer.setOnErrorListener(
            whoCreateAndroidMediaPlayer
        )
        return mediaPlayer
    }
}
