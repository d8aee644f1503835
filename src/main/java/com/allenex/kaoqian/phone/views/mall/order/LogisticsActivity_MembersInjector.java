/*
 * Dagger members injector for LogisticsActivity: it keeps the presenter provider and, on
 * injectMembers, hands it to the base activity's injector, which fills the presenter field
 * declared in BaseMvpActivity.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogisticsActivity_MembersInjector implements MembersInjector<LogisticsActivity> {
  private final Provider<LogisticsPersenter> mPresenterProvider;

  public LogisticsActivity_MembersInjector(
      Provider<LogisticsPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogisticsActivity> create(
      Provider<LogisticsPersenter> mPresenterProvider) {
    return new LogisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LogisticsActivity instance) {
    // A null instance is rejected here before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
