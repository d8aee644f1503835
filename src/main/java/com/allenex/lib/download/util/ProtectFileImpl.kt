/*
 * Locates an encrypted file packed as a zip archive under downloadParentPath.
 */
package com.allenex.lib.download.util

/**
 * 加密方式的相关文件
 */
class ProtectFileImpl constructor(
    override val type: IFile.Type = IFile.Type.Protect,
    override val parentDirectoryName: String,
    val fileNameWithoutSuffix: String
) : IFile {
    /**
     * The name is passed without its extension, and ".zip" is always appended, e.g. "lesson" gives
     * "lesson.zip".
     */
    val protectFileName: String get() = "${fileNameWithoutSuffix}.zip"
    val protectFilePath: String get() = "${downloadParentPath}${protectFileName}"
}
