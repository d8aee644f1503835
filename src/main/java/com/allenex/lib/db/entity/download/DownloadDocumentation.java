/*
 * Describes one downloadable document for a user, with its subject details, file name, path, URL
 * and the numeric download task id it links to.
 */
package com.allenex.lib.db.entity.download;

public class DownloadDocumentation {
    /**
     * 自动增长id
     */
    public Long id;
    /**
     * 资料ID
     */
    public String documentationId;
    public String subjectId;
    public String sSubjectId;
    public String sSubjectYear;
    public String sSubjectName;

    /**
     * 文件名
     */
    public String filename;
    /**
     * 描述
     */
    public String description;
    /**
     * 任务ID
     */
    public int downloadId;
    /**
     * 存储路径
     */
    public String path;
    /**
     * URL地址
     */
    public String url;

    /**
     * status starts at 1, and soFar and total below start at 0, so a fresh record has no null
     * progress fields.
     */
    public Byte status = 1;
    /**
     * 下载中已经下载进度
     */
    public Integer soFar = 0;

    /**
     * 下载的总大小
     */
    public Integer total = 0;
    /**
     * 类型
     */
    public int type;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 当前课程顺序
     */
    public Long sort;
    public String typeName;
}
