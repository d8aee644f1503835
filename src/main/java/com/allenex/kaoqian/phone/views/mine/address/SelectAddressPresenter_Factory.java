/*
 * A Dagger factory for the presenter: each get call creates a new SelectAddressPresenter, then
 * runs the members injector on it before returning it. Nothing is cached, so every call yields a
 * fresh instance, and create only wraps the injector.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectAddressPresenter_Factory implements Factory<SelectAddressPresenter> {
  private final MembersInjector<SelectAddressPresenter> selectAddressPresenterMembersInjector;

  public SelectAddressPresenter_Factory(
      MembersInjector<SelectAddressPresenter> selectAddressPresenterMembersInjector) {
    assert selectAddressPresenterMembersInjector != null;
    this.selectAddressPresenterMembersInjector = selectAddressPresenterMembersInjector;
  }

  @Override
  public SelectAddressPresenter get() {
    return MembersInjectors.injectMembers(
        selectAddressPresenterMembersInjector, new SelectAddressPresenter());
  }

  public static Factory<SelectAddressPresenter> create(
      MembersInjector<SelectAddressPresenter> selectAddressPresenterMembersInjector) {
    return new SelectAddressPresenter_Factory(selectAddressPresenterMembersInjector);
  }
}
