/*
 * Loads one question by question id and two subject ids, wraps it as a one-question paper and
 * hands it to the exam view. The fetch runs on ON_START while no question list is stored. Paper
 * submission and record saving do nothing here, and previous/next navigation stays within the
 * sub-questions of a group question. setQuestionId has to be called before the lifecycle reaches
 * ON_START so that the request carries the right ids.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.single;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.QuestionDetailResponse;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SingleQuestionPresenter<V extends IExamView> extends ExamBasePresenter<V> {
    private static final String TAG = "SingleQuestionPresenter";
    protected long mQuestionId;
    protected long mSSubjectId;
    protected long mSubjectId;
    protected ExamService mExamService;

    public SingleQuestionPresenter() {
        mExamService = ServiceGenerator.createService(ExamService.class);
    }
    public void setQuestionId(long questionId, long sSubjectId, long subjectId) {
        mQuestionId = questionId;
        mSSubjectId = sSubjectId;
        mSubjectId = subjectId;
    }
    @Override
    public void getData() {
        request();
    }

    @Override
    public void postPaper(boolean needNetCheckResult) {

    }

    @Override
    public void saveRecord(boolean isEasyLearn) {

    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        switch (event) {
            case ON_START:
                // mSeasonQuestionList is set only after a non-empty result, so a loaded question
                // is not fetched again on later starts, while a failed or empty load is retried
                // when the screen starts again.
                if (mSeasonQuestionList == null) {
                    getData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept separate so a subclass can fetch from another endpoint while reusing the mapping and
     * display in request.
     */
    protected Observable<BaseBean<QuestionDetailResponse>> getQuestionDetailFromServer() {
        return mExamService.getQuestionDetail(mQuestionId, mSSubjectId, mSubjectId);
    }

    private void request() {
        getMvpView().showLoading();
        getQuestionDetailFromServer()
                .compose(BaseResTransformers.<QuestionDetailResponse>baseRes2ObjTransformer())
                .map(new Function<QuestionDetailResponse, List<SeasonQuestionVo>>() {
                    @Override
                    public List<SeasonQuestionVo> apply(QuestionDetailResponse response) throws Exception {
                        List<SeasonQuestionVo> result = new ArrayList<>();
                        // A null body gives an empty list, which the subscriber turns into
                        // showEmpty.
                        if (response == null) {
                            return result;
                        }
                        CollectQuesVo collect = response.getCollect();
                        SeasonQuestionVo question = response.getQuestionDetail();
                        // Collection state is copied onto the question only when both parts are
                        // present, and a question without collect data keeps whatever values it
                        // arrived with.
                        if (collect != null
                                && question != null) {
                            question.setIsCollected(collect.isFlag());
                            question.setCollectId(collect.getCollectId());
                            question.setCollectTableFlag(collect.getCollectTableFlag());
                        }
                        if (question != null) {
                            result.add(question);
                        }
                        return result;
                    }
                })
                .compose(RxUtils.<List<SeasonQuestionVo>>io2MainSchedulers())
                .as(this.<List<SeasonQuestionVo>>bindLifecycle())
                .subscribe(new Consumer<List<SeasonQuestionVo>>() {
                    @Override
                    public void accept(List<SeasonQuestionVo> result) throws Exception {
                        // The mapped list holds at most one item, so its first element is the
                        // whole result.
                        SeasonQuestionVo questionVo = result.isEmpty() ? null : result.get(0);
                        if (questionVo != null) {
                            mSeasonQuestionList = new ArrayList<>();
                            // Index 1 of a total of 1 presents the question as a complete
                            // one-question paper, and showPaper opens it at position 0.
                            questionVo.setIndexInTotalQuesList(1);
                            questionVo.setTotalQuesCount(1);
                            mSeasonQuestionList.add(questionVo);
                            getMvpView().showPaper(mSeasonQuestionList, 0);
                        } else {
                            getMvpView().showEmpty("");
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(this.getMvpView()));
    }

    @Override
    public boolean hasPrevious(SeasonQuestionVo currentQuestion) {
        // A plain question has no neighbours. For a group, a previous one exists unless the shown
        // question has the id of the group's first sub-question: with sub-question ids 11, 12, 13,
        // showing 11 gives false and showing 12 gives true.
        if (!currentMainQuestion.isGroup()) {
            return false;
        }
        SeasonQuestionVo firstQuestion = currentMainQuestion.getQuestionList().get(0);
        return firstQuestion.getQuestionId() != currentQuestion.getQuestionId();
    }

    @Override
    public boolean hasNext(SeasonQuestionVo currentQuestion) {
        // Mirrors hasPrevious against the last sub-question: with ids 11, 12, 13, showing 13 gives
        // false.
        if (!currentMainQuestion.isGroup()) {
            return false;
        }
        List<SeasonQuestionVo> questionList = currentMainQuestion.getQuestionList();
        SeasonQuestionVo lastQuestion = questionList.get(questionList.size() - 1);
        return lastQuestion.getQuestionId() != currentQuestion.getQuestionId();
    }

    @Override
    public void changeToAnysMode() {
        // Re-shows the paper from its start and passes isUserAction false, so the activity puts
        // its bottom button back into the submit state.
        getMvpView().showPaper(mSeasonQuestionList, 0);
        getMvpView().showNewQuestionPage(mSeasonQuestionList.get(0), false);
    }
}
