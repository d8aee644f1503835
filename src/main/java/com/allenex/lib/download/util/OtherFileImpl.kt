/*
 * Points to a single file of any kind stored directly under downloadParentPath, named by
 * fileNameWithSuffix.
 */
package com.allenex.lib.download.util

class OtherFileImpl constructor(
        override val type: IFile.Type = IFile.Type.Other,
        override val parentDirectoryName: String,
        val fileNameWithSuffix: String
) : IFile {
    val filePath: String get() = "${downloadParentPath}${fileNameWithSuffix}"
}
