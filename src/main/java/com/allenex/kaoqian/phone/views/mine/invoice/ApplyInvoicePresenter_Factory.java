/*
 * Dagger factory that builds a new ApplyInvoicePresenter on every get() and runs the members
 * injector on it before returning it; create is the static way to obtain one.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApplyInvoicePresenter_Factory implements Factory<ApplyInvoicePresenter> {
  private final MembersInjector<ApplyInvoicePresenter> applyInvoicePresenterMembersInjector;

  public ApplyInvoicePresenter_Factory(
      MembersInjector<ApplyInvoicePresenter> applyInvoicePresenterMembersInjector) {
    // Java checks this only when assertions are enabled; otherwise a null injector is stored and
    // fails only on get().
    assert applyInvoicePresenterMembersInjector != null;
    this.applyInvoicePresenterMembersInjector = applyInvoicePresenterMembersInjector;
  }

  @Override
  public ApplyInvoicePresenter get() {
    return MembersInjectors.injectMembers(
        applyInvoicePresenterMembersInjector, new ApplyInvoicePresenter());
  }

  public static Factory<ApplyInvoicePresenter> create(
      MembersInjector<ApplyInvoicePresenter> applyInvoicePresenterMembersInjector) {
    return new ApplyInvoicePresenter_Factory(applyInvoicePresenterMembersInjector);
  }
}
