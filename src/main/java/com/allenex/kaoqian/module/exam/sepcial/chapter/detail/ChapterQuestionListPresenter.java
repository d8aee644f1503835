/*
 * A smart exam presenter whose question source is the chapter endpoint, queried with the stored
 * user id, the subject id and chapterId.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter.detail;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartPaperVo;
import com.allenex.kaoqian.module.exam.sepcial.detail.SmartExamPresenter;

import io.reactivex.Observable;

public class ChapterQuestionListPresenter extends SmartExamPresenter {

    private long chapterId;

    /**
     * Sets the base parameters first and then chapterId; if this is never called, getObservable
     * sends 0 as the chapter.
     */
    public void setChapterParam(long sSubjectId, long chapterId, int mode) {
        this.setParam(sSubjectId, mode);
        this.chapterId = chapterId;
    }

    @Override
    protected Observable<BaseBean<SmartPaperVo>> getObservable() {
        String userId = CommunicationSp.getUserId();
        return mExamService.getSpecialQyestionListByChapterId(userId, mSSubjectId, chapterId);
    }
}
