// Members of DaggerActivityComponent for screens whose class the first commit lacks (see README).
import com.allenex.kaoqian.phone.views.MainActivity;
import com.allenex.kaoqian.phone.views.MainActivityPersenter;
import com.allenex.kaoqian.phone.views.MainActivityPersenter_Factory;
import com.allenex.kaoqian.phone.views.MainActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.notes.NoteDetailsActivity;
import com.allenex.kaoqian.phone.views.course.notes.NoteDetailsActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.notes.NotesActivity;
import com.allenex.kaoqian.phone.views.course.notes.NotesActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.notes.NotesDetailPersenter;
import com.allenex.kaoqian.phone.views.course.notes.NotesDetailPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.notes.NotesPersenter;
import com.allenex.kaoqian.phone.views.course.notes.NotesPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.play.PlayActivity;
import com.allenex.kaoqian.phone.views.course.play.PlayActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.play.PlayPersenter;
import com.allenex.kaoqian.phone.views.course.play.PlayPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.play.SystemPlayer.PlayerActivity;
import com.allenex.kaoqian.phone.views.course.play.SystemPlayer.PlayerActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.play.SystemPlayer.PlayerPersenter;
import com.allenex.kaoqian.phone.views.course.play.SystemPlayer.PlayerPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.play.audition.AuditionPlayActivity;
import com.allenex.kaoqian.phone.views.course.play.audition.AuditionPlayActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.play.audition.AuditionPlayPersenter;
import com.allenex.kaoqian.phone.views.course.play.audition.AuditionPlayPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.play.courselist.CourseListActivity;
import com.allenex.kaoqian.phone.views.course.play.courselist.CourseListActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.play.courselist.CourseListPersenter;
import com.allenex.kaoqian.phone.views.course.play.courselist.CourseListPersenter_Factory;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailPresenter;
import com.allenex.kaoqian.phone.views.course.statiscal.StatiscalDetailPresenter_Factory;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity;
import com.allenex.kaoqian.phone.views.daytest.DayTestActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.daytest.DayTestPresenter;
import com.allenex.kaoqian.phone.views.daytest.DayTestPresenter_Factory;
import com.allenex.kaoqian.phone.views.download.DownloadManagerActivity;
import com.allenex.kaoqian.phone.views.download.DownloadManagerActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.download.DownloadManagerPresenter;
import com.allenex.kaoqian.phone.views.download.DownloadManagerPresenter_Factory;
import com.allenex.kaoqian.phone.views.download.MyDownloadActivity;
import com.allenex.kaoqian.phone.views.download.MyDownloadActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.download.MyDownloadCourseActivity;
import com.allenex.kaoqian.phone.views.download.MyDownloadCourseActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.download.MyDownloadCoursePresenter;
import com.allenex.kaoqian.phone.views.download.MyDownloadCoursePresenter_Factory;
import com.allenex.kaoqian.phone.views.download.MyDownloadPresenter;
import com.allenex.kaoqian.phone.views.download.MyDownloadPresenter_Factory;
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
import com.allenex.kaoqian.phone.views.main.activity.BooksErrataActivity;
import com.allenex.kaoqian.phone.views.main.activity.BooksErrataActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.BooksErrataPresenter;
import com.allenex.kaoqian.phone.views.main.activity.BooksErrataPresenter_Factory;
import com.allenex.kaoqian.phone.views.main.activity.CaptureActivity;
import com.allenex.kaoqian.phone.views.main.activity.CaptureActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.CapturePresenter_Factory;
import com.allenex.kaoqian.phone.views.main.activity.CourseTypeChangeActivity;
import com.allenex.kaoqian.phone.views.main.activity.CourseTypeChangeActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.CourseTypeChangePersenter;
import com.allenex.kaoqian.phone.views.main.activity.CourseTypeChangePersenter_Factory;
import com.allenex.kaoqian.phone.views.main.activity.MainTypeChangeActivity;
import com.allenex.kaoqian.phone.views.main.activity.MainTypeChangeActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.MainTypeChangePersenter;
import com.allenex.kaoqian.phone.views.main.activity.MainTypeChangePersenter_Factory;
import com.allenex.kaoqian.phone.views.main.activity.StudentsAppraiseActivity;
import com.allenex.kaoqian.phone.views.main.activity.StudentsAppraiseActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.StudentsAppraisePresenter;
import com.allenex.kaoqian.phone.views.main.activity.StudentsAppraisePresenter_Factory;
import com.allenex.kaoqian.phone.views.main.activity.SubpageActivity;
import com.allenex.kaoqian.phone.views.main.activity.SubpageActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.main.activity.SubpagePresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailPersenter;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailPersenter_Factory;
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
import com.allenex.kaoqian.phone.views.mall.pay.PayResultActivity;
import com.allenex.kaoqian.phone.views.mall.pay.PayResultActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.pay.PayResultPersenter;
import com.allenex.kaoqian.phone.views.mall.pay.PayResultPersenter_Factory;
import com.allenex.kaoqian.phone.views.mall.pay.PayWayActivity;
import com.allenex.kaoqian.phone.views.mall.pay.PayWayActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.pay.PayWayPersenter;
import com.allenex.kaoqian.phone.views.mall.pay.PayWayPersenter_Factory;
import com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.shopcart.ShopCartPersenter;
import com.allenex.kaoqian.phone.views.mall.shopcart.ShopCartPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressPresenter;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerPresenter;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerPresenter_Factory;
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
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.learningrecord.LearningRecordPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.message.MessageActivity;
import com.allenex.kaoqian.phone.views.mine.message.MessageActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.message.MessagePresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.AboutUsActivity;
import com.allenex.kaoqian.phone.views.mine.settings.AboutUsActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.AboutUsPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.AccountSafeActivity;
import com.allenex.kaoqian.phone.views.mine.settings.AccountSafeActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.AccountSafePresenter;
import com.allenex.kaoqian.phone.views.mine.settings.AccountSafePresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.FeedbackActivity;
import com.allenex.kaoqian.phone.views.mine.settings.FeedbackActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.FeedbackPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.ResetEmailOrPhoneActivity;
import com.allenex.kaoqian.phone.views.mine.settings.ResetEmailOrPhoneActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.ResetEmailOrPhonePresenter;
import com.allenex.kaoqian.phone.views.mine.settings.ResetEmailOrPhonePresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.ResetPswActivity;
import com.allenex.kaoqian.phone.views.mine.settings.ResetPswActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.ResetPswPresenter;
import com.allenex.kaoqian.phone.views.mine.settings.ResetPswPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.settings.SettingsActivity;
import com.allenex.kaoqian.phone.views.mine.settings.SettingsActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.settings.SettingsPresenter;
import com.allenex.kaoqian.phone.views.mine.settings.SettingsPresenter_Factory;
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
import com.allenex.kaoqian.phone.views.user.GetBackPswActivity;
import com.allenex.kaoqian.phone.views.user.GetBackPswActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.user.GetBackPswPresenter;
import com.allenex.kaoqian.phone.views.user.GetBackPswPresenter_Factory;
import com.allenex.kaoqian.phone.views.user.LoginActivity;
import com.allenex.kaoqian.phone.views.user.LoginActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.user.LoginPersenter;
import com.allenex.kaoqian.phone.views.user.LoginPersenter_Factory;
import com.allenex.kaoqian.phone.views.user.LoginsActivity;
import com.allenex.kaoqian.phone.views.user.RegisterActivity;
import com.allenex.kaoqian.phone.views.user.RegisterActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.user.RegisterPresenter;
import com.allenex.kaoqian.phone.views.user.RegisterPresenter_Factory;
  /**
   * Presenter source for MainActivity. Its factory is not wrapped in DoubleCheck, so the component
   * keeps no shared MainActivityPersenter, and each get() asks the factory again.
   */
  private Provider<MainActivityPersenter> mainActivityPersenterProvider;
  /**
   * Sets the injected members of a MainActivity from mainActivityPersenterProvider;
   * inject(MainActivity) only delegates here. It keeps the provider reference passed at creation,
   * so reassigning the provider field later would not reach it.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  /**
   * LoginPersenter source, built with a no-op members injector, so no further fields of the
   * presenter are filled in after the factory constructs it.
   */
  private Provider<LoginPersenter> loginPersenterProvider;
  /**
   * Injector behind inject(LoginActivity). LoginsActivity, a separate type, has no injector field:
   * its overload uses MembersInjectors.noOp() and sets nothing.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  /**
   * PlayPersenter source. It is the single argument to PlayActivity_MembersInjector.create, so
   * each member that injector fills on a PlayActivity is drawn from it.
   */
  private Provider<PlayPersenter> playPersenterProvider;
  /**
   * Used by inject(PlayActivity). It must be created after playPersenterProvider is assigned,
   * because create receives the field's current value and would otherwise hold null.
   */
  private MembersInjector<PlayActivity> playActivityMembersInjector;
  /**
   * PlayerPersenter source for PlayerActivity. Its type and provider are separate from
   * PlayPersenter's, so the two player screens do not receive each other's presenter from this
   * component.
   */
  private Provider<PlayerPersenter> playerPersenterProvider;
  /**
   * Bound to playerPersenterProvider. Both are typed, so handing it playPersenterProvider by
   * mistake would fail to compile rather than misbehave at run time.
   */
  private MembersInjector<PlayerActivity> playerActivityMembersInjector;
  /**
   * AuditionPlayPersenter source. Without DoubleCheck, two AuditionPlayActivity instances injected
   * one after another each obtain their own get() result.
   */
  private Provider<AuditionPlayPersenter> auditionPlayPersenterProvider;
  /**
   * Used by inject(AuditionPlayActivity). The presenter is fetched when injectMembers runs, not
   * when this injector is created during initialization.
   */
  private MembersInjector<AuditionPlayActivity> auditionPlayActivityMembersInjector;
  /**
   * NotesPersenter source for NotesActivity, created with a no-op members injector like the other
   * presenter factories here.
   */
  private Provider<NotesPersenter> notesPersenterProvider;
  /**
   * Delegate of inject(NotesActivity). The activity passed in is the object modified; nothing is
   * returned.
   */
  private MembersInjector<NotesActivity> notesActivityMembersInjector;
  /**
   * Serves NoteDetailsActivity. The pairing is fixed by the generic type accepted by
   * NoteDetailsActivity_MembersInjector.create, not by how the field names read.
   */
  private Provider<NotesDetailPersenter> notesDetailPersenterProvider;
  /**
   * Used by inject(NoteDetailsActivity); built from notesDetailPersenterProvider, so that
   * assignment has to come first.
   */
  private MembersInjector<NoteDetailsActivity> noteDetailsActivityMembersInjector;
  /**
   * MainTypeChangePersenter source; typed, so the injector built from it is checked at compile
   * time.
   */
  private Provider<MainTypeChangePersenter> mainTypeChangePersenterProvider;
  /**
   * Used by inject(MainTypeChangeActivity); it pulls a presenter from
   * mainTypeChangePersenterProvider each time it runs.
   */
  private MembersInjector<MainTypeChangeActivity> mainTypeChangeActivityMembersInjector;
  /**
   * RegisterPresenter source for RegisterActivity. The factory receives only a no-op members
   * injector, so it has no other providers to draw constructor arguments from.
   */
  private Provider<RegisterPresenter> registerPresenterProvider;
  /**
   * Fills a RegisterActivity when inject(RegisterActivity) runs, pulling a presenter from
   * registerPresenterProvider at that moment.
   */
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  /**
   * GetBackPswPresenter source, paired with the GetBackPswActivity injector on the next line.
   */
  private Provider<GetBackPswPresenter> getBackPswPresenterProvider;
  /**
   * Used by inject(GetBackPswActivity); created after getBackPswPresenterProvider, so it does not
   * capture null.
   */
  private MembersInjector<GetBackPswActivity> getBackPswActivityMembersInjector;
  /**
   * MyDownloadPresenter source. The three download screens each get their own presenter type and
   * provider rather than sharing one.
   */
  private Provider<MyDownloadPresenter> myDownloadPresenterProvider;
  /**
   * Fills MyDownloadActivity via inject(MyDownloadActivity).
   */
  private MembersInjector<MyDownloadActivity> myDownloadActivityMembersInjector;
  /**
   * DownloadManagerPresenter source, unscoped like its neighbours, so the component caches no
   * instance.
   */
  private Provider<DownloadManagerPresenter> downloadManagerPresenterProvider;
  /**
   * Used by inject(DownloadManagerActivity); it holds the provider above, not a presenter.
   */
  private MembersInjector<DownloadManagerActivity> downloadManagerActivityMembersInjector;
  /**
   * MyDownloadCoursePresenter source for MyDownloadCourseActivity. A new presenter comes from the
   * factory on each get(), since nothing here caches it.
   */
  private Provider<MyDownloadCoursePresenter> myDownloadCoursePresenterProvider;
  /**
   * Used by inject(MyDownloadCourseActivity).
   */
  private MembersInjector<MyDownloadCourseActivity> myDownloadCourseActivityMembersInjector;
  /**
   * CourseListPersenter source; its injector serves CourseListActivity.
   */
  private Provider<CourseListPersenter> courseListPersenterProvider;
  /**
   * Used by inject(CourseListActivity); it reads courseListPersenterProvider when it runs.
   */
  private MembersInjector<CourseListActivity> courseListActivityMembersInjector;
  /**
   * Serves ExamPaperActivity even though its type is ExamPagerPersenter. The link is the argument
   * passed to ExamPaperActivity_MembersInjector.create, which the compiler checks by type.
   */
  private Provider<ExamPagerPersenter> examPagerPersenterProvider;
  /**
   * Used by inject(ExamPaperActivity) and built from examPagerPersenterProvider.
   */
  private MembersInjector<ExamPaperActivity> examPaperActivityMembersInjector;
  /**
   * MallDetailPersenter source for MallDetailActivity.
   */
  private Provider<MallDetailPersenter> mallDetailPersenterProvider;
  /**
   * Used by inject(MallDetailActivity).
   */
  private MembersInjector<MallDetailActivity> mallDetailActivityMembersInjector;
  /**
   * Query screens follow, seven pairs. QueryDetail, QueryJudge and QuerySearch take presenters
   * from the percenter subpackage; the rest take them from the query package.
   */
  private Provider<QueryDetailPersenter> queryDetailPersenterProvider;
  private MembersInjector<QueryDetailActivity> queryDetailActivityMembersInjector;
  private Provider<QueryJudgePersenter> queryJudgePersenterProvider;
  private MembersInjector<QueryJudgeActivity> queryJudgeActivityMembersInjector;
  private Provider<QueryAddPersenter> queryAddPersenterProvider;
  private MembersInjector<QueryAddActivity> queryAddActivityMembersInjector;
  private Provider<QueryAddNewPersenter> queryAddNewPersenterProvider;
  private MembersInjector<QueryAddNewActivity> queryAddNewActivityMembersInjector;
  /**
   * QuerySearchPersenter source, typed to match QuerySearchActivity_MembersInjector.create.
   */
  private Provider<QuerySearchPersenter> querySearchPersenterProvider;
  private MembersInjector<QuerySearchActivity> querySearchActivityMembersInjector;
  /**
   * QueryActivityPersenter source for QueryActivity; the presenter type carries the word Activity,
   * while the screen is QueryActivity itself.
   */
  private Provider<QueryActivityPersenter> queryActivityPersenterProvider;
  private MembersInjector<QueryActivity> queryActivityMembersInjector;
  /**
   * QueryRecomendPersenter source, paired with QueryRecomendActivity's injector.
   */
  private Provider<QueryRecomendPersenter> queryRecomendPersenterProvider;
  private MembersInjector<QueryRecomendActivity> queryRecomendActivityMembersInjector;
  /**
   * CourseTypeChangePersenter source, separate from MainTypeChangePersenter, so the two
   * type-change screens do not share a presenter type.
   */
  private Provider<CourseTypeChangePersenter> courseTypeChangePersenterProvider;
  private MembersInjector<CourseTypeChangeActivity> courseTypeChangeActivityMembersInjector;
  /**
   * ExamQuestionFeedBackPersenter source for the feedback screen of the exam package.
   */
  private Provider<ExamQuestionFeedBackPersenter> examQuestionFeedBackPersenterProvider;
  private MembersInjector<ExamQuestionFeedBackActivity> examQuestionFeedBackActivityMembersInjector;
  /**
   * MyOrderPersenter source; the mall order screens each get their own provider.
   */
  private Provider<MyOrderPersenter> myOrderPersenterProvider;
  private MembersInjector<MyOrderActivity> myOrderActivityMembersInjector;
  /**
   * LogisticsPersenter source for LogisticsActivity.
   */
  private Provider<LogisticsPersenter> logisticsPersenterProvider;
  private MembersInjector<LogisticsActivity> logisticsActivityMembersInjector;
  /**
   * ApplyInvoicePresenter source; the invoice screens use separate presenter types.
   */
  private Provider<ApplyInvoicePresenter> applyInvoicePresenterProvider;
  private MembersInjector<ApplyInvoiceActivity> applyInvoiceActivityMembersInjector;
  /**
   * AnswerPresenter source for AnswerActivity.
   */
  private Provider<AnswerPresenter> answerPresenterProvider;
  private MembersInjector<AnswerActivity> answerActivityMembersInjector;
  /**
   * CollectPresenter source for CollectActivity.
   */
  private Provider<CollectPresenter> collectPresenterProvider;
  private MembersInjector<CollectActivity> collectActivityMembersInjector;
  /**
   * BooksErrataPresenter source for BooksErrataActivity.
   */
  private Provider<BooksErrataPresenter> booksErrataPresenterProvider;
  private MembersInjector<BooksErrataActivity> booksErrataActivityMembersInjector;
  /**
   * ExamPersenter source for ExamActivity, distinct from the other exam presenters.
   */
  private Provider<ExamPersenter> examPersenterProvider;
  private MembersInjector<ExamActivity> examActivityMembersInjector;
  /**
   * ShopCartPersenter source. The injector it feeds is for CartActivity, so the cart screen's
   * presenter type carries a different name from the screen.
   */
  private Provider<ShopCartPersenter> shopCartPersenterProvider;
  private MembersInjector<CartActivity> cartActivityMembersInjector;
  /**
   * ExamPreviousPaperPersenter source for ExamPreviousPaperActivity.
   */
  private Provider<ExamPreviousPaperPersenter> examPreviousPaperPersenterProvider;
  private MembersInjector<ExamPreviousPaperActivity> examPreviousPaperActivityMembersInjector;
  /**
   * ExamChapterPracticeListPersenter source; its injector field is declared across two lines but
   * is otherwise the same pattern.
   */
  private Provider<ExamChapterPracticeListPersenter> examChapterPracticeListPersenterProvider;
  private MembersInjector<ExamChapterPracticeListActivity>
      examChapterPracticeListActivityMembersInjector;
  /**
   * ExamPaperReportPersenter source for ExamPaperReportActivity.
   */
  private Provider<ExamPaperReportPersenter> examPaperReportPersenterProvider;
  private MembersInjector<ExamPaperReportActivity> examPaperReportActivityMembersInjector;
  /**
   * OrderDetailPresenter source for OrderDetailActivity.
   */
  private Provider<OrderDetailPresenter> orderDetailPresenterProvider;
  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;
  /**
   * MyInvoicePresenter source for MyInvoiceActivity.
   */
  private Provider<MyInvoicePresenter> myInvoicePresenterProvider;
  private MembersInjector<MyInvoiceActivity> myInvoiceActivityMembersInjector;
  /**
   * StudentsAppraisePresenter source for StudentsAppraiseActivity.
   */
  private Provider<StudentsAppraisePresenter> studentsAppraisePresenterProvider;
  private MembersInjector<StudentsAppraiseActivity> studentsAppraiseActivityMembersInjector;
  /**
   * OrderConfirmPersenter source for OrderConfirmActivity.
   */
  private Provider<OrderConfirmPersenter> orderConfirmPersenterProvider;
  private MembersInjector<OrderConfirmActivity> orderConfirmActivityMembersInjector;
  /**
   * PayWayPersenter source; the payment choice and result screens have separate presenters.
   */
  private Provider<PayWayPersenter> payWayPersenterProvider;
  private MembersInjector<PayWayActivity> payWayActivityMembersInjector;
  /**
   * PayResultPersenter source for PayResultActivity.
   */
  private Provider<PayResultPersenter> payResultPersenterProvider;
  private MembersInjector<PayResultActivity> payResultActivityMembersInjector;
  /**
   * Raw Provider with no type argument, so the result type of MessagePresenter_Factory is not
   * checked where messageActivityMembersInjector is built; it passes through an unchecked
   * conversion there.
   */
  private Provider messagePresenterProvider;
  private MembersInjector<MessageActivity> messageActivityMembersInjector;
  /**
   * Raw Provider for SubpageActivity's presenter; its factory is called with an untyped noOp() to
   * match.
   */
  private Provider subpagePresenterProvider;
  private MembersInjector<SubpageActivity> subpageActivityMembersInjector;
  /**
   * Raw Provider for LearningRecordActivity's presenter, handled like the message one.
   */
  private Provider learningRecordPresenterProvider;
  private MembersInjector<LearningRecordActivity> learningRecordActivityMembersInjector;
  /**
   * Raw Provider for FeedbackActivity's presenter.
   */
  private Provider feedbackPresenterProvider;
  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;
  /**
   * SettingsPresenter source, typed, unlike the raw feedback and about-us providers around it.
   */
  private Provider<SettingsPresenter> settingsPresenterProvider;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  /**
   * Raw Provider for AboutUsActivity's presenter.
   */
  private Provider aboutUsPresenterProvider;
  private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;
  /**
   * Raw Provider for ErrorsActivity's presenter; ErrorsStatisticActivity has its own typed
   * provider further down.
   */
  private Provider errorsPresenterProvider;
  private MembersInjector<ErrorsActivity> errorsActivityMembersInjector;
  /**
   * AccountSafePresenter source for AccountSafeActivity.
   */
  private Provider<AccountSafePresenter> accountSafePresenterProvider;
  private MembersInjector<AccountSafeActivity> accountSafeActivityMembersInjector;
  /**
   * ResetEmailOrPhonePresenter source for ResetEmailOrPhoneActivity.
   */
  private Provider<ResetEmailOrPhonePresenter> resetEmailOrPhonePresenterProvider;
  private MembersInjector<ResetEmailOrPhoneActivity> resetEmailOrPhoneActivityMembersInjector;
  /**
   * ResetPswPresenter source, separate from the GetBackPswPresenter used on the user screen.
   */
  private Provider<ResetPswPresenter> resetPswPresenterProvider;
  private MembersInjector<ResetPswActivity> resetPswActivityMembersInjector;
  /**
   * Raw Provider for CaptureActivity's presenter, built with an untyped noOp().
   */
  private Provider capturePresenterProvider;
  private MembersInjector<CaptureActivity> captureActivityMembersInjector;
  /**
   * InvoiceDetailPresenter source for InvoiceDetailActivity.
   */
  private Provider<InvoiceDetailPresenter> invoiceDetailPresenterProvider;
  private MembersInjector<InvoiceDetailActivity> invoiceDetailActivityMembersInjector;
  /**
   * ErrorsStatisticPersenter source for ErrorsStatisticActivity.
   */
  private Provider<ErrorsStatisticPersenter> errorsStatisticPersenterProvider;
  private MembersInjector<ErrorsStatisticActivity> errorsStatisticActivityMembersInjector;
    /**
     * Provider before injector: the create call on the next statement reads this field, which
     * stays null until this assignment executes.
     */
    this.mainActivityPersenterProvider =
        MainActivityPersenter_Factory.create(MembersInjectors.<MainActivityPersenter>noOp());
    /**
     * Nothing is constructed yet; injectMembers later calls get() on the provider to obtain a
     * MainActivityPersenter at injection time.
     */
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainActivityPersenterProvider);
    /**
     * The typed witness MembersInjectors.<LoginPersenter>noOp() matches the factory's parameter.
     * The injector does nothing, so the presenter is left as its constructor built it.
     */
    this.loginPersenterProvider =
        LoginPersenter_Factory.create(MembersInjectors.<LoginPersenter>noOp());
    /**
     * Reads loginPersenterProvider as just assigned; swapping these two statements would capture
     * null.
     */
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(loginPersenterProvider);
    /**
     * Same pattern for the play screen: factory with a no-op injector, then the activity injector
     * on the next line.
     */
    this.playPersenterProvider = PlayPersenter_Factory.create(MembersInjectors.<PlayPersenter>noOp());
    this.playActivityMembersInjector = PlayActivity_MembersInjector.create(playPersenterProvider);
    /**
     * PlayerPersenter factory; its provider must exist before
     * PlayerActivity_MembersInjector.create runs.
     */
    this.playerPersenterProvider =
        PlayerPersenter_Factory.create(MembersInjectors.<PlayerPersenter>noOp());
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(playerPersenterProvider);
    /**
     * AuditionPlayPersenter factory, followed by the audition activity's injector.
     */
    this.auditionPlayPersenterProvider =
        AuditionPlayPersenter_Factory.create(MembersInjectors.<AuditionPlayPersenter>noOp());
    this.auditionPlayActivityMembersInjector =
        AuditionPlayActivity_MembersInjector.create(auditionPlayPersenterProvider);
    /**
     * Notes pair: provider assigned first, injector next, both on single lines.
     */
    this.notesPersenterProvider = NotesPersenter_Factory.create(MembersInjectors.<NotesPersenter>noOp());
    this.notesActivityMembersInjector = NotesActivity_MembersInjector.create(notesPersenterProvider);
    /**
     * NotesDetailPersenter factory; the injector on the next statement belongs to
     * NoteDetailsActivity.
     */
    this.notesDetailPersenterProvider =
        NotesDetailPersenter_Factory.create(MembersInjectors.<NotesDetailPersenter>noOp());
    this.noteDetailsActivityMembersInjector =
        NoteDetailsActivity_MembersInjector.create(notesDetailPersenterProvider);
    /**
     * MainTypeChangePersenter factory, followed by its activity injector.
     */
    this.mainTypeChangePersenterProvider =
        MainTypeChangePersenter_Factory.create(MembersInjectors.<MainTypeChangePersenter>noOp());
    this.mainTypeChangeActivityMembersInjector =
        MainTypeChangeActivity_MembersInjector.create(mainTypeChangePersenterProvider);
    /**
     * RegisterPresenter factory. The no-op members injector means nothing is injected into the
     * presenter after construction.
     */
    this.registerPresenterProvider =
        RegisterPresenter_Factory.create(MembersInjectors.<RegisterPresenter>noOp());
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(registerPresenterProvider);
    /**
     * GetBackPswPresenter factory, then the injector that wraps it.
     */
    this.getBackPswPresenterProvider =
        GetBackPswPresenter_Factory.create(MembersInjectors.<GetBackPswPresenter>noOp());
    this.getBackPswActivityMembersInjector =
        GetBackPswActivity_MembersInjector.create(getBackPswPresenterProvider);
    /**
     * Download screens: three provider/injector pairs, each provider assigned one statement ahead
     * of its injector.
     */
    this.myDownloadPresenterProvider =
        MyDownloadPresenter_Factory.create(MembersInjectors.<MyDownloadPresenter>noOp());
    this.myDownloadActivityMembersInjector =
        MyDownloadActivity_MembersInjector.create(myDownloadPresenterProvider);
    this.downloadManagerPresenterProvider =
        DownloadManagerPresenter_Factory.create(MembersInjectors.<DownloadManagerPresenter>noOp());
    this.downloadManagerActivityMembersInjector =
        DownloadManagerActivity_MembersInjector.create(downloadManagerPresenterProvider);
    /**
     * The factory call spans three lines but passes only the typed no-op injector.
     */
    this.myDownloadCoursePresenterProvider =
        MyDownloadCoursePresenter_Factory.create(
            MembersInjectors.<MyDownloadCoursePresenter>noOp());
    this.myDownloadCourseActivityMembersInjector =
        MyDownloadCourseActivity_MembersInjector.create(myDownloadCoursePresenterProvider);
    /**
     * CourseListPersenter factory, then CourseListActivity's injector.
     */
    this.courseListPersenterProvider =
        CourseListPersenter_Factory.create(MembersInjectors.<CourseListPersenter>noOp());
    this.courseListActivityMembersInjector =
        CourseListActivity_MembersInjector.create(courseListPersenterProvider);
    /**
     * ExamPagerPersenter factory; the next statement hands this provider to ExamPaperActivity's
     * injector.
     */
    this.examPagerPersenterProvider =
        ExamPagerPersenter_Factory.create(MembersInjectors.<ExamPagerPersenter>noOp());
    this.examPaperActivityMembersInjector =
        ExamPaperActivity_MembersInjector.create(examPagerPersenterProvider);
    /**
     * MallDetailPersenter factory, then MallDetailActivity's injector.
     */
    this.mallDetailPersenterProvider =
        MallDetailPersenter_Factory.create(MembersInjectors.<MallDetailPersenter>noOp());
    this.mallDetailActivityMembersInjector =
        MallDetailActivity_MembersInjector.create(mallDetailPersenterProvider);
    /**
     * Query block: seven pairs, each injector created immediately after the provider it reads.
     */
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
    /**
     * CourseTypeChangePersenter factory, then the course type change activity's injector.
     */
    this.courseTypeChangePersenterProvider =
        CourseTypeChangePersenter_Factory.create(MembersInjectors.<CourseTypeChangePersenter>noOp());
    this.courseTypeChangeActivityMembersInjector =
        CourseTypeChangeActivity_MembersInjector.create(courseTypeChangePersenterProvider);
    /**
     * ExamQuestionFeedBackPersenter factory, written over three lines; same no-op pattern.
     */
    this.examQuestionFeedBackPersenterProvider =
        ExamQuestionFeedBackPersenter_Factory.create(
            MembersInjectors.<ExamQuestionFeedBackPersenter>noOp());
    this.examQuestionFeedBackActivityMembersInjector =
        ExamQuestionFeedBackActivity_MembersInjector.create(examQuestionFeedBackPersenterProvider);
    /**
     * Mall order and logistics pairs; each injector sits directly under its provider.
     */
    this.myOrderPersenterProvider =
        MyOrderPersenter_Factory.create(MembersInjectors.<MyOrderPersenter>noOp());
    this.myOrderActivityMembersInjector = MyOrderActivity_MembersInjector.create(myOrderPersenterProvider);
    this.logisticsPersenterProvider =
        LogisticsPersenter_Factory.create(MembersInjectors.<LogisticsPersenter>noOp());
    this.logisticsActivityMembersInjector =
        LogisticsActivity_MembersInjector.create(logisticsPersenterProvider);
    /**
     * Invoice, answer, collect and errata pairs follow in the same order-sensitive pattern.
     */
    this.applyInvoicePresenterProvider =
        ApplyInvoicePresenter_Factory.create(MembersInjectors.<ApplyInvoicePresenter>noOp());
    this.applyInvoiceActivityMembersInjector =
        ApplyInvoiceActivity_MembersInjector.create(applyInvoicePresenterProvider);
    this.answerPresenterProvider =
        AnswerPresenter_Factory.create(MembersInjectors.<AnswerPresenter>noOp());
    this.answerActivityMembersInjector = AnswerActivity_MembersInjector.create(answerPresenterProvider);
    this.collectPresenterProvider =
        CollectPresenter_Factory.create(MembersInjectors.<CollectPresenter>noOp());
    this.collectActivityMembersInjector =
        CollectActivity_MembersInjector.create(collectPresenterProvider);
    this.booksErrataPresenterProvider =
        BooksErrataPresenter_Factory.create(MembersInjectors.<BooksErrataPresenter>noOp());
    this.booksErrataActivityMembersInjector =
        BooksErrataActivity_MembersInjector.create(booksErrataPresenterProvider);
    /**
     * ExamPersenter provider and ExamActivity injector, each on one line.
     */
    this.examPersenterProvider = ExamPersenter_Factory.create(MembersInjectors.<ExamPersenter>noOp());
    this.examActivityMembersInjector = ExamActivity_MembersInjector.create(examPersenterProvider);
    this.shopCartPersenterProvider =
        ShopCartPersenter_Factory.create(MembersInjectors.<ShopCartPersenter>noOp());
    this.cartActivityMembersInjector = CartActivity_MembersInjector.create(shopCartPersenterProvider);
    /**
     * Previous-paper, chapter-practice and paper-report pairs; each multi-line call still assigns
     * the provider before the injector reads it.
     */
    this.examPreviousPaperPersenterProvider =
        ExamPreviousPaperPersenter_Factory.create(
            MembersInjectors.<ExamPreviousPaperPersenter>noOp());
    this.examPreviousPaperActivityMembersInjector =
        ExamPreviousPaperActivity_MembersInjector.create(examPreviousPaperPersenterProvider);
    this.examChapterPracticeListPersenterProvider =
        ExamChapterPracticeListPersenter_Factory.create(
            MembersInjectors.<ExamChapterPracticeListPersenter>noOp());
    this.examChapterPracticeListActivityMembersInjector =
        ExamChapterPracticeListActivity_MembersInjector.create(
            examChapterPracticeListPersenterProvider);
    this.examPaperReportPersenterProvider =
        ExamPaperReportPersenter_Factory.create(MembersInjectors.<ExamPaperReportPersenter>noOp());
    this.examPaperReportActivityMembersInjector =
        ExamPaperReportActivity_MembersInjector.create(examPaperReportPersenterProvider);
    /**
     * Order detail, invoice list, appraisal, order confirm and pay pairs follow.
     */
    this.orderDetailPresenterProvider =
        OrderDetailPresenter_Factory.create(MembersInjectors.<OrderDetailPresenter>noOp());
    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(orderDetailPresenterProvider);
    this.myInvoicePresenterProvider =
        MyInvoicePresenter_Factory.create(MembersInjectors.<MyInvoicePresenter>noOp());
    this.myInvoiceActivityMembersInjector = MyInvoiceActivity_MembersInjector.create(myInvoicePresenterProvider);
    this.studentsAppraisePresenterProvider =
        StudentsAppraisePresenter_Factory.create(MembersInjectors.<StudentsAppraisePresenter>noOp());
    this.studentsAppraiseActivityMembersInjector =
        StudentsAppraiseActivity_MembersInjector.create(studentsAppraisePresenterProvider);
    this.orderConfirmPersenterProvider =
        OrderConfirmPersenter_Factory.create(MembersInjectors.<OrderConfirmPersenter>noOp());
    this.orderConfirmActivityMembersInjector =
        OrderConfirmActivity_MembersInjector.create(orderConfirmPersenterProvider);
    this.payWayPersenterProvider = PayWayPersenter_Factory.create(MembersInjectors.<PayWayPersenter>noOp());
    this.payWayActivityMembersInjector = PayWayActivity_MembersInjector.create(payWayPersenterProvider);
    this.payResultPersenterProvider =
        PayResultPersenter_Factory.create(MembersInjectors.<PayResultPersenter>noOp());
    this.payResultActivityMembersInjector =
        PayResultActivity_MembersInjector.create(payResultPersenterProvider);
    /**
     * messagePresenterProvider is raw, so noOp() is called without a type witness; the injector on
     * the next line receives the raw provider.
     */
    this.messagePresenterProvider = MessagePresenter_Factory.create(MembersInjectors.noOp());
    this.messageActivityMembersInjector = MessageActivity_MembersInjector.create(messagePresenterProvider);
    /**
     * Same raw pattern for SubpageActivity's presenter.
     */
    this.subpagePresenterProvider = SubpagePresenter_Factory.create(MembersInjectors.noOp());
    this.subpageActivityMembersInjector = SubpageActivity_MembersInjector.create(subpagePresenterProvider);
    /**
     * Raw learning-record provider, followed by its injector.
     */
    this.learningRecordPresenterProvider =
        LearningRecordPresenter_Factory.create(MembersInjectors.noOp());
    this.learningRecordActivityMembersInjector =
        LearningRecordActivity_MembersInjector.create(learningRecordPresenterProvider);
    /**
     * Raw feedback provider; the injector on the following line wraps it.
     */
    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(MembersInjectors.noOp());
    this.feedbackActivityMembersInjector = FeedbackActivity_MembersInjector.create(feedbackPresenterProvider);
    /**
     * SettingsPresenter is typed again, so the witness <SettingsPresenter> is given.
     */
    this.settingsPresenterProvider = SettingsPresenter_Factory.create(MembersInjectors.<SettingsPresenter>noOp());
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(settingsPresenterProvider);
    /**
     * About-us and errors providers are raw and use the untyped noOp().
     */
    this.aboutUsPresenterProvider = AboutUsPresenter_Factory.create(MembersInjectors.noOp());
    this.aboutUsActivityMembersInjector = AboutUsActivity_MembersInjector.create(aboutUsPresenterProvider);
    this.errorsPresenterProvider = ErrorsPresenter_Factory.create(MembersInjectors.noOp());
    this.errorsActivityMembersInjector = ErrorsActivity_MembersInjector.create(errorsPresenterProvider);
    /**
     * Account-safe, reset email or phone, and reset password pairs, all typed.
     */
    this.accountSafePresenterProvider =
        AccountSafePresenter_Factory.create(MembersInjectors.<AccountSafePresenter>noOp());
    this.accountSafeActivityMembersInjector =
        AccountSafeActivity_MembersInjector.create(accountSafePresenterProvider);
    this.resetEmailOrPhonePresenterProvider =
        ResetEmailOrPhonePresenter_Factory.create(MembersInjectors.<ResetEmailOrPhonePresenter>noOp());
    this.resetEmailOrPhoneActivityMembersInjector =
        ResetEmailOrPhoneActivity_MembersInjector.create(resetEmailOrPhonePresenterProvider);
    this.resetPswPresenterProvider = ResetPswPresenter_Factory.create(MembersInjectors.<ResetPswPresenter>noOp());
    this.resetPswActivityMembersInjector =
        ResetPswActivity_MembersInjector.create(resetPswPresenterProvider);
    /**
     * Raw capture provider, then CaptureActivity's injector.
     */
    this.capturePresenterProvider = CapturePresenter_Factory.create(MembersInjectors.noOp());
    this.captureActivityMembersInjector = CaptureActivity_MembersInjector.create(capturePresenterProvider);
    /**
     * Invoice detail and errors statistic pairs close the block, each provider ahead of its
     * injector.
     */
    this.invoiceDetailPresenterProvider =
        InvoiceDetailPresenter_Factory.create(MembersInjectors.<InvoiceDetailPresenter>noOp());
    this.invoiceDetailActivityMembersInjector =
        InvoiceDetailActivity_MembersInjector.create(invoiceDetailPresenterProvider);
    this.errorsStatisticPersenterProvider =
        ErrorsStatisticPersenter_Factory.create(MembersInjectors.<ErrorsStatisticPersenter>noOp());
    this.errorsStatisticActivityMembersInjector =
        ErrorsStatisticActivity_MembersInjector.create(errorsStatisticPersenterProvider);
  /**
   * The overload is picked at compile time from the argument's static type; a MainActivity held in
   * a variable of a supertype would not reach this method.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Runs loginActivityMembersInjector on the given instance; the activity object itself is changed
   * and nothing is returned.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Uses a fresh no-op injector instead of a stored field, so no member of the LoginsActivity is
   * set and the call has no effect on it.
   */
  @Override
  public void inject(LoginsActivity activity) {
    MembersInjectors.<LoginsActivity>noOp().injectMembers(activity);
  }
  /**
   * Pulls a PlayPersenter from its provider and stores it into the activity through the injector.
   */
  @Override
  public void inject(PlayActivity activity) {
    playActivityMembersInjector.injectMembers(activity);
  }
  /**
   * PlayerActivity gets a PlayerPersenter, not a PlayPersenter.
   */
  @Override
  public void inject(PlayerActivity activity) {
    playerActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Fills the audition screen from auditionPlayPersenterProvider.
   */
  @Override
  public void inject(AuditionPlayActivity activity) {
    auditionPlayActivityMembersInjector.injectMembers(activity);
  }
  /**
   * NotesActivity receives a presenter drawn at call time.
   */
  @Override
  public void inject(NotesActivity activity) {
    notesActivityMembersInjector.injectMembers(activity);
  }
  /**
   * NoteDetailsActivity is filled from notesDetailPersenterProvider via its injector.
   */
  @Override
  public void inject(NoteDetailsActivity activity) {
    noteDetailsActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Delegates to the main type change injector.
   */
  @Override
  public void inject(MainTypeChangeActivity activity) {
    mainTypeChangeActivityMembersInjector.injectMembers(activity);
  }
  /**
   * RegisterActivity is filled from registerPresenterProvider.
   */
  @Override
  public void inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
  }
  /**
   * GetBackPswActivity is filled from getBackPswPresenterProvider.
   */
  @Override
  public void inject(GetBackPswActivity activity) {
    getBackPswActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Download list screen; its presenter comes from myDownloadPresenterProvider.
   */
  @Override
  public void inject(MyDownloadActivity activity) {
    myDownloadActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Download manager screen; uses downloadManagerPresenterProvider.
   */
  @Override
  public void inject(DownloadManagerActivity activity) {
    downloadManagerActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Downloaded-course screen; uses myDownloadCoursePresenterProvider.
   */
  @Override
  public void inject(MyDownloadCourseActivity activity) {
    myDownloadCourseActivityMembersInjector.injectMembers(activity);
  }
  /**
   * CourseListActivity is filled from courseListPersenterProvider.
   */
  @Override
  public void inject(CourseListActivity activity) {
    courseListActivityMembersInjector.injectMembers(activity);
  }
  /**
   * ExamPaperActivity receives an ExamPagerPersenter.
   */
  @Override
  public void inject(ExamPaperActivity activity) {
    examPaperActivityMembersInjector.injectMembers(activity);
  }
  /**
   * MallDetailActivity is filled from mallDetailPersenterProvider.
   */
  @Override
  public void inject(MallDetailActivity activity) {
    mallDetailActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Query overloads: each delegates to the injector for its exact type.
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
  public void inject(CourseTypeChangeActivity activity) {
    courseTypeChangeActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(ExamQuestionFeedBackActivity activity) {
    examQuestionFeedBackActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Mall order screens, each with its own injector.
   */
  @Override
  public void inject(MyOrderActivity activity) {
    myOrderActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(LogisticsActivity activity) {
    logisticsActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Invoice, answer, collect and errata screens delegate to the injectors set up earlier.
   */
  @Override
  public void inject(ApplyInvoiceActivity activity) {
    applyInvoiceActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(AnswerActivity activity) {
    answerActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(CollectActivity activity) {
    collectActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(BooksErrataActivity activity) {
    booksErrataActivityMembersInjector.injectMembers(activity);
  }
  /**
   * ExamActivity gets an ExamPersenter.
   */
  @Override
  public void inject(ExamActivity activity) {
    examActivityMembersInjector.injectMembers(activity);
  }
  /**
   * CartActivity is filled from shopCartPersenterProvider.
   */
  @Override
  public void inject(CartActivity activity) {
    cartActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Exam sub-screens delegate to their matching injectors.
   */
  @Override
  public void inject(ExamPreviousPaperActivity activity) {
    examPreviousPaperActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(ExamChapterPracticeListActivity activity) {
    examChapterPracticeListActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(ExamPaperReportActivity activity) {
    examPaperReportActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Order detail, invoice list and appraisal screens follow the same delegation.
   */
  @Override
  public void inject(OrderDetailActivity activity) {
    orderDetailActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(MyInvoiceActivity activity) {
    myInvoiceActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(StudentsAppraiseActivity activity) {
    studentsAppraiseActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Order confirm and payment screens delegate to their injectors.
   */
  @Override
  public void inject(OrderConfirmActivity activity) {
    orderConfirmActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(PayWayActivity activity) {
    payWayActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(PayResultActivity activity) {
    payResultActivityMembersInjector.injectMembers(activity);
  }
  /**
   * MessageActivity's injector draws from the raw messagePresenterProvider.
   */
  @Override
  public void inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
  }
  /**
   * SubpageActivity's injector wraps a raw provider as well.
   */
  @Override
  public void inject(SubpageActivity activity) {
    subpageActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Learning record screen, backed by a raw provider.
   */
  @Override
  public void inject(LearningRecordActivity activity) {
    learningRecordActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Feedback screen, backed by a raw provider.
   */
  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }
  /**
   * SettingsActivity uses the typed settings provider.
   */
  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }
  /**
   * AboutUsActivity, raw provider.
   */
  @Override
  public void inject(AboutUsActivity activity) {
    aboutUsActivityMembersInjector.injectMembers(activity);
  }
  /**
   * ErrorsActivity, raw provider; not the same presenter as ErrorsStatisticActivity.
   */
  @Override
  public void inject(ErrorsActivity activity) {
    errorsActivityMembersInjector.injectMembers(activity);
  }
  /**
   * Account settings screens delegate to typed injectors.
   */
  @Override
  public void inject(AccountSafeActivity activity) {
    accountSafeActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(ResetEmailOrPhoneActivity activity) {
    resetEmailOrPhoneActivityMembersInjector.injectMembers(activity);
  }
  @Override
  public void inject(ResetPswActivity activity) {
    resetPswActivityMembersInjector.injectMembers(activity);
  }
  /**
   * CaptureActivity, backed by the raw capture provider.
   */
  @Override
  public void inject(CaptureActivity activity) {
    captureActivityMembersInjector.injectMembers(activity);
  }
  /**
   * InvoiceDetailActivity, typed provider.
   */
  @Override
  public void inject(InvoiceDetailActivity activity) {
    invoiceDetailActivityMembersInjector.injectMembers(activity);
  }
  /**
   * ErrorsStatisticActivity receives an ErrorsStatisticPersenter.
   */
  @Override
  public void inject(ErrorsStatisticActivity activity) {
    errorsStatisticActivityMembersInjector.injectMembers(activity);
  }
