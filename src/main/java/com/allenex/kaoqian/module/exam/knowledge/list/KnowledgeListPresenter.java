/*
 * Supplies either the knowledge-point list for a subject or the points linked to one question, and
 * resolves a point's video before routing to course playback. setParam picks the mode: the
 * one-argument form leaves mQuestionId at 0 for the subject list, while the two-argument form sets
 * a question id. checkVideo fetches the video info and either opens the player or toasts the
 * server message.
 */
package com.allenex.kaoqian.module.exam.knowledge.list;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.KnowledgeResopnseBean;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.data.KnowledgeVoVideo;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class KnowledgeListPresenter extends BaseListPresenter {


    /**
     * Each presenter instance creates its own ExamService client from ServiceGenerator.
     */
    ExamService mExamService = ServiceGenerator.createService(ExamService.class);

    private long mQuestionId;
    private long mSSubjectId;

    public void setParam(long qid, long sSubjectId) {
        mSSubjectId = sSubjectId;
        mQuestionId = qid;

    }

    public void setParam(long sSubjectId) {
        mSSubjectId = sSubjectId;
    }

    //没有 qid 时取知识点列表，否则取该题的关联知识点
    @Override
    protected Observable<KnowledgeResopnseBean> getDataObservable() {
        String userId = CommunicationSp.getUserId();
        if (mQuestionId == 0) {
            return mExamService.getKnowledgeList(userId, mSSubjectId);
        } else {
            return mExamService.getQuestionExtraList(mQuestionId, mSSubjectId);
        }
    }


    /**
     * A video is playable only with a body carrying non-zero course and lecture ids; e.g. courseId
     * 5 with lectureId 0 yields false.
     */
    private boolean hasVideo(KnowledgeVoVideo knowledgeVo) {
        if (knowledgeVo == null) {
            return false;
        }
        if (knowledgeVo.getCourseId() == 0) {
            return false;
        }
        if (knowledgeVo.getLectureId() == 0) {
            return false;
        }
        return true;
    }

    public void checkVideo(KnowledgeVo item) {
        // Request failures are shown as a toast through ToastErrorHandler.
        mExamService.getKnowledgeVideoInfo(item.getSSubjectId(), item.getKpId())
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(new Consumer<BaseBean<KnowledgeVoVideo>>() {
                    @Override
                    public void accept(BaseBean<KnowledgeVoVideo> knowledgeBaseBean) throws Exception {
                        if (knowledgeBaseBean == null) {
                            return;
                        }
                        KnowledgeVoVideo knowledgeVo = knowledgeBaseBean.getBody();
                        if (hasVideo(knowledgeVo)) {
                            String examId = CommunicationSp.getExamId();
                            // Course and lecture ids are sent as decimal strings, the current exam
                            // id also decides the ask-service flag, and the video's start time is
                            // passed along.
                            Router.goToCoursePlay(examId, knowledgeVo.getCourseId() + "", knowledgeVo.getLectureId() + "", true, CommunicationSp.isAskService(examId), knowledgeVo.getStartTime());
                            return;
                        }
                        // No playable video: the message from the same response is shown as a
                        // toast.
                        getMvpView().showToast(knowledgeBaseBean.getMsg());
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

}
