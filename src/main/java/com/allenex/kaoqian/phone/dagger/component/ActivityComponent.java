/*
 * Declares the Dagger graph that fills the injected members of screen classes, built on top of the
 * application-wide graph. Dagger generates an implementation of this interface. A caller builds it
 * with an AppComponent instance and an ActivityModule, then calls the inject overload that matches
 * the target object's static type. Bindings scoped @PerActivity are cached inside that built
 * instance, so their lifetime follows the component, not any single injected object.
 */
package com.allenex.kaoqian.phone.dagger.component;

import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticActivity;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsActivity;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderActivity;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailActivity;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.phone.dagger.annotation.PerActivity;
import com.allenex.kaoqian.phone.dagger.modules.ActivityModule;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.CouponActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailView;
import com.allenex.kaoqian.phone.views.mine.information.PersonalInformationActivity;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListActivity;
import com.allenex.kaoqian.phone.wxapi.WXPayEntryActivity;

import com.allenex.kaoqian.phone.views.exam.ExamActivity;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackActivity;

import dagger.Component;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity;
import com.allenex.kaoqian.phone.views.query.QueryActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddNewActivity;
import com.allenex.kaoqian.phone.views.query.QueryRecomendActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryJudgeActivity;
import com.allenex.kaoqian.phone.views.query.activity.QuerySearchActivity;

/**
 * Only bindings that AppComponent exposes through its own provision methods reach this graph; the
 * modules behind that dependency are not walked. If a needed binding is missing from both
 * ActivityModule and AppComponent's exposed methods, code generation fails instead of injecting
 * null.
 */
@Component(dependencies = AppComponent.class,
        modules = ActivityModule.class)
@PerActivity
public interface ActivityComponent {
    AppCompatActivity activity();

    void inject(ActiveCouponActivity activeCouponActivity);

    void inject(CouponActivity couponActivity);

    void inject(MyAccountActivity myAccountActivity);

    void inject(MyAccountDetailActivity myAccountDetailActivity);

    void inject(MyAccountDetailView myAccountDetailView);

    void inject(PersonalInformationActivity personalInformationActivity);

    void inject(OpenClassListActivity openClassListActivity);

    void inject(WXPayEntryActivity wxPayEntryActivity);

    void inject(SelectAddressActivity selectAddressActivity);

    void inject(EditAddressActivity editAddressActivity);

    void inject(MyNotesActivity myNotesActivity);

    void inject(StatiscalDetailActivity statiscalDetailActivity);

    void inject(DayTestActivity dayTestActivity);

    void inject(CouDanActivity couDanActivity);

    void inject(LogisticsActivity logisticsActivity);

    void inject(MyOrderActivity myOrderActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(OrderConfirmActivity orderConfirmActivity);

    void inject(ApplyInvoiceActivity applyInvoiceActivity);

    void inject(InvoiceDetailActivity invoiceDetailActivity);

    void inject(MyInvoiceActivity myInvoiceActivity);

    void inject(MallDetailActivity mallDetailActivity);

    /**
     * The compiler picks an overload from the argument's static type, so adding or removing an
     * overload can redirect or break existing call sites.
     */
    void inject(AnswerActivity answerActivity);
    void inject(QueryActivity queryActivity);
    void inject(QueryAddActivity queryAddActivity);
    void inject(QueryAddNewActivity queryAddNewActivity);
    void inject(QueryRecomendActivity queryRecomendActivity);
    void inject(QueryDetailActivity queryDetailActivity);
    void inject(QueryJudgeActivity queryJudgeActivity);
    void inject(QuerySearchActivity querySearchActivity);

    void inject(CollectActivity collectActivity);

    void inject(ErrorsActivity errorsActivity);

    void inject(ErrorsStatisticActivity errorsStatisticActivity);

    void inject(LearningRecordActivity learningRecordActivity);

    void inject(ExamActivity examActivity);

    void inject(ExamChapterPracticeListActivity examChapterPracticeListActivity);

    void inject(ExamPaperActivity examPaperActivity);

    void inject(ExamPaperReportActivity examPaperReportActivity);

    void inject(ExamPreviousPaperActivity examPreviousPaperActivity);

    void inject(ExamQuestionFeedBackActivity examQuestionFeedBackActivity);
}
