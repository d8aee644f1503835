/*
 * Extends the shared exam report screen for a VIP monthly match. The report is fetched by user id
 * and match id, question numbers and the wrong-answer flag are worked out when data arrives, and
 * the display adds the match name and a teacher comment panel. The inner presenter loads once, on
 * the first ON_START that has no stored report. It runs checkReportData before switching to the
 * main thread, then drives the fragment through showContent, showWrongAnysBtn and showRecord. Both
 * analysis buttons navigate with the matchId that onCreate read from the arguments.
 */
package com.allenex.kaoqian.module.exam.vip.report;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SimpleMemberQuestionVo;
import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.data.vip.VipExamPaperReport;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.kaoqian.module.exam.report.ReportFragment;
import com.allenex.kaoqian.module.exam.report.ReportPresenter;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;

import java.util.Map;

public class VipMonthReportFragment extends ReportFragment {

    /**
     * Read from the arguments in onCreate. The presenter's request and both navigation methods use
     * it, so it stays 0 until onCreate has run.
     */
    private long matchId;

    /**
     * Arguments survive recreation, which is why onCreate reads matchId back from the bundle
     * instead of keeping it from this call.
     */
    public static VipMonthReportFragment newInstance(long matchId,String recordTableFlag,boolean showTitle) {
        VipMonthReportFragment fragment = new VipMonthReportFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("matchId", matchId);
        bundle.putBoolean("showTitle", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchId = getArguments().getLong("matchId");
    }

    @Override
    protected ReportPresenter createPresenter() {

        // Returning the VIP presenter replaces the base report loading with the match-based
        // request below.
        return new VipReportPresenter();
    }

    @Override
    public void showRecord(ExamPaperReport examPaperReport) {
        // The base rendering runs first and the VIP additions go on top of it. Report objects of
        // any other type get only the base rendering.
        super.showRecord(examPaperReport);
        if(examPaperReport instanceof VipExamPaperReport){
            showVipReportInfo((VipExamPaperReport)examPaperReport);
        }
    }

    private void showVipReportInfo(VipExamPaperReport report){
        if(ObjectUtils.isEmpty(report)){
            return;
        }

        if (!StringUtils.isEmpty(report.getMatchName())) {
            mPaperTitle.setText(report.getMatchName());
        }
        if(report.getSubjectiveFlag() == 0){
            // 没有主观题不显示专属老师评语
            return;
        }
        String teacherComment = "";
        // Status 1 with an empty comment returns without showing the panel. Any other status shows
        // the fixed message saying the teacher will mark the subjective questions.
        if(report.getSubjectiveCorrectStatus()  == 1){
            // 批改好了
            if(StringUtils.isEmpty(report.getComment())){
                // 返回的综合评语为空
                return;
            }
            teacherComment = report.getComment();
        }else{
            // 没有批改
            teacherComment = "主观题将由您的专属老师为您批改，请关注更新";
        }
        if (ObjectUtils.isNotEmpty(getActivity())) {
            View commentLayout = getActivity().findViewById(R.id.exam_paper_report_teacher_comment_ll);
            commentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(commentLayout, View.VISIBLE);
        }
        ((TextView)getActivity().findViewById(R.id.exam_paper_report_teacher_comment_tv)).setText(teacherComment);
    }

    @Override
    public void toAllAnysPage(long questionId) {
        // Opens the match's analysis at the chosen question, with the boolean flag set to false.
        Router.goToVipMonthPaperAnysWrong(matchId,questionId,false);
    }

    @Override
    public void toWrongAnysPage() {
        // Passes -1 in place of a question id, and true for the flag that toAllAnysPage sets to
        // false.
        Router.goToVipMonthPaperAnysWrong(matchId,-1L,true);
    }
    /**
     * An inner class, so the request can read the fragment's matchId. The two "0" arguments fill
     * the base constructor, and the request built here does not read them.
     */
    private class VipReportPresenter extends ReportPresenter {

        public VipReportPresenter() {
            super("0", "0");
        }

        private Observable<BaseBean<VipExamPaperReport>> getVipReport(String userId) {
            return mExamService.getVipReport(userId,matchId);
        }

        @Override
        public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
            // The null check stops a refetch on every later ON_START once a report is stored, such
            // as on returning to this screen.
            if (event == Lifecycle.Event.ON_START && mEamPaperReport == null) {
                getReportData();
            }
        }

        @Override
        public void getReportData() {

            L.i(TAG, "getReportData() mRecordId=" + mRecordId);
            final String userId = CommunicationSp.getUserId();
            getMvpView().showLoading();
            // Step order matters. The response envelope is unwrapped to the report,
            // checkReportData runs before the switch to the main thread, and the subscription is
            // bound to the lifecycle so it ends with its owner.
            getVipReport(userId)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .map(data -> checkReportData(data))
                    .compose(RxUtils.io2MainSchedulers())
                    .as(bindLifecycle())
                    .subscribe(examPaperReport -> {
                        // Storing the report here is what stops onLifecycleChanged from loading
                        // again. hasErroQuestion was already set by checkReportData before this
                        // callback, so the button state passed next is final.
                        mEamPaperReport = examPaperReport;

                        getMvpView().showContent();
                        getMvpView().showWrongAnysBtn(hasErroQuestion);
                        getMvpView().showRecord(examPaperReport);
                        //分类统计
                        childTypeReportShowData(examPaperReport);
                    }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        }

        /**
         * Walks every question in section order and gives each a running index that starts at 0
         * and continues across sections; sections of 3 and 2 questions get indexes 0 to 4.
         * Questions in the two excluded section types are skipped for the next step. For all
         * others, a teacher result found in the map overrides isRight, and any question left with
         * isRight 0 sets hasErroQuestion. This method only ever sets that flag to true, never back
         * to false.
         */
        protected VipExamPaperReport checkReportData(VipExamPaperReport report) {
            Map<String, VipExamPaperReport.QuestionTeacherResultBean> subjectiveQuestionVoMap = report.subjectiveQuestionVoMap;
            // 赋值挂题号
            int questionNo = 0;
            for(SimplePaperChoiceTypeLinkVo choiceTypeLinkVo:report.getPaperChoiceTypeLinkList()){
                for (SimpleMemberQuestionVo q : choiceTypeLinkVo.getMemberQuestionList()) {
                    if (choiceTypeLinkVo.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId()
                            && choiceTypeLinkVo.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                        // 如果不是简答题
                        if(ObjectUtils.isNotEmpty(subjectiveQuestionVoMap)){
                            // 如果有主观题答题信息
                            VipExamPaperReport.QuestionTeacherResultBean questionTeacherResultBean = subjectiveQuestionVoMap.get(q.getQuestionId()+"");
                            if(ObjectUtils.isNotEmpty(questionTeacherResultBean)){
                                // 如果这个主观题 有答题记录
                                q.setIsRight(questionTeacherResultBean.getIsRight());
                            }
                        }
                        if(q.getIsRight() == 0){
                            // 错题
                            hasErroQuestion = true;
                        }
                    }
                    // Indexing runs for every question, including the excluded types, so they
                    // leave no gaps in the numbering.
                    q.setIndexInList(questionNo);
                    questionNo++;
                }
            }
            return report;
        }
    }
}
