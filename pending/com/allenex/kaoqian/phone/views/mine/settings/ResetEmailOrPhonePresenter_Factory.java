/*
 * Builds ResetEmailOrPhonePresenter objects for Dagger: each get() makes a new presenter with its
 * no-argument constructor and runs the stored members injector on it before returning it. Nothing
 * is cached, so every call gives a separate instance whose injected members are already set.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ResetEmailOrPhonePresenter_Factory implements Factory<ResetEmailOrPhonePresenter> {
  private final MembersInjector<ResetEmailOrPhonePresenter> resetEmailOrPhonePresenterMembersInjector;

  public ResetEmailOrPhonePresenter_Factory(MembersInjector<ResetEmailOrPhonePresenter> resetEmailOrPhonePresenterMembersInjector) {  
    // The assert only runs when assertions are enabled; otherwise a null injector is stored and
    // the failure shows up later in get().
    assert resetEmailOrPhonePresenterMembersInjector != null;
    this.resetEmailOrPhonePresenterMembersInjector = resetEmailOrPhonePresenterMembersInjector;
  }

  @Override
  public ResetEmailOrPhonePresenter get() {  
    // injectMembers fills the new presenter's members and hands back that same object.
    return MembersInjectors.injectMembers(resetEmailOrPhonePresenterMembersInjector, new ResetEmailOrPhonePresenter());
  }

  public static Factory<ResetEmailOrPhonePresenter> create(MembersInjector<ResetEmailOrPhonePresenter> resetEmailOrPhonePresenterMembersInjector) {  
    return new ResetEmailOrPhonePresenter_Factory(resetEmailOrPhonePresenterMembersInjector);
  }
}
