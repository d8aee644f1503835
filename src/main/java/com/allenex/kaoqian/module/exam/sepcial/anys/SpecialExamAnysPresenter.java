/*
 * Loads the analysis of one answer record and turns it into the question list the exam view pages
 * through. setRecordId stores the record id and the wrong-only flag. On ON_RESUME the presenter
 * registers with EventBus and fetches data if no list is loaded yet or a refresh was flagged. On
 * ON_PAUSE it unregisters. getData requests the record, createQuestionList fills two parallel
 * lists, and the success handler numbers the questions, marks collected ones and opens the view at
 * the question the view asks for.
 */
package com.allenex.kaoqian.module.exam.sepcial.anys;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartAnysResponseBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.sepcial.detail.extra.ISmartExtraPresenter;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialExamAnysPresenter extends ExamBasePresenter<IExamView> implements ISmartExtraPresenter {
    private static final String TAG = "ExamAnysPresenter";

    /**
     * Set by setNeedrefresh and consumed on the next resume that already has a list.
     */
    private boolean mNeedRefresh;

    private long mRecordId;
    private String mTableName;
    private boolean isWrongQuestionMode;

    public void setRecordId(long recordId, String tableName, boolean onlyWrongQuestion) {
        L.d(TAG, "setRecordId() recordId:" + recordId + " tableName：" + tableName + " onlyWrongQuestion：" + onlyWrongQuestion);
        mRecordId = recordId;
        mTableName = tableName;
        isWrongQuestionMode = onlyWrongQuestion;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        L.d(TAG, "ExamAnysPresenter onLifecycleChanged() event:" + event);
        if (event == Lifecycle.Event.ON_RESUME) {
            try {
                // register can throw, for example when this object is already registered. The
                // catch logs the error so the resume still goes on to load data.
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                L.e(TAG, e);
            }
            // An empty or missing list always triggers a load, whatever the flag says. A loaded
            // list is refetched only when a refresh was flagged.
            if (ObjectUtils.isEmpty(mSeasonQuestionList)) {
                getData();
            } else if (mNeedRefresh) {
                getData();
                // The flag is cleared once the request is started, so one setNeedrefresh call
                // causes exactly one reload.
                mNeedRefresh = false;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getData() {
        L.d(TAG, "getData()");
        String userId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        mExamService.getSmartAnalys(userId, mRecordId + "")
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<SmartAnysResponseBean>() {
                    @Override
                    public void accept(SmartAnysResponseBean smartAnysResponseBean) throws Exception {
                        createQuestionList(smartAnysResponseBean);
                        // An empty result, for example when every question was answered correctly
                        // in wrong-only mode, is still sent to showPaper with index 0. The return
                        // skips numbering, the collect check and showContent.
                        if (mSeasonQuestionList.isEmpty()) {
                            getMvpView().showPaper(mSeasonQuestionList, 0);
                            return;
                        }
                        int size = mSeasonQuestionList.size();
                        for (int i = 0; i < size; i++) {
                            SeasonQuestionVo seasonQuestionVo = mSeasonQuestionList.get(i);
                            // The positions are 1-based. With 3 questions they become 1, 2 and 3,
                            // and each question stores a total of 3.
                            seasonQuestionVo.setIndexInTotalQuesList(i + 1);
                            seasonQuestionVo.setTotalQuesCount(size);
                        }
                        QuestionUtils.checkCollect(mSeasonQuestionList, smartAnysResponseBean.getIsCollectQuesVo());
                        long questionId = getMvpView().getInitQuestionId();
                        int index = getIndexById(questionId);
                        // The index from getIndexById is used directly, so it must fall within 0
                        // to size-1.
                        currentMainQuestion = mSeasonQuestionList.get(index);

                        L.d(TAG, "showPaper()mSeasonQuestionList:" + mSeasonQuestionList + " index:" + index);
                        getMvpView().showPaper(mSeasonQuestionList, index);
                        notifyQuestionShow();
                        getMvpView().showContent();
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    @Override
    public List<KpStudyCard> getKnowledgeList(long questionId) {
        // Supplies no knowledge cards for any question in this mode.
        return null;
    }

    @Override
    public boolean isMastered(KpStudyCard kpStudyCard) {
        // Treats every card as not mastered.
        return false;
    }

    public void setNeedrefresh() {
        this.mNeedRefresh = true;
    }

    protected void createQuestionList(SmartAnysResponseBean smartAnysResponseBean) {
        // Both lists are replaced, not appended, so a refresh never duplicates questions. A null
        // response leaves them empty.
        mSeasonQuestionList = new ArrayList<>();
        mPaperQuestionList = new ArrayList<>();
        if (smartAnysResponseBean == null) {
            return;
        }
        List<PaperQuestionLinkVo> responseList = smartAnysResponseBean.getRecordQuestionVoList();
        for (PaperQuestionLinkVo p : responseList) {
            SeasonQuestionVo questionVo = p.getSeasonQuestionVo();
            // The two lists are filled together, so the same index in each refers to the same
            // question.
            if (isWrongQuestionMode) {
                int anwserStatus = QuestionUtils.getMyAnwserStatus(questionVo);
                // Questions with any status other than 0 are dropped from both lists.
                if (anwserStatus == 0) {//只看错题
                    mPaperQuestionList.add(p);
                    mSeasonQuestionList.add(questionVo);
                }
            } else {
                mPaperQuestionList.add(p);
                mSeasonQuestionList.add(questionVo);
            }
        }
        // Runs only after both lists are complete. A null response returns earlier and skips it.
        findLastQuestion();
    }
}
