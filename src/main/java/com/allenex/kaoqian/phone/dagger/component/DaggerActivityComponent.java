/*
 * Wires presenters into screens for dependency injection. Callers first obtain a Builder from
 * builder(), give it an ActivityModule and an AppComponent, and call build(), which refuses to
 * proceed unless both are set. The constructor then runs initialize and initialize2 in that order.
 * Together they create a presenter provider for each screen from its factory and wrap it in a
 * MembersInjector for that screen's activity. Each inject overload hands the given activity to its
 * injector, which fills the activity's presenter member at call time. A few overloads use a no-op
 * injector and leave the instance untouched, and activity() returns the module's AppCompatActivity
 * through a memoized provider.
 */
package com.allenex.kaoqian.phone.dagger.component;

import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.collect.CollectPresenter;
import com.allenex.kaoqian.phone.views.mine.collect.CollectPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticPersenter;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsStatisticPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordPresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailPersenter;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoiceActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoicePresenter;
import com.allenex.kaoqian.phone.views.mine.invoice.ApplyInvoicePresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailPresenter;
import com.allenex.kaoqian.phone.views.mine.invoice.InvoiceDetailPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoiceActivity;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoiceActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoicePresenter;
import com.allenex.kaoqian.phone.views.mine.invoice.MyInvoicePresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsActivity;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsPersenter;
import com.allenex.kaoqian.phone.views.mall.order.LogisticsPersenter_Factory;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderActivity;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderPersenter;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderPersenter_Factory;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailActivity;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailPresenter;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailPresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmActivity;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmPersenter;
import com.allenex.kaoqian.phone.views.mall.orderconfirm.OrderConfirmPersenter_Factory;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.daytest.DayTestPresenter;
import com.allenex.kaoqian.phone.views.daytest.DayTestPresenter_Factory;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailPresenter;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressPresenter;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity_MembersInjector;
import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.phone.dagger.modules.ActivityModule;
import com.allenex.kaoqian.phone.dagger.modules.ActivityModule_ProvideActivityFactory;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponPresenter;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponPresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.coupon.CouponActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CoudanPresenter;
import com.allenex.kaoqian.phone.views.mall.shopcart.CoudanPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailActivity;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailPresenter;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountDetailView;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountPresenter;
import com.allenex.kaoqian.phone.views.mine.account.MyAccountPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressPresenter;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.information.PersonalInformationActivity;
import com.allenex.kaoqian.phone.views.mine.information.PersonalInformationActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.information.PersonalInformationPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListActivity;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListPresenter;
import com.allenex.kaoqian.phone.views.mine.openclass.OpenClassListPresenter_Factory;
import com.allenex.kaoqian.phone.wxapi.WXPayEntryActivity;

import com.allenex.kaoqian.phone.views.exam.ExamActivity;
import com.allenex.kaoqian.phone.views.exam.ExamActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListActivity;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamChapterPracticeListPersenter_Factory;
import com.allenex.kaoqian.phone.views.exam.ExamPagerPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamPagerPersenter_Factory;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamPaperReportPersenter_Factory;
import com.allenex.kaoqian.phone.views.exam.ExamPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamPersenter_Factory;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamPreviousPaperPersenter_Factory;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackActivity;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackPersenter;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackPersenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerPresenter;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerPresenter_Factory;
import com.allenex.kaoqian.phone.views.query.QueryActivity;
import com.allenex.kaoqian.phone.views.query.QueryActivityPersenter;
import com.allenex.kaoqian.phone.views.query.QueryActivityPersenter_Factory;
import com.allenex.kaoqian.phone.views.query.QueryActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.QueryAddActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.QueryAddNewActivity;
import com.allenex.kaoqian.phone.views.query.QueryAddNewActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.QueryAddNewPersenter;
import com.allenex.kaoqian.phone.views.query.QueryAddNewPersenter_Factory;
import com.allenex.kaoqian.phone.views.query.QueryAddPersenter;
import com.allenex.kaoqian.phone.views.query.QueryAddPersenter_Factory;
import com.allenex.kaoqian.phone.views.query.QueryRecomendActivity;
import com.allenex.kaoqian.phone.views.query.QueryRecomendActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.QueryRecomendPersenter;
import com.allenex.kaoqian.phone.views.query.QueryRecomendPersenter_Factory;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.QueryJudgeActivity;
import com.allenex.kaoqian.phone.views.query.activity.QueryJudgeActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.QuerySearchActivity;
import com.allenex.kaoqian.phone.views.query.activity.QuerySearchActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryDetailPersenter;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryDetailPersenter_Factory;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryJudgePersenter;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryJudgePersenter_Factory;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QuerySearchPersenter;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QuerySearchPersenter_Factory;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck in initialize(), so it yields one AppCompatActivity for the life of
   * this component; activity() is the method that reads it.
   */
  private Provider<AppCompatActivity> provideActivityProvider;

  /**
   * Assigned in initialize() yet read in initialize2() by selectAddressActivityMembersInjector;
   * that split is why the constructor must call initialize first.
   */
  private Provider<SelectAddressPresenter> selectAddressPresenterProvider;

  /**
   * Also assigned in initialize() and read in initialize2(), where couDanActivityMembersInjector
   * is built from it. The presenter type CoudanPresenter serves CouDanActivity.
   */
  private Provider<CoudanPresenter> coudanPresenterProvider;

  /**
   * Declared as a raw Provider, so PersonalInformationPersenter_Factory.create is fed an untyped
   * MembersInjectors.noOp(), and the presenter type is not checked when the injector below is
   * built from it.
   */
  private Provider personalInformationPersenterProvider;

  /**
   * Used by inject(PersonalInformationActivity); assigned in initialize() right after the raw
   * provider it wraps, since create receives that field's current value.
   */
  private MembersInjector<PersonalInformationActivity> personalInformationActivityMembersInjector;

  /**
   * MyAccountPresenter source. It is not wrapped in DoubleCheck, so each get() goes back to the
   * factory instead of returning a cached presenter.
   */
  private Provider<MyAccountPresenter> myAccountPresenterProvider;

  /**
   * Used by inject(MyAccountActivity). MyAccountDetailView has its own overload, which uses a
   * no-op injector and sets nothing.
   */
  private MembersInjector<MyAccountActivity> myAccountActivityMembersInjector;

  /**
   * MyAccountDetailPresenter source, the first field assigned in initialize2().
   */
  private Provider<MyAccountDetailPresenter> myAccountDetailPresenterProvider;

  /**
   * Used by inject(MyAccountDetailActivity); created immediately after its provider in
   * initialize2().
   */
  private MembersInjector<MyAccountDetailActivity> myAccountDetailActivityMembersInjector;

  /**
   * OpenClassListPresenter source; typed, so the injector below is checked against it at compile
   * time.
   */
  private Provider<OpenClassListPresenter> openClassListPresenterProvider;

  private MembersInjector<OpenClassListActivity> openClassListActivityMembersInjector;

  /**
   * ActiveCouponPresenter source. CouponActivity, a different class, gets no provider here, and
   * its overload injects nothing.
   */
  private Provider<ActiveCouponPresenter> activeCouponPresenterProvider;

  private MembersInjector<ActiveCouponActivity> activeCouponActivityMembersInjector;
  /**
   * Built in initialize2() from selectAddressPresenterProvider, which initialize() assigned
   * earlier.
   */
  private MembersInjector<SelectAddressActivity> selectAddressActivityMembersInjector;
  /**
   * Declared before its provider, but declaration order has no effect. initialize2() assigns
   * editAddressPresenterProvider first and only then creates this injector from it.
   */
  private MembersInjector<EditAddressActivity> editAddressActivityMembersInjector;
  private Provider<EditAddressPresenter> editAddressPresenterProvider;
  /**
   * Used by inject(MyNotesActivity); built from the raw myNotesPresenterProvider declared next.
   */
  private MembersInjector<MyNotesActivity> myNotesActivityMembersInjector;
  /**
   * Raw Provider, so MyNotesPresenter_Factory.create is called with an untyped noOp(), and
   * MyNotesActivity_MembersInjector receives it through an unchecked conversion.
   */
  private Provider myNotesPresenterProvider;
  /**
   * Used by inject(StatiscalDetailActivity); its provider is assigned just before it in
   * initialize2().
   */
  private MembersInjector<StatiscalDetailActivity> statiscalDetailActivityMembersInjector;
  private Provider<StatiscalDetailPresenter> statiscalDetailPresenterProvider;
  /**
   * Used by inject(DayTestActivity); built from dayTestPresenterProvider, which is assigned on the
   * preceding statement.
   */
  private MembersInjector<DayTestActivity> dayTestActivityMembersInjector;
  private Provider<DayTestPresenter> dayTestPresenterProvider;
  /**
   * Has no provider declared beside it, because initialize2() builds it from
   * coudanPresenterProvider.
   */
  private MembersInjector<CouDanActivity> couDanActivityMembersInjector;

  /**
   * Mall order screens. Each of the four presenter providers is paired with the injector for one
   * activity and read by that injector alone.
   */
  private Provider<LogisticsPersenter> logisticsPersenterProvider;
  private MembersInjector<LogisticsActivity> logisticsActivityMembersInjector;
  private Provider<MyOrderPersenter> myOrderPersenterProvider;
  private MembersInjector<MyOrderActivity> myOrderActivityMembersInjector;
  private Provider<OrderDetailPresenter> orderDetailPresenterProvider;
  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;
  private Provider<OrderConfirmPersenter> orderConfirmPersenterProvider;
  private MembersInjector<OrderConfirmActivity> orderConfirmActivityMembersInjector;

  /**
   * Invoice, collect, errors and learning-record screens follow the same provider-then-injector
   * pairing.
   */
  private Provider<ApplyInvoicePresenter> applyInvoicePresenterProvider;
  private MembersInjector<ApplyInvoiceActivity> applyInvoiceActivityMembersInjector;
  private Provider<InvoiceDetailPresenter> invoiceDetailPresenterProvider;
  private MembersInjector<InvoiceDetailActivity> invoiceDetailActivityMembersInjector;
  private Provider<MyInvoicePresenter> myInvoicePresenterProvider;
  private MembersInjector<MyInvoiceActivity> myInvoiceActivityMembersInjector;
  private Provider<CollectPresenter> collectPresenterProvider;
  private MembersInjector<CollectActivity> collectActivityMembersInjector;
  /**
   * Raw Provider; ErrorsPresenter_Factory gets an untyped noOp() to match it.
   */
  private Provider errorsPresenterProvider;
  private MembersInjector<ErrorsActivity> errorsActivityMembersInjector;
  /**
   * ErrorsStatisticPersenter source, kept apart from errorsPresenterProvider, so ErrorsActivity
   * and ErrorsStatisticActivity each receive their own presenter type.
   */
  private Provider<ErrorsStatisticPersenter> errorsStatisticPersenterProvider;
  private MembersInjector<ErrorsStatisticActivity> errorsStatisticActivityMembersInjector;
  /**
   * Raw Provider, paired with learningRecordActivityMembersInjector on the next line.
   */
  private Provider learningRecordPresenterProvider;
  private MembersInjector<LearningRecordActivity> learningRecordActivityMembersInjector;

  /**
   * MallDetailPersenter source for MallDetailActivity.
   */
  private Provider<MallDetailPersenter> mallDetailPersenterProvider;
  private MembersInjector<MallDetailActivity> mallDetailActivityMembersInjector;
  /**
   * Query screens. QueryDetail, QueryJudge and QuerySearch take presenters from the percenter
   * subpackage; the other four take them from the query package itself.
   */
  private Provider<QueryDetailPersenter> queryDetailPersenterProvider;
  private MembersInjector<QueryDetailActivity> queryDetailActivityMembersInjector;
  private Provider<QueryJudgePersenter> queryJudgePersenterProvider;
  private MembersInjector<QueryJudgeActivity> queryJudgeActivityMembersInjector;
  private Provider<QueryAddPersenter> queryAddPersenterProvider;
  private MembersInjector<QueryAddActivity> queryAddActivityMembersInjector;
  private Provider<QueryAddNewPersenter> queryAddNewPersenterProvider;
  private MembersInjector<QueryAddNewActivity> queryAddNewActivityMembersInjector;
  private Provider<QuerySearchPersenter> querySearchPersenterProvider;
  private MembersInjector<QuerySearchActivity> querySearchActivityMembersInjector;
  private Provider<QueryActivityPersenter> queryActivityPersenterProvider;
  private MembersInjector<QueryActivity> queryActivityMembersInjector;
  private Provider<QueryRecomendPersenter> queryRecomendPersenterProvider;
  private MembersInjector<QueryRecomendActivity> queryRecomendActivityMembersInjector;
  /**
   * AnswerPresenter source for AnswerActivity.
   */
  private Provider<AnswerPresenter> answerPresenterProvider;
  private MembersInjector<AnswerActivity> answerActivityMembersInjector;


  /**
   * Exam screens. ExamPaperActivity is fed by examPagerPersenterProvider, whose type is
   * ExamPagerPersenter; the generic types fix that pairing.
   */
  private Provider<ExamPersenter> examPersenterProvider;
  private MembersInjector<ExamActivity> examActivityMembersInjector;
  private Provider<ExamChapterPracticeListPersenter> examChapterPracticeListPersenterProvider;
  private MembersInjector<ExamChapterPracticeListActivity> examChapterPracticeListActivityMembersInjector;
  private Provider<ExamPagerPersenter> examPagerPersenterProvider;
  private MembersInjector<ExamPaperActivity> examPaperActivityMembersInjector;
  private Provider<ExamPaperReportPersenter> examPaperReportPersenterProvider;
  private MembersInjector<ExamPaperReportActivity> examPaperReportActivityMembersInjector;
  private Provider<ExamPreviousPaperPersenter> examPreviousPaperPersenterProvider;
  private MembersInjector<ExamPreviousPaperActivity> examPreviousPaperActivityMembersInjector;
  private Provider<ExamQuestionFeedBackPersenter> examQuestionFeedBackPersenterProvider;
  private MembersInjector<ExamQuestionFeedBackActivity> examQuestionFeedBackActivityMembersInjector;

  /**
   * Private, so only code in this class can construct it; build() calls it after checking both
   * modules.
   */
  private DaggerActivityComponent(Builder builder) {
    // Checked only when assertions are enabled. Without them, a null builder would surface as a
    // NullPointerException when initialize reads builder.activityModule.
    assert builder != null;
    // initialize must run before initialize2. selectAddressPresenterProvider and
    // coudanPresenterProvider are set in the first method and read in the second, so swapping the
    // calls would hand two injectors null providers.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for building the component, since Builder's own constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First half of the wiring. It creates the memoized activity provider, the personal-information
   * and my-account pairs, and two providers that initialize2 consumes.
   */
  private void initialize(final Builder builder) {

    // builder.activityModule is non-null here because build() rejected a missing module.
    // DoubleCheck makes the first get() call the module factory and returns that same instance on
    // later calls, synchronizing the first creation.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // No injector is created here for SelectAddressActivity; initialize2() does that and depends
    // on this assignment.
    this.selectAddressPresenterProvider =
        SelectAddressPresenter_Factory.create(MembersInjectors.<SelectAddressPresenter>noOp());

    // Consumed later by couDanActivityMembersInjector in initialize2().
    this.coudanPresenterProvider = CoudanPresenter_Factory.create(MembersInjectors.<CoudanPresenter>noOp());

    // The untyped noOp() matches the raw field, so the factory's result type is not checked until
    // an injector uses it.
    this.personalInformationPersenterProvider =
        PersonalInformationPersenter_Factory.create(MembersInjectors.noOp());

    // Reads the provider assigned by the previous statement; reversing the two would capture null.
    this.personalInformationActivityMembersInjector =
        PersonalInformationActivity_MembersInjector.create(personalInformationPersenterProvider);

    // Typed noOp witness: the factory constructs MyAccountPresenter and injects nothing further
    // into it.
    this.myAccountPresenterProvider =
        MyAccountPresenter_Factory.create(MembersInjectors.<MyAccountPresenter>noOp());

    // Bound to myAccountPresenterProvider; get() is called only when inject(MyAccountActivity)
    // runs.
    this.myAccountActivityMembersInjector =
        MyAccountActivity_MembersInjector.create(myAccountPresenterProvider);

  }

  /**
   * Second half of the wiring. Each provider is assigned before the injector that wraps it, and
   * the injectors for SelectAddressActivity and CouDanActivity reuse providers made by
   * initialize().
   */
  private void initialize2(final Builder builder) {

    this.myAccountDetailPresenterProvider =
        MyAccountDetailPresenter_Factory.create(MembersInjectors.<MyAccountDetailPresenter>noOp());

    this.myAccountDetailActivityMembersInjector =
        MyAccountDetailActivity_MembersInjector.create(myAccountDetailPresenterProvider);

    // OpenClassListPresenter factory, given a no-op injector so the presenter receives no member
    // injection after construction.
    this.openClassListPresenterProvider =
        OpenClassListPresenter_Factory.create(MembersInjectors.<OpenClassListPresenter>noOp());

    this.openClassListActivityMembersInjector =
        OpenClassListActivity_MembersInjector.create(openClassListPresenterProvider);

    // Assigned before activeCouponActivityMembersInjector, which reads it on the next statement.
    this.activeCouponPresenterProvider =
        ActiveCouponPresenter_Factory.create(MembersInjectors.<ActiveCouponPresenter>noOp());

    this.activeCouponActivityMembersInjector =
        ActiveCouponActivity_MembersInjector.create(activeCouponPresenterProvider);

    // Relies on selectAddressPresenterProvider from initialize(); if initialize2 ran first, this
    // would capture null.
    this.selectAddressActivityMembersInjector =
        SelectAddressActivity_MembersInjector.create(selectAddressPresenterProvider);
    this.editAddressPresenterProvider =
        EditAddressPresenter_Factory.create(MembersInjectors.<EditAddressPresenter>noOp());
    this.editAddressActivityMembersInjector =
        EditAddressActivity_MembersInjector.create(editAddressPresenterProvider);
    // Raw myNotesPresenterProvider, so noOp() is called without a type argument here.
    this.myNotesPresenterProvider = MyNotesPresenter_Factory.create(MembersInjectors.noOp());
    this.myNotesActivityMembersInjector =
        MyNotesActivity_MembersInjector.create(myNotesPresenterProvider);
    // StatiscalDetailPresenter factory; typed, unlike the myNotes pair just above.
    this.statiscalDetailPresenterProvider =
        StatiscalDetailPresenter_Factory.create(MembersInjectors.<StatiscalDetailPresenter>noOp());
    this.statiscalDetailActivityMembersInjector =
        StatiscalDetailActivity_MembersInjector.create(statiscalDetailPresenterProvider);
    // DayTestPresenter provider, assigned one statement before the injector that reads it.
    this.dayTestPresenterProvider = DayTestPresenter_Factory.create(MembersInjectors.<DayTestPresenter>noOp());
    this.dayTestActivityMembersInjector = DayTestActivity_MembersInjector.create(dayTestPresenterProvider);
    // CouDanActivity is served by CoudanPresenter; that provider was assigned in initialize().
    this.couDanActivityMembersInjector = CouDanActivity_MembersInjector.create(coudanPresenterProvider);
    // Mall order block: logistics, my orders, order detail and order confirm, each provider
    // followed by its injector.
    this.logisticsPersenterProvider =
        LogisticsPersenter_Factory.create(MembersInjectors.<LogisticsPersenter>noOp());
    this.logisticsActivityMembersInjector =
        LogisticsActivity_MembersInjector.create(logisticsPersenterProvider);
    this.myOrderPersenterProvider =
        MyOrderPersenter_Factory.create(MembersInjectors.<MyOrderPersenter>noOp());
    this.myOrderActivityMembersInjector = MyOrderActivity_MembersInjector.create(myOrderPersenterProvider);
    this.orderDetailPresenterProvider =
        OrderDetailPresenter_Factory.create(MembersInjectors.<OrderDetailPresenter>noOp());
    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(orderDetailPresenterProvider);
    this.orderConfirmPersenterProvider =
        OrderConfirmPersenter_Factory.create(MembersInjectors.<OrderConfirmPersenter>noOp());
    this.orderConfirmActivityMembersInjector =
        OrderConfirmActivity_MembersInjector.create(orderConfirmPersenterProvider);
    // Invoice block: apply, detail and list screens, each with its own typed presenter provider.
    this.applyInvoicePresenterProvider =
        ApplyInvoicePresenter_Factory.create(MembersInjectors.<ApplyInvoicePresenter>noOp());
    this.applyInvoiceActivityMembersInjector =
        ApplyInvoiceActivity_MembersInjector.create(applyInvoicePresenterProvider);
    this.invoiceDetailPresenterProvider =
        InvoiceDetailPresenter_Factory.create(MembersInjectors.<InvoiceDetailPresenter>noOp());
    this.invoiceDetailActivityMembersInjector =
        InvoiceDetailActivity_MembersInjector.create(invoiceDetailPresenterProvider);
    this.myInvoicePresenterProvider =
        MyInvoicePresenter_Factory.create(MembersInjectors.<MyInvoicePresenter>noOp());
    this.myInvoiceActivityMembersInjector = MyInvoiceActivity_MembersInjector.create(myInvoicePresenterProvider);
    // MallDetailPersenter factory, followed by the injector that inject(MallDetailActivity) uses.
    this.mallDetailPersenterProvider =
        MallDetailPersenter_Factory.create(MembersInjectors.<MallDetailPersenter>noOp());
    this.mallDetailActivityMembersInjector =
        MallDetailActivity_MembersInjector.create(mallDetailPersenterProvider);
    // Query block, seven provider/injector pairs, each injector created right after the provider
    // it reads.
    this.queryDetailPersenterProvider =
        QueryDetailPersenter_Factory.create(MembersInjectors.<QueryDetailPersenter>noOp());
    this.queryDetailActivityMembersInjector =
        QueryDetailActivity_MembersInjector.create(queryDetailPersenterProvider);
    this.queryJudgePersenterProvider =
        QueryJudgePersenter_Factory.create(MembersInjectors.<QueryJudgePersenter>noOp());
    this.queryJudgeActivityMembersInjector =
        QueryJudgeActivity_MembersInjector.create(queryJudgePersenterProvider);
    this.queryAddPersenterProvider =
        QueryAddPersenter_Factory.create(MembersInjectors.<QueryAddPersenter>noOp());
    this.queryAddActivityMembersInjector =
        QueryAddActivity_MembersInjector.create(queryAddPersenterProvider);
    this.queryAddNewPersenterProvider =
        QueryAddNewPersenter_Factory.create(MembersInjectors.<QueryAddNewPersenter>noOp());
    this.queryAddNewActivityMembersInjector =
        QueryAddNewActivity_MembersInjector.create(queryAddNewPersenterProvider);
    this.querySearchPersenterProvider =
        QuerySearchPersenter_Factory.create(MembersInjectors.<QuerySearchPersenter>noOp());
    this.querySearchActivityMembersInjector =
        QuerySearchActivity_MembersInjector.create(querySearchPersenterProvider);
    this.queryActivityPersenterProvider =
        QueryActivityPersenter_Factory.create(MembersInjectors.<QueryActivityPersenter>noOp());
    this.queryActivityMembersInjector =
        QueryActivity_MembersInjector.create(queryActivityPersenterProvider);
    this.queryRecomendPersenterProvider =
        QueryRecomendPersenter_Factory.create(MembersInjectors.<QueryRecomendPersenter>noOp());
    this.queryRecomendActivityMembersInjector =
        QueryRecomendActivity_MembersInjector.create(queryRecomendPersenterProvider);
    // AnswerPresenter factory, followed by the injector used by inject(AnswerActivity).
    this.answerPresenterProvider =
        AnswerPresenter_Factory.create(MembersInjectors.<AnswerPresenter>noOp());
    this.answerActivityMembersInjector = AnswerActivity_MembersInjector.create(answerPresenterProvider);
    this.collectPresenterProvider =
        CollectPresenter_Factory.create(MembersInjectors.<CollectPresenter>noOp());
    this.collectActivityMembersInjector =
        CollectActivity_MembersInjector.create(collectPresenterProvider);
    // Raw errorsPresenterProvider, so the untyped noOp() is passed.
    this.errorsPresenterProvider = ErrorsPresenter_Factory.create(MembersInjectors.noOp());
    this.errorsActivityMembersInjector = ErrorsActivity_MembersInjector.create(errorsPresenterProvider);
    this.errorsStatisticPersenterProvider =
        ErrorsStatisticPersenter_Factory.create(MembersInjectors.<ErrorsStatisticPersenter>noOp());
    this.errorsStatisticActivityMembersInjector =
        ErrorsStatisticActivity_MembersInjector.create(errorsStatisticPersenterProvider);
    // Raw learningRecordPresenterProvider, handled the same way as the errors pair.
    this.learningRecordPresenterProvider =
        LearningRecordPresenter_Factory.create(MembersInjectors.noOp());
    this.learningRecordActivityMembersInjector =
        LearningRecordActivity_MembersInjector.create(learningRecordPresenterProvider);

    // Exam block: six typed provider/injector pairs.
    this.examPersenterProvider =
        ExamPersenter_Factory.create(MembersInjectors.<ExamPersenter>noOp());
    this.examActivityMembersInjector =
        ExamActivity_MembersInjector.create(examPersenterProvider);
    this.examChapterPracticeListPersenterProvider =
        ExamChapterPracticeListPersenter_Factory.create(MembersInjectors.<ExamChapterPracticeListPersenter>noOp());
    this.examChapterPracticeListActivityMembersInjector =
        ExamChapterPracticeListActivity_MembersInjector.create(examChapterPracticeListPersenterProvider);
    // This ExamPagerPersenter provider is the one that the ExamPaperActivity injector receives on
    // the next statement.
    this.examPagerPersenterProvider =
        ExamPagerPersenter_Factory.create(MembersInjectors.<ExamPagerPersenter>noOp());
    this.examPaperActivityMembersInjector =
        ExamPaperActivity_MembersInjector.create(examPagerPersenterProvider);
    this.examPaperReportPersenterProvider =
        ExamPaperReportPersenter_Factory.create(MembersInjectors.<ExamPaperReportPersenter>noOp());
    this.examPaperReportActivityMembersInjector =
        ExamPaperReportActivity_MembersInjector.create(examPaperReportPersenterProvider);
    this.examPreviousPaperPersenterProvider =
        ExamPreviousPaperPersenter_Factory.create(MembersInjectors.<ExamPreviousPaperPersenter>noOp());
    this.examPreviousPaperActivityMembersInjector =
        ExamPreviousPaperActivity_MembersInjector.create(examPreviousPaperPersenterProvider);
    this.examQuestionFeedBackPersenterProvider =
        ExamQuestionFeedBackPersenter_Factory.create(MembersInjectors.<ExamQuestionFeedBackPersenter>noOp());
    this.examQuestionFeedBackActivityMembersInjector =
        ExamQuestionFeedBackActivity_MembersInjector.create(examQuestionFeedBackPersenterProvider);
  }

  /**
   * Returns the same AppCompatActivity on every call because provideActivityProvider is
   * DoubleCheck-wrapped; the instance itself comes from ActivityModule.
   */
  @Override
  public AppCompatActivity activity() {
    return provideActivityProvider.get();
  }

  /**
   * No-op injector: no member of the CouponActivity is set, and the call has no effect on it.
   */
  @Override
  public void inject(CouponActivity activity) {
    MembersInjectors.<CouponActivity>noOp().injectMembers(activity);
  }

  /**
   * Delegates to the injector built in initialize(), which draws from the raw personal-information
   * provider.
   */
  @Override
  public void inject(PersonalInformationActivity activity) {
    personalInformationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyAccountActivity activity) {
    myAccountActivityMembersInjector.injectMembers(activity);
  }

  /**
   * No-op injector, so a WXPayEntryActivity passed here is left unchanged.
   */
  @Override
  public void inject(WXPayEntryActivity activity) {
    MembersInjectors.<WXPayEntryActivity>noOp().injectMembers(activity);
  }

  /**
   * The parameter is a MyAccountDetailView despite its name. The no-op injector sets nothing on
   * it, and MyAccountDetailActivity has a separate overload that does inject.
   */
  @Override
  public void inject(MyAccountDetailView activity) {
    MembersInjectors.<MyAccountDetailView>noOp().injectMembers(activity);
  }

  /**
   * Fills a MyAccountDetailActivity from myAccountDetailPresenterProvider at call time.
   */
  @Override
  public void inject(MyAccountDetailActivity activity) {
    myAccountDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OpenClassListActivity activity) {
    openClassListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActiveCouponActivity activity) {
    activeCouponActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Mall order overloads: each passes the activity to the injector built for its type in
   * initialize2().
   */
  @Override
  public void inject(LogisticsActivity activity) {
    logisticsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyOrderActivity activity) {
    myOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    orderDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderConfirmActivity activity) {
    orderConfirmActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Invoice overloads, each backed by its own presenter provider.
   */
  @Override
  public void inject(ApplyInvoiceActivity activity) {
    applyInvoiceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceDetailActivity activity) {
    invoiceDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyInvoiceActivity activity) {
    myInvoiceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MallDetailActivity activity) {
    mallDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required dependencies. Setters return this for chaining, and build()
   * validates before constructing the component.
   */
  public static final class Builder {
    /**
     * Required; build() throws IllegalStateException while this is null and also passes it to the
     * activity factory in initialize().
     */
    private ActivityModule activityModule;

    /**
     * Required as well; build() checks it only after activityModule.
     */
    private AppComponent appComponent;

    /**
     * Private, so builder() is the only way to obtain an instance.
     */
    private Builder() {}

    /**
     * Example: with neither module set, the first check fires and the message is ActivityModule's
     * canonical name followed by " must be set". AppComponent's message appears only once
     * activityModule is present.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module is rejected here rather
     * than reaching build().
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same null rejection as activityModule; returns this so calls can be chained before build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Uses the injector that initialize2() built from the provider created in initialize().
   */
  @Override
  public void inject(SelectAddressActivity activity) {
    selectAddressActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditAddressActivity activity) {
    editAddressActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyNotesActivity activity) {
    myNotesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StatiscalDetailActivity activity) {
    statiscalDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DayTestActivity activity) {
    dayTestActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills CouDanActivity from coudanPresenterProvider via couDanActivityMembersInjector.
   */
  @Override
  public void inject(CouDanActivity activity) {
    couDanActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Query overloads: each hands the activity to the injector for its exact type; the choice is
   * made at compile time from the argument's static type.
   */
  @Override
  public void inject(QueryDetailActivity activity) {
    queryDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QueryJudgeActivity activity) {
    queryJudgeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QueryAddActivity activity) {
    queryAddActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QueryAddNewActivity activity) {
    queryAddNewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QuerySearchActivity activity) {
    querySearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QueryActivity activity) {
    queryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QueryRecomendActivity activity) {
    queryRecomendActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AnswerActivity activity) {
    answerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CollectActivity activity) {
    collectActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ErrorsActivity's injector draws from the raw errorsPresenterProvider.
   */
  @Override
  public void inject(ErrorsActivity activity) {
    errorsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ErrorsStatisticActivity activity) {
    errorsStatisticActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Backed by the raw learningRecordPresenterProvider through its injector.
   */
  @Override
  public void inject(LearningRecordActivity activity) {
    learningRecordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Exam overloads, each delegating to the matching injector from the exam block of initialize2().
   */
  @Override
  public void inject(ExamActivity activity) {
    examActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamChapterPracticeListActivity activity) {
    examChapterPracticeListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The injector here supplies an ExamPagerPersenter, as set up in initialize2().
   */
  @Override
  public void inject(ExamPaperActivity activity) {
    examPaperActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamPaperReportActivity activity) {
    examPaperReportActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamPreviousPaperActivity activity) {
    examPreviousPaperActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamQuestionFeedBackActivity activity) {
    examQuestionFeedBackActivityMembersInjector.injectMembers(activity);
  }
}
