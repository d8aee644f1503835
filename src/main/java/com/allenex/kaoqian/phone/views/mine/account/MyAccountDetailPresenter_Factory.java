/*
 * Creates MyAccountDetailPresenter instances for injection. Each get builds a new presenter with
 * its no-argument constructor, runs the held members injector on it and returns it, so every call
 * yields a fresh instance.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyAccountDetailPresenter_Factory implements Factory<MyAccountDetailPresenter> {
  private final MembersInjector<MyAccountDetailPresenter> myAccountDetailPresenterMembersInjector;

  public MyAccountDetailPresenter_Factory(
      MembersInjector<MyAccountDetailPresenter> myAccountDetailPresenterMembersInjector) {
    // Checked only when assertions are enabled; otherwise a null injector is stored.
    assert myAccountDetailPresenterMembersInjector != null;
    this.myAccountDetailPresenterMembersInjector = myAccountDetailPresenterMembersInjector;
  }

  @Override
  public MyAccountDetailPresenter get() {
    return MembersInjectors.injectMembers(
        myAccountDetailPresenterMembersInjector, new MyAccountDetailPresenter());
  }

  public static Factory<MyAccountDetailPresenter> create(
      MembersInjector<MyAccountDetailPresenter> myAccountDetailPresenterMembersInjector) {
    return new MyAccountDetailPresenter_Factory(myAccountDetailPresenterMembersInjector);
  }
}
