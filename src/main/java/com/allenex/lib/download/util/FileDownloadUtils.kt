package com.allenex.lib.download.util

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

import java.io.File

/**
 * 下载文件存储路径工具类
 *
 *
 */
object FileDownloadUtils {
    /**
     * 获取指定用户课件下载的根目录
     *
     * @param userId 用户Id
     * @return 课件下载的根目录
     */
    @JvmStatic
    fun getCourseDownloadRootPath(userId: String): String = CommunicationSp.getDownloadRootPath() +
            File.separator + userId + File.separator + IFile.Type.Course.name + File.separator

    /**
     * 获取指定用户直播下载的根目录
     *
     * @param userId 用户Id
     * @return 直播下载的根目录
     */
    @JvmStatic
    fun getLiveDownloadRootPath(userId: String): String = CommunicationSp.getDownloadRootPath() +
            File.separator + userId + File.separator + IFile.Type.Live.name + File.separator

    /**
     * 获取指定用户轻松学习下载的根目录
     *
     * @param userId 用户Id
     * @return 轻松学习下载的根目录
     */
    @JvmStatic
    fun getEasyLearnDownloadRootPath(userId: String): String =
            CommunicationSp.getDownloadRootPath() +
                    File.separator + userId + File.separator + IFile.Type.EasyLearn.name + File.separator

    /**
     * 获取指定用户讲义下载的根目录
     *
     * @param userId 用户Id
     * @return 讲义下载的根目录
     */
    @JvmStatic
    fun getHandoutDownloadRootPath(userId: String): String = CommunicationSp.getDownloadRootPath() +
            File.separator + userId + File.separator + IFile.Type.Handout.name + File.separator

    /**
     * 获取指定用户护眼模式下载的根目录
     *
     * @param userId 用户Id
     * @return 护眼下载的根目录
     */
    @JvmStatic
    fun getProtectDownloadRootPath(userId: String): String = CommunicationSp.getDownloadRootPath() +
            File.separator + userId + File.separator + IFile.Type.Protect.name + File.separator

    /**
     * 获取指定用户文档下载的根目录
     *
     * @param userId 用户Id
     * @return 文档下载的根目录
     */
    @JvmStatic
    fun getDocumentationDownloadRootPath(userId: String): String =
            CommunicationSp.getDownloadRootPath() +
                    File.separator + userId + File.separator + IFile.Type.Documentation.name + File.separator

    /**
     * 获取指定用户其他文档下载的根目录
     *
     * @param userId 用户Id
     * @return 其他下载的根目录
     */
    @JvmStatic
    fun getOtherDownloadRootPath(userId: String): String = CommunicationSp.getDownloadRootPath() +
            File.separator + userId + File.separator + IFile.Type.Other.name + File.separator

}
