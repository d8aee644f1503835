package com.allenex.kaoqian.lib.communication.note;

import com.allenex.kaoqian.lib.communication.bean.ReportListBean;
import com.allenex.lib.base.view.list.page.PageListView;

/**
 * 笔记基类View
 *
 * @param <D>
 */
public interface NoteView<D> extends PageListView<D> {
    /**
     * 回复（评论或笔记回复）评论回复成功
     *
     * @param position 列表中回复元素的索引 如 评论列表则为评论索引，笔记则为笔记的索引
     */
    void addCommentSuccess(int position);

    /**
     * 删除回复成功
     *
     * @param id
     */
    void delSuccess(String id);

    /**
     * 删除笔记所在的索引
     *
     * @param id
     */
    void delNotePosition(int id);

    /**
     * 请求参数
     *
     * @param page
     * @return
     */
    String initNoteRequest(int page);

    /**
     * 是否有定位的数据
     *
     * @return
     */
    boolean hasLocations();

    /**
     * 返回当前需要请求的定位数据
     *
     * @param count
     * @return
     */
    String initNoteLocationRequest(int count);

    /**
     * 获取当前页
     *
     * @return
     */
    int getCurrCount();

    /**
     * 获取举报成功
     */
    void reportSuccess();

    /**
     * @func:初始化弹窗举报类型数据
     */
    void initReportData(ReportListBean reportListBean, String commentId);
}
