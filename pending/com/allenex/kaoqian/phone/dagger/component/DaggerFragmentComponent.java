// Members of DaggerFragmentComponent for screens whose class the first commit lacks (see README).
import com.allenex.kaoqian.phone.views.course.CourseFragment;
import com.allenex.kaoqian.phone.views.course.CourseFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.course.CoursePersenter;
import com.allenex.kaoqian.phone.views.course.CoursePersenter_Factory;
import com.allenex.kaoqian.phone.views.course.play.fragment.CourseCommentFragment;
import com.allenex.kaoqian.phone.views.course.play.fragment.CourseCommentFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.course.play.fragment.CourseCommentPersenter;
import com.allenex.kaoqian.phone.views.course.play.fragment.CourseCommentPersenter_Factory;
import com.allenex.kaoqian.phone.views.download.DownloadMoreFragment;
import com.allenex.kaoqian.phone.views.download.DownloadMoreFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.download.DownloadMorePresenter;
import com.allenex.kaoqian.phone.views.download.DownloadMorePresenter_Factory;
import com.allenex.kaoqian.phone.views.main.MainFragment;
import com.allenex.kaoqian.phone.views.main.MainFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.main.MainPersenter;
import com.allenex.kaoqian.phone.views.main.MainPersenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.FreeCourseFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.FreeCourseFragmentPresenter;
import com.allenex.kaoqian.phone.views.main.fragemnt.FreeCourseFragmentPresenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.FreeCourseFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.main.fragemnt.MainTypeFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.MainTypeFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.main.fragemnt.MainTypePersenter;
import com.allenex.kaoqian.phone.views.main.fragemnt.MainTypePersenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragmentPresenter;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragmentPresenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubpageFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubpageFragmentPresenter;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubpageFragmentPresenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.SubpageFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.MallFragment;
import com.allenex.kaoqian.phone.views.mall.MallFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.MallPresenter;
import com.allenex.kaoqian.phone.views.mall.MallPresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailPersenter;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.MineFragment;
import com.allenex.kaoqian.phone.views.mine.MineFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.query.fragment.QueryPresenter;
import com.allenex.kaoqian.phone.views.query.fragment.QueryPresenter_Factory;
import com.allenex.kaoqian.phone.views.user.LoginFragment;
import com.allenex.kaoqian.phone.views.user.LoginFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.user.LoginPersenter;
import com.allenex.kaoqian.phone.views.user.LoginPersenter_Factory;
  /**
   * Most screens pair two fields: a Provider that yields the screen's presenter and a
   * MembersInjector for its fragment that is built from that Provider. All of them are assigned
   * once during initialization and afterwards only read by the matching inject overload, so an
   * overload that ran before initialization finished would dereference null.
   */
  private MembersInjector<CourseCommentFragment> courseCommentFragmentMembersInjector;
  private Provider<CourseCommentPersenter> courseCommentPersenterProvider;
  private MembersInjector<CourseFragment> courseFragmentMembersInjector;
  private Provider<CoursePersenter> coursePersenterProvider;
  private MembersInjector<DownloadMoreFragment> downloadMoreFragmentMembersInjector;
  private Provider<DownloadMorePresenter> downloadMorePresenterProvider;
  private MembersInjector<FreeCourseFragment> freeCourseFragmentMembersInjector;
  private Provider<FreeCourseFragmentPresenter> freeCourseFragmentPresenterProvider;
  private MembersInjector<GoodsDetailFragment> goodsDetailFragmentMembersInjector;
  private Provider<GoodsDetailPersenter> goodsDetailPersenterProvider;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private Provider<LoginPersenter> loginPersenterProvider;
  private MembersInjector<MainFragment> mainFragmentMembersInjector;
  private Provider<MainPersenter> mainPersenterProvider;
  private MembersInjector<MainTypeFragment> mainTypeFragmentMembersInjector;
  private Provider<MainTypePersenter> mainTypePersenterProvider;
  private MembersInjector<MallFragment> mallFragmentMembersInjector;
  private Provider<MallPresenter> mallPresenterProvider;
  private MembersInjector<MineFragment> mineFragmentMembersInjector;
  /**
   * queryFragmentMembersInjector is declared before its provider but assigned after it, so the
   * order of these declarations says nothing about the order of initialization.
   */
  private MembersInjector<QueryFragment> queryFragmentMembersInjector;
  private Provider<QueryPresenter> queryPresenterProvider;
  private MembersInjector<RecommendedFragment> recommendedFragmentMembersInjector;
  private Provider<RecommendedFragmentPresenter> recommendedFragmentPresenterProvider;
  private MembersInjector<SubpageFragment> subpageFragmentMembersInjector;
  private Provider<SubpageFragmentPresenter> subpageFragmentPresenterProvider;
    /**
     * The factory gets a no-op members injector, so a presenter it builds receives no member
     * injection after construction. The factory is stored as the provider without a caching
     * wrapper, so this component holds no presenter instance, and every get() goes back to the
     * factory.
     */
    this.mainPersenterProvider =
        MainPersenter_Factory.create(MembersInjectors.<MainPersenter>noOp());
    /**
     * The injector receives whatever provider reference exists when this line runs, which is why
     * each provider is assigned first. If the two statements were swapped, the injector would get
     * null instead of the factory.
     */
    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(mainPersenterProvider);
    this.loginPersenterProvider =
        LoginPersenter_Factory.create(MembersInjectors.<LoginPersenter>noOp());
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(loginPersenterProvider);
    this.mainTypePersenterProvider =
        MainTypePersenter_Factory.create(MembersInjectors.<MainTypePersenter>noOp());
    this.mainTypeFragmentMembersInjector =
        MainTypeFragment_MembersInjector.create(mainTypePersenterProvider);
    this.subpageFragmentPresenterProvider =
        SubpageFragmentPresenter_Factory.create(
            MembersInjectors.<SubpageFragmentPresenter>noOp());
    this.subpageFragmentMembersInjector =
        SubpageFragment_MembersInjector.create(subpageFragmentPresenterProvider);
    this.coursePersenterProvider =
        CoursePersenter_Factory.create(MembersInjectors.<CoursePersenter>noOp());
    this.courseFragmentMembersInjector =
        CourseFragment_MembersInjector.create(coursePersenterProvider);
    /**
     * minePersenterProvider must already be set before this statement runs, because the injector
     * keeps the reference it receives, and MineFragment injection depends on that provider.
     */
    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(minePersenterProvider);
    this.queryPresenterProvider =
        QueryPresenter_Factory.create(MembersInjectors.<QueryPresenter>noOp());
    this.queryFragmentMembersInjector =
        QueryFragment_MembersInjector.create(queryPresenterProvider);
    /**
     * The order among screens does not matter, since no provider here is shared between screens.
     * Only each provider-before-injector pair has to stay in sequence.
     */
    this.goodsDetailPersenterProvider =
        GoodsDetailPersenter_Factory.create(MembersInjectors.<GoodsDetailPersenter>noOp());
    this.goodsDetailFragmentMembersInjector =
        GoodsDetailFragment_MembersInjector.create(goodsDetailPersenterProvider);
    this.mallPresenterProvider =
        MallPresenter_Factory.create(MembersInjectors.<MallPresenter>noOp());
    this.mallFragmentMembersInjector =
        MallFragment_MembersInjector.create(mallPresenterProvider);
    this.courseCommentPersenterProvider =
        CourseCommentPersenter_Factory.create(MembersInjectors.<CourseCommentPersenter>noOp());
    this.courseCommentFragmentMembersInjector =
        CourseCommentFragment_MembersInjector.create(courseCommentPersenterProvider);
    /**
     * The explicit type argument on noOp fixes the no-op injector to RecommendedFragmentPresenter,
     * so it matches the type the factory expects.
     */
    this.recommendedFragmentPresenterProvider =
        RecommendedFragmentPresenter_Factory.create(
            MembersInjectors.<RecommendedFragmentPresenter>noOp());
    this.recommendedFragmentMembersInjector =
        RecommendedFragment_MembersInjector.create(
            recommendedFragmentPresenterProvider);
    this.freeCourseFragmentPresenterProvider =
        FreeCourseFragmentPresenter_Factory.create(
            MembersInjectors.<FreeCourseFragmentPresenter>noOp());
    this.freeCourseFragmentMembersInjector =
        FreeCourseFragment_MembersInjector.create(freeCourseFragmentPresenterProvider);
    this.downloadMorePresenterProvider =
        DownloadMorePresenter_Factory.create(MembersInjectors.<DownloadMorePresenter>noOp());
    this.downloadMoreFragmentMembersInjector =
        DownloadMoreFragment_MembersInjector.create(downloadMorePresenterProvider);
  /**
   * Injection runs as a chain. The injector asks mainPersenterProvider for a presenter, the
   * factory constructs a MainPersenter and applies the no-op injector to it, and the result is
   * written into the fragment's injected member. Nothing is returned, because the fragment is
   * changed in place.
   */
  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }
  /**
   * Must be called before the fragment first reads its presenter, which stays unset until then.
   * Calling it again on the same fragment asks the provider again, so the fragment receives a
   * newly built LoginPersenter rather than the earlier one.
   */
  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }
  @Override
  public void inject(MainTypeFragment mainTypeFragment) {
    mainTypeFragmentMembersInjector.injectMembers(mainTypeFragment);
  }
  @Override
  public void inject(SubpageFragment subpageFragment) {
    subpageFragmentMembersInjector.injectMembers(subpageFragment);
  }
  @Override
  public void inject(CourseFragment courseFragment) {
    courseFragmentMembersInjector.injectMembers(courseFragment);
  }
  /**
   * Works only if minePersenterProvider held a value when mineFragmentMembersInjector was created,
   * since that injector draws its presenter from the reference captured then.
   */
  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }
  @Override
  public void inject(QueryFragment queryFragment) {
    queryFragmentMembersInjector.injectMembers(queryFragment);
  }
  /**
   * GoodsDetailFragment and MallFragment draw from separate providers, so the detail screen never
   * receives a presenter meant for the mall screen, and the mall screen never receives one meant
   * for the detail screen.
   */
  @Override
  public void inject(GoodsDetailFragment goodsDetailFragment) {
    goodsDetailFragmentMembersInjector.injectMembers(goodsDetailFragment);
  }
  @Override
  public void inject(MallFragment mallFragment) {
    mallFragmentMembersInjector.injectMembers(mallFragment);
  }
  /**
   * Each overload only delegates and does no checking of its own. The component keeps no reference
   * to the fragment, so fragments injected through it are not held here.
   */
  @Override
  public void inject(CourseCommentFragment courseCommentFragment) {
    courseCommentFragmentMembersInjector.injectMembers(courseCommentFragment);
  }
  @Override
  public void inject(RecommendedFragment recommendedFragment) {
    recommendedFragmentMembersInjector.injectMembers(recommendedFragment);
  }
  @Override
  public void inject(FreeCourseFragment freeCourseFragment) {
    freeCourseFragmentMembersInjector.injectMembers(freeCourseFragment);
  }
  /**
   * The overloads differ only by parameter type, and Java picks one from the argument's static
   * type. A DownloadMoreFragment held in a variable of a broader type cannot reach this method
   * without a cast.
   */
  @Override
  public void inject(DownloadMoreFragment downloadMoreFragment) {
    downloadMoreFragmentMembersInjector.injectMembers(downloadMoreFragment);
  }
