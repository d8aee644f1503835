/*
 * Dagger factory for InvoiceDetailPresenter. Each get builds a new presenter with its no-argument
 * constructor and runs the members injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InvoiceDetailPresenter_Factory implements Factory<InvoiceDetailPresenter> {
  private final MembersInjector<InvoiceDetailPresenter> invoiceDetailPresenterMembersInjector;

  public InvoiceDetailPresenter_Factory(
      MembersInjector<InvoiceDetailPresenter> invoiceDetailPresenterMembersInjector) {
    assert invoiceDetailPresenterMembersInjector != null;
    this.invoiceDetailPresenterMembersInjector = invoiceDetailPresenterMembersInjector;
  }

  @Override
  public InvoiceDetailPresenter get() {
    // A new instance is created on every call; nothing is cached here.
    return MembersInjectors.injectMembers(
        invoiceDetailPresenterMembersInjector, new InvoiceDetailPresenter());
  }

  public static Factory<InvoiceDetailPresenter> create(
      MembersInjector<InvoiceDetailPresenter> invoiceDetailPresenterMembersInjector) {
    return new InvoiceDetailPresenter_Factory(invoiceDetailPresenterMembersInjector);
  }
}
