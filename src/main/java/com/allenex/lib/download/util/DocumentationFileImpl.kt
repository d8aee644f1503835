package com.allenex.lib.download.util

/**
 * 课件文档类
 *
 *
 */
class DocumentationFileImpl(
        override val type: IFile.Type = IFile.Type.Documentation,
        override val parentDirectoryName: String,
        val fileNameWithSuffix: String
) : IFile {
    /**
     * 课件文档路径
     */
    val documentationFilePath: String
        get() = "$downloadParentPath$fileNameWithSuffix"
}
