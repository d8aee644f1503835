/*
 * Loads one random practice question from ExamService, shows it, toggles its favourite state and
 * submits the user's answer. On ON_CREATE, getData fetches a StartOrContinueExam, copies its
 * record id and link id onto the PaperVo, applies the collection flag and keeps the paper in
 * mOriginData. Its subscriber then takes the first question of the first choice type into
 * seasonQuestionVo and shows it as a one-item list. The favourite, navigation and submit methods
 * all act on that shared question and paper, so they depend on getData having succeeded first.
 * Between ON_START and ON_STOP the presenter is on EventBus to receive new-question events, and a
 * successful submit is reported through ReSetSubmitStateChangeListener.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.independent.doexercise.bean.PostExamResultBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.IPaperExtraPanel;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamShowNewQuestionEvent;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the view type so that subclasses can bind any IExamView; the view is reached
 * through getMvpView().
 */
@SuppressWarnings("unchecked")
public class RandomPracticePresenter<V extends IExamView> extends BasePresenter<V> implements IExamPresenter<V> {


    /**
     * Paper from the last successful load, assigned inside getData's map step; postPaper reads its
     * scqLinkId, so it must be set before submitting.
     */
    protected PaperVo mOriginData;
    /**
     * Both subject values are passed unchanged to getRandomPractice, postRandom and each
     * PostExamResultBean.
     */
    private String sSubject;
    private String subject;
    private ExamService mExamService;
    /**
     * The single question on screen, assigned in getData's subscriber and read by the favourite,
     * navigation, extra-panel and submit methods.
     */
    private SeasonQuestionVo seasonQuestionVo;
    /**
     * Optional; it is checked for null and only called after postRandom succeeds.
     */
    private ReSetSubmitStateChangeListener reSetSubmitStateChangeListener;


    public void setReSetSubmitStateChangeListener(ReSetSubmitStateChangeListener reSetSubmitStateChangeListener) {
        this.reSetSubmitStateChangeListener = reSetSubmitStateChangeListener;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        // Loading starts from the lifecycle, so each ON_CREATE event issues one fetch.
        if (event == Lifecycle.Event.ON_CREATE) {
            getData();
        }
        // Registration is paired with ON_STOP so onNewQuestionShow only receives events while the
        // owner is started.
        if (event == Lifecycle.Event.ON_START) {
            EventBus.getDefault().register(this);
        } else if (event == Lifecycle.Event.ON_STOP) {
            EventBus.getDefault().unregister(this);
        }
    }

    public RandomPracticePresenter(String sSubject, String subject) {
        this.sSubject = sSubject;
        this.subject = subject;
        mExamService = ServiceGenerator.createService(ExamService.class);
    }

    @Override
    public void saveRecord(boolean isUserClick) {

    }

    @Override
    public void setCurrentMainQusetionPosition(int position) {

    }

    /**
     * Marks the answer as shown before resetting the panel. A group with exactly one sub-question
     * passes that sub-question so the panel shows it directly; non-group questions and groups with
     * zero or several sub-questions pass the whole question.
     */
    public void showExtraResult(IPaperExtraPanel iPaperExtraPanel) {
        seasonQuestionVo.setHaveShowAns(true);
        if (seasonQuestionVo.isGroup() && seasonQuestionVo.getQuestionList() != null && seasonQuestionVo.getQuestionList().size() == 1) {
            iPaperExtraPanel.reset(seasonQuestionVo.getQuestionList().get(0));
        } else {
            iPaperExtraPanel.reset(seasonQuestionVo);
        }
    }

    @Override
    public SeasonQuestionVo getCurrentMainQuestion() {
        return seasonQuestionVo;
    }

    @Override
    public void getData() {
        String userId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        // The chain unwraps the base response into StartOrContinueExam, maps it to the PaperVo and
        // delivers it to the view, with failures routed to the three error callbacks below.
        mExamService.getRandomPractice(userId, sSubject, subject)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<StartOrContinueExam, PaperVo>() {
                    @Override
                    public PaperVo apply(StartOrContinueExam startOrContinueExam) throws Exception {
                        // The video map is parsed as a String-to-String map only when the raw text
                        // is non-empty and not the literal empty array "[]".
                        if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo()) && !"[]".equals(startOrContinueExam.getIsCollectVideoVo())) {
                            startOrContinueExam.setVideoMap(JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(), new TypeReference<HashMap<String, String>>() {
                            }));
                        }
                        // A record id of 0 counts as absent, so the PaperVo keeps its own value in
                        // that case.
                        if (startOrContinueExam.getExamRecordId() != 0) {
                            startOrContinueExam.getPaperVo().setExamRecordId(startOrContinueExam.getExamRecordId());
                        }
                        if (!TextUtils.isEmpty(startOrContinueExam.getScqLinkId())) {
                            startOrContinueExam.getPaperVo().setScqLinkId(startOrContinueExam.getScqLinkId());
                        }
                        // Stored here rather than in the subscriber, so mOriginData is already set
                        // when the subscriber runs.
                        mOriginData = startOrContinueExam.getPaperVo();

                        // Any exception while applying the favourite flag is swallowed, so the
                        // question still loads, just without its favourite state.
                        try {
                            List<CollectQuesVo> collectQuesVos = startOrContinueExam.getIsCollectQuesVo();
                            if (ObjectUtils.isNotEmpty(mOriginData.getChoicetypeList()) && ObjectUtils.isNotEmpty(mOriginData.getChoicetypeList().get(0).getQuestionList())) {
                                SeasonQuestionVo questionVo = mOriginData.getChoicetypeList().get(0).getQuestionList().get(0).getSeasonQuestionVo();
                                // Only the first collection entry is applied, matching the single
                                // question that is shown.
                                if (ObjectUtils.isNotEmpty(collectQuesVos) && ObjectUtils.isNotEmpty(questionVo)) {
                                    getMvpView().setFavor(collectQuesVos.get(0).isFlag());
                                    QuestionUtils.checkCollect(questionVo, collectQuesVos.get(0));
                                }
                            }
                        } catch (Exception e) {
                        }
                        return mOriginData;
                    }
                }).compose(RxUtils.io2MainSchedulers()).as(bindLifecycle()).subscribe(new Consumer<PaperVo>() {
            @Override
            public void accept(PaperVo paperVo) throws Exception {
                List<SeasonQuestionVo> list = new ArrayList<>();
                // Takes the same first question of the first choice type that the map step
                // examined, and shows it as a one-element list starting at index 0.
                seasonQuestionVo = paperVo.getChoicetypeList().get(0).getQuestionList().get(0).getSeasonQuestionVo();
                list.add(seasonQuestionVo);
                getMvpView().showPaper(list, 0);
                getMvpView().showContent();
            }
        }, new ErrorHandler.BaseViewError(getMvpView()) {
            @Override
            protected void netError(Throwable e) {
                getMvpView().showNoNetwork(e.getMessage());
            }

            @Override
            protected void dataError(ApiException apiException) {
                // Any API data error is shown as an empty page with a fixed message rather than
                // the server's text.
                getMvpView().showEmpty("试题录制中，敬请期待");
            }

            @Override
            protected void otherError(Throwable e) {
                getMvpView().showEmpty(e.getMessage());
            }
        });

    }

    @Override
    public void addOrDeleteFavor(int position) {
        // The position is ignored; the favourite toggle always targets the current question.
        addOrDeleteFavor(seasonQuestionVo);
    }

    @Override
    public boolean hasPrevious(SeasonQuestionVo currentQuestionVo) {
        // Random practice shows a single question, so there is never a previous one.
        return false;
    }

    @Override
    public boolean hasNextSubQuestion(SeasonQuestionVo subQuestionVo) {
        // Returns true unless the given sub-question is the last one, compared by id. Example:
        // sub-question ids 5, 6 and 7 with 6 passed gives 7 != 6, so true; with 7 passed it gives
        // false. Non-group questions and groups with a null or empty list give false.
        if (!seasonQuestionVo.isGroup()) return false;
        List<SeasonQuestionVo> subQuestions = seasonQuestionVo.getQuestionList();
        if (subQuestions == null) return false;
        if (subQuestions.size() == 0) return false;
        return subQuestions.get(subQuestions.size() - 1).getQuestionId() != subQuestionVo.getQuestionId();
    }

    @Override
    public boolean hasNext(SeasonQuestionVo currentQuestion) {
        // Always reports a next question, regardless of the argument.
        return true;

    }

    @Override
    public boolean isCurrentFavor() {
        // Before data arrives there is no question, so the favourite state reads as false.
        if (seasonQuestionVo == null) return false;
        return seasonQuestionVo.isCollected();
    }

    @Override
    public void addOrDeleteFavor(SeasonQuestionVo seasonQuestionVo) {
        if (seasonQuestionVo == null) {
            return;
        }
        // The current collected flag decides the direction of the toggle, so a request that has
        // not yet flipped it will repeat the same action.
        if (seasonQuestionVo.isCollected()) {
            delCollect(seasonQuestionVo);
        } else {
            addCollect(seasonQuestionVo);
        }

    }

    private void delCollect(SeasonQuestionVo seasonQuestion) {
        String userId = CommunicationSp.getUserId();
        // Deletion needs the collectId and table flag stored by addCollect, or by
        // QuestionUtils.checkCollect during loading.
        mExamService.deleteFavor(userId, seasonQuestion.getCollectId(), seasonQuestion.getCollectTableFlag())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.isSuccess()) {
                            // On success the flag is inverted and both ids are cleared, so the
                            // next toggle goes through addCollect; a response that is not
                            // successful changes nothing.
                            seasonQuestion.setCollected(!seasonQuestion.isCollected());
                            seasonQuestion.setCollectId(null);
                            seasonQuestion.setCollectTableFlag(null);
                            getMvpView().setFavor(false);
                            getMvpView().showToast("取消收藏");
                            // Lets the user's favourites list reload after the change.
                            QueryInstance.getInstance().refreshMineCollect(1);
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));

    }

    private void addCollect(SeasonQuestionVo seasonQuestion) {
        String userId = CommunicationSp.getUserId();

        // The numeric ids are sent as strings.
        mExamService.addFavor(userId, String.valueOf(seasonQuestion.getSSubjectId()), String.valueOf(seasonQuestion.getSubjectId()), String.valueOf(seasonQuestion.getChoicetypeId()), String.valueOf(seasonQuestion.getQuestionId()))
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // An empty response string or an empty JSON object leaves the question
                        // untouched and returns its current flag.
                        if (StringUtils.isEmpty(s)) return seasonQuestion.isCollected();
                        JSONObject json = JSONObject.parseObject(s);
                        if (json.isEmpty()) return seasonQuestion.isCollected();

                        String collectId = json.getString("collectId");
                        String collectTableFlag = json.getString("collectTableFlag");
                        // The flag flips and the ids are stored only when both collectId and
                        // collectTableFlag are present, because delCollect needs both later.
                        if (!StringUtils.isEmpty(collectId) && !StringUtils.isEmpty(collectTableFlag)) {
                            seasonQuestion.setCollected(!seasonQuestion.isCollected());
                            seasonQuestion.setCollectId(collectId);
                            seasonQuestion.setCollectTableFlag(collectTableFlag);
                        }
                        return seasonQuestion.isCollected();
                    }
                })
                .as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean collected) throws Exception {
                        getMvpView().setFavor(collected);
                        // The view's favourite state is always updated; the toast and list refresh
                        // happen only when the question ended up collected.
                        if (!collected) return;
                        getMvpView().showToast("收藏成功");
                        QueryInstance.getInstance().refreshMineCollect(1);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));


    }

    @Override
    public boolean hasAnsweredSubjectiveQuestion() {
        return false;
    }

    @Override
    public void changeToAnysMode() {

    }

    @Override
    public void saveRecordToScorePaper() {

    }

    public void postPaper() {
        String json = "";

        // An isGroup value of 0 means a single question, which must have an answer before
        // submitting.
        if (seasonQuestionVo.getIsGroup() == 0) {
            if (TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
               getMvpView().showToast("请先作答");
               return;
            }
            // Correctness is exact string equality of myAnswer and rightAnswers: "A" against "A"
            // gives "1", while "AB" against "BA" gives "0".
            json = JSON.toJSONString(new PostExamResultBean(sSubject, subject,
                    seasonQuestionVo.getExamId() + "",
                    seasonQuestionVo.getQuestionId() + "",
                    seasonQuestionVo.getChoicetypeId() + "",
                    seasonQuestionVo.getSubObjType() + "",
                    seasonQuestionVo.getIsGroup() + "",
                    seasonQuestionVo.getMyAnswer().equals(seasonQuestionVo.getRightAnswers()) ? "1" : "0",
                    seasonQuestionVo.getMyAnswer()
            ));

        } else {
            // only answered sub questions are submitted
            List<PostExamResultBean.SubQuestionsBean> list = new ArrayList<>();
            // Each answered sub-question gets its own correctness flag by the same string
            // comparison; unanswered ones are left out of the list.
            for (SeasonQuestionVo q : seasonQuestionVo.getQuestionList()) {
                if (!TextUtils.isEmpty(q.getMyAnswer())) {
                    list.add(new PostExamResultBean.SubQuestionsBean(q.getQuestionId() + "", q.getMyAnswer().equals(q.getRightAnswers()) ? "1" : "0", q.getMyAnswer()));
                }
            }
            // If no sub-question was answered, nothing is sent.
            if (ObjectUtils.isEmpty(list)) {
                getMvpView().showToast("您尚未作答");
                return;
            }
            // For a group the top-level correctness is always "0" and the per-question results
            // travel in the list.
            json = JSON.toJSONString(new PostExamResultBean(sSubject, subject,
                    seasonQuestionVo.getExamId() + "",
                    seasonQuestionVo.getQuestionId() + "",
                    seasonQuestionVo.getChoicetypeId() + "",
                    seasonQuestionVo.getSubObjType() + "",
                    seasonQuestionVo.getIsGroup() + "",
                    "0",
                    list
            ));
        }

        String userId = CommunicationSp.getUserId();
        // The link id comes from the loaded paper, copied there in getData when the response
        // carried one.
        mExamService.postRandom(userId, sSubject, subject, mOriginData.getScqLinkId(), json)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> booleanBaseBean) throws Exception {
                        // Success only notifies the listener; the view is not changed here.
                        if (reSetSubmitStateChangeListener != null) {
                            reSetSubmitStateChangeListener.onSubmitSuccess();
                        }
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable e) {
                        // Network, data and other failures are handled alike: show the message as
                        // a toast, then call showSubmitDialog with 2.
                        getMvpView().showToast(e.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void dataError(ApiException apiException) {
                        getMvpView().showToast(apiException.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        getMvpView().showToast(e.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }
                });
    }

    @Override
    public void postPaper(boolean isConfirmSubmit) {

    }

    /**
     * Delivered on the main thread, and only while the presenter is registered between ON_START
     * and ON_STOP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewQuestionShow(ExamShowNewQuestionEvent event) {
        setCurrentSubQusetion(event.getQuestion());
    }

    public void setCurrentSubQusetion(SeasonQuestionVo currentQuestionVo) {
        // A null question is ignored; any other question is shown as a new page with the flag set
        // to true.
        if (currentQuestionVo == null) return;
        getMvpView().showNewQuestionPage(currentQuestionVo, true);
    }

    /**
     * Callback through which the screen learns that postRandom succeeded.
     */
    public interface ReSetSubmitStateChangeListener {
        void onSubmitSuccess();
    }
}
