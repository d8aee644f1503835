/*
 * Lists what a download can save: handout, video, ASS subtitle, and audio as M3U8 or MP3.
 */
package com.allenex.lib.download.util

enum class SaveType {
    Handout,
    Video,
    Audio_M3U8,
    Audio_MP3,
    Subtitle_ASS
}
