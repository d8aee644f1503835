/*
 * Builds file names for downloaded URLs and paths, writes text to files, and deletes download
 * folders in the background. The name helpers keep the text after the last slash.
 * toParamsPathForCss adds a rename index to a CSS URL, and getFileNameFromUrlForCss later reads
 * that index back as a prefix of the file name. Each delete function handles its whole list on a
 * new RxJava thread and logs any error instead of throwing it to the caller.
 */
@file:JvmName("FileDownloadUtilsKt")

package com.allenex.lib.download.util

import android.net.Uri

import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RegexUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * 从url获取文件名
 */

fun getFileNameFromUrl(url: String): String {
    // A string with no slash comes back whole, since lastIndexOf gives -1 and the substring starts
    // at 0. A trailing slash gives an empty name, and any query string is kept, so "a/b/c.mp4?x=1"
    // gives "c.mp4?x=1".
    return url.substring(url.lastIndexOf("/") + 1)
}

/**
 * 从带rename参数的css url中获取文件名：rename值_最后一段路径
 */
fun getFileNameFromUrlForCss(url: String): String {
    val parse = Uri.parse(url)
    val rename = parse.getQueryParameter("rename")
    return rename + "_" + parse.lastPathSegment
}

/**
 * 从文件路径中获取文件名
 */

fun getFileNameFromFilePath(path: String): String {
    return path.substring(path.lastIndexOf("/") + 1)
}

/**
 * 转换为绝对路径
 */

fun toAbsolutePath(rootUrl: String, url: String): String {
    return if (url.startsWith("http://") || url.startsWith("https://")) url else rootUrl + url
}

/**
 * 给css url追加rename参数
 */
fun toParamsPathForCss(url: String, index: Int): String {
    // The index written here is what getFileNameFromUrlForCss reads back as the file name prefix.
    return "$url?rename=$index"
}

/**
 * 保存string
 * @param path 文件路径
 * @param content 保存的内容
 */

fun saveFile(path: String, content: String): File {
    val file = File(path)
    FileUtils.createOrExistsFile(path)
    file.setWritable(true)
    // FileWriter without append mode truncates the file, so afterwards it holds only content.
    val bw = BufferedWriter(FileWriter(file))
    bw.write(content)
    bw.flush()
    bw.close()
    return file
}

/**
 * 在新线程中删除课件视频所在的目录
 */
fun deleteDownloadCourseWaresDirs(list: List<String>) {
    // Observable.just emits the list once, and subscribeOn moves the loop off the caller's thread,
    // so this returns before any folder is deleted.
    Observable.just(list)
            .subscribeOn(Schedulers.newThread())
            .subscribe({ strings ->
                for (s in strings) {
                    // As a pattern, this strips the trailing "/video/video.m3u8" or
                    // "/m3u8/video.m3u8", so "/r/7/Course/42/video/video.m3u8" becomes
                    // "/r/7/Course/42" and the whole item folder is deleted.
                    val dirPath =
                            RegexUtils.getReplaceAll(s, "/*_*/((video)|(m3u8))/video.m3u8", "")
                    FileUtils.deleteDir(dirPath)
                }
            }) { throwable -> L.e("FileDownloadUtils", throwable) }
}

/**
 * 在新线程中删除轻松学习视频所在的目录
 */
fun deleteDownloadEasyLearnsDirs(list: List<String>) {
    Observable.just(list)
            .subscribeOn(Schedulers.newThread())
            .subscribe({ strings ->
                for (s in strings) {
                    // This strips only a trailing "/video/video.m3u8", so the folder one level
                    // above the video folder is deleted.
                    val dirPath = RegexUtils.getReplaceAll(s, "/*_*/video/video.m3u8", "")
                    FileUtils.deleteDir(dirPath)
                }
            }) { throwable -> L.e("FileDownloadUtils", throwable) }
}

/**
 * 在新线程中删除文档所在的目录
 */
fun deleteDownloadDocumentationDirs(list: List<String>) {
    Observable.just(list)
            .subscribeOn(Schedulers.newThread())
            .subscribe({ strings ->
                for (s in strings) {
                    // Cutting at the last slash deletes the folder that holds the file. A string
                    // with no slash makes substring throw, which stops the loop and goes to the
                    // error logger.
                    val end = s.lastIndexOf("/")
                    val filePath = s.substring(0, end)
                    FileUtils.deleteDir(filePath)
                }
            }) { throwable -> L.e("FileDownloadUtils", throwable) }
}
