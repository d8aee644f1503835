package com.allenex.lib.download.util

import java.io.File

/**
 * 课件课程类
 *
 *
 */
class CourseFileImpl(
        override val type: IFile.Type = IFile.Type.Course,
        override val parentDirectoryName: String
) : IFile {
    /**
     * 课程讲义文件存储路径目录
     */
    val courseHandoutDirectory: String
        get() = downloadParentPath + HANDOUT_DIRECTORY_NAME + File.separator

    /**
     * 课程讲义文件路径
     */
    val courseHandoutFilePath: String
        get() = courseHandoutDirectory + HANDOUT_FILE_NAME

    /**
     * 课程视频文件存储路径目录
     */
    val courseVideoDirectory: String
        get() = downloadParentPath + VIDEO_DIRECTORY_NAME + File.separator

    /**
     * 课程视频文件路径
     */
    val courseVideoFilePath: String
        get() = courseVideoDirectory + VIDEO_FILE_NAME

    /**
     * 课程音频文件存储路径目录
     */
    val courseAudioDirectory: String
        get() = downloadParentPath + AUDIO_DIRECTORY_NAME + File.separator

    /**
     * 课程音频文件路径
     */
    val courseAudioFilePath: String
        get() = courseAudioDirectory + AUDIO_FILE_NAME

    /**
     * 课程字幕文件存储路径目录
     */
    val courseSubtitleDirectory: String
        get() = downloadParentPath + SUBTITLE_DIRECTORY_NAME + File.separator
}
