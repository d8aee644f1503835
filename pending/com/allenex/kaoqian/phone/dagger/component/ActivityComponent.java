package com.allenex.kaoqian.phone.dagger.component;

import android.support.v7.app.AppCompatActivity;

import com.allenex.kaoqian.phone.dagger.annotation.PerActivity;
import com.allenex.kaoqian.phone.dagger.modules.ActivityModule;
import com.allenex.kaoqian.phone.views.MainActivity;
import com.allenex.kaoqian.phone.views.course.notes.NoteDetailsActivity;
import com.allenex.kaoqian.phone.views.course.notes.NotesActivity;
import com.allenex.kaoqian.phone.views.course.play.PlayActivity;
import com.allenex.kaoqian.phone.views.course.play.SystemPlayer.PlayerActivity;
import com.allenex.kaoqian.phone.views.course.play.audition.AuditionPlayActivity;
import com.allenex.kaoqian.phone.views.course.play.courselist.CourseListActivity;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity;
import com.allenex.kaoqian.phone.views.download.DownloadManagerActivity;
import com.allenex.kaoqian.phone.views.download.MyDownloadActivity;
import com.allenex.kaoqian.phone.views.download.MyDownloadCourseActivity;
import com.allenex.kaoqian.phone.views.exam.ExamActivity;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackActivity;
import com.allenex.kaoqian.phone.views.main.activity.BooksErrataActivity;
import com.allenex.kaoqian.phone.views.main.activity.CaptureActivity;
import com.allenex.kaoqian.phone.views.main.activity.CourseTypeChangeActivity;
import com.allenex.kaoqian.phone.views.main.activity.MainTypeChangeActivity;
import com.allenex.kaoqian.phone.views.main.activity.StudentsAppraiseActivity;
import com.allenex.kaoqian.phone.views.main.activity.SubpageActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.CouponActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsActivity;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderActivity;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailActivity;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmActivity;
import com.allenex.kaoqian.phone.views.mall.pay.PayResultActivity;
import com.allenex.kaoqian.phone.views.mall.pay.PayWayActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailView;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity;
import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticActivity;
import com.allenex.kaoqian.phone.views.mine.information.PersonalInformationActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity;
import com.allenex.kaoqian.phone.views.mine.message.MessageActivity;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListActivity;
import com.allenex.kaoqian.phone.views.mine.settings.AboutUsActivity;
import com.allenex.kaoqian.phone.views.mine.settings.AccountSafeActivity;
import com.allenex.kaoqian.phone.views.mine.settings.FeedbackActivity;
import com.allenex.kaoqian.phone.views.mine.settings.ResetEmailOrPhoneActivity;
import com.allenex.kaoqian.phone.views.mine.settings.ResetPswActivity;
import com.allenex.kaoqian.phone.views.mine.settings.SettingsActivity;
import com.allenex.kaoqian.phone.views.query.QueryActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddNewActivity;
import com.allenex.kaoqian.phone.views.query.QueryRecomendActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryJudgeActivity;
import com.allenex.kaoqian.phone.views.query.activity.QuerySearchActivity;
import com.allenex.kaoqian.phone.views.user.GetBackPswActivity;
import com.allenex.kaoqian.phone.views.user.LoginActivity;
import com.allenex.kaoqian.phone.views.user.LoginsActivity;
import com.allenex.kaoqian.phone.views.user.RegisterActivity;
import com.allenex.kaoqian.phone.wxapi.WXPayEntryActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class,
        modules = ActivityModule.class)
@PerActivity
public interface ActivityComponent {
    /**
     * Exposes the activity binding to components that depend on this one. Without this method,
     * that binding does not cross the component boundary. Dagger must resolve it from
     * ActivityModule or AppComponent, otherwise compilation fails.
     */
    AppCompatActivity activity();

    void inject(MainActivity mainActivity);

    void inject(NoteDetailsActivity noteDetailsActivity);

    void inject(NotesActivity notesActivity);

    void inject(PlayActivity playActivity);

    void inject(PlayerActivity playerActivity);

    void inject(AuditionPlayActivity auditionPlayActivity);

    void inject(CourseListActivity courseListActivity);

    void inject(StatiscalDetailActivity statiscalDetailActivity);

    void inject(DayTestActivity dayTestActivity);

    void inject(DownloadManagerActivity downloadManagerActivity);

    void inject(MyDownloadActivity myDownloadActivity);

    void inject(MyDownloadCourseActivity myDownloadCourseActivity);

    void inject(ExamActivity examActivity);

    void inject(ExamChapterPracticeListActivity examChapterPracticeListActivity);

    void inject(ExamPaperActivity examPaperActivity);

    void inject(ExamPaperReportActivity examPaperReportActivity);

    void inject(ExamPreviousPaperActivity examPreviousPaperActivity);

    void inject(ExamQuestionFeedBackActivity examQuestionFeedBackActivity);

    void inject(BooksErrataActivity booksErrataActivity);

    void inject(CaptureActivity captureActivity);

    void inject(CourseTypeChangeActivity courseTypeChangeActivity);

    void inject(MainTypeChangeActivity mainTypeChangeActivity);

    void inject(StudentsAppraiseActivity studentsAppraiseActivity);

    void inject(SubpageActivity subpageActivity);

    void inject(ActiveCouponActivity activeCouponActivity);

    void inject(CouponActivity couponActivity);

    void inject(MallDetailActivity mallDetailActivity);

    void inject(LogisticsActivity logisticsActivity);

    void inject(MyOrderActivity myOrderActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(OrderConfirmActivity orderConfirmActivity);

    void inject(PayResultActivity payResultActivity);

    void inject(PayWayActivity payWayActivity);

    void inject(CartActivity cartActivity);

    void inject(CouDanActivity couDanActivity);

    void inject(MyAccountActivity myAccountActivity);

    void inject(MyAccountDetailActivity myAccountDetailActivity);

    void inject(MyAccountDetailView myAccountDetailView);

    void inject(EditAddressActivity editAddressActivity);

    void inject(SelectAddressActivity selectAddressActivity);

    void inject(AnswerActivity answerActivity);

    void inject(CollectActivity collectActivity);

    void inject(ErrorsActivity errorsActivity);

    void inject(ErrorsStatisticActivity errorsStatisticActivity);

    void inject(PersonalInformationActivity personalInformationActivity);

    void inject(ApplyInvoiceActivity applyInvoiceActivity);

    void inject(InvoiceDetailActivity invoiceDetailActivity);

    void inject(MyInvoiceActivity myInvoiceActivity);

    void inject(LearningRecordActivity learningRecordActivity);

    void inject(MessageActivity messageActivity);

    void inject(MyNotesActivity myNotesActivity);

    void inject(OpenClassListActivity openClassListActivity);

    void inject(AboutUsActivity aboutUsActivity);

    void inject(AccountSafeActivity accountSafeActivity);

    void inject(FeedbackActivity feedbackActivity);

    void inject(ResetEmailOrPhoneActivity resetEmailOrPhoneActivity);

    void inject(ResetPswActivity resetPswActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(QueryActivity queryActivity);

    void inject(QueryAddActivity queryAddActivity);

    void inject(QueryAddNewActivity queryAddNewActivity);

    void inject(QueryRecomendActivity queryRecomendActivity);

    void inject(QueryDetailActivity queryDetailActivity);

    void inject(QueryJudgeActivity queryJudgeActivity);

    void inject(QuerySearchActivity querySearchActivity);

    void inject(GetBackPswActivity getBackPswActivity);

    /**
     * LoginActivity and LoginsActivity are distinct types, so each needs its own overload. Neither
     * covers the other.
     */
    void inject(LoginActivity loginActivity);

    void inject(LoginsActivity loginsActivity);

    void inject(RegisterActivity registerActivity);

    /**
     * Like every entry above, this injects only the members declared on this type and its
     * supertypes. It does not create the activity or change its lifecycle.
     */
    void inject(WXPayEntryActivity wxPayEntryActivity);
}
