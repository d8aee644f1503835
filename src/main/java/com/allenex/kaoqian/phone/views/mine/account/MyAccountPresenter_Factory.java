/*
 * Creates MyAccountPresenter instances. Each get constructs a new presenter, passes it through the
 * held members injector and returns the injected instance.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyAccountPresenter_Factory implements Factory<MyAccountPresenter> {
  private final MembersInjector<MyAccountPresenter> myAccountPresenterMembersInjector;

  public MyAccountPresenter_Factory(
      MembersInjector<MyAccountPresenter> myAccountPresenterMembersInjector) {
    // Enforced only when assertions are enabled; otherwise null is stored.
    assert myAccountPresenterMembersInjector != null;
    this.myAccountPresenterMembersInjector = myAccountPresenterMembersInjector;
  }

  @Override
  public MyAccountPresenter get() {
    return MembersInjectors.injectMembers(
        myAccountPresenterMembersInjector, new MyAccountPresenter());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<MyAccountPresenter> create(
      MembersInjector<MyAccountPresenter> myAccountPresenterMembersInjector) {
    return new MyAccountPresenter_Factory(myAccountPresenterMembersInjector);
  }
}
