/*
 * Creates a GetBackPswPresenter for Dagger. Each get calls the presenter's no-argument constructor
 * and then runs the held members injector over the new object, so every call returns a fresh,
 * field-injected presenter.
 */
package com.allenex.kaoqian.phone.views.user;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GetBackPswPresenter_Factory
    implements Factory<GetBackPswPresenter> {
  private final MembersInjector<GetBackPswPresenter> getBackPswPresenterMembersInjector;

  public GetBackPswPresenter_Factory(
      MembersInjector<GetBackPswPresenter> getBackPswPresenterMembersInjector) {
    assert getBackPswPresenterMembersInjector != null;
    this.getBackPswPresenterMembersInjector = getBackPswPresenterMembersInjector;
  }

  @Override
  public GetBackPswPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given, once injection is
    // done.
    return MembersInjectors.injectMembers(
        getBackPswPresenterMembersInjector, new GetBackPswPresenter());
  }

  public static Factory<GetBackPswPresenter> create(
      MembersInjector<GetBackPswPresenter> getBackPswPresenterMembersInjector) {
    return new GetBackPswPresenter_Factory(getBackPswPresenterMembersInjector);
  }
}
