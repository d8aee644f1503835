/*
 * Builds a new LoginPersenter on each get. It calls the no-argument constructor and then applies
 * the held members injector, which fills the injected fields before the instance is returned.
 */
package com.allenex.kaoqian.phone.views.user;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginPersenter_Factory implements Factory<LoginPersenter> {
  private final MembersInjector<LoginPersenter> loginPersenterMembersInjector;

  public LoginPersenter_Factory(MembersInjector<LoginPersenter> loginPersenterMembersInjector) {
    // This assert runs only when Java assertions are enabled.
    assert loginPersenterMembersInjector != null;
    this.loginPersenterMembersInjector = loginPersenterMembersInjector;
  }

  @Override
  public LoginPersenter get() {
    return MembersInjectors.injectMembers(loginPersenterMembersInjector, new LoginPersenter());
  }

  public static Factory<LoginPersenter> create(
      MembersInjector<LoginPersenter> loginPersenterMembersInjector) {
    return new LoginPersenter_Factory(loginPersenterMembersInjector);
  }
}
