/*
 * Supplies data for the mass practice-exam report and answers the view's numbered child requests.
 * The report is loaded by record id through the exam service and handed to the view's showData.
 * Code 100 claims a reward and shows the reward dialog in its success or failure form. Code 101
 * opens the paper analysis screen for the record, and code 102 loads ad info for the stored analog
 * id and shows the first ad. Any other code does nothing.
 */
package com.allenex.kaoqian.module.exam.thousands;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.AnalogExamAd;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.report.TypeReportPresenter;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * <p>
 * 万人模考答题报告
 */
public class ThousandsPracticeReportPresenter extends TypeReportPresenter<ThousandsPracticeReportFragment> {
    /**
     * These are the values the report view passes to requestChildTypeData, and dealRequestByCode
     * compares against the same constants.
     */
    public static final int REQUEST_CODE_REWARD = 100;
    public static final int REQUEST_CODE_ANYS = 101;
    public static final int REQUEST_AD_INFO = 102;

    /**
     * Read only by the ad request.
     */
    private long analogId;

    public ThousandsPracticeReportPresenter(long recordId, long analogId, String userId, ThousandsPracticeReportFragment view) {
        super(recordId, userId, view);
        this.analogId = analogId;
    }

    @Override
    protected Observable<BaseBean<ExamPaperReport>> getReport(String userId) {
        // Uses the userId passed in, while the reward request below reads the user id from
        // CommunicationSp instead.
        return mExamService.getThousandsReport(userId, mRecordId);
    }

    @Override
    protected void childTypeReportShowData(ExamPaperReport showData) {
        view.showData(showData);
    }

    @Override
    public void dealRequestByCode(int requestCode) {
        if (requestCode == REQUEST_CODE_REWARD) {
            mExamService.getThousandsPracticeReward(CommunicationSp.getUserId(), mRecordId)
                    .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                    .compose(RxUtils.<String>showDialogLoadingHideFinallyScheduler(getMvpView()))
                    .as(bindLifecycle())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The returned string is never read; reaching this callback is what
                            // counts as success.
                            view.showRewardDialog(true);
                        }
                    }, new ErrorHandler.BaseViewError(getMvpView()) {
                        @Override
                        protected void otherError(Throwable throwable) {

                        }

                        @Override
                        protected void dataError(ApiException throwable) {

                        }

                        @Override
                        protected void netError(Throwable throwable) {

                        }

                        // Overriding handler means any error that reaches this consumer shows the
                        // failure dialog, whatever its type.
                        @Override
                        public void handler(Throwable throwable) throws Exception {
                            view.showRewardDialog(false);
                        }
                    });
        } else if (requestCode == REQUEST_CODE_ANYS) {
            // Navigation only; this code makes no network request.
            Router.goToThousandsPaperAnys(mRecordId, -1L);
        } else if (requestCode == REQUEST_AD_INFO) {
            mExamService.getThousandsPracticeAdInfo(analogId, 1, 1)
                    .compose(BaseResTransformers.<AnalogExamAd>baseRes2ObjTransformer())
                    .compose(RxUtils.<AnalogExamAd>showDialogLoadingHideFinallyScheduler(getMvpView()))
                    .as(bindLifecycle())
                    .subscribe(new Consumer<AnalogExamAd>() {
                        @Override
                        public void accept(AnalogExamAd analogExamAd) throws Exception {
                            // A null or empty list shows no ad; otherwise only the first entry is
                            // used.
                            if (ObjectUtils.isNotEmpty(analogExamAd.getAnalogExamAdList())) {
                                view.showAd(analogExamAd.getAnalogExamAdList().get(0));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The ad is optional. A failed request shows nothing.
                        }
                    });
        }
    }
}
