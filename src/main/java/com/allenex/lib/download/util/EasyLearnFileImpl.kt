package com.allenex.lib.download.util

import java.io.File

/**
 * 轻松学习
 *
 *
 */
class EasyLearnFileImpl(
        override val type: IFile.Type = IFile.Type.EasyLearn,
        override val parentDirectoryName: String
) : IFile {

    /**
     * 轻松学习视频文件存储路径目录
     */
    val easyLearnVideoDirectory: String
        get() = downloadParentPath + VIDEO_DIRECTORY_NAME + File.separator

    /**
     * 轻松学习视频文件路径
     */
    val easyLearnVideoFilePath: String
        get() = easyLearnVideoDirectory + VIDEO_FILE_NAME
}
