/*
 * Holds one process-wide set of listener slots, so one screen can register a callback and another
 * can trigger it through the shared instance without a direct reference. Each slot holds at most
 * one listener, and setting a slot replaces whatever was there. Nothing here clears a slot, so a
 * listener stays referenced until it is replaced or set to null. The refresh methods forward to
 * the current listener and do nothing when the slot is empty, so calls made before registration
 * are lost, not queued. The cropper slot has no forwarding method.
 */
package com.allenex.kaoqian.lib.communication.query;

import com.allenex.kaoqian.lib.communication.live.ILivePostExamEnd;
import com.allenex.kaoqian.lib.communication.mine.IMessageNumRefresh;
import com.allenex.kaoqian.lib.communication.mine.IMineCollectRefresh;

/**
 * description :答疑一些事件刷新等
 */
public class QueryInstance {

    /**
     * Type codes meant for refreshMineCollect, ranging from 0 to 3 and forwarded to the listener
     * unchanged.
     */
    public static final int COLLECT_COURSE = 0;//收藏之课程
    public static final int COLLECT_EXAM = 1;//收藏之试题
    public static final int COLLECT_QUERY = 2;//收藏之答疑
    public static final int COLLECT_INFO = 3;//收藏之资讯


    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static final QueryInstance queryInstance = new QueryInstance();
    private IQueryHomeRefresh iQueryHomeRefresh;
    private IQueryRecommendRefresh iQueryRecommendRefresh;
    private ILivePostExamEnd livePostExamEnd;
    private IMessageNumRefresh iMessageNumRefresh;
    private ICropperListener cropperListener;
    private IMineCollectRefresh mineCollectRefresh;
    private QueryInstance() {

    }

    public static QueryInstance getInstance() {

        return queryInstance;
    }

    public IMessageNumRefresh getiMessageNumRefresh() {
        return iMessageNumRefresh;
    }

    public void setiMessageNumRefresh(IMessageNumRefresh iMessageNumRefresh) {
        this.iMessageNumRefresh = iMessageNumRefresh;
    }

    public IMineCollectRefresh getMineCollectRefresh() {
        return mineCollectRefresh;
    }

    public void setMineCollectRefresh(IMineCollectRefresh mineCollectRefresh) {
        this.mineCollectRefresh = mineCollectRefresh;
    }

    public IQueryHomeRefresh getiQueryHomeRefresh() {
        return iQueryHomeRefresh;
    }

    public void setiQueryHomeRefresh(IQueryHomeRefresh iQueryHomeRefresh) {
        this.iQueryHomeRefresh = iQueryHomeRefresh;
    }

    /**
     * Forwards pageTag unchanged; with no registered listener the call is silently dropped.
     */
    public void refreshHome(int pageTag) {

        if (iQueryHomeRefresh != null) {
            iQueryHomeRefresh.refresh(pageTag);
        }

    }


    public IQueryRecommendRefresh getiQueryRecommendRefresh() {
        return iQueryRecommendRefresh;
    }

    public void setiQueryRecommendRefresh(IQueryRecommendRefresh iQueryRecommendRefresh) {
        this.iQueryRecommendRefresh = iQueryRecommendRefresh;
    }

    public void refreshRecommend() {

        if (iQueryRecommendRefresh != null) {
            iQueryRecommendRefresh.onQueryRefresh();
        }

    }


    /**
     * Any int is forwarded without checking it against the COLLECT_ constants.
     */
    public void refreshMineCollect(int type) {

        if (mineCollectRefresh != null) {
            mineCollectRefresh.onCollectRefresh(type);
        }

    }




    public ILivePostExamEnd getLivePostExamEnd() {
        return livePostExamEnd;
    }

    public void setLivePostExamEnd(ILivePostExamEnd livePostExamEnd) {
        this.livePostExamEnd = livePostExamEnd;
    }

    public void liveStudyPostOver() {
        if (livePostExamEnd != null) {
            livePostExamEnd.liveExamPostSuccess();
        }
    }


    public void refreshMsgNums() {
        if (iMessageNumRefresh != null) {
            iMessageNumRefresh.refreshMsgNums();
        }
    }

    /**
     * Callers use the returned listener directly and get null if none has been set.
     */
    public ICropperListener getCropperListener() {
        return cropperListener;
    }

    public void setCropperListener(ICropperListener cropperListener) {
        this.cropperListener = cropperListener;
    }
}
