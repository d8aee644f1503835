/*
 * Fixed folder and file names appended under downloadParentPath; the video delete patterns spell
 * out the video names literally.
 */
@file:JvmName("IFileKt")

package com.allenex.lib.download.util

/**
 * 视频课程不允许乱改的文件夹和文件名
 */
const val VIDEO_DIRECTORY_NAME = "video"
const val VIDEO_FILE_NAME = "video.m3u8"
const val AUDIO_DIRECTORY_NAME = "audio"
const val SUBTITLE_DIRECTORY_NAME = "subtitle"
const val AUDIO_FILE_NAME = "audio.mp3"
const val HANDOUT_DIRECTORY_NAME = "handout"
const val HANDOUT_FILE_NAME = "handout.html"
