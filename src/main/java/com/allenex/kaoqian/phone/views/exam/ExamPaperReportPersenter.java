/*
 * Loads the report for one exam record and prepares it for display. getData sends the stored user
 * id and the view's record id. It shows loading when the request is subscribed and hides loading
 * when the stream ends, whether it succeeds or fails. On success it copies the error-view flag
 * onto the report, numbers every question and counts the objective ones, and may override that
 * count with the paper's big_obj value. It then keeps the result in examPaperReport1 and passes it
 * to showReportData; errors go to showError.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.text.TextUtils;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamPaperReport;
import com.allenex.data.model.exam.newmodle.ExamPaperReportAll;
import com.allenex.data.model.exam.newmodle.SimpleMemberQuestionVo;
import com.allenex.data.model.exam.newmodle.SimplePaperChoiceTypeLinkVo;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

/**
 * <pre>
 *     desc   : 答题结果
 * </pre>
 */

public class ExamPaperReportPersenter extends BasePersenter<ExamPaperReportView> {

    @Inject
    ExamPaperReportPersenter(){

    }

    /**
     * The last report handed to the view. It is set just before showReportData and stays null
     * until a request succeeds.
     */
    public ExamPaperReport examPaperReport1;
    @Override
    public void getData() {
        Disposable disposable = ApiService.getExamPaperReport(ParamsUtils.getExampaperReport(SharedPrefHelper.getInstance().getUserId(),getMvpView().examRecordId()))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<ExamPaperReportAll>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                       getMvpView().hideLoading();

                    }
                })
                .subscribe(new Consumer<ExamPaperReportAll>() {
                    @Override
                    public void accept(ExamPaperReportAll examPaperReport) throws Exception {
                            ExamPaperReport examPaperReport11 = examPaperReport.getDoView();
                        // The flag arrives on the outer response object, so it is copied onto the
                        // inner report, which is the only object the view receives.
                        examPaperReport11.setIsShowError(examPaperReport.getIsErrorFlag());
                        //统计客观题数量，并记录每道题的序号
                        int quesCount = 0;
                        int indext = 0;
                        // Every question gets a running index across all sections, but only
                        // questions outside the JIANDA and ANALYSE types are counted. For example,
                        // a section of 3 objective questions followed by one of 2 JIANDA questions
                        // gives indexes 0 to 4 and a count of 3.
                        for (SimplePaperChoiceTypeLinkVo d: examPaperReport11.getPaperChoiceTypeLinkList()){
                            for (SimpleMemberQuestionVo smq:d.getMemberQuestionList()){
                                if (d.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId() && d.getChoicetypeId() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                                    //不是简答，也不是分析
                                    quesCount++;
                                }
                                smq.setIndexInList(indext);
                                indext++;
                            }
                        }
                        examPaperReport11.setQuesCount(quesCount);

                        //大小题逻辑
                        if (examPaperReport.getPaperNums() != null && !TextUtils.isEmpty(examPaperReport.getPaperNums().getBig_obj())){
                            // A non-empty big_obj replaces the count from the loop. Text that is
                            // not an integer makes parseInt throw inside this consumer, and RxJava
                            // then passes the error to the error consumer below.
                            examPaperReport11.setQuesCount(Integer.parseInt(examPaperReport.getPaperNums().getBig_obj()));
                        }
                        examPaperReport1 = examPaperReport11;
                        getMvpView().showReportData(examPaperReport11);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getMvpView().showError(throwable.getMessage());

                    }
                });
        addSubscription(disposable);
    }
}
