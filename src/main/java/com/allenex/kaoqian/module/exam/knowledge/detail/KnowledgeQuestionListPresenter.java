/*
 * Loads every question attached to one knowledge point in a single request and feeds them to the
 * question-list view. setParam must be called before getData so the request carries the subject
 * and knowledge-point ids. getData replaces mSeasonQuestionList with the returned questions, marks
 * their collected state and shows the paper from the first question. There is no paging: setParam
 * clears hasNextPageData and each successful load ends with loadMoreOver. Errors show a toast when
 * questions are already on screen, otherwise a full error or no-network state.
 */
package com.allenex.kaoqian.module.exam.knowledge.detail;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.KnowledgeQuestionResponse;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseQuestionListPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IQuestionListView;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;

import java.util.List;

public class KnowledgeQuestionListPresenter extends ExamBaseQuestionListPresenter<IQuestionListView> {


    protected long mKpId;
    protected long mSSubjectId;

    public void setParam(long sSubjectId, long kpId) {
        // Resets paging so the base class treats the list as a single page.
        hasNextPageData = false;
        mSSubjectId = sSubjectId;
        mKpId = kpId;
    }


    @Override
    public void getData() {
        String userId = CommunicationSp.getUserId();
        // Cancels any request still in flight so an older response cannot overwrite the list from
        // a newer one.
        if (loadSubscribe != null && !loadSubscribe.isDisposed()) {
            loadSubscribe.dispose();
        }
        loadSubscribe = getDataObserver(userId, mSSubjectId, mKpId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(response -> {

                    if (response == null) {
                        getMvpView().showEmpty("");
                        return;
                    }
                    KnowledgeQuestionResponse data = response.getObj();
                    if (data == null) {
                        getMvpView().showEmpty("");
                        return;
                    }
                    List<SeasonQuestionVo> list = data.getSuggestDetail();
                    // An empty or missing list still clears mSeasonQuestionList and pushes it to
                    // the view, so questions from an earlier load do not linger beneath the empty
                    // state.
                    if (list == null || list.isEmpty()) {
                        getMvpView().showEmpty("");

                        mSeasonQuestionList.clear();
                        if (list != null) {
                            mSeasonQuestionList.addAll(list);
                        }
                        findLastQuestion();
                        getMvpView().showPaper(mSeasonQuestionList, 0);
                        return;
                    }
                    // totalNum is simply the count returned, e.g. 12 questions give totalNum 12.
                    totalNum = list.size();
                    mSeasonQuestionList.clear();
                    mSeasonQuestionList.addAll(list);
                    // Applies the response's collection data to the questions before they are
                    // shown.
                    QuestionUtils.checkCollect(mSeasonQuestionList, data.getIsCollectQuesVo());
                    getMvpView().showPaper(mSeasonQuestionList, 0);
                    getMvpView().showContent();
                    findLastQuestion();
                    getMvpView().loadMoreOver();

                }, new ErrorHandler.BaseViewError(getMvpView()) {

                    @Override
                    protected void netError(Throwable throwable) {

                        // With questions already shown, a toast keeps them visible; with none, the
                        // full-screen no-network state replaces the content, and the two other
                        // handlers follow the same rule.
                        if (mSeasonQuestionList.size() > 0) {
                            getMvpView().showToast(throwable.getMessage());
                        } else {
                            getMvpView().showNoNetwork(throwable.getMessage());
                        }
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        if (mSeasonQuestionList.size() > 0) {
                            getMvpView().showToast(e.getMessage());
                        } else {
                            getMvpView().showError(e.getMessage());
                        }
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        if (mSeasonQuestionList.size() > 0) {
                            getMvpView().showToast(throwable.getMessage());
                        } else {
                            getMvpView().showError(throwable.getMessage());
                        }
                    }
                });
    }

    protected Observable<BaseBean<KnowledgeQuestionResponse>> getDataObserver(String userId, long sSubjectId, long kpId) {
        // Queries by the mSSubjectId and mKpId stored in setParam.
        return mExamService.getQyestionListByKPId(userId, mSSubjectId, mKpId);
    }



    @Override
    public Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getPageDataObserver(int page) {
        return null;
    }
}
