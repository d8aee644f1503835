/*
 * Tracks primary and companion task progress for an easy-learn download; it repeats
 * DownloadCourseWareStatus field for field and adds userExtendId.
 */
package com.allenex.lib.db.entity.download;

public class DownloadEasyLearnStatus {
    /**
     * A boxed Long, and every counter below is a nullable Integer, so readers must handle null
     * before unboxing.
     */
    public Long id;

    /**
     * 业务标志，用于对业务分组
     */
    public Long group;
    /**
     * 主任务状态
     */
    public Byte primaryStatus;
    /**
     * 主任务已经下载字节
     */
    public Integer primarySoFar;
    /**
     * 主任务总字节数
     */
    public Integer primaryTotal;
    /**
     * 主任务下载速度
     */
    public Integer primarySpeed;
    /**
     * 副任务状态
     */
    public Byte companionsStatus;
    /**
     * 副任务已经下载字节
     */
    public Integer companionsSoFar;
    /**
     * 副任务总字节数
     */
    public Integer companionsTotal;
    /**
     * 附加字段
     */
    public String errMsg;
    /**
     * 附加字段
     */
    public String eTag;

    /**
     * 用户扩展Id
     */
    public String userExtendId;

}
