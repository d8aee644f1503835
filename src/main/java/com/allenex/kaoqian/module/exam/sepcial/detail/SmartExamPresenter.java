/*
 * Loads a smart practice paper for one subject and steps the user through it one submitted answer
 * at a time. getData fetches the paper for the stored subject id and mode. It builds the question
 * lists and hands a visible subset to the view. submitCurrentQuestion posts the current answer
 * and, on success, reveals that answer, appends the next question to the visible list and updates
 * local knowledge-point mastery sets. setParam has to run before getData, because the request and
 * the list filtering read mSSubjectId and mMode.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamCacheVo;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamPostOneQuestionResult;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartPaperVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.sepcial.detail.extra.ISmartExtraPresenter;
import com.allenex.kaoqian.module.exam.utils.QuestionTimer;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.kaoqian.module.exam.utils.SmartQuestionTimer;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartExamPresenter extends ExamBasePresenter<ISmartExamView>  implements ISmartExtraPresenter {
    private static final String TAG = "SmartExamPresenter";
    protected long mSSubjectId;
    private int mMode;
    private String paperHint;
    /**
     * Knowledge-point ids reported as newly mastered after a submission; checkKnowMastery removes
     * an id from UnMasteredKpId before adding it here, so an id sits in at most one of the two
     * sets.
     */
    private HashSet<Long> MasteredKpId = new HashSet<>();
    /**
     * Counterpart of MasteredKpId for ids the server reported as no longer mastered; isMastered
     * checks both sets before the card's own status.
     */
    private HashSet<Long> UnMasteredKpId = new HashSet<>();
    /**
     * Questions handed to the view: in mode 0 it starts with the first question only and grows by
     * one per successful submission, otherwise it holds the whole list from the start.
     */
    private List<SeasonQuestionVo> mDisplayQuestion = new ArrayList<>();

    @Override
    public void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Registering on start and unregistering on stop keeps the EventBus registration paired
        // with the visible lifecycle.
        if(event == Lifecycle.Event.ON_START){
            EventBus.getDefault().register(this);
        } else if (event == Lifecycle.Event.ON_STOP){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected QuestionTimer getTimer() {
        return new SmartQuestionTimer();
    }

    /**
     * Stores the subject id used by getObservable and the mode that createAllList, getData and
     * unlockNextQuestion branch on.
     */
    public void setParam(long sSubjectId, int mode) {
        this.mSSubjectId = sSubjectId;
        this.mMode = mode;
    }

    @Override
    public void getData() {
        getMvpView().showLoading();
        // The map step stores the paper hint and builds the question list, which also fills
        // mPaperQuestionList, then marks collected questions before the subscriber sees the
        // result.
        getObservable()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<SmartPaperVo, List<SeasonQuestionVo>>() {
                    @Override
                    public List<SeasonQuestionVo> apply(SmartPaperVo data) throws Exception {
                        paperHint = data.getCopywriterContent();
                        List<SeasonQuestionVo> seasonQuestionVoList = createAllList(data);
                        QuestionUtils.checkCollect(seasonQuestionVoList,data.getIsCollectQuesVo());
                        return seasonQuestionVoList;
                    }
                })
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<List<SeasonQuestionVo>>() {
                    @Override
                    public void accept(List<SeasonQuestionVo> data) throws Exception {
                        if (data == null || data.size() == 0) {
                            getMvpView().showEmpty("");
                        } else {
                            mSeasonQuestionList.addAll(data);
                            // 定位到初始题目
                            long initQuestionId = getMvpView().getInitQuestionId();
                            // currentMainQuestion follows the view's initial question id, while
                            // the mode 0 display below always starts from the first question.
                            int index = getIndexById(initQuestionId);
                            currentMainQuestion = mSeasonQuestionList.get(index);
                            mDisplayQuestion.clear();
                            // 模式0只显示一题
                            if(mMode == 0){
                                mDisplayQuestion.add(mSeasonQuestionList.get(0));
                            } else {
                                mDisplayQuestion.addAll(mSeasonQuestionList);
                            }
                            // When the view's animation has not finished, nothing is drawn here;
                            // updateExamDataView is public, so the view can trigger the draw
                            // itself later.
                            if(getMvpView().ismartAnimationFinished()){
                                updateExamDataView();
                            }
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()){
                    @Override
                    protected void dataError(ApiException e) {
                        L.e(e);
                        // A data error with code 30800 is shown as the empty state; every other
                        // code falls through to the default handling.
                        if (e.getCode() == 30800) {
                            getMvpView().showEmpty("");
                        } else {
                            super.dataError(e);
                        }
                    }
                });
    }

    public void updateExamDataView(){
        // Returns quietly when nothing has loaded yet, for example if the view calls this before
        // the request completes.
        if (ObjectUtils.isEmpty(mDisplayQuestion)) {
            L.i(TAG, "updateExamDataView() data is null");
            return;
        }
        getMvpView().showPaper(mDisplayQuestion,0);
        getMvpView().showXiaoaoHint(paperHint);
        findLastQuestion();
        notifyQuestionShow();
        getMvpView().showContent();

    }

    /**
     * getData only needs a BaseBean of SmartPaperVo from here, so a subclass may override this to
     * fetch the paper elsewhere.
     */
    protected Observable<BaseBean<SmartPaperVo>> getObservable() {
        String userId = CommunicationSp.getUserId();
        return mExamService.getSmartExam(userId, mSSubjectId);
    }

    /**
     * A null paper yields an empty list, which getData then shows as the empty state.
     */
    private List<SeasonQuestionVo> createAllList(SmartPaperVo data) {
        List<SeasonQuestionVo> seasonQuestionVoList = new ArrayList<>();
        if (data == null) {
            return seasonQuestionVoList;
        }
        String chapterId = data.getChapterId();
        for (PaperQuestionLinkVo paperQuestionLinkVo : data.getSmartQuestionList()) {
            paperQuestionLinkVo.setChapterId(chapterId);
            SeasonQuestionVo seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();
            seasonQuestionVo.setChapterId(chapterId);
            // In mode 2 only questions whose answer status is 0 are kept; both lists receive the
            // same questions so they stay in step.
            if(mMode == 2){
                // 只加入作答状态为0的题
                if(QuestionUtils.getMyAnwserStatus(seasonQuestionVo) == 0){
                    mPaperQuestionList.add(paperQuestionLinkVo);
                    seasonQuestionVoList.add(seasonQuestionVo);
                }
            } else {
                mPaperQuestionList.add(paperQuestionLinkVo);
                seasonQuestionVoList.add(seasonQuestionVo);
            }
        }
        // Numbering happens after filtering: if 5 questions arrive and 3 pass in mode 2, they get
        // positions 1, 2 and 3, each with a total of 3.
        int questionSize = seasonQuestionVoList.size();
        for (int i = 0; i < questionSize; i++) {
            SeasonQuestionVo seasonQuestionVo = seasonQuestionVoList.get(i);
            seasonQuestionVo.setIndexInTotalQuesList(i + 1);
            seasonQuestionVo.setTotalQuesCount(questionSize);
        }
        findLastQuestion();
        return seasonQuestionVoList;
    }

    /**
     * Sends only the current question's cached answer, serialized as a one-element JSON array; the
     * reply is a JSON object keyed by question id.
     */
    public void submitCurrentQuestion() {
        L.i(TAG, "submitCurrentQuestion() q:" + currentMainQuestion);
        // An unfinished question shows the "please answer first" toast, and nothing is sent.
        if (!QuestionUtils.isFinished(currentMainQuestion)) {
            getMvpView().showToast("请先做答");
            return;
        }
        // The timer is saved before the answer cache is built from the question's paper link.
        mTimer.saveCurrentTime();
        getMvpView().showDialogLoading();
        SmartExamCacheVo cacheVo = QuestionUtils.getSmartExamCacheVo(getPaperQuestionLinkVo(currentMainQuestion));
        // Without a cache entry, the loading dialog opened just above is closed and a "data error"
        // toast is shown.
        if(cacheVo == null){
            getMvpView().hideDialogLoading();
            getMvpView().showToast("数据错误");
            return;
        }
        List<SmartExamCacheVo> cacheVos = new ArrayList<>();
        cacheVos.add(cacheVo);
        String answer = JSON.toJSONString(cacheVos);
        String userId = CommunicationSp.getUserId();
        // doFinally hides the loading dialog however the request ends; the error handlers below
        // also hide it.
        mExamService.postSmartExamAnswer(userId, answer)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doFinally(() -> getMvpView().hideDialogLoading())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            SmartExamPostOneQuestionResult result = null;
                            // The result is looked up under the question id as a string key; a
                            // missing key leaves result null, so the server's msg field is shown
                            // instead.
                            if (jsonObject.has(currentMainQuestion.getQuestionId() + "")) {
                                result = JSON.parseObject(jsonObject.getString(currentMainQuestion.getQuestionId() + ""),
                                        SmartExamPostOneQuestionResult.class);
                            }

                            if (result != null && result.getCode() == 0) {
                                // Marking the answer as shown and unlocking the next question come
                                // before the refresh calls, so the view redraws with the new
                                // state.
                                currentMainQuestion.setHaveShowAns(true);
                                unlockNextQuestion();
                                findLastQuestion();
                                notifyQuestionShow();
                                SmartExamPostOneQuestionResult.ObjBean objBean = result.getObj();
                                if(objBean != null){
                                    String currentQuestionCopywriterContent = objBean.getCurrentQuestionCopywriterContent();
                                    getMvpView().showXiaoaoHint(currentQuestionCopywriterContent);
                                }
                                // Runs even when objBean is null; checkKnowMastery returns early
                                // in that case.
                                checkKnowMastery(objBean);
                            } else {
                                getMvpView().showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that isn't valid JSON ends in the "submit failed, please
                            // retry" toast.
                            e.printStackTrace();
                            getMvpView().showToast("提交失败，请重试");
                        }


                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()){
                    @Override
                    protected void netError(Throwable e) {
                        super.netError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        super.dataError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        super.otherError(e);
                        getMvpView().hideDialogLoading();
                    }
                });
    }

    /**
     * Both fields are comma-separated id lists, and the reduce list is applied after the add list.
     * For add "3,7" and reduce "7", id 3 ends up mastered and id 7 unmastered. A non-numeric entry
     * makes Long.valueOf throw.
     */
    private void checkKnowMastery(SmartExamPostOneQuestionResult.ObjBean objBean) {
        if(objBean == null){
            return;
        }
        String addKpIds = objBean.getAddHaveMasteredKpIds();
        String reduceKpIds = objBean.getReduceHaveMasteredKpIds();
        if(!StringUtils.isEmpty(addKpIds)){
            String[] add = addKpIds.split(",");
            for(String one : add){
                Long id = Long.valueOf(one);
                UnMasteredKpId.remove(id);
                MasteredKpId.add(id);
            }
        }
        if(!StringUtils.isEmpty(reduceKpIds)){
            String[] reduce = reduceKpIds.split(",");
            for(String one : reduce){
                Long id = Long.valueOf(one);
                MasteredKpId.remove(id);
                UnMasteredKpId.add(id);
            }
        }
    }

    /**
     * In mode 0 the display list is a prefix of mSeasonQuestionList, so index size is the next
     * locked question. When everything is already shown, as in other modes, it only notifies the
     * view.
     */
    private void unlockNextQuestion() {
        int size = mDisplayQuestion.size();
        if(size < mSeasonQuestionList.size()){
            SeasonQuestionVo seasonQuestionVo = mSeasonQuestionList.get(size);
            mDisplayQuestion.add(seasonQuestionVo);
        }
        getMvpView().notifyDataChanged();

    }

    @Override
    public List<KpStudyCard> getKnowledgeList(long kpId) {
        if(mPaperQuestionList == null){
            return new ArrayList<>();
        }
        PaperQuestionLinkVo paperQuestionLinkVo = getPaperQuestionLinkVo(currentMainQuestion);
        if(paperQuestionLinkVo == null){
            return new ArrayList<>();
        }
        return paperQuestionLinkVo.getKpStudyCardList();
    }

    @Override
    public boolean isMastered(KpStudyCard knowledge) {
        // 先根据自己的缓存，判断该知识点真正的掌握程度
        if(MasteredKpId.contains(knowledge.getKpId())){
            return true;
        }
        if (UnMasteredKpId.contains(knowledge.getKpId())) {
            return false;
        }
        return knowledge.getMasteryDegreeStatus() == 1;
    }


    /**
     * Reads the current question's recorded answer time, so it needs getData to have set
     * currentMainQuestion first.
     */
    public long getSmartQuestionTime() {
        return currentMainQuestion.getAnswerTime();
    }

    /**
     * True once any question has been added to mSeasonQuestionList by getData.
     */
    public boolean ifQuestionLoadFinished() {
        return mSeasonQuestionList.size() != 0;
    }

}
