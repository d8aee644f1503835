/*
 * Describes a downloadable item by its kind and folder name, and derives its storage folder from
 * them. On each access, downloadParentPath reads the current user id from CommunicationSp, so the
 * path follows whichever user is stored at that moment. It then joins that id with the per-kind
 * root from FileDownloadUtils and parentDirectoryName. The result ends in a separator, so
 * implementing classes append sub-folders or file names directly.
 */
package com.allenex.lib.download.util

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

import java.io.File

/**
 * 文件实体接口类
 * 主要定义下载文件类型和文件存储路径相关参数
 *
 *
 */
interface IFile {
    /**
     * 文件类型
     */
    val type: Type

    /**
     * 文件夹名称
     */
    val parentDirectoryName: String

    /**
     * 文件类型+用户ID+文件夹名称 组合成的文件根路径
     */
    val downloadParentPath: String
        get() {
            val userId =
                CommunicationSp.getUserId()
            // For example, type Course, user "7" and folder "c1" give the download root followed
            // by "/7/Course/c1/".
            return getDownloadRootPathWithUser(userId) + parentDirectoryName + File.separator
        }

    /**
     * 根据用户不同获取文件存储的根目录
     *
     * @param userId 当前的用户
     * @return 文件存储的根目录
     */
    private fun getDownloadRootPathWithUser(userId: String): String {
        // The when lists every Type and has no else branch, so adding a Type does not compile
        // until a branch is added here.
        return when (type) {
            Type.Course -> FileDownloadUtils.getCourseDownloadRootPath(userId)
            Type.Live -> FileDownloadUtils.getLiveDownloadRootPath(userId)
            Type.EasyLearn -> FileDownloadUtils.getEasyLearnDownloadRootPath(userId)
            Type.Handout -> FileDownloadUtils.getHandoutDownloadRootPath(userId)
            Type.Protect -> FileDownloadUtils.getProtectDownloadRootPath(userId)
            Type.Documentation -> FileDownloadUtils.getDocumentationDownloadRootPath(userId)
            Type.Other -> FileDownloadUtils.getOtherDownloadRootPath(userId)
        }
    }

    /**
     * 文件类型
     *
     * @param value 文件类型的名字
     */
    enum class Type constructor(value: String) {
        /**
         * Root folders use the constant's name, such as Course. The lowercase string passed in is
         * not stored.
         */
        Course("course"),//课件视频课程
        Live("live"),//直播
        EasyLearn("easy_learn"),//轻松学习
        Handout("handout"),//直播讲义
        Protect("protect"),//蜂蜜护眼
        Documentation("documentation"),//课程文档资料
        Other("other")//其他措施
    }
}
