/*
 * Loads an exam answer report from ExamService and pushes it to an IExamReportView. The
 * constructor decides which request runs. The record id and table flag path first calls
 * checkSmartReport and then fetches either the smart report or the plain report. The record key
 * and exam model path calls checkChapterOrKnowledgeReport instead. Both paths unwrap the BaseBean
 * and pass the report through checkReportData, which flags wrong answers and numbers the
 * questions. The report is then cached in mEamPaperReport, so a later ON_START does not load it
 * again.
 */
package com.allenex.kaoqian.module.exam.report;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.SimpleMemberQuestionVo;
import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.module.exam.data.report.CheckSmartReportResponse;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.data.report.MemberChapterRecordVo;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<IExamReportView> {
    private static final String TAG = "ReportPresenter";


    protected ExamService mExamService;
    /**
     * Only the first constructor sets this; it stays 0 when the record key constructor is used.
     */
    protected long mRecordId;
    /**
     * Null until a load succeeds. onLifecycleChanged uses null to decide whether to fetch, and
     * getSelectedChapter returns null while it is unset.
     */
    protected ExamPaperReport mEamPaperReport;
    /**
     * checkReportData sets this to true when an objective question has isRight 0. Nothing here
     * sets it back to false. The view receives it through showWrongAnysBtn.
     */
    protected boolean hasErroQuestion;


    protected String mRecordKey;
    /**
     * Written inside getReport's flatMap once checkSmartReport answers, so it only has a meaning
     * after that response arrives; isSimulate exposes it.
     */
    private boolean isSmart;

    /**
     * 考试模式 按知识点和按章节的考试模式字段不一样，此时需传入该字段
     */
    protected String examModel;

    /**
     * Passed unchanged to checkSmartReport, getSmartReport and getReport.
     */
    protected String mRecordTableFlag;

    public ReportPresenter(long recordId, String recordTableFlag) {
        mRecordId = recordId;
        mRecordTableFlag = recordTableFlag;
        mExamService = ServiceGenerator.createService(ExamService.class);
    }

    public ReportPresenter(String recordKey, String exmaModuel) {
        mRecordKey = recordKey;
        examModel = exmaModuel;
        mExamService = ServiceGenerator.createService(ExamService.class);
    }


    /**
     * START 时若还没有报告数据则加载
     */
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        if (event == Lifecycle.Event.ON_START) {
            if (mEamPaperReport == null) {
                // The record id path runs whenever either key field is empty. A presenter built
                // with the second constructor but an empty exam model therefore falls back to
                // getReportData with mRecordId 0.
                if (TextUtils.isEmpty(mRecordKey) || TextUtils.isEmpty(examModel)) {
                    getReportData();
                } else {
                    getChapterOrKnowledgeReportData();
                }
            }
        }
    }
    /**
     * 获取答题报告
     */
    public void getReportData() {
        L.i(TAG, "getReportData() mRecordId=" + mRecordId);
        String mUserId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        // checkReportData runs in map before io2MainSchedulers is applied, so hasErroQuestion is
        // already set when the subscriber calls showWrongAnysBtn.
        getReport(mUserId).compose(BaseResTransformers.baseRes2ObjTransformer())
                .map((Function<ExamPaperReport, ExamPaperReport>) examPaperReport -> checkReportData(examPaperReport))
                .compose(RxUtils.io2MainSchedulers()).subscribe(new Consumer<ExamPaperReport>() {
            @Override
            public void accept(final ExamPaperReport examPaperReport) throws Exception {
                // Cached first so the next ON_START skips the reload; childTypeReportShowData runs
                // last, after the base view has shown the record.
                mEamPaperReport = examPaperReport;
                getMvpView().showContent();
                getMvpView().showWrongAnysBtn(hasErroQuestion);
                getMvpView().showRecord(examPaperReport);
                childTypeReportShowData(examPaperReport);
            }
        }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Subscribes on Schedulers.io. The report request only starts after the checkSmartReport
     * response has been unwrapped, and an error from either call travels down the returned stream
     * to the subscriber's error handler.
     */
    protected Observable<BaseBean<ExamPaperReport>> getReport(String mUserId) {

        // 先查询是否开启智考报告，开启则走智考报告接口，否则走普通报告接口
        return mExamService.checkSmartReport(mUserId, mRecordId, mRecordTableFlag)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .flatMap((Function<CheckSmartReportResponse, Observable<BaseBean<ExamPaperReport>>>) checkSmartReportResponse -> {
                    Observable<BaseBean<ExamPaperReport>> observable;
                    if (checkSmartReportResponse.isOpen()) {
                        isSmart = true;
                        observable = mExamService.getSmartReport(mUserId, mRecordId, mRecordTableFlag);
                    } else {
                        isSmart = false;
                        observable = mExamService.getReport(mUserId, mRecordId, mRecordTableFlag);
                    }
                    return observable;
                });
    }

    public void getChapterOrKnowledgeReportData() {
        L.i(TAG, "getChapterOrKnowledgeReportData() mRecordId=" + mRecordId);
        String mUserId = CommunicationSp.getUserId();
        getMvpView().showLoading();
        // subscribeOn is applied here because getChapterOrKnowledgeReportDataFromService returns
        // the bare service call. This success path does not call the childTypeReportShowData hook.
        getChapterOrKnowledgeReportDataFromService(mUserId).subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map((Function<ExamPaperReport, ExamPaperReport>) examPaperReport -> checkReportData(examPaperReport))
                .compose(RxUtils.io2MainSchedulers()).subscribe(new Consumer<ExamPaperReport>() {
            @Override
            public void accept(final ExamPaperReport examPaperReport) throws Exception {
                mEamPaperReport = examPaperReport;
                getMvpView().showContent();
                getMvpView().showWrongAnysBtn(hasErroQuestion);
                getMvpView().showRecord(examPaperReport);
            }
        }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 从服务器获取章节和知识点统计报告信息
     */
    protected Observable<BaseBean<ExamPaperReport>> getChapterOrKnowledgeReportDataFromService(String mUserId) {
        // Subclasses may override this to change the request; getChapterOrKnowledgeReportData
        // unwraps and checks whatever it returns.
        return mExamService.checkChapterOrKnowledgeReport(mUserId, mRecordKey, examModel);
    }

    /**
     * Empty hook called only from getReportData, after the base view has been filled, so
     * subclasses can show extra data.
     */
    protected void childTypeReportShowData(ExamPaperReport examPaperReport){};

    // 简答题和分析题不参与答错判断；同时为每道题记录在列表中的序号
    protected <E extends ExamPaperReport> E checkReportData(E vo) {
        // The index runs across all groups. For example, groups of 3 and 2 questions get indices 0
        // to 2 and 3 to 4. A wrong objective answer sets the flag but does not stop the loop, so
        // every question still gets its index.
        int i = 0;
        for (final SimplePaperChoiceTypeLinkVo choiceTypeLinkVo : vo.getPaperChoiceTypeLinkList()) {
            for (SimpleMemberQuestionVo simpleMemberQuestionVo : choiceTypeLinkVo.getMemberQuestionList()) {
                if (choiceTypeLinkVo.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() &&
                        choiceTypeLinkVo.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                    if (simpleMemberQuestionVo.getIsRight() == 0) {
                        hasErroQuestion = true;
                    }
                }
                simpleMemberQuestionVo.setIndexInList(i);
                i++;
            }
        }
        return vo;
    }

    /**
     * Returns null when no report is loaded or the report has no chapter list. Otherwise index
     * must be inside the list, since List.get throws on an out-of-range index.
     */
    public MemberChapterRecordVo getSelectedChapter(int index) {
        if (mEamPaperReport != null) {
            if (mEamPaperReport.getMemberChapterRecordVoList() != null)
                return mEamPaperReport.getMemberChapterRecordVoList().get(index);
        }
        return null;
    }

    /**
     * Returns the smart report flag from the last checkSmartReport answer; it is false before one
     * arrives and on the record key path.
     */
    public boolean isSimulate() {
        return isSmart;
    }
}
