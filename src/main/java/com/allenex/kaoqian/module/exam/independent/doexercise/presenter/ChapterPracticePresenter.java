/*
 * Loads a practice paper from the exam service, either by chapter or by rule and knowledge-point
 * ids, shows it on the view, and later submits the answers. getData picks the request from whether
 * chapterId is set. While mapping the response it stores mystartOrContinueExam and mOriginData and
 * calls createQuestionList to rebuild the flattened question lists. The subscriber then chooses a
 * start index from those lists. postPaper reads answers back out of mOriginData, so it relies on
 * getData having finished first.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.QuestionSummarizeVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.independent.doexercise.bean.PostExamChapterBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.utils.ExamDataCheckUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

/**
 * The constructor used decides the mode. The four-argument one leaves chapterId null
 * (rule/knowledge-point practice), and the three-argument one leaves rules and kpIds null (chapter
 * practice). Both request methods branch on whether chapterId is empty.
 */
public class ChapterPracticePresenter<T extends IExamView> extends ExamBasePresenter<T> {

    /**
     * Holds the tName constructor argument; it is passed just before subject in the load request.
     */
    private String sSubject;
    private String subject;
    //章节id
    private String chapterId;
    //刷题选择的知识点ids
    private String kpIds;
    /**
     * Holds ruleIds; it is sent only in the branch where chapterId is empty.
     */
    private String rules;

    public ChapterPracticePresenter(String tName, String subject, String ruleIds, String kpIds) {
        super();
        this.sSubject = tName;
        this.subject = subject;
        this.kpIds = kpIds;
        this.rules = ruleIds;
    }

    public ChapterPracticePresenter(String tName, String subject, String chapterId) {
        super();
        this.sSubject = tName;
        this.subject = subject;
        this.chapterId = chapterId;
    }

    @Override
    public void getData() {
        String userId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        (!TextUtils.isEmpty(chapterId)
                ? mExamService.getChapterPractice(userId, sSubject, subject, chapterId)
                : mExamService.getChapterPractice(userId, sSubject, subject, rules, kpIds))
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<StartOrContinueExam, PaperVo>() {
                    @Override
                    public PaperVo apply(StartOrContinueExam startOrContinueExam) throws Exception {
                        //格式化视频map
                        if (!TextUtils.isEmpty(startOrContinueExam.getIsCollectVideoVo())
                                && !startOrContinueExam.getIsCollectVideoVo().equals("[]")) {
                            // The raw video string is parsed into a map only when it is non-empty
                            // and not the literal "[]"; otherwise the video map is left as the
                            // response set it.
                            startOrContinueExam.setVideoMap(
                                    JSON.parseObject(startOrContinueExam.getIsCollectVideoVo(),
                                            new TypeReference<HashMap<String, String>>() {
                                            }));
                        }
                        // Record id and scqLinkId are copied onto the paper only when present, so
                        // a zero id or an empty link does not overwrite values the paper already
                        // carries.
                        if (startOrContinueExam.getExamRecordId() != 0) {
                            startOrContinueExam.getPaperVo().setExamRecordId(startOrContinueExam.getExamRecordId());
                        }
                        if (!TextUtils.isEmpty(startOrContinueExam.getScqLinkId())) {
                            startOrContinueExam.getPaperVo()
                                    .setScqLinkId(startOrContinueExam.getScqLinkId());
                        }

                        // The paper's string id and the view's isAnysMode flag are passed in, and
                        // the object returned replaces the response for everything below.
                        startOrContinueExam = ExamDataCheckUtils
                                .checkContinueData(startOrContinueExam,
                                        startOrContinueExam.getPaperVo().getStringId(),
                                        getMvpView().isAnysMode());
                        // This runs inside map, before the subscriber, so the shared fields and
                        // both question lists are filled by the time accept reads
                        // mSeasonQuestionList.
                        mystartOrContinueExam = startOrContinueExam;
                        mOriginData = startOrContinueExam.getPaperVo();
                        createQuestionList(mOriginData);
                        return mOriginData;
                    }
                })
                .compose(RxUtils.<PaperVo>io2MainSchedulers())
                .as(this.<PaperVo>bindLifecycle())
                .subscribe(new Consumer<PaperVo>() {
                    @Override
                    public void accept(PaperVo paper) throws Exception {
                        final int showIndex;
                        // The start index is chosen in priority order: an explicit question id
                        // from the view, else the last answered question of a resumed record, else
                        // the first. For example, id 0 with examRecordId 55 takes the
                        // last-answered branch.
                        long id = getMvpView().getInitQuestionId();
                        if (id != 0) {
                            showIndex = getIndexById(id);
                        } else if (paper.getExamRecordId() != 0) {
                            showIndex = getLastAnsweredQuestionId(mSeasonQuestionList);
                        } else {
                            showIndex = 0;
                        }
                        // The list gains its summary entry only when real questions exist, so a
                        // non-empty list means at least one question. With an empty list the timer
                        // is not started and the empty state is shown instead.
                        if (ObjectUtils.isNotEmpty(mSeasonQuestionList)) {
                            mTimer.startExam();
                            getMvpView().showPaper(mSeasonQuestionList, showIndex);
                            getMvpView().showContent();
                        } else {
                            getMvpView().showEmpty("什么都没有");
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }


    /**
     * 提交试卷
     *
     * @param force 是否强制提交
     */
    @Override
    public void postPaper(final boolean force) {
        PaperVo postData = mOriginData;
        mTimer.saveCurrentTime();
        List<PostExamChapterBean> postExamBeans = ExamDataCheckUtils.getChapterPracticeResult(postData);
        //无法获取提交数据
        if (postExamBeans == null || postExamBeans.size() == 0) {
            // A null or empty result list means nothing was answered, so no request is sent.
            getMvpView().showToast("您尚未作答");
            return;
        }

        String userId = CommunicationSp.getUserId();
        // The answers are sent as JSON. The submit mode is 2 when forced and 1 otherwise. The last
        // argument is 2 for chapter practice and 3 for rule/knowledge-point practice, and the same
        // value, as a string, picks the report route below. In rule mode chapterId is sent as
        // null.
        mExamService.postPaperIndependent(userId, 0,
                JSON.toJSONString(postExamBeans),
                force ? 2 : 1,
                postData.getStringId(),
                chapterId,
                TextUtils.isEmpty(chapterId) ? 3 : 2)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(this.<String>bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String reportId) throws Exception {
                        getMvpView().showToast("提交成功");
                        // onSubmitFinish(true) is called only from the router's arrival callback,
                        // so the view finishes after the report page has been reached.
                        QueryInstance.getInstance().liveStudyPostOver();
                        Router.goToPaperReport(reportId,
                                TextUtils.isEmpty(chapterId) ? "3" : "2",
                                new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        getMvpView().onSubmitFinish(true);
                                    }
                                });
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    // All three error kinds are handled the same way: they show the error message
                    // and call showSubmitDialog(2).
                    @Override
                    protected void netError(Throwable e) {
                        getMvpView().showToast(e.getMessage());
                        getMvpView().showSubmitDialog(2);
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        getMvpView().showToast(e.getMessage());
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
    protected void createQuestionList(PaperVo data) {
        // Both lists are cleared first, so repeated loads do not duplicate entries; a null paper
        // leaves them empty. mPaperQuestionList holds the link objects and mSeasonQuestionList
        // their question objects, in the same order, so the indexes line up. For example, two
        // choice types with 3 and 2 questions give 5 entries in each list.
        mSeasonQuestionList.clear();
        mPaperQuestionList.clear();
        if (data == null) {
            return;
        }
        for (PaperChoicetypeLinkVo qLink : data.getChoicetypeList()) {
            mPaperQuestionList.addAll(qLink.getQuestionList());
            for (PaperQuestionLinkVo questionLink : qLink.getQuestionList()) {
                mSeasonQuestionList.add(questionLink.getSeasonQuestionVo());
            }
        }
        //末尾追加汇总项
        if (mPaperQuestionList != null && mPaperQuestionList.size() > 0) {
            // The summary entry is added to both lists to keep them equal in length. In the
            // example above, each list grows from 5 to 6 entries, and the summary sits last.
            QuestionSummarizeVo summarizeVo = new QuestionSummarizeVo();
            mPaperQuestionList.add(summarizeVo);
            mSeasonQuestionList.add(summarizeVo.getSeasonQuestionVo());
        }
        // Runs after the summary entry has been appended, so it sees the final lists.
        findLastQuestion();
    }

}
