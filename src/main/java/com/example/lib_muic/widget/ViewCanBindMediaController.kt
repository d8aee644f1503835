package com.example.lib_muic.widget

import android.support.v4.media.session.MediaControllerCompat

/**
 * A view that follows the session through its media controller while its screen is started.
 */
interface ViewCanBindMediaController {
    fun bindMediaController(mediaController: MediaControllerCompat?)
    fun unBindMediaController()
}
