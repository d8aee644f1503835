/*
 * Records one connection's byte range within a download task, keyed by task id plus connection
 * index; all fields public.
 */
package com.allenex.lib.db.entity.download;

public class DownloadConnection {

    /**
     * 所属任务ID
     */
    public int id;

    /**
     * 同一任务中的连接序号
     */
    public int index;

    /**
     * 当前连接已下载偏移量
     */
    public Long currentOffset;

    /**
     * 当前连接起始偏移量
     */
    public Long startOffset;

    /**
     * 当前连接结束偏移量
     */
    public Long endOffset;
}
