package com.allenex.lib.db.entity.download;

/**
 * One download task. soFar, total and status are boxed types, so they stay null until set and must
 * be checked before unboxing.
 */
public class Download {

    /**
     * 任务ID
     */
    public int id;

    /**
     * URL地址
     */
    public String url;

    /**
     * 业务标志，用于对业务分组，同一个业务下ID不能冲突
     */
    public String group;

    /**
     * 存储路径
     */
    public String path;

    /**
     * 是否存储为目录结构 true目录 false 文件
     */
    public boolean pathAsDirectory;

    /**
     * 连接数
     */
    public int connectionCount;

    /**
     * 文件名
     */
    public String filename;

    /**
     * 下载中已经下载进度
     */
    public Long soFar;

    /**
     * 下载的总大小
     */
    public Long total;

    /**
     * 任务状态
     */
    public Byte status;

    /**
     * 附加字段
     */
    public String errMsg;
    /**
     * 附加字段
     */
    public String eTag;
    /**
     * 用户Id
     */
    public String userId;
}
