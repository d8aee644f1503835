/*
 * Supplies the presenter to OrderConfirmActivity through dagger's MembersInjector: create builds
 * an injector around a presenter provider, and injectMembers passes that provider to the base
 * activity's injector, which fills mPresenter.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderConfirmActivity_MembersInjector implements MembersInjector<OrderConfirmActivity> {
  private final Provider<OrderConfirmPersenter> mPresenterProvider;

  public OrderConfirmActivity_MembersInjector(Provider<OrderConfirmPersenter> mPresenterProvider) {
    // The assert only runs when the JVM has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderConfirmActivity> create(
      Provider<OrderConfirmPersenter> mPresenterProvider) {
    return new OrderConfirmActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderConfirmActivity instance) {
    // A null target fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
