package com.allenex.lib.download.util

/**
 * 讲义文件类
 *
 *
 */
class HandoutFileImpl(
        override val type: IFile.Type = IFile.Type.Handout,
        override val parentDirectoryName: String,
        val fileNameWithSuffix: String
) : IFile {
    /**
     * 讲义文件路径
     */
    val handoutFilePath: String
        get() = "$downloadParentPath$fileNameWithSuffix"

}
