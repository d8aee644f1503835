/*
 * Holds progress for a courseware download split into a primary and a companion task, each with
 * its own status and byte counts; only the primary task records a speed.
 */
package com.allenex.lib.db.entity.download;

public class DownloadCourseWareStatus {
    /**
     * A boxed Long, so it is null until set.
     */
    public Long id;

    /**
     * 所属任务ID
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

}
