/*
 * Loads knowledge points for a subject page by page, ten per page, for the current user, and
 * checks whether a knowledge point has a playable video. getPageDataObserver serves each page
 * number and unwraps the response with the base response transformer. checkVideo fetches video
 * info on an io thread, handles it on the main thread, and either opens the course player or
 * toasts the server's message.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.list;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.data.KnowledgeVoVideo;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class SpecialKnowledgeListPresenter extends BasePageListPresenter {
    /**
     * Page size sent with every list request.
     */
    private static final int KNOWLEDGE_PAGE_NUMBER = 10;
    protected long mSSubjectId;

    ExamService mExamService = ServiceGenerator.createService(ExamService.class);

    /**
     * Only paperId is kept, as the subject id; typeId is ignored.
     */
    public void setParam(long typeId, long paperId) {
        this.mSSubjectId = paperId;
    }

    public void setParam(long sSubjectId) {
        this.mSSubjectId = sSubjectId;
    }

    @Override
    public Observable<PageInterface<KnowledgeVo>> getPageDataObserver(int pageNumber) {
        String userId = CommunicationSp.getUserId();
        return mExamService.getSpecialKnowledgeList(userId, mSSubjectId, pageNumber, KNOWLEDGE_PAGE_NUMBER)
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }

    /**
     * A video counts as playable only when it exists and both its course id and lecture id are
     * non-zero; for example, courseId 5 with lectureId 0 returns false.
     */
    private boolean hasVideo(KnowledgeVoVideo video) {
        if (video == null) {
            return false;
        }
        if (video.getCourseId() == 0) {
            return false;
        }
        if (video.getLectureId() == 0) {
            return false;
        }
        return true;
    }

    public void checkVideo(KnowledgeVo knowledgeVo) {
        // Request errors are turned into a toast by ToastErrorHandler instead of reaching accept.
        mExamService.getKnowledgeVideoInfo(knowledgeVo.getSSubjectId(), knowledgeVo.getKpId()).compose(RxUtils.io2MainSchedulers())
                .subscribe(new Consumer<BaseBean<KnowledgeVoVideo>>() {
                    @Override
                    public void accept(BaseBean<KnowledgeVoVideo> baseBean) throws Exception {
                        // A null response is dropped with no feedback to the user.
                        if (baseBean == null) {
                            return;
                        }
                        KnowledgeVoVideo video = baseBean.getBody();
                        if (hasVideo(video)) {
                            String examId = CommunicationSp.getExamId();
                            // The course and lecture ids are passed as strings. The exam id and
                            // the ask-service flag come from stored communication settings, and
                            // the video's start time is passed along.
                            Router.goToCoursePlay(examId, "" + video.getCourseId(), "" + video.getLectureId(),
                                    true,
                                    CommunicationSp.isAskService(examId),
                                    video.getStartTime());
                        } else {
                            // When there is no playable video, the message from the same response
                            // is shown as a toast.
                            getMvpView().showToast(baseBean.getMsg());
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));

    }
}
