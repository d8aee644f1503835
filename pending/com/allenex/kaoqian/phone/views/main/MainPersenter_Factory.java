/*
 * Creates MainPersenter instances for Dagger. Each get call builds a new presenter with the
 * no-argument constructor and runs the stored members injector on it before returning it, so this
 * factory never caches or shares an instance.
 */
package com.allenex.kaoqian.phone.views.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainPersenter_Factory implements Factory<MainPersenter> {
  private final MembersInjector<MainPersenter> mainPersenterMembersInjector;

  public MainPersenter_Factory(MembersInjector<MainPersenter> mainPersenterMembersInjector) {
    assert mainPersenterMembersInjector != null;
    this.mainPersenterMembersInjector = mainPersenterMembersInjector;
  }

  @Override
  public MainPersenter get() {
    return MembersInjectors.injectMembers(mainPersenterMembersInjector, new MainPersenter());
  }

  public static Factory<MainPersenter> create(MembersInjector<MainPersenter> mainPersenterMembersInjector) {
    return new MainPersenter_Factory(mainPersenterMembersInjector);
  }
}
