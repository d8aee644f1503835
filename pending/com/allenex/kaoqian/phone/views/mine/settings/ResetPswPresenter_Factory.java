/*
 * Supplies ResetPswPresenter objects for Dagger: each get() makes a new presenter through the
 * no-argument constructor and applies the stored members injector to it before returning it. No
 * instance is cached, so repeated calls yield distinct presenters.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ResetPswPresenter_Factory implements Factory<ResetPswPresenter> {
  private final MembersInjector<ResetPswPresenter> resetPswPresenterMembersInjector;

  public ResetPswPresenter_Factory(MembersInjector<ResetPswPresenter> resetPswPresenterMembersInjector) {  
    // The null check happens only when assertions are enabled at runtime.
    assert resetPswPresenterMembersInjector != null;
    this.resetPswPresenterMembersInjector = resetPswPresenterMembersInjector;
  }

  @Override
  public ResetPswPresenter get() {  
    return MembersInjectors.injectMembers(resetPswPresenterMembersInjector, new ResetPswPresenter());
  }

  public static Factory<ResetPswPresenter> create(MembersInjector<ResetPswPresenter> resetPswPresenterMembersInjector) {  
    return new ResetPswPresenter_Factory(resetPswPresenterMembersInjector);
  }
}
