/*
 * Loads and prepares the analysis data for ExamAnysActivty. Setters store either a record key with
 * an exam model or a record id with a table name, plus the wrong-question flag; the key endpoint
 * is used when both key and model are non-empty. On resume the presenter registers with EventBus
 * and fetches if nothing is loaded yet, or again if setNeedrefresh was called; on pause it
 * unregisters. getData turns the response into the shared question lists, numbers and
 * collect-marks each question, then shows the paper at the requested start question.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.anys;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamAnysPresenter extends ExamBasePresenter<IExamView> {
    private static final String TAG = "ExamAnysPresenter";
    protected AnysResponseBean mAnysResponsen;// 试卷数据和个人数据
    protected boolean isWrongQuestionMode;// 是否是错题解析
    /**
     * This is a one-shot flag: it is raised by setNeedrefresh and cleared once the reload it
     * triggers has been started.
     */
    private boolean mNeedRefresh;
    private long mRecordId;
    private String mTableName;
    private String mExamModel;
    private String mExamRecordKey;

    /**
     * 设置recordID
     *
     * @param recordId
     * @param tableName
     * @param isWrongQuestionMode
     */
    public void setRecordId(long recordId, String tableName, boolean isWrongQuestionMode) {
        L.d(TAG, "setRecordId() recordId:" + recordId + " tableName：" + tableName + " onlyWrongQuestion：" + isWrongQuestionMode);
        mRecordId = recordId;
        mTableName = tableName;
        this.isWrongQuestionMode = isWrongQuestionMode;
    }

    /**
     * 设置 考试模块 及 记录recordKey
     *
     * @param recordKey
     * @param examModel
     * @param isWrongQuestionMode
     */
    public void setRecordKey(String recordKey, String examModel, boolean isWrongQuestionMode) {
        mExamRecordKey = recordKey;
        mExamModel = examModel;
        this.isWrongQuestionMode = isWrongQuestionMode;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        L.d(TAG, "ExamAnysPresenter onLifecycleChanged() event:" + event);
        if (event == Lifecycle.Event.ON_RESUME) {
            // EventBus throws if this object is already registered or has no subscriber methods.
            // The exception is only logged so that loading still goes ahead.
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                L.e(TAG, e);
            }
            // The first resume always loads. Later resumes reload only after setNeedrefresh, and
            // the flag is cleared as soon as the request starts, not when it succeeds.
            if (mOriginData == null) getData();
            else if (mNeedRefresh) {
                getData();
                mNeedRefresh = false;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 从网络获取解析数据
     *
     * @return
     */
    protected Observable<AnysResponseBean> getAnysDataFromService() {
        String userId = CommunicationSp.getUserId();
        // Both branches unwrap the BaseBean response into an AnysResponseBean on the main thread.
        // The id branch goes through getAnysFromService so that subclasses can swap its endpoint.
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            return mExamService.getChapterOrKnowledgeAnalys(userId, mExamModel, mExamRecordKey)
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer());
        } else {
            return getAnysFromService(userId)
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer());
        }
    }

    @Override
    public void getData() {
        L.d(TAG, "getData()");
        // Ends in one of three ways: showPaper followed by showContent, showEmpty when no
        // questions remain, or SimpleErrorBase handling a failed request.
        getMvpView().showLoading();
        getAnysDataFromService().map(new Function<AnysResponseBean, PaperVo>() {
                    @Override
                    public PaperVo apply(AnysResponseBean anysResponsen) throws Exception {
                        // The raw response and the paper are stored in fields shared with the base
                        // presenter before the view is touched.
                        mAnysResponsen = anysResponsen;
                        mOriginData = anysResponsen.getPaperVo();
                        createQuestionList(mOriginData);
                        int totalNumber = mSeasonQuestionList.size();
                        // Numbering is 1-based and every question carries the list size. For
                        // example, five questions get indexes 1 to 5, each with a total of 5.
                        for (int i = 0; i < totalNumber; i++) {
                            SeasonQuestionVo questionVo = mSeasonQuestionList.get(i);
                            questionVo.setIndexInTotalQuesList(i + 1);
                            questionVo.setTotalQuesCount(totalNumber);
                        }
                        QuestionUtils.checkCollect(mSeasonQuestionList, anysResponsen.getIsCollectQuesVo());
                        return anysResponsen.getPaperVo();
                    }
                }).
                compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<PaperVo>() {
                    @Override
                    public void accept(PaperVo paperVo) throws Exception {
                        long initQuestionId = getMvpView().getInitQuestionId();
                        // The index comes from the question id the view asked to start on.
                        int currentIndex = getIndexById(initQuestionId);
                        // An empty list here, for example in wrong-question mode when no question
                        // has status 0, shows the empty state instead of reading index 0.
                        if (ObjectUtils.isEmpty(mSeasonQuestionList)) {
                            getMvpView().showEmpty(null);
                            return;
                        }
                        // The start question is recorded as current before the view and the
                        // question-shown notification use it.
                        currentMainQuestion = mSeasonQuestionList.get(currentIndex);
                        L.d(TAG, "showPaper()mSeasonQuestionList:" + mSeasonQuestionList.toString() + " index:" + currentIndex);
                        getMvpView().showPaper(mSeasonQuestionList, currentIndex);
                        notifyQuestionShow();
                        getMvpView().showContent();
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 从网络获取解析数据
     *
     * @param userId
     * @return
     */
    protected Observable<BaseBean<AnysResponseBean>> getAnysFromService(String userId) {
        // Id-based analysis endpoint, reached when no record key and model are set.
        return mExamService.getAnalys(userId, mRecordId, mTableName);
    }

    /**
     * 生成本地试卷数据
     * 父类方法修改，解析模块需要增加逻辑，可以显示所有题，也可以只显示错题，需要区分
     *
     * @param paperVo
     */
    @Override
    protected void createQuestionList(PaperVo paperVo) {
        // Both lists are recreated on every call, so a reload never appends to the previous data.
        // A null paper leaves them empty, which getData turns into showEmpty.
        mSeasonQuestionList = new ArrayList<>();
        mPaperQuestionList = new ArrayList<>();
        if (paperVo == null) return;
        List<PaperChoicetypeLinkVo> choicetypeList = paperVo.getChoicetypeList();
        for (PaperChoicetypeLinkVo questionLinkVo : choicetypeList) {
            List<PaperQuestionLinkVo> questionList = questionLinkVo.getQuestionList();
            for (PaperQuestionLinkVo paperQuestionLinkVo : questionList) {
                SeasonQuestionVo seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();
                // In wrong-question mode only questions with answer status 0 are kept. The two
                // lists are filled together, so they stay index-aligned in both modes.
                if (isWrongQuestionMode) {
                    int result = QuestionUtils.getMyAnwserStatus(seasonQuestionVo);
                    if (result == 0) {
                        mPaperQuestionList.add(paperQuestionLinkVo);
                        mSeasonQuestionList.add(seasonQuestionVo);
                    }
                } else {
                    mPaperQuestionList.add(paperQuestionLinkVo);
                    mSeasonQuestionList.add(seasonQuestionVo);
                }
            }
        }
        // Runs on the already filtered list, so it works only on the questions that will actually
        // be shown.
        findLastQuestion();
    }

    /**
     * Called by the activity on a new intent, so the next resume fetches again.
     */
    public void setNeedrefresh() {
        mNeedRefresh = true;
    }
}
