/*
 * Presenter for the wrong-question list. It pages questions from one of two error-list queries and
 * holds the user's edits locally until postEdit sends them. setParam decides which query
 * getPageDataObserver uses and zeroes the unused mode's ids, so it must be called before loading.
 * Answering a question bumps one counter on its link record and queues the question for a count
 * update. Deleting queues it for removal and drops it from both the pending updates and the
 * visible list.
 */
package com.allenex.kaoqian.module.exam.mywrong.detail;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.wrong.ErrorSubmitBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseQuestionListPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IQuestionListView;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WrongQuestionListPresenter extends ExamBaseQuestionListPresenter<IQuestionListView> {

    private long mSSubjectId;
    private long mChoiceTypeId;
    private long mSubjectId;
    /**
     * Questions the user removed, sent by submitDeleteList.
     */
    protected ArrayList<SeasonQuestionVo> mDeletedQuestionList = new ArrayList<>();
    /**
     * Answered questions whose counts must be updated. A question submitted again is added again,
     * and deleting it removes every copy.
     */
    private ArrayList<SeasonQuestionVo> mSubmitQuestionList = new ArrayList<>();

    private static final String TAG = "WrongQuestionListPresenter";

    /**
     * Deletions go first and count updates second, because concat subscribes to each request only
     * after the previous one completes. With both queues empty, completion is reported at once
     * without any request. Both onError and onComplete call onSubmitFinish(true), so the view
     * hears of the end of submission either way.
     */
    public void postEdit() {
        List<Observable<BaseBean>> taskList = new ArrayList<>();
        if (mDeletedQuestionList.size() != 0) {
            taskList.add(submitDeleteList());
        }
        if (mSubmitQuestionList.size() != 0){
            taskList.add(submitQuestionList());
        }
        if (taskList.size() > 0) {
            Observable.concat(taskList)
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.checkBeanResTransformer())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            getMvpView().showLoading();
                        }

                        @Override
                        public void onNext(BaseBean o) {
                            L.i(TAG, "onNext()" + o.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.e(TAG, "onError()" + e.toString());
                            getMvpView().onSubmitFinish(true);
                        }

                        @Override
                        public void onComplete() {
                            L.i(TAG, "onComplete()");
                            getMvpView().onSubmitFinish(true);
                        }
                    });
        } else {
            getMvpView().onSubmitFinish(true);
        }
    }

    /**
     * Builds one entry per deleted question from its link record: the error id, parsed with
     * Long.valueOf, and the table flag. The list is serialised with fastjson and returned as the
     * delete request for the current user.
     */
    private Observable<BaseBean> submitDeleteList() {
        List<ErrorSubmitBean> list = new ArrayList<>();
        for (SeasonQuestionVo vo : mDeletedQuestionList) {
            PaperQuestionLinkVo linkVo = getPaperQuestionLinkVo(vo);
            ErrorSubmitBean submitBean = new ErrorSubmitBean();
            submitBean.setErrorId(Long.valueOf(linkVo.getErrorId()));
            submitBean.setErrorTableFlag(linkVo.getErrorTableFlag());
            list.add(submitBean);
        }
        String memberId = CommunicationSp.getUserId();
        String params = JSON.toJSONString(list);
        return mExamService.deleteWrongQuestion(memberId, params);
    }

    private Observable<BaseBean> submitQuestionList() {
        List<ErrorSubmitBean> list = new ArrayList<>();
        for (SeasonQuestionVo vo : mSubmitQuestionList) {
            PaperQuestionLinkVo linkVo = getPaperQuestionLinkVo(vo);
            ErrorSubmitBean submitBean = new ErrorSubmitBean();
            submitBean.setErrorId(Long.valueOf(linkVo.getErrorId()));
            submitBean.setErrorTableFlag(linkVo.getErrorTableFlag());
            // Type 1 marks a correct answer and 0 a wrong one, judged by QuestionUtils.isCorrect
            // at the moment the list is built.
            submitBean.setType(QuestionUtils.isCorrect(vo) ? 1 : 0);
            list.add(submitBean);
        }
        String memberId = CommunicationSp.getUserId();
        String params = JSON.toJSONString(list);
        return mExamService.updateWrongQuestionCount(memberId, params);
    }


    /**
     * Subject-and-type mode. mSubjectId is zeroed so only this mode's ids are held; the
     * single-argument overload does the reverse.
     */
    public void setParam(long sSubjectId, long choiceTypeId) {
        mSSubjectId = sSubjectId;
        mChoiceTypeId = choiceTypeId;
        mSubjectId = 0;
    }

    public void setParam(long subjectId) {
        mSSubjectId = 0;
        mChoiceTypeId = 0;
        mSubjectId = subjectId;
    }

    @Override
    public Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getPageDataObserver(int page) {
        String memberId = CommunicationSp.getUserId();
        Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> observable;
        // Matches the activity's choice of mode, and both queries request pages of 20. For
        // example, setParam(5, 2) followed by page 1 calls getErrorList(user, 5, 2, 1, 20).
        if (mChoiceTypeId != 0) {
            observable = mExamService.getErrorList(memberId, mSSubjectId, mChoiceTypeId, page, 20);
        } else {
            observable = mExamService.getErrorListBySubjectId(memberId, mSubjectId, page, 20);
        }
        return observable;
    }

    @Override
    public void submitCurrentQuestion() {
        // Nothing to submit when no question is current.
        if (currentMainQuestion == null) {
            return;
        }
        boolean currentQuestionRight = QuestionUtils.isCorrect(currentMainQuestion);
        PaperQuestionLinkVo paperQuestionLinkVo = getPaperQuestionLinkVo(currentMainQuestion);
        // Only one counter changes per submission: a correct answer adds one to the correct count,
        // and a wrong one adds one to the error times. setHeader displays these local values.
        if (paperQuestionLinkVo != null) {
            if (currentQuestionRight) {
                paperQuestionLinkVo.setAnswerCorrectCount(paperQuestionLinkVo.getAnswerCorrectCount() + 1);
            } else {
                paperQuestionLinkVo.setErrorTimes(paperQuestionLinkVo.getErrorTimes() + 1);
            }
        }
        // The main question and each of its child questions are marked as having shown the answer.
        currentMainQuestion.setHaveShowAns(true);
        List<SeasonQuestionVo> questions = currentMainQuestion.getQuestionList();
        if (questions != null) {
            for (SeasonQuestionVo vo : questions) {
                vo.setHaveShowAns(true);
            }
        }

        mSubmitQuestionList.add(currentMainQuestion);
        notifyQuestionShow();
        getMvpView().updateQuestionAnysMode();
    }

    public void deleteQuestion() {
        L.i(TAG, "deleteQuestion" + totalNum);
        // With totalNum below 1, nothing is left to delete.
        if (totalNum < 1) {
            L.d(TAG, "deleteQuestion listEmpty");
            return;
        }
        if (currentMainQuestion != null) {
            mDeletedQuestionList.add(currentMainQuestion);
            // removeAll with a singleton drops every queued copy of the question. remove on the
            // visible list drops only the first match.
            mSubmitQuestionList.removeAll(Collections.singletonList(currentMainQuestion));
            mSeasonQuestionList.remove(currentMainQuestion);
            totalNum--;
            getMvpView().showToast("已移出该错题");
            // Once the last question is gone, the pending edits are submitted immediately.
            if (totalNum == 0) {
                //列表已空 提交修改
                postEdit();
                getMvpView().showLoading();
            } else {
                int listSize = mSeasonQuestionList.size();
                int currentIndex = getMvpView().getCurrentIndex();
                // Deleting the final item can leave the index past the end, so it is clamped. With
                // 5 questions left and index 5, it becomes 4.
                if (currentIndex >= listSize) {
                    currentIndex = listSize - 1;
                }
                getMvpView().onDataSetChangee();
                getMvpView().showQuestionByIndex(currentIndex);
                setCurrentMainQusetionPosition(currentIndex);
                // When the shown question is now the last one loaded and more pages exist, the
                // next page is fetched.
                if (currentIndex == mSeasonQuestionList.size() - 1 && hasNextPageData()){
                    loadMoreData();
                }
            }
        }
    }
}
