/*
 * Supplies CoudanPresenter instances. Each get() call builds a new presenter and runs the stored
 * MembersInjector on it before returning it, so no instance is shared between callers. The null
 * check in the constructor runs only when Java assertions are enabled.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CoudanPresenter_Factory implements Factory<CoudanPresenter> {
  private final MembersInjector<CoudanPresenter> coudanPresenterMembersInjector;

  public CoudanPresenter_Factory(MembersInjector<CoudanPresenter> coudanPresenterMembersInjector) {
    assert coudanPresenterMembersInjector != null;
    this.coudanPresenterMembersInjector = coudanPresenterMembersInjector;
  }

  @Override
  public CoudanPresenter get() {
    return MembersInjectors.injectMembers(coudanPresenterMembersInjector, new CoudanPresenter());
  }

  public static Factory<CoudanPresenter> create(
      MembersInjector<CoudanPresenter> coudanPresenterMembersInjector) {
    return new CoudanPresenter_Factory(coudanPresenterMembersInjector);
  }
}
