/*
 * Dagger members injector for InvoiceDetailActivity. It keeps a provider of presenters, and on
 * injectMembers it passes that provider to BaseMvpActivity_MembersInjector.injectMPresenter, which
 * fills the inherited mPresenter field.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDetailActivity_MembersInjector
    implements MembersInjector<InvoiceDetailActivity> {
  private final Provider<InvoiceDetailPresenter> mPresenterProvider;

  public InvoiceDetailActivity_MembersInjector(
      Provider<InvoiceDetailPresenter> mPresenterProvider) {
    // The assert is checked only when assertions are enabled at runtime.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InvoiceDetailActivity> create(
      Provider<InvoiceDetailPresenter> mPresenterProvider) {
    return new InvoiceDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailActivity instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
