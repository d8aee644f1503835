/*
 * Smart exam presenter whose paper is the current user's question list for one knowledge point.
 * setSpecialKnowledgeParam has to run before getObservable, so that both the subject id and kpid
 * are set for the request.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.detail;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartPaperVo;
import com.allenex.kaoqian.module.exam.sepcial.detail.SmartExamPresenter;

import io.reactivex.Observable;

public class SpecialKnowledgeQuestionListPresenter extends SmartExamPresenter {

    private long kpid;

    public void setSpecialKnowledgeParam(long sSubjectId, long kpid, int mode) {
        this.setParam(sSubjectId, mode);
        this.kpid = kpid;
    }

    @Override
    protected Observable<BaseBean<SmartPaperVo>> getObservable() {
        String userId = CommunicationSp.getUserId();
        return mExamService.getSpecialQyestionListByKPId(userId, mSSubjectId, kpid);
    }
}
