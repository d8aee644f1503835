/*
 * Injects GoodsDetailFragment's presenter by passing the fragment and the presenter provider to
 * BaseMvpFragment_MembersInjector.injectMPresenter; the provider is given once at construction and
 * reused for every injection.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailFragment_MembersInjector
    implements MembersInjector<GoodsDetailFragment> {
  private final Provider<GoodsDetailPersenter> mPresenterProvider;

  public GoodsDetailFragment_MembersInjector(Provider<GoodsDetailPersenter> mPresenterProvider) {
    // The assert is only checked when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoodsDetailFragment> create(
      Provider<GoodsDetailPersenter> mPresenterProvider) {
    return new GoodsDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsDetailFragment instance) {
    // A null fragment is rejected with a NullPointerException before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
