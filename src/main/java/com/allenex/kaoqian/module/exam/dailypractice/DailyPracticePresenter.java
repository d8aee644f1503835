/*
 * Runs a daily-practice screen that shows one question per day for a chosen subject. On start,
 * getData loads the subject list if the inherited question list is still null. It marks the
 * current subject as selected, picks the first subject when none is set, and requests the question
 * for the held date. Each question comes from a per-date cache or from the exam service, is stored
 * as the current main question, and is pushed to the view. Day stepping moves mDate through the
 * shared calendar, and submission needs a non-empty answer, reveals the answer locally, then posts
 * it.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailyPracticeRecord;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailyQuestionResponse;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailySubject;
import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;
import com.allenex.kaoqian.module.exam.paperdetail.base.single.SingleQuestionPresenter;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.kaoqian.module.exam.utils.DateUtils;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

public class DailyPracticePresenter extends SingleQuestionPresenter<IDailyPracticeView> {
    private static final String TAG = "SingleQuestionPresenter";
    private Disposable mCurrentQuestionRequest;

    private long mSubjectId;
    /**
     * The day whose question is shown; it starts at construction time, and getDate formats it as
     * yyyy-MM-dd for every request.
     */
    private Date mDate = new Date();
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch calendar for day arithmetic; each step first resets it to mDate, so whatever it held
     * before does not matter.
     */
    Calendar mCalendar = Calendar.getInstance();
    // Questions cached by date string; cleared when the subject changes
    private WeakHashMap<String, SeasonQuestionVo> mLocalCacheMap = new WeakHashMap<>();
    /**
     * Sent with the subject-list request in getData.
     */
    private long mExamId;

    /**
     * Created once here and used for question, record and submit calls; getData builds its own
     * service instance instead.
     */
    private ExamService mExamService;


    public DailyPracticePresenter() {
        mExamService = ServiceGenerator.createService(ExamService.class);

    }

    public void setSubjectId(long subjectId) {
        mSubjectId = subjectId;
    }

    public void setExamId(long examId) {
        mExamId = examId;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        // Loads only while no question list exists, so coming back to a started screen does not
        // fetch again.
        if (event == Lifecycle.Event.ON_START) {
            if (mSeasonQuestionList == null) {
                getData();
            }
        }
    }

    /**
     * Left empty, so position changes coming from the base presenter have no effect here.
     */
    @Override
    public void setCurrentMainQusetionPosition(int currentMainQusetionPosition) {
    }

    @Override
    public void getData() {
        getMvpView().showLoading();
        // Cancels a pending question request so its late result cannot replace the question that
        // this load will fetch.
        if (mCurrentQuestionRequest != null && !mCurrentQuestionRequest.isDisposed())
            mCurrentQuestionRequest.dispose();

        String userId = CommunicationSp.getUserId();
        ServiceGenerator.createService(ExamService.class)
                .getDailyPracticeSubject(userId, mExamId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<List<DailySubject>, List<DailyPracticeActivity.TitleSubject>>() {
                    @Override
                    public List<DailyPracticeActivity.TitleSubject> apply(List<DailySubject> dailySubjects) throws Exception {
                        List<DailyPracticeActivity.TitleSubject> titleSubjects = new ArrayList<>();
                        // A null body becomes an empty list, which the subscriber turns into the
                        // empty state.
                        if (dailySubjects == null) {
                            return titleSubjects;
                        }
                        if (dailySubjects != null && dailySubjects.size() > 0) {
                            DailyPracticeActivity.TitleSubject titleSubject;
                            for (DailySubject sub : dailySubjects) {
                                titleSubject = new DailyPracticeActivity.TitleSubject(sub);
                                titleSubjects.add(titleSubject);
                                // Selection matches sid against mSubjectId. On a first load with
                                // mSubjectId 0, the default is set only after this loop, so no
                                // entry is marked unless some subject has sid 0.
                                if (sub.getSid() == mSubjectId) {
                                    titleSubject.setSelected(true);
                                } else {
                                    titleSubject.setSelected(false);
                                }
                            }
                            // Falls back to the first subject; for example, sids 7 and 9 with
                            // mSubjectId 0 give 7.
                            if (mSubjectId == 0)
                                mSubjectId = dailySubjects.get(0).getSid();
                            // The question request starts inside the mapping step, before the
                            // subject list reaches the view.
                            getQuestion(getDate(), mSubjectId);
                        }
                        return titleSubjects;
                    }
                })
                .as(bindLifecycle())
                .subscribe(list -> {
                    // A non-empty list shows content and the tabs; otherwise the empty state is
                    // shown with a blank message.
                    if (ObjectUtils.isNotEmpty(list)) {
                        getMvpView().showContent();
                        getMvpView().showSubjectList(list);
                    } else {
                        getMvpView().showEmpty("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));

    }

    public void getQuestion() {

        getQuestion(getDate(), mSubjectId);
    }

    /**
     * Cache keys are only date strings, so switching subject must drop them, or another subject's
     * question would be served for the same day.
     */
    public void getQuestion(String questionDateStr, long subId) {
        if (subId != mSubjectId) {
            mLocalCacheMap.clear();
            mSubjectId = subId;
        }
        if (mCurrentQuestionRequest != null && !mCurrentQuestionRequest.isDisposed())
            mCurrentQuestionRequest.dispose();

        // A cache hit is shown at once with no network call, and the pending request was already
        // cancelled above.
        SeasonQuestionVo tempResponce = null;
        tempResponce = mLocalCacheMap.get(questionDateStr);
        if (tempResponce != null) {
            showQuestion(tempResponce);
            return;
        }
        String userId = CommunicationSp.getUserId();
        // Kept so the next getQuestion or getData call can cancel it.
        mCurrentQuestionRequest = mExamService.getDailyQuestion(userId, mSubjectId, questionDateStr)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<DailyQuestionResponse>>() {
                    @Override
                    public void accept(BaseBean<DailyQuestionResponse> dailyQuestionResponseBaseBean) throws Exception {

                        SeasonQuestionVo question = null;
                        if (dailyQuestionResponseBaseBean != null) {
                            DailyQuestionResponse response = dailyQuestionResponseBaseBean.getBody();
                            if (response != null) {

                                question = response.getQuestion();
                                if (question != null) {
                                    // The cached entry is the same object that the record is
                                    // applied to next, so a later cache hit also carries the
                                    // restored answer.
                                    mLocalCacheMap.put(questionDateStr, question);
                                    DailyPracticeRecord practiceRecord = response.getRecord();
                                    // A saved record means the day was already answered, so the
                                    // answer is restored and the solution revealed.
                                    if (practiceRecord != null) {
                                        question.setMyAnswer(practiceRecord.getMyAnswer());
                                        question.setHaveShowAns(true);
                                    }

                                }

                            }
                        }
                        // Runs even when the body or question is missing, so the view then
                        // receives null.
                        showQuestion(question);
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));


    }

    /**
     * Storing the inherited current question lets getCurrentMainQuestion and submitDayPaper act on
     * what is on screen.
     */
    private void showQuestion(SeasonQuestionVo currentMainQuestion) {
        this.currentMainQuestion = currentMainQuestion;
        getMvpView().showNewQuestion(currentMainQuestion);
        notifyQuestionShow();
    }

    @Override
    public void saveRecord(boolean isPaperEnd) {

    }

    @Override
    public void postPaper(boolean flag) {

    }

    @Override
    public boolean hasNext(SeasonQuestionVo titleInfo) {
        // Moving forward is offered only while mDate is not today.
        return !DateUtils.isToday(mDate.getTime());

    }

    @Override
    public boolean hasPrevious(SeasonQuestionVo titleInfo) {
        return true;
    }

    public String getDate() {
        return mDateFormat.format(mDate);
    }

    /**
     * Keeps the calendar in step with the new date, though the step methods reset it from mDate
     * anyway.
     */
    public void setDate(Date mDate) {
        this.mDate = mDate;
        mCalendar.setTime(mDate);

    }


    public void getPreQuestionData() {
        // Calendar handles month and year rollover, e.g. stepping back from the first day of a
        // month gives the last day of the previous month.
        mCalendar.setTime(mDate);
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        mDate = mCalendar.getTime();
        getQuestion(getDate(), mSubjectId);
    }

    public void getNextQuestionData() {
        mCalendar.setTime(mDate);
        mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        mDate = mCalendar.getTime();
        getQuestion(getDate(), mSubjectId);
    }

    /**
     * Fetches the user's record for the given date string and the current subject, and passes a
     * non-null body to the view; errors are shown as a toast.
     */
    public void getRecord(String date) {
        String userId = CommunicationSp.getUserId();
        mExamService.getDailyRecord(userId, mSubjectId, date).compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<MyRecordResponse>>() {
                    @Override
                    public void accept(BaseBean<MyRecordResponse> listBaseBean) throws Exception {
                        if (listBaseBean != null) {
                            MyRecordResponse response = listBaseBean.getBody();
                            if (response != null) {
                                getMvpView().updateMyRecord(response);

                            }
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    public void submitDayPaper() {
        if (getCurrentMainQuestion() == null) {
            getMvpView().showToast("当前试题为空，无法提交");
            return;
        }
        SeasonQuestionVo currentQuestion = getCurrentMainQuestion();
        if (currentQuestion == null) {
            getMvpView().showToast("当前试题为空，无法提交");
            return;
        }

        String myAnswer = currentQuestion.getMyAnswer();
        // A null or empty answer stops here with a prompt, and no request is sent.
        if (!StringUtils.isEmpty(myAnswer)) {

            // Only one trailing comma is removed, e.g. "A,B," becomes "A,B". The answer stored on
            // the question keeps its comma; only the submitted string is trimmed.
            if (myAnswer.endsWith(",")) {
                myAnswer = myAnswer.substring(0, myAnswer.length() - 1);
            }
            // The answer is revealed before the request is sent, so the view shows it even if
            // submission later fails.
            currentQuestion.setHaveShowAns(true);
            getMvpView().showNewQuestion(currentQuestion);
            notifyQuestionShow();
        } else {
            getMvpView().showToast("请先作答");
            return;
        }
        String userId = CommunicationSp.getUserId();
        QuestionUtils.getDisplayMyAnwser(currentQuestion);
        // The date sent is the held mDate, which matches the question shown as long as no step
        // happened in between.
        mExamService.submitDayPaper(userId, currentQuestion.getExamId(), currentQuestion.getSubjectId(), currentQuestion.getsSubjectId(), getDate(), myAnswer, currentQuestion.getRightAnswers(), currentQuestion.getQuestionId(), currentQuestion.getChapterId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean listBaseBean) throws Exception {
                        // Success only hides the dialog; each error override below runs the
                        // default toast handling first and then hides it too.
                        getMvpView().hideDialogLoading();
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()) {
                    @Override
                    protected void netError(Throwable e) {
                        super.netError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void dataError(ApiException apiException) {
                        super.dataError(apiException);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        super.otherError(e);
                        getMvpView().hideDialogLoading();
                    }
                });

    }


}
