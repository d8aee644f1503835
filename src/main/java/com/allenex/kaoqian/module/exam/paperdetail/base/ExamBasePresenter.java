/*
 * Loads an exam paper for the current user and flattens its question types into parallel display
 * lists. It tracks which main question and which sub question the view shows, toggles favorites,
 * and uploads answers as a progress save, a scored save or a final submission. ON_START registers
 * EventBus and loads data when no questions exist. View events then update currentMainQuestion and
 * subQuestionIndexMap. The three upload paths share uploadTask and mUploadStatus, which
 * needAutoSave and isUploadingBlockUI read. Subclasses change service calls, error handling,
 * timing and routing through protected hooks.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperSubmitResultBean;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.QuestionDescriptVo;
import com.allenex.kaoqian.module.exam.data.QuestionSummarizeVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamQuestionClickEvent;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamShowNewQuestionEvent;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.kaoqian.module.exam.utils.ExamDataCheckUtils;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.kaoqian.module.exam.utils.QuestionTimer;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试卷详情页Presenter基础类
 * 提供了展示试卷，保存记录，提交试卷的基础能力
 */
public class ExamBasePresenter<V extends IExamView> extends BasePresenter<V> implements IExamPresenter<V>, ExamTimingUtils.TimingCallback {
    private static final String TAG = "ExamBasePresenter";

    /**
     * Set through setPaperId before getData runs; sent to the paper request and passed to
     * checkContinueData as a decimal string.
     */
    protected long mPaperId;
    /**
     * Full load response kept by getData; getRecordTableFlag dereferences it, so every save and
     * submit path needs a finished load first.
     */
    protected StartOrContinueExam mystartOrContinueExam;
    /**
     * 状态机上报状态
     * */
    private int mUploadStatus = STATUS_IDLE;
    /**
     * IDLE allows any save. SAVERECORD_AUTO marks a background save in flight. SAVERECORD_USER and
     * POSTPAPER mark uploads that block the UI. FINISH is set when a user save or scored save
     * ends, or when a submission succeeds, and from then on needAutoSave refuses.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_SAVERECORD_AUTO = 1;
    private static final int STATUS_SAVERECORD_USER = 2;
    private static final int STATUS_POSTPAPER = 3;
    private static final int STATUS_FINISH = 4;
    /**
     * Subscription of the latest save or submit; it stays set after completion, and disposing an
     * already finished subscription has no effect.
     */
    private Disposable uploadTask = null;

    /**
     * Paper after checkContinueData; the source for createQuestionList, getTotalTime and every
     * upload, replaced on each successful getData.
     */
    protected PaperVo mOriginData;

    /**
     * 上次看的当前题目
     * */
    protected SeasonQuestionVo currentMainQuestion;
    /**
     * 各大题上次看的小题目id，用于小题目回到上次位置
     * */
    private HashMap<Long, Long> subQuestionIndexMap = new HashMap<>();


    /**
     * 试卷中最后一道真实题目
     * */
    private SeasonQuestionVo mLastQuestion;
    /**
     * 展示用的试题列表
     * */
    protected ArrayList<SeasonQuestionVo> mSeasonQuestionList = new ArrayList<>();
    /**
     * 带有题型信息的展示用试题列表，包含试题说明和总结
     */
    protected ArrayList<PaperQuestionLinkVo> mPaperQuestionList = new ArrayList<>();

    /**
     * Every network call here goes through this service via the overridable getDataFromService,
     * delCollectToServer, addFavorToServer and upload methods.
     */
    protected ExamService mExamService;
    /**
     * 累计用时
     * */
    protected long wasteTime = 0;
    /**
     * Started only when a loaded paper is shown; its start time is sent with every upload.
     */
    protected QuestionTimer mTimer;

    public ExamBasePresenter() {
        mExamService = ServiceGenerator.createService(ExamService.class);
        // getTimer is overridable and runs during construction, before any subclass field
        // initializers, so an override must not depend on subclass fields.
        mTimer = getTimer();
    }

    public PaperVo getOriginData() {
        return mOriginData;
    }

    public StartOrContinueExam getBaseData() {
        return mystartOrContinueExam;
    }

    /**
     * Returns the live list rather than a copy; createQuestionList clears and refills it in place,
     * so holders see each rebuild.
     */
    public ArrayList<PaperQuestionLinkVo> getmPaperQuestionList() {
        return mPaperQuestionList;
    }
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        // Registration is tied to ON_START and ON_STOP, so onNewQuestionShow and
        // onNewQuestionClick are delivered only between them.
        if (event == Lifecycle.Event.ON_START) {
            //注册EventBus事件
            EventBus.getDefault().register(this);
            // An empty list means no paper has been built yet, so returning to the screen reloads
            // only in that case.
            if (mSeasonQuestionList.size() == 0) {
                getData();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            //取消注册EventBus事件
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public SeasonQuestionVo getCurrentMainQuestion() {
        return currentMainQuestion;
    }

    public SeasonQuestionVo getCurrentSubQuestion(){
        if(currentMainQuestion == null){
            // 如果大题对象为空，直接返回null
            return null;
        }else{
            if(!currentMainQuestion.isGroup()){
                // 如果大题为单题，没有小题，直接返回
                return null;
            }else{
                if(ObjectUtils.isEmpty(currentMainQuestion.getQuestionList())){
                    // 大题异常
                    return null;
                }
            }
        }

        // Returns null for single questions, for empty groups and for groups whose sub pages were
        // never reported. Otherwise it returns the sub question that setCurrentSubQusetion last
        // stored for this group.
        Long subQuestionId = subQuestionIndexMap.get(currentMainQuestion.getQuestionId());
        if(subQuestionId == null){
            // 缓存中没有该大题的小题记录，直接返回null
            return null;
        }

        return findQuestionById(currentMainQuestion.getQuestionList(),subQuestionId);
    }

    /**
     * 子类可覆写以提供不同的计时器
     * */
    protected QuestionTimer getTimer(){
        return new QuestionTimer();
    }
    /**
     * 不同入口试卷id命名可能不一样，但是语义都是试卷id
     * */
    public void setPaperId(long paperId) {
        mPaperId = paperId;
    }

    @Override
    public void getData(){
        // The loading view stays until showContent on success or the error handler on failure;
        // when canShowPaperData returns false, neither happens here.
        getMvpView().showLoading();
        getDataFromService(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<StartOrContinueExam, PaperVo>() {
                    @Override
                    public PaperVo apply(StartOrContinueExam startOrContinueExam) throws Exception {
                        // Blank values and the empty-array literal "[]" are skipped, so
                        // setVideoMap only receives a map parsed from a JSON object string.
                        if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo()) && !startOrContinueExam.getIsCollectVideoVo().equals("[]")) {
                            //有笔记
                            startOrContinueExam.setVideoMap(JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(),
                                    new TypeReference<HashMap<String, String>>() {}));
                        }
                        // A non-zero record id marks an existing attempt; copying it and scqLinkId
                        // onto the PaperVo lets later code read them from mOriginData alone.
                        if (startOrContinueExam.getExamRecordId() != 0) {
                            //把记录id赋值给试卷
                            startOrContinueExam.getPaperVo().setExamRecordId(startOrContinueExam.getExamRecordId());
                        }
                        if(!TextUtils.isEmpty(startOrContinueExam.getScqLinkId())){
                            // 把scqLinkId复制给试卷数据
                            startOrContinueExam.getPaperVo().setScqLinkId(startOrContinueExam.getScqLinkId());
                        }

                        // The returned object replaces the response, so the fields stored below
                        // come from what checkContinueData returns, not from the raw reply.
                        startOrContinueExam = ExamDataCheckUtils.checkContinueData(startOrContinueExam, mPaperId + "", getMvpView().isAnysMode());
                        // PaperVo 即为原始数据
                        mystartOrContinueExam = startOrContinueExam;
                        mOriginData = startOrContinueExam.getPaperVo();

                        // Lists are rebuilt inside map, before the subscriber runs, so
                        // getIndexById and getLastAnsweredQuestionId below work on the new list.
                        ExamBasePresenter.this.createQuestionList(mOriginData);
                        return mOriginData;
                    }

                })
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(paperVo -> {
                    if (ExamBasePresenter.this.canShowPaperData(paperVo)){
                        // 开始计时
                        // 隐藏loadingview，更新ViewPager页码
                        long questionId = getMvpView().getInitQuestionId();

                        // A questionId from the view wins. Otherwise a resumed attempt (non-zero
                        // record id) opens the last answered index, and a fresh one opens index 0.
                        // Example: no id passed, record id 88, answers at indices 2 and 5, so
                        // lastIndex is 5.
                        int lastIndex = 0;
                        if (questionId != 0) {
                            // 页面传入了questionId，定位到该题
                            lastIndex = getIndexById(questionId);
                        } else {
                            if (paperVo.getExamRecordId() != 0) {
                                // 非初始未考试，查找最新做题位置
                                lastIndex = getLastAnsweredQuestionId(mSeasonQuestionList);
                            }
                        }

                        // The only place in this class where the timer starts, so a failed or
                        // rejected load accumulates no time.
                        mTimer.startExam();

                        getMvpView().showContent();
                        // 展示数据
                        getMvpView().showPaper(mSeasonQuestionList, lastIndex);

                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()){
                    @Override
                    protected void dataError(ApiException error) {
                        // 可以提前处理预设错误
                        if (!customDataErrorAction(error)) {
                            super.dataError(error);
                        }
                    }
                });
    }
    /**
     * Override to use another endpoint; it must emit the BaseBean<StartOrContinueExam> shape that
     * getData unwraps.
     */
    protected Observable<BaseBean<StartOrContinueExam>> getDataFromService(String userId) {
        return mExamService.getExamPaper(userId, mPaperId);
    }
    protected boolean customDataErrorAction(ApiException error) {
        // 默认一切交由error处理
        return false;
    }

    /**
     * Returning false leaves the loading view up and the timer stopped, although mOriginData and
     * both lists are already built.
     */
    protected boolean canShowPaperData(PaperVo paperBaseVo) {
        return true;
    }
    /**
     * 默认返回第一个
     * */
    public int getLastAnsweredQuestionId(ArrayList<SeasonQuestionVo> seasonQuestionList) {
        if (seasonQuestionList == null) {
            // 原始数据有问题
            return 0;
        } else if (seasonQuestionList.size() == 0) {
            // 原始数据有问题
            return 0;
        } else {
            int size = seasonQuestionList.size();
            // 从后往前查找，不检查第一项
            while (--size > 0) {
                if (QuestionUtils.hasAnwser(seasonQuestionList.get(size))) {
                    // 找到上次考试的位置
                    return size;
                }
            }
            return 0;
        }
    }

    protected void findLastQuestion(){
        // Walks backward past the trailing summary page to the last entry QuestionUtils counts as
        // real; mLastQuestion becomes null when no entry qualifies.
        for (int i = mSeasonQuestionList.size() - 1; i >= 0; i--) {
            SeasonQuestionVo vo = mSeasonQuestionList.get(i);
            if(QuestionUtils.isRealQuestion(vo)){
                mLastQuestion = vo;
                return;
            }
        }
        mLastQuestion = null;
    }

    public int getIndexById(long questionId) {
        // Looks the id up, then calls indexOf. Id 0, an unknown id, or an id found only among
        // group sub questions all map to index 0, because only top-level entries are searched.
        if (questionId != 0) {
            SeasonQuestionVo questionVo = findQuestionById(mSeasonQuestionList, questionId);
            if (questionVo != null) {
                int indexOf = mSeasonQuestionList.indexOf(questionVo);
                if (indexOf >= 0) {
                    return indexOf;
                }
            }
        }
        return 0;
    }

    protected void createQuestionList(PaperVo paperBaseVo) {
        // Clearing first lets changeToAnysMode rebuild without duplicate entries; a null paper
        // leaves both lists empty.
        mSeasonQuestionList.clear();
        mPaperQuestionList.clear();

        if(paperBaseVo == null){
            return;
        }
        // Each type contributes one description page, then its questions, and the two lists stay
        // index-aligned. Example: type A with 2 questions and type B with 1 give [descA, a1, a2,
        // descB, b1, summary], six entries in each list.
        for (PaperChoicetypeLinkVo choicetypeLinkVo : paperBaseVo.getChoicetypeList()) {
            PaperQuestionLinkVo questionDescriptVo = new QuestionDescriptVo(choicetypeLinkVo.getName(), choicetypeLinkVo.getDescription());
            mPaperQuestionList.add(questionDescriptVo);
            mSeasonQuestionList.add(questionDescriptVo.getSeasonQuestionVo());
            mPaperQuestionList.addAll(choicetypeLinkVo.getQuestionList());
            for (PaperQuestionLinkVo questionLinkVo : choicetypeLinkVo.getQuestionList()) {
                mSeasonQuestionList.add(questionLinkVo.getSeasonQuestionVo());
            }
        }

        // The summary page is appended only when at least one type added entries, so a paper with
        // no types gets an empty list.
        if(mPaperQuestionList != null && mPaperQuestionList.size() > 0){
            PaperQuestionLinkVo questionLinkVo = new QuestionSummarizeVo();
            mPaperQuestionList.add(questionLinkVo);
            mSeasonQuestionList.add(questionLinkVo.getSeasonQuestionVo());
        }
        // Must run after every rebuild, because hasNext compares against mLastQuestion.
        findLastQuestion();
    }

    @Override
    public void addOrDeleteFavor(int currentQuestionIndex) {
        // Indices outside the list are ignored without any feedback.
        if(currentQuestionIndex >= 0 && currentQuestionIndex < mSeasonQuestionList.size()){
            SeasonQuestionVo seasonQuestion = mSeasonQuestionList.get(currentQuestionIndex);
            addOrDeleteFavor(seasonQuestion);
        }
    }
    @Override
    public void addOrDeleteFavor(SeasonQuestionVo seasonQuestion) {

        if(seasonQuestion == null){
            return;
        }

        // The current collected flag picks the request: collected questions are removed using
        // their stored collectId and collectTableFlag, others are added.
        if(seasonQuestion.isCollected()){
            delCollect(seasonQuestion);
        }else{
            addCollect(seasonQuestion);
        }
    }

    /**
     * Relies on the collectId and collectTableFlag that addCollect stored from the add response.
     */
    protected Observable<BaseBean> delCollectToServer(SeasonQuestionVo seasonQuestion) {
        String userId = CommunicationSp.getUserId();
        return mExamService.deleteFavor(userId,seasonQuestion.getCollectId(),seasonQuestion.getCollectTableFlag());
    }

    private void delCollect(final SeasonQuestionVo seasonQuestion){

        delCollectToServer(seasonQuestion)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.checkBeanResTransformer())
                    .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().setFavor(seasonQuestion.isCollected());
                    }
                })
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Only a success bean flips the flag and clears both collect keys, then
                        // calls refreshMineCollect(1) on QueryInstance.
                        if(bean.isSuccess()){
                            seasonQuestion.setCollected(!seasonQuestion.isCollected());
                            seasonQuestion.setCollectId(null);
                            seasonQuestion.setCollectTableFlag(null);
                            getMvpView().showToast("取消收藏");
                            QueryInstance.getInstance().refreshMineCollect(1);
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));

    }

    /**
     * Every id is sent as a string through String.valueOf.
     */
    protected Observable<BaseBean<String>> addFavorToServer(SeasonQuestionVo seasonQuestion) {
        String userId = CommunicationSp.getUserId();
        return mExamService.addFavor(userId, String.valueOf(seasonQuestion.getSSubjectId()),
                String.valueOf(seasonQuestion.getSubjectId()), String.valueOf(seasonQuestion.getChoicetypeId()), String.valueOf(seasonQuestion.getQuestionId()));
    }

    protected void addCollect(final SeasonQuestionVo vo) {
       addFavorToServer(vo)
               .compose(RxUtils.io2MainSchedulers())
               .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
               .map(new Function<String, Boolean>() {
                   @Override
                   public Boolean apply(String s) throws Exception {
                       // The reply is a JSON object with collectId and collectTableFlag. The flag
                       // flips only when both are non-empty. An empty body, an empty object or a
                       // partial reply returns the unchanged flag. Example:
                       // {"collectId":"c1","collectTableFlag":"t"} sets collected to true and
                       // stores both keys.
                       if(StringUtils.isEmpty(s)){
                           return vo.isCollected();
                       }else{
                           JSONObject jsonObject = JSONObject.parseObject(s);
                           if(jsonObject.isEmpty()){
                               return vo.isCollected();
                           }
                           String collectId = jsonObject.getString("collectId");
                           String collectTableFlag = jsonObject.getString("collectTableFlag");
                           if(!StringUtils.isEmpty(collectId) && !StringUtils.isEmpty(collectTableFlag)){
                               vo.setCollected(!vo.isCollected());
                               vo.setCollectId(collectId);
                               vo.setCollectTableFlag(collectTableFlag);
                           }
                           return vo.isCollected();
                       }
                   }
               }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // 无论成功与否，UI收藏状态与数据保持一致
                getMvpView().setFavor(vo.isCollected());
            }
        })
                .as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // result is the flag after the map step, so the toast and the refresh
                        // happen only when the add took effect.
                        if (result) {
                            getMvpView().showToast("收藏成功");
                            QueryInstance.getInstance().refreshMineCollect(1);
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * 切换到解析模式，重新生成试题列表并定位到当前题目
     * */
    @Override
    public void changeToAnysMode() {
        // 停止计时
        if (getMvpView().isAnysMode()) {
            // The timer stops only if the view already reports analysis mode when this runs.
            mTimer.stop();
        }

        if (mSeasonQuestionList == null) {
            return;
        }

        // Rebuilds from mOriginData. indexOf then matches currentMainQuestion by equals against
        // the rebuilt entries, and -1 goes to showPaper when it is not found.
        createQuestionList(mOriginData);

        int lastIndex = mSeasonQuestionList.indexOf(currentMainQuestion);

        getMvpView().showPaper(mSeasonQuestionList, lastIndex);
        notifyQuestionShow();
    }

    /**
     * 通知主题目切换事件
     */
    protected void notifyQuestionShow() {
        // With no current question, the view still gets a null sub page so it can clear it.
        if(this.currentMainQuestion == null){
            getMvpView().showNewQuestionPage(null,true);
            return;
        }
        // For a group, the view gets the main page first, then the sub page last seen in that
        // group or, without a record, the group's first sub question.
        if (currentMainQuestion.isGroup()) {
            getMvpView().showNewQuestionPage(this.currentMainQuestion, false);

            if(this.currentMainQuestion == null){
                return;
            }
            Long aLong = subQuestionIndexMap.get(this.currentMainQuestion.getQuestionId());
            if (aLong == null) {
                // 没有记录用户记录，按照第一个处理
                aLong = this.currentMainQuestion.getQuestionList().get(0).getQuestionId();
            }
            SeasonQuestionVo seasonQuestionVo = findQuestionById(this.currentMainQuestion.getQuestionList(), aLong);
            getMvpView().showNewQuestionPage(seasonQuestionVo, true);
        } else {
            getMvpView().showNewQuestionPage(this.currentMainQuestion, false);
        }
    }

    private SeasonQuestionVo findQuestionById(List<SeasonQuestionVo> questionList, long questionId) {
        // Linear search by id; the first match wins and null means none.
        for (SeasonQuestionVo vo : questionList) {
            if (vo.getQuestionId() == questionId) {
                return vo;
            }
        }
        return null;
    }

    @Override
    public boolean hasPrevious(SeasonQuestionVo vo) {

        if(mSeasonQuestionList == null){
            return false;
        }

        if (mSeasonQuestionList.size() == 0) {
            // 不更新UI
            return false;
        } else {
            // Compares vo with the first entry, or with that entry's first sub question when it is
            // a group. Previous is disabled only on that exact question.
            SeasonQuestionVo seasonQuestionVo = mSeasonQuestionList.get(0);
            if (seasonQuestionVo.isGroup()) {
                seasonQuestionVo = seasonQuestionVo.getQuestionList().get(0);
            }
                // 边界外，不可按
           return  seasonQuestionVo.getQuestionId() != vo.getQuestionId();

        }
    }

    @Override
    public boolean hasNext(SeasonQuestionVo vo) {
        if(mSeasonQuestionList == null){
            return false;
        }
        if (mSeasonQuestionList.size() == 0) {
            // 不更新UI
            return false;
        }

        if(mLastQuestion == null){
            return false;
        }else if(mLastQuestion.isGroup()){
            List<SeasonQuestionVo> questionList = mLastQuestion.getQuestionList();
            if(questionList == null || questionList.size() == 0){
                return false;
            }
            // This assignment replaces mLastQuestion itself with the group's last sub question,
            // and that persists until findLastQuestion runs again. Later calls therefore compare
            // directly against that sub question.
            mLastQuestion = questionList.get(questionList.size() - 1);
        }

        if (mLastQuestion.getQuestionId() == vo.getQuestionId()) {
        	//边界，不能点下一题
        	return false;
        }
        
        // 这里不可以用position==list.size-1控制，因为有说明和总结的特殊性
        if(QuestionUtils.isRealQuestion(mLastQuestion)){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public boolean hasNextSubQuestion(SeasonQuestionVo vo) {

        if(mSeasonQuestionList == null){
            return false;
        }

        if (mSeasonQuestionList.size() == 0) {
            // 不更新UI
            return false;
        }

        // currentMainQuestion must be set. Single questions and the group's last sub question,
        // matched by id, give false.
        if(!currentMainQuestion.isGroup()){
            return false;
        }

        List<SeasonQuestionVo> questionList = currentMainQuestion.getQuestionList();

        if(questionList == null){
            return false;
        }

        if(questionList.size() == 0){
            return false;
        }

        if(questionList.get(questionList.size() - 1).getQuestionId() == vo.getQuestionId()){
            return false;
        }
        return true;

    }

    @Override
    public boolean isCurrentFavor() {

        if(currentMainQuestion == null){
            return false;
        }
        // Reports the main question's flag only, not the flag of the sub question on screen.
        return currentMainQuestion.isCollected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewQuestionShow(ExamShowNewQuestionEvent event) {
        L.i(TAG, "onNewQuestionShow() " + event);
        // The event's isSubQuestion flag routes it to per-group sub tracking or to main tracking.
        if (event.isSubQuestion()) {
            setCurrentSubQusetion(event.getQuestion());
        } else {
            setCurrentMainQusetion(event.getQuestion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewQuestionClick(ExamQuestionClickEvent event) {
        L.i(TAG, "onNewQuestionClick() " + event.getmQuestionId());
        // 移除粘性事件，避免重复处理
        EventBus.getDefault().removeStickyEvent(event);
        // The id resolves through getIndexById, so an unknown id scrolls the view to index 0.
        int index = getIndexById(event.getmQuestionId());
        getMvpView().showQuestionByIndex(index);
    }

    private void setCurrentMainQusetion(SeasonQuestionVo question) {
        L.i(TAG, "setCurrentMainQusetion save question:" + question);
        // Inside this guard isAnysMode() is false, so the timer always receives false. It is
        // updated with the incoming question before currentMainQuestion is replaced.
        if (!getMvpView().isAnysMode()) {
            // 非解析模式下记录做题时间
            mTimer.updateLastQuestionTime(question, getMvpView().isAnysMode());
        }
        currentMainQuestion = question;
        // Shown as a main page (false); sub page display is left to setCurrentSubQusetion.
        getMvpView().showNewQuestionPage(currentMainQuestion, false);
    }

    public void setCurrentSubQusetion(SeasonQuestionVo vo) {
        if(vo == null){
            return;
        }
        // 记录小题做题时间
        mTimer.updateLastQuestionTime(vo, getMvpView().isAnysMode());
        // 记录该大题上次看的小题
        subQuestionIndexMap.put(vo.getGroupId(), vo.getQuestionId());
        // Keying by group id lets each group remember its own sub question even when it is not
        // current. The view is refreshed only for the group now shown. Example: sub 31 of group 30
        // while main 40 is current stores 30 to 31 and makes no view call. currentMainQuestion
        // must be non-null here.
        if (vo.getGroupId() == currentMainQuestion.getQuestionId()) {
            L.i(TAG, "setCurrentSubQusetion save question:" + vo);
            getMvpView().showNewQuestionPage(vo, true);
        }
    }

    @Override
    public void setCurrentMainQusetionPosition(int index) {

        // Invalid indices are dropped, so the view's page index must follow mSeasonQuestionList
        // order.
        if(mSeasonQuestionList == null){
            return;
        }
        if(index < 0){
            return;
        }
        if(index >= mSeasonQuestionList.size()){
            return;
        }
        setCurrentMainQusetion(mSeasonQuestionList.get(index));
    }
    /**
     * 提交记录，返回json字符串
     */
    protected String transToJson(Object object) {
        // Only saveRecord uses this; the scored and final paths call JSON.toJSONString directly,
        // so overriding it changes progress saves alone.
        return JSON.toJSONString(object);
    }

    protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordFromService(String userId, PaperVo paperBaseVo, String serviceData) {
        // Sends the record id string, the timer start time, the serialized answers, a fixed 12 and
        // the record table flag; saveRecordToScore uses the same layout.
        return mExamService.saveRecord(userId, paperBaseVo.getExamRecordIdStr(), mTimer.getStartTime(),
                serviceData, 12,getRecordTableFlag());
    }

    /**
     * 保存记录
     *
     * @param isAutoSave 自动保存（后台上传）还是用户操作上传
     */
    @Override
    public void saveRecord(final boolean isAutoSave) {
        L.i(TAG, "saveRecord(" + isAutoSave+")");
        final PaperVo paperBaseVo = mOriginData;
        // 统一更新做题时间
        mTimer.saveCurrentTime();
        final String userId = CommunicationSp.getUserId();
        // 获取答案有变更的已看试题
        final List<CacheMemberExamVo> seasonList = ExamDataCheckUtils.getViewedQuestionIfAnwserChanged(paperBaseVo);
        // With nothing changed, a user save reports success at once, while an auto save silently
        // returns and leaves mUploadStatus untouched.
        if (seasonList == null || seasonList.size() == 0) {
            // 没有需要提交的试题
            if (isAutoSave == false) {
                // 用户主动保存时直接结束
                getMvpView().onSubmitFinish(true);
            }
            return;
        }

        // Entries are stamped with the record id string only when the paper already has one; a
        // first save sends them without it and adopts the id from the reply.
        long recordId = paperBaseVo.getExamRecordId();
        if (paperBaseVo != null && recordId != 0) {
            for (int i = 0; i < seasonList.size(); i++) {
                seasonList.get(i).setExamRecordId(paperBaseVo.getExamRecordIdStr());
            }
        }
        String serviceData = transToJson(seasonList);
        // Status is set after the previous upload is disposed, and disposing keeps only one
        // upload in flight. uploadTask is shared by saveRecord, saveRecordToScorePaper and
        // postPaper, so a new call cancels whichever of them is still pending.
        if(uploadTask != null) uploadTask.dispose();
        mUploadStatus = isAutoSave ? STATUS_SAVERECORD_AUTO : STATUS_SAVERECORD_USER;
        // doFinally resets an auto save to IDLE but marks a user save FINISH on success and
        // failure alike, and it also runs when a newer upload disposes this one.
        uploadTask = saveRecordFromService(userId, paperBaseVo, serviceData)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.<PaperSubmitResultBean>baseRes2ObjTransformer())
                .doFinally(() -> mUploadStatus = isAutoSave ? STATUS_IDLE : STATUS_FINISH)
                .as(bindLifecycle())
                .subscribe(new Consumer<PaperSubmitResultBean>() {
                    @Override
                    public void accept(PaperSubmitResultBean s) throws Exception {
                        L.i(TAG, "saveRecord () resule:" + s.getExamRecordId());
                        // Stores the server's record id and table flag so later saves and the
                        // submit address the same record.
                        paperBaseVo.setExamRecordId(s.getExamRecordId());
                        mystartOrContinueExam.setRecordTableFlag(s.getRecordTableFlag());
                        if (!isAutoSave) {
                            getMvpView().showToast("做题进度已保存");
                            getMvpView().onSubmitFinish(true);
                        }
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable error) {
                        // On every failure kind, user saves reopen submit dialog 1 after the
                        // toast, while auto saves only toast.
                        getMvpView().showToast(error.getMessage());
                        if (!isAutoSave) {
                            getMvpView().showSubmitDialog(1);
                        }
                    }

                    @Override
                    protected void dataError(ApiException error) {
                        getMvpView().showToast(error.getMessage());
                        if (!isAutoSave) {
                            getMvpView().showSubmitDialog(1);
                        }
                    }

                    @Override
                    protected void otherError(Throwable error) {
                        getMvpView().showToast(error.getMessage());
                        if (!isAutoSave) {
                            getMvpView().showSubmitDialog(1);
                        }
                    }
                });


    }

    /**
     * 已保存用时与本地用时之和
     */
    public long getTotalTime() {
        // The timer is flushed first, and getOriginData must be loaded. Example: 600 saved plus 45
        // local returns 645.
        mTimer.saveCurrentTime();
        long takeTimed = getOriginData().getTimeCost();
        long localTime = mTimer.getLocalTime();
        L.d(TAG + ":DYDY", "getTotalTime() savedTime:" + takeTimed + " localTime:" + localTime);
        return takeTimed + localTime;
    }

    /**
     * 考试保存记录
     */
    @Override
    public void saveRecordToScorePaper() {

        L.i(TAG, "saveRecordToScorePaper( )");
        final PaperVo paperBaseVo = mOriginData;
        // 统一更新做题时间
        mTimer.saveCurrentTime();
        // Uses every viewed question, not only changed ones, and stops with a toast when none were
        // viewed.
        List<CacheMemberExamVo> seasonList = ExamDataCheckUtils.getViewedQuestion(paperBaseVo);
        if (seasonList == null || seasonList.size() == 0) {
            getMvpView().showToast("您尚未作答");
            return;
        }
        long recordId = paperBaseVo.getExamRecordId();
        if (paperBaseVo != null && recordId != 0) {
            for (int i = 0; i < seasonList.size(); i++) {
                seasonList.get(i).setExamRecordId(paperBaseVo.getExamRecordIdStr());
            }
        }
        final String userId = CommunicationSp.getUserId();
        if(uploadTask != null) uploadTask.dispose();
        // POSTPAPER blocks the UI and refuses auto saves; doFinally then sets FINISH whether the
        // request succeeded or failed.
        mUploadStatus = STATUS_POSTPAPER;
        uploadTask = saveRecordToScore(userId, paperBaseVo, JSON.toJSONString(seasonList))
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doFinally(()->mUploadStatus = STATUS_FINISH)
                .as(bindLifecycle())
                .subscribe(new Consumer<PaperSubmitResultBean>() {
                    @Override
                    public void accept(PaperSubmitResultBean s) throws Exception {
                        L.i(TAG, "saveRecord () resule:" + s.getExamRecordId());
                        // The server's record id is what routerToScorePage receives, together with
                        // its table flag.
                        long takeTimed = s.getExamRecordId();
                        paperBaseVo.setExamRecordId(s.getExamRecordId());
                        mystartOrContinueExam.setRecordTableFlag(s.getRecordTableFlag());
                        routerToScorePage(takeTimed,s.getRecordTableFlag());
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable error) {
                        // Each failure kind shows submit dialog 2 without a toast.
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void dataError(ApiException error) {
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void otherError(Throwable error) {
                        getMvpView().showSubmitDialog(2);
                    }
                });
    }

    /**
     * 跳转到试卷成绩页，由子类实现
     */
    protected void routerToScorePage(long recordId,String recordTableFlag) {
    }

    protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordToScore(String userId, PaperVo paperBaseVo, String serviceData) {
        // Same request as saveRecordFromService by default, kept as its own method so scored saves
        // can be overridden separately.
        return mExamService.saveRecord(userId, paperBaseVo.getExamRecordIdStr(), mTimer.getStartTime(),
                serviceData, 12,getRecordTableFlag());
    }

    protected boolean isCanPostPaperWithoutAnswer() {
        // When true, a timed-out paper with no viewed answers may still be submitted.
        return false;
    }

    /**
     * 提交试卷
     */
    @Override
    public void postPaper(boolean isTimeout) {

        L.i(TAG, "postPaper(" + isTimeout+")");
        final PaperVo paperBaseVo = mOriginData;

        // 统一更新做题时间
        mTimer.saveCurrentTime();
        final List<CacheMemberExamVo> seasonList = ExamDataCheckUtils.getViewedQuestion(paperBaseVo);
        // 没做题时
        if (seasonList == null || (seasonList.size() == 0 && (!isTimeout || !isCanPostPaperWithoutAnswer()))) {
            getMvpView().showToast("您尚未作答");
            return;
        }

        long recordId = paperBaseVo.getExamRecordId();
        if (paperBaseVo != null && recordId != 0) {
            for (int i = 0; i < seasonList.size(); i++) {
                seasonList.get(i).setExamRecordId(paperBaseVo.getExamRecordIdStr());
            }
        }
        final String userId = CommunicationSp.getUserId();
        if(uploadTask != null) uploadTask.dispose();
        // Unlike the save paths, status is changed inside the callbacks: FINISH on success, and
        // IDLE on any error so auto saves and a retry become possible again.
        mUploadStatus = STATUS_POSTPAPER;
        uploadTask = postPaperFormService(userId, paperBaseVo, seasonList, isTimeout)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<PaperSubmitResultBean>() {
                    @Override
                    public void accept(PaperSubmitResultBean s) throws Exception {
                        mUploadStatus = STATUS_FINISH;
                        L.i(TAG, "postPaper() resule:" + s.getExamRecordId());
                        long recordId = s.getExamRecordId();
                        getMvpView().showToast("提交成功");
                        // 通知直播学习页，考试结束了
                        QueryInstance.getInstance().liveStudyPostOver();
                        // Routing receives the new record id; the default routerToReport calls
                        // onSubmitFinish only after navigation arrives.
                        routerToReport(recordId,s.getRecordTableFlag(), isTimeout);
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable error) {
                        mUploadStatus = STATUS_IDLE;
                        getMvpView().showToast(error.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void dataError(ApiException error) {
                        mUploadStatus = STATUS_IDLE;
                        getMvpView().showToast(error.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void otherError(Throwable error) {
                        mUploadStatus = STATUS_IDLE;
                        getMvpView().showToast(error.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }
                });
    }

    protected void routerToReport( long recordId,String recordTableFlag,boolean isTimeout) {
        Router.goToPaperReport(recordId,recordTableFlag, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                getMvpView().onSubmitFinish(true);
            }
        });
    }

    protected Observable<BaseBean<PaperSubmitResultBean>> postPaperFormService(String userId, PaperVo paperBaseVo, List<CacheMemberExamVo> seasonList, boolean isTimeout) {
        // The submit type is 2 for a timeout and 1 otherwise; the paper id and the fixed 12 are
        // sent as well.
        return mExamService.postPaper(userId, paperBaseVo.getExamRecordIdStr(), getRecordTableFlag(),
                mTimer.getStartTime(), JSON.toJSONString(seasonList),
                isTimeout ? 2 : 1, paperBaseVo.getId(),12);
    }

    public String getRecordTableFlag(){
        // Reads from mystartOrContinueExam, which successful saves keep updated, so it throws
        // NullPointerException before getData has loaded.
        return mystartOrContinueExam.getRecordTableFlag();
    }
    /**
     * 是否有回答过的主观题
     */
    @Override
    public boolean hasAnsweredSubjectiveQuestion() {
        // Checks top-level entries and stops at the first subjective one with an answer.
        for (SeasonQuestionVo vo : mSeasonQuestionList) {
            if (QuestionUtils.isSubjectQuestion(vo)) {
                if (QuestionUtils.hasAnwser(vo)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isObjectiveQuestionFinished() {
        // A null list counts as finished here and in isAllQuestionFinished.
        if (mSeasonQuestionList == null) return true;
        return QuestionUtils.isAllObjectiveQuestionFinished(mSeasonQuestionList);
    }

    public boolean isAllQuestionFinished() {
        if (mSeasonQuestionList == null) return true;
        return QuestionUtils.isAllQuestionFinished(mSeasonQuestionList);
    }

    public PaperQuestionLinkVo getPaperQuestionLinkVo(SeasonQuestionVo vo) {
        if(mPaperQuestionList == null){
            return null;
        }
        // Linear scan matching by equals; vo must not be null because equals is called on it.
        for (PaperQuestionLinkVo recordVo : mPaperQuestionList) {
            if (vo.equals(recordVo.getSeasonQuestionVo())) {
                return recordVo;
            }
        }
        return null;
    }

    @Override
    public void timeOut() {
        // 倒计时结束，由子类处理
    }

    @Override
    public void totalTimed(long life) {
        // Stores the latest total reported through TimingCallback; nothing else in this class
        // reads wasteTime.
        wasteTime = life;
    }

    public boolean needAutoSave(boolean checkUserChange) {
        boolean canSave = true;
        // checkUserChange marks a user-triggered save. FINISH gives false and IDLE gives true.
        // SAVERECORD_AUTO gives true only for a user call. SAVERECORD_USER and POSTPAPER give
        // false. Example: an auto save is in flight and the next timer tick passes false, so no
        // second save starts.
        if (mUploadStatus == STATUS_FINISH) {
            //上一次有效请求已经结束，不再保存
            canSave = false;
        } else if (mUploadStatus == STATUS_IDLE) {
            //如果空闲，无论如何都可以提交
        } else if (mUploadStatus == STATUS_SAVERECORD_AUTO) {
            //如果上一次自动保存没有结束，用户手动触发可以提交，自动保存不进行二次保存
            canSave = checkUserChange;
        } else {// 用户保存或提交试卷进行中
            canSave = false;
        }
        L.i(TAG, "needAutoSave():" + canSave + " isUserAction:" + checkUserChange + " mUploadStatus: " + mUploadStatus);
        return canSave;
    }

    public boolean isUploadingBlockUI() {
        // True while a user save, a scored save or a final submission is in flight, since the
        // scored save also sets POSTPAPER.
        if (mUploadStatus == STATUS_POSTPAPER) {
            return true;
        } else if (mUploadStatus == STATUS_SAVERECORD_USER) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }
}
