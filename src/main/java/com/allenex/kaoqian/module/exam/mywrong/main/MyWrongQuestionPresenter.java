/*
 * Loads the subject tabs and the wrong-question notebook for the selected subject, and reads and
 * saves the rule for removing wrong questions. The first getSubjectList call fetches the subjects,
 * picks the selected one and chains into getMyWrongQuestionInfo; later calls go straight to that
 * refresh. mSubjectId and mLastTimeQuestionCount persist between calls, so a count that shrinks on
 * the same subject can be reported to the view. The two rule requests open a dialog loading that
 * MyErrorToastHandler closes on failure.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MyWrongQuestionPresenter extends BasePresenter<IMyWrongQuestionView> {

    /**
     * Subject whose wrong questions are shown; 0 means none chosen yet, so the first subject from
     * the list is used.
     */
    private long mSubjectId;
    private ExamService mService;
    /**
     * Cleared only after a subject list loads successfully, so a failed first load fetches the
     * list again on the next call.
     */
    boolean isFirst = true;
    /**
     * Wrong-question count from the previous load of the current subject; 0 stands for nothing to
     * compare against.
     */
    private int mLastTimeQuestionCount;

    public MyWrongQuestionPresenter() {
        mService = ServiceGenerator.createService(ExamService.class);
    }
    /**
     * 首次加载科目列表并加载当前科目的错题信息，之后只刷新当前科目的错题信息
     */
    public void getSubjectList(String seasonId) {
        // Shown in both branches; the refresh path never fetches the subject list again.
        getMvpView().showLoading();
        if (!isFirst) {
            getMyWrongQuestionInfo(mSubjectId);
            return;
        }
        ServiceGenerator.createService(CommonService.class)
                .getSubjectList(seasonId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<SubjectListBean, List<MyWrongQuestionActivity.TitleSubject>>() {
                    @Override
                    public List<MyWrongQuestionActivity.TitleSubject> apply(SubjectListBean subjectListBean) throws Exception {
                        List<MyWrongQuestionActivity.TitleSubject> list = new ArrayList<>();
                        if (subjectListBean == null) {
                            return list;
                        }
                        List<SubjectListBean.Subject> subjectList = subjectListBean.getSubjectList();
                        if (subjectList != null && subjectList.size() > 0) {
                            // A subject preset through setSubjectId is kept; only an unset id
                            // falls back to the first subject.
                            if (MyWrongQuestionPresenter.this.mSubjectId == 0) {
                                // A non-numeric id throws here, and the failure reaches the
                                // SimpleErrorBase handler instead of the list.
                                MyWrongQuestionPresenter.this.mSubjectId = Long.valueOf(subjectList.get(0).getId());
                            }
                            for (SubjectListBean.Subject subject : subjectList) {
                                MyWrongQuestionActivity.TitleSubject titleSubject = new MyWrongQuestionActivity.TitleSubject(subject);
                                list.add(titleSubject);
                                // The long id is turned into a string for comparison, e.g.
                                // mSubjectId 12 matches a subject whose id is "12", so exactly
                                // that tab is marked selected.
                                if (subject.getId().equals("" + mSubjectId)) {
                                    titleSubject.setSelected(true);
                                } else {
                                    titleSubject.setSelected(false);
                                }
                            }
                            if (MyWrongQuestionPresenter.this.mSubjectId == 0) {
                                MyWrongQuestionPresenter.this.mSubjectId = Long.valueOf(subjectList.get(0).getId());
                            }
                            // The wrong-question request starts from inside the mapping step, so
                            // it is only issued when at least one subject exists.
                            getMyWrongQuestionInfo(mSubjectId);
                        }
                        return list;
                    }
                })
                .as(bindLifecycle())
                .subscribe(list -> {
                    isFirst = false;

                    if (ObjectUtils.isNotEmpty(list)) {
                        getMvpView().showContent();
                        getMvpView().showSubjectList(list);
                    } else {
                        // A null or empty subject list ends here, and no wrong-question request is
                        // made.
                        getMvpView().showEmpty("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    public long getSubjectId() {
        return mSubjectId;
    }


    /**
     * Shows the notebook and its count for subjectId, and tells the view how many questions
     * disappeared since the previous load of the same subject.
     */
    public void getMyWrongQuestionInfo(long subjectId) {
        //更换科目时初始化技术器
        if (mSubjectId != subjectId) {
            mLastTimeQuestionCount = 0;
        }
        mSubjectId = subjectId;
        String seasonId = CommunicationSp.getUserId();
        mService.getMyWrongQuestion(seasonId, mSubjectId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(mychangeNote -> {
                    getMvpView().showMyWrongQuestion(mychangeNote);
                    int currentQuestionCount = QuestionUtils.countWrongQuestion(mychangeNote);
                    getMvpView().showQuestionCount(currentQuestionCount);
                    //显示删除提示之前，先判断之前是否缓存了题目数量，如果没有缓存，说明之前列表为空，不需要显示删除提示对话框。
                    if (mLastTimeQuestionCount != 0) {
                        // Example: 10 questions last time and 7 now gives a difference of 3 for
                        // removeQuestionHint; a count that stays the same or grows shows no hint.
                        int wrongQuestionCountDiff = mLastTimeQuestionCount - currentQuestionCount;
                        if (wrongQuestionCountDiff > 0) {
                            getMvpView().removeQuestionHint(wrongQuestionCountDiff);
                        }
                    }
                    // Stored after every successful load, so the next refresh compares against
                    // this result.
                    mLastTimeQuestionCount = currentQuestionCount;
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }





    /**
     * Used by the dialog-loading requests: each error kind shows the exception message as a toast
     * and hides the dialog loading opened by loadRemoveRule or saveRemoveRule.
     */
    class MyErrorToastHandler extends ErrorHandler.ToastErrorHandler {

        IView mView;

        public MyErrorToastHandler(IView view) {
            super(view);
            mView = view;
        }

        @Override
        protected void netError(Throwable e) {
            mView.showToast(e.getMessage());
            mView.hideDialogLoading();
        }

        @Override
        protected void dataError(ApiException e) {
            mView.showToast(e.getMessage());
            mView.hideDialogLoading();
        }

        @Override
        protected void otherError(Throwable e) {
            mView.showToast(e.getMessage());
            mView.hideDialogLoading();
        }
    }

    //删除选项
    public void loadRemoveRule() {
        getMvpView().showDialogLoading();
        String seasonId = CommunicationSp.getUserId();
        // Fetches the list of removal rules and the currently selected rule, then hands both to
        // the view's remove dialog.
        mService.findMemberErrorBookRule(seasonId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(errorRemoveRuleResponse -> {
                    getMvpView().hideDialogLoading();
                    if (errorRemoveRuleResponse == null) {
                        getMvpView().showToast("网络异常");
                    }
                    getMvpView().showRemoveDialog(errorRemoveRuleResponse.getErrorDelRuleList(), errorRemoveRuleResponse.getSelectedErrorDelRule());
                }, new MyErrorToastHandler(getMvpView()));
    }

    //保存选项
    public void saveRemoveRule(final int delRule) {
        getMvpView().showDialogLoading();
        String seasonId = CommunicationSp.getUserId();
        // No baseRes2ObjTransformer is applied here, so the raw response object reaches the
        // subscriber.
        mService.saveRemoveRule(seasonId, delRule)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(baseBean -> {
                    if (baseBean == null) {
                        getMvpView().hideDialogLoading();
                        getMvpView().showToast("网络异常");
                    }
                    getMvpView().hideDialogLoading();
                    // Reports the delRule value that was sent, not a value read from the response.
                    getMvpView().saveRuleFinished(delRule);
                }, new MyErrorToastHandler(getMvpView()));
    }

    /**
     * Sets the id without resetting mLastTimeQuestionCount; called before the first
     * getSubjectList, it decides which tab starts selected.
     */
    public void setSubjectId(long subjectId) {
        mSubjectId = subjectId;
    }
}
