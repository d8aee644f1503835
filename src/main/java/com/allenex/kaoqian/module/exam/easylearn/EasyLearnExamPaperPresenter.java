/*
 * Supplies the easy-learn versions of the shared exam presenter's hooks: loading the paper, adding
 * and removing favourites, saving and submitting answers, and routing to the report or score page
 * after submit. The activity sets the plan, report and AI-build fields before loading. Those same
 * fields choose the load endpoint, feed the submit call and fill the parameter holder passed on to
 * the next page. actionAfterEnterAnim is shared with the activity's enter animation: a non-null
 * list queues UI actions until doAfterAnimAction runs them and sets the field back to null. Save
 * and submit replies are rebuilt so their body carries the local exam record id.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnAiExamParamsHolder;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.PaperSubmitResultBean;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.data.anys.EasyLearnAnysVideoBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class EasyLearnExamPaperPresenter extends ExamBasePresenter<IExamView> {

    private boolean isAiMode;
    private String buildTypeId;
    private String kpIds;
    private String quesTypeIds;
    private String quesNums;
    private String subjectId;
    private String seasonId;
    /**
     * null means no enter animation is pending, so actions run at once; a list means they wait for
     * doAfterAnimAction.
     */
    private List<Action> actionAfterEnterAnim;
    private String planId;
    private String planType;
    private String operateParam;
    /**
     * When this is 1, routerToReport opens the report; the score page receives the value as passed
     * in.
     */
    protected int isOpenReport;

    void setIsOpenReport(int isOpenReport) {
        this.isOpenReport = isOpenReport;
    }

    void setAiMode(boolean easyLearnAIExamMode) {
        this.isAiMode = easyLearnAIExamMode;
    }

    void setPlanId(String planId) {
        this.planId = planId;
    }

    void setPlanType(String planType) {
        this.planType = planType;
    }

    void setBuildTypeId(String buildTypeId) {
        this.buildTypeId = buildTypeId;
    }

    public void setKpIds(String kpIds) {
        this.kpIds = kpIds;
    }

    void setQuesTypeIds(String quesTypeIds) {
        this.quesTypeIds = quesTypeIds;
    }

    void setQuesNums(String quesNums) {
        this.quesNums = quesNums;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    void setOperateParam(String operateParam) {
        this.operateParam = operateParam;
    }

    void initActionAfterEnterAnim() {
        // Keeps an existing list, so a second call does not lose queued actions.
        if (actionAfterEnterAnim == null) {
            actionAfterEnterAnim = new ArrayList<>();
        }
    }

    @Override
    protected Observable<BaseBean<StartOrContinueExam>> getDataFromService(String recordId) {
        // AI mode asks the server for a paper built from buildTypeId, kpIds, quesTypeIds,
        // quesNums, subjectId and seasonId. Otherwise the paper is fetched by mPaperId together
        // with the plan fields and operateParam.
        if (isAiMode) {
            return mExamService.getEasyLearnPaperAI(recordId, CommunicationSp.getUserExtendId(), buildTypeId, kpIds, quesTypeIds, quesNums, subjectId, seasonId);
        } else {
            return mExamService.getEasyLearnPaper(recordId, CommunicationSp.getUserExtendId(), mPaperId, planId, planType, operateParam);
        }
    }

    @Override
    protected boolean canShowPaperData(PaperVo paperVo) {
        // A null or empty choice type list shows the empty state and returns false to the base
        // presenter.
        if (paperVo.getChoicetypeList() == null || paperVo.getChoicetypeList().size() == 0) {
            getMvpView().showEmpty("什么都没有");
            return false;
        }
        return true;
    }

    @Override
    protected boolean customDataErrorAction(ApiException e) {
        // Code 86011 is handled entirely here and returns true. The empty state is always shown,
        // and the toast is added only for build types "1" to "5". Other codes fall through to the
        // base handling.
        if (e.getCode() == 86011) {
            if (isSmartExamType(buildTypeId)) {
                // while the enter animation is running, the toast is deferred until it ends
                if (actionAfterEnterAnim != null) {
                    actionAfterEnterAnim.add(() -> getMvpView().showToast("没有试题哦~换个类型试试吧"));
                } else {
                    getMvpView().showToast("没有试题哦~换个类型试试吧");
                }
            }
            getMvpView().showEmpty("什么都没有");
            return true;
        }
        return super.customDataErrorAction(e);
    }

    /**
     * Uses exact string matches: "4" is true, while "6", " 4" or null are false.
     */
    private boolean isSmartExamType(String buildTypeId) {
        return "1".equals(buildTypeId) || "2".equals(buildTypeId)
                || "3".equals(buildTypeId) || "4".equals(buildTypeId)
                || "5".equals(buildTypeId);
    }

    @Override
    protected Observable<BaseBean<String>> addFavorToServer(SeasonQuestionVo seasonQuestionVo) {
        // The question id is sent as a decimal string along with the user extend id.
        return mExamService.easyLearnAddFavor(CommunicationSp.getUserExtendId(), String.valueOf(seasonQuestionVo.getQuestionId()));

    }

    @Override
    protected void addCollect(SeasonQuestionVo seasonQuestionVo) {
        // The map marks the question collected before the subscriber runs, so the view receives
        // true; after that the mine-collect query is refreshed with 1. Errors reach the view as a
        // toast and leave the flag unchanged.
        addFavorToServer(seasonQuestionVo).compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(result -> {
                    seasonQuestionVo.setIsCollected(true);
                    return seasonQuestionVo.isCollected();
                })
                .as(bindLifecycle())
                .subscribe(isCollected -> {
                    getMvpView().setFavor(isCollected);
                    getMvpView().showToast("收藏成功");
                    QueryInstance.getInstance().refreshMineCollect(1);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    @Override
    protected Observable<BaseBean> delCollectToServer(SeasonQuestionVo seasonQuestionVo) {
        return mExamService.easyLearnDeleteFavor(CommunicationSp.getUserExtendId(), String.valueOf(seasonQuestionVo.getQuestionId()));
    }

    @Override
    protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordFromService(String mSerialNumber, PaperVo mPaperVo, String jsonData) {
        // Only code and msg are kept from the server reply. The body is replaced with a
        // PaperSubmitResultBean holding the record id of the paper being saved, so callers get the
        // local id whatever the server sends.
        return mExamService.easyLearnSaveRecord(mSerialNumber, CommunicationSp.getUserExtendId(), mPaperVo.getExamRecordIdStr(),
                jsonData)
                .map(baseBeanBaseBean -> {
                    BaseBean<PaperSubmitResultBean> bean = new BaseBean<>();
                    bean.setCode(baseBeanBaseBean.getCode());
                    bean.setMsg(baseBeanBaseBean.getMsg());
                    PaperSubmitResultBean paperSubmitResultBean = new PaperSubmitResultBean();
                    paperSubmitResultBean.setExamRecordId(mPaperVo.getExamRecordId());
                    bean.setBody(paperSubmitResultBean);
                    return bean;
                });
    }

    @Override
    protected void routerToReport(long examRecordId, String uid, boolean isAutoSubmit) {
        // The report opens only when isOpenReport is 1. Any other value, such as 0, skips
        // navigation but still reports the submit as finished. The holder is filled here whether
        // or not AI mode is on.
        if (isOpenReport == 1) {
            EasyLearnAiExamParamsHolder paramsHolder = new EasyLearnAiExamParamsHolder();
            paramsHolder.setBuildTypeId(buildTypeId);
            paramsHolder.setKpIds(kpIds);
            paramsHolder.setQuesTypeIds(quesTypeIds);
            paramsHolder.setQuesNums(quesNums);
            paramsHolder.setSubjectId(subjectId);
            paramsHolder.setSeasionId(seasonId);
            // isShowReportContinueExamBt decides whether the continue button appears, and the
            // holder travels as a JSON string.
            Router.gotoEasyLearnExamPaperReport(String.valueOf(examRecordId), isShowReportContinueExamBt(), JSON.toJSONString(paramsHolder));
        }
        getMvpView().onSubmitFinish(true);
    }

    @Override
    protected void routerToScorePage(long examRecordId, String uid) {
        // Outside AI mode the holder stays null, and the score page receives a null parameter
        // string.
        EasyLearnAiExamParamsHolder paramsHolder = null;
        if (isAiMode) {
            paramsHolder = new EasyLearnAiExamParamsHolder();
            paramsHolder.setBuildTypeId(buildTypeId);
            paramsHolder.setKpIds(kpIds);
            paramsHolder.setQuesTypeIds(quesTypeIds);
            paramsHolder.setQuesNums(quesNums);
            paramsHolder.setSubjectId(subjectId);
            paramsHolder.setSeasionId(seasonId);
        }
        // With no paper id, the paperId of the first cached member exam is used. A missing list,
        // an empty list or a wrong element type is logged, and mPaperId stays 0.
        if (mPaperId == 0) {
            try {
                mPaperId = ((CacheMemberExamVo) getBaseData().getPaperVo().getCacheMemberExamVoList().get(0)).getPaperId();
            } catch (Exception e) {
                L.e(e);
            }
        }
        Router.gotoEasyLearnExamScorePaper(mPaperId, isOpenReport, paramsHolder == null ? null : JSON.toJSONString(paramsHolder));
        getMvpView().onSubmitFinish(true);
    }

    protected boolean isShowReportContinueExamBt() {
        // Requires AI mode and a buildTypeId of "2" to "5". AI mode with "3" gives true, AI mode
        // with "1" or an empty value gives false, and any value outside AI mode gives false.
        return isAiMode&&!TextUtils.isEmpty(buildTypeId)&&(buildTypeId.equals("5")||buildTypeId.equals("4")||buildTypeId.equals("3")||buildTypeId.equals("2"));
    }

    @Override
    protected Observable<BaseBean<PaperSubmitResultBean>> postPaperFormService(String mSerialNumber, PaperVo mPaperVo, List topicList, boolean isAutoSubmit) {
        // topicList is serialized with fastjson defaults here, not through transToJson. The reply
        // is rebuilt the same way as in saveRecordFromService.
        return mExamService.easyLearnPostPaper(mSerialNumber, CommunicationSp.getUserExtendId(), mPaperVo.getExamRecordIdStr(),
                JSON.toJSONString(topicList),planId,planType)
                .map(baseBeanBaseBean -> {
                    BaseBean<PaperSubmitResultBean> bean = new BaseBean<>();
                    bean.setCode(baseBeanBaseBean.getCode());
                    bean.setMsg(baseBeanBaseBean.getMsg());
                    PaperSubmitResultBean paperSubmitResultBean = new PaperSubmitResultBean();
                    paperSubmitResultBean.setExamRecordId(mPaperVo.getExamRecordId());
                    bean.setBody(paperSubmitResultBean);
                    return bean;
                });
    }

    void getVideoPlayInfo(String videoId) {
        mExamService.getVideoPlayInfo(CommunicationSp.getUserExtendId(), videoId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(playInfo -> {
                    // Takes the first item with a non-empty playUrl list and uses that list's
                    // first URL. The default title is replaced only by a non-empty media title.
                    // With no list, or no non-empty URL, the call ends without navigating.
                    if (ObjectUtils.isNotEmpty(playInfo.getPlayInfoList())) {
                        String playUrl = null;
                        String title = "试题精讲";
                        if (ObjectUtils.isNotEmpty(playInfo.getMediaBaseInfo()) && !StringUtils.isEmpty(playInfo.getMediaBaseInfo().getTitle())) {
                            title = playInfo.getMediaBaseInfo().getTitle();
                        }
                        loop:
                        for (EasyLearnAnysVideoBean.PlayInfoListBean item : playInfo.getPlayInfoList()) {
                            if (ObjectUtils.isNotEmpty(item.getPlayUrl())) {
                                playUrl = item.getPlayUrl().get(0);
                                break loop;
                            }
                        }
                        if (ObjectUtils.isNotEmpty(playUrl)) {
                            Router.goToSimplePlayerActivity(JSON.toJSONString(new String[]{playUrl}), title);
                        }
                    }

                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * Actions run in the order they were queued. A failing action is printed and does not stop the
     * rest. The list is then dropped, so later actions run at once and a second call runs nothing.
     */
    void doAfterAnimAction() {
        if (ObjectUtils.isNotEmpty(actionAfterEnterAnim)) {
            for (Action action : actionAfterEnterAnim) {
                try {
                    action.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        actionAfterEnterAnim = null;
    }

    @Override
    protected String transToJson(Object object) {
        // WriteNullStringAsEmpty writes null String fields as "" instead of null.
        return JSON.toJSONString(object, SerializerFeature.WriteNullStringAsEmpty);
    }


    @Override
    protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordToScore(String mSerialNumber, PaperVo mPaperVo, String jsonData) {
        // Rebuilds the reply the same way as saveRecordFromService, but against the save-to-score
        // endpoint.
        return mExamService.saveRecordToScore(mSerialNumber, CommunicationSp.getUserExtendId(), mPaperVo.getExamRecordIdStr(),
                jsonData)
                .map(baseBeanBaseBean -> {
                    BaseBean<PaperSubmitResultBean> bean = new BaseBean<>();
                    bean.setCode(baseBeanBaseBean.getCode());
                    bean.setMsg(baseBeanBaseBean.getMsg());
                    PaperSubmitResultBean paperSubmitResultBean = new PaperSubmitResultBean();
                    paperSubmitResultBean.setExamRecordId(mPaperVo.getExamRecordId());
                    bean.setBody(paperSubmitResultBean);
                    return bean;
                });
    }
}
