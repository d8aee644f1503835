/*
 * Builds the local paths of a live download's handout, video and audio files. Each getter
 * recomputes its path on every read from downloadParentPath, e.g. downloadParentPath + "video" +
 * separator + "video.m3u8".
 */
package com.allenex.lib.download.util

import java.io.File

/**
 * Sub-directory names are appended straight after downloadParentPath with no separator inserted,
 * so the paths rely on that prefix's ending.
 */
class LiveFileImpl(
        override val type: IFile.Type = IFile.Type.Live,
        override val parentDirectoryName: String
) : IFile {
    /**直播讲义文件夹路径*/
    val liveHandoutDirectory: String get() = "${downloadParentPath}handout${File.separator}"
    /**直播讲义文件路径*/
    val liveHandoutFilePath: String get() = "${liveHandoutDirectory}handout.html"
    /**视频文件夹路径*/
    val liveVideoDirectory: String get() = "${downloadParentPath}video${File.separator}"
    /**视频文件路径*/
    val liveVideoFilePath: String get() = "${liveVideoDirectory}video.m3u8"
    /**音频文件夹路径*/
    val liveAudioDirectory: String get() = "${downloadParentPath}audio${File.separator}"
    /**音频文件路径*/
    val liveAudioFilePath: String get() = "${liveAudioDirectory}audio.mp3"
}
