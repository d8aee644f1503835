/*
 * Creates a fresh MainTypePersenter on every get() call through its no-argument constructor and
 * runs the stored members injector on it before returning it. The static create wraps an injector
 * in a new factory.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainTypePersenter_Factory implements Factory<MainTypePersenter> {
  private final MembersInjector<MainTypePersenter> mainTypePersenterMembersInjector;

  public MainTypePersenter_Factory(MembersInjector<MainTypePersenter> mainTypePersenterMembersInjector) {
    assert mainTypePersenterMembersInjector != null;
    this.mainTypePersenterMembersInjector = mainTypePersenterMembersInjector;
  }

  @Override
  public MainTypePersenter get() {
    // Nothing is cached, so two get() calls return two separate presenters.
    return MembersInjectors.injectMembers(mainTypePersenterMembersInjector, new MainTypePersenter());
  }

  public static Factory<MainTypePersenter> create(MembersInjector<MainTypePersenter> mainTypePersenterMembersInjector) {
    return new MainTypePersenter_Factory(mainTypePersenterMembersInjector);
  }
}
