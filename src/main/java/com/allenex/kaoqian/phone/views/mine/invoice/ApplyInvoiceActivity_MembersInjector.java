/*
 * Supplies ApplyInvoiceActivity's presenter by passing the provider for ApplyInvoicePresenter to
 * the base activity's injector, which sets mPresenter. The activity's initInject triggers this
 * through the app component.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyInvoiceActivity_MembersInjector implements MembersInjector<ApplyInvoiceActivity> {
  private final Provider<ApplyInvoicePresenter> mPresenterProvider;

  public ApplyInvoiceActivity_MembersInjector(Provider<ApplyInvoicePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApplyInvoiceActivity> create(Provider<ApplyInvoicePresenter> mPresenterProvider) {
    return new ApplyInvoiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApplyInvoiceActivity instance) {
    // A null activity fails at once with a NullPointerException instead of reaching the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
