/*
 * Builds presenters for seven fragment types and injects them. A builder that insists on an
 * AppComponent creates the component, and the constructor runs initialize once. For each screen,
 * initialize sets up a factory-backed presenter provider and a members injector that captures that
 * provider. Each inject overload then hands its fragment to the matching injector, which fills the
 * fragment's injected members from the provider. Providers must be assigned before the injectors
 * that take them, and every field is written only during construction.
 */
package com.allenex.kaoqian.phone.dagger.component;

import com.allenex.kaoqian.phone.views.mall.MallFragment;
import com.allenex.kaoqian.phone.views.mall.MallFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.MallPresenter;
import com.allenex.kaoqian.phone.views.mall.MallPresenter_Factory;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailPersenter;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment_MembersInjector;
import com.allenex.kaoqian.phone.dagger.modules.FragmentModule;
import com.allenex.kaoqian.phone.views.mine.MinePersenter;
import com.allenex.kaoqian.phone.views.mine.MinePersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragmentPersenter_Factory;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateFragment;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateFragmentPresenter_Factory;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponFragment;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponPresenter;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponPresenter_Factory;

import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragmentPresenter;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragmentPresenter_Factory;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment_MembersInjector;
import com.allenex.kaoqian.phone.views.query.fragment.QueryPresenter;
import com.allenex.kaoqian.phone.views.query.fragment.QueryPresenter_Factory;

public final class DaggerFragmentComponent implements FragmentComponent {

  private Provider booksActivateDetailFragmentPersenterProvider;

  private MembersInjector<BooksActivateFragment> booksActivateFragmentMembersInjector;

  private Provider booksActivateFragmentPresenterProvider;

  private MembersInjector<CouponFragment> couponFragmentMembersInjector;

  private Provider<CouponPresenter> couponPresenterProvider;

  private Provider<MinePersenter> minePersenterProvider;
  private MembersInjector<BooksActivateDetailFragment>
      booksActivateDetailFragmentMembersInjector;

  private Provider<MallPresenter> mallPresenterProvider;
  private MembersInjector<MallFragment> mallFragmentMembersInjector;
  private Provider<GoodsDetailPersenter> goodsDetailPersenterProvider;
  private MembersInjector<GoodsDetailFragment> goodsDetailFragmentMembersInjector;
  private MembersInjector<QueryFragment> queryFragmentMembersInjector;
  private Provider<QueryPresenter> queryPresenterProvider;
  private MembersInjector<RecommendedFragment> recommendedFragmentMembersInjector;
  private Provider<RecommendedFragmentPresenter> recommendedFragmentPresenterProvider;

  /**
   * Private, so build() is the only way in. The assert runs only when the JVM has assertions
   * enabled, and build() always passes its own builder here.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new Builder, so settings made on one builder never carry over to another
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as the builder with the app-wide AppComponent, which build requires.
   */
  public static FragmentComponent create() {
    // AppComponent.APP must already be assigned when this runs. A null there makes appComponent
    // throw a NullPointerException through Preconditions.checkNotNull before build is reached.
    return builder().appComponent(AppComponent.APP).build();
  }

  /**
   * Two raw Provider fields are passed into generic create methods, which causes unchecked
   * conversions; the annotation keeps those from producing warnings.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.minePersenterProvider =
        MinePersenter_Factory.create(MembersInjectors.<MinePersenter>noOp());

    // noOp has no type witness here, so Java infers its type argument from the parameter type that
    // BooksActivateFragmentPresenter_Factory.create expects.
    this.booksActivateFragmentPresenterProvider =
        BooksActivateFragmentPresenter_Factory.create(
            MembersInjectors.noOp());

    // Reads booksActivateFragmentPresenterProvider, so it must stay after that assignment. If it
    // were moved above, the injector would capture null.
    this.booksActivateFragmentMembersInjector =
        BooksActivateFragment_MembersInjector.create(
            booksActivateFragmentPresenterProvider);

    this.booksActivateDetailFragmentPersenterProvider =
        BooksActivateDetailFragmentPersenter_Factory.create(
            MembersInjectors.noOp());

    this.couponPresenterProvider =
        CouponPresenter_Factory.create(MembersInjectors.<CouponPresenter>noOp());

    this.couponFragmentMembersInjector =
        CouponFragment_MembersInjector.create(couponPresenterProvider);

    // The coupon pair sits between this injector and its provider, which does no harm because the
    // pairs share no fields. What must hold is that each provider is assigned before its injector.
    this.booksActivateDetailFragmentMembersInjector =
        BooksActivateDetailFragment_MembersInjector.create(
            booksActivateDetailFragmentPersenterProvider);
    this.mallPresenterProvider =
        MallPresenter_Factory.create(MembersInjectors.<MallPresenter>noOp());
    this.mallFragmentMembersInjector =
        MallFragment_MembersInjector.create(mallPresenterProvider);
    this.goodsDetailPersenterProvider =
        GoodsDetailPersenter_Factory.create(MembersInjectors.<GoodsDetailPersenter>noOp());
    this.goodsDetailFragmentMembersInjector =
        GoodsDetailFragment_MembersInjector.create(goodsDetailPersenterProvider);
    this.queryPresenterProvider =
        QueryPresenter_Factory.create(MembersInjectors.<QueryPresenter>noOp());
    this.queryFragmentMembersInjector =
        QueryFragment_MembersInjector.create(queryPresenterProvider);
    this.recommendedFragmentPresenterProvider =
        RecommendedFragmentPresenter_Factory.create(
            MembersInjectors.<RecommendedFragmentPresenter>noOp());
    this.recommendedFragmentMembersInjector =
        RecommendedFragment_MembersInjector.create(
            recommendedFragmentPresenterProvider);
  }

  /**
   * Delegates to the injector, which takes a presenter from the raw provider and writes it into
   * the fragment. Because the component exists only after its constructor returns, this can never
   * run before initialize has finished.
   */
  @Override
  public void inject(BooksActivateFragment booksActivateFragment) {
    booksActivateFragmentMembersInjector.injectMembers(booksActivateFragment);
  }

  @Override
  public void inject(CouponFragment couponFragment) {
    couponFragmentMembersInjector.injectMembers(couponFragment);
  }

  @Override
  public void inject(MallFragment mallFragment) {
    mallFragmentMembersInjector.injectMembers(mallFragment);
  }

  @Override
  public void inject(GoodsDetailFragment goodsDetailFragment) {
    goodsDetailFragmentMembersInjector.injectMembers(goodsDetailFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming AppComponent when appComponent was never
     * set, so no component can be built without that dependency.
     */
    public FragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Rejects null with a NullPointerException but stores nothing, so passing a module does not
      // change the built component.
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here, at once, rather than at build(). If this is called twice, the last
      // value is kept.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  @Override
  public void inject(BooksActivateDetailFragment booksActivateDetailFragment) {
    booksActivateDetailFragmentMembersInjector.injectMembers(booksActivateDetailFragment);
  }

  @Override
  public void inject(QueryFragment queryFragment) {
    queryFragmentMembersInjector.injectMembers(queryFragment);
  }

  /**
   * Each call asks recommendedFragmentPresenterProvider again, so injecting the same fragment a
   * second time gives it a presenter from a new factory call.
   */
  @Override
  public void inject(RecommendedFragment recommendedFragment) {
    recommendedFragmentMembersInjector.injectMembers(recommendedFragment);
  }
}
