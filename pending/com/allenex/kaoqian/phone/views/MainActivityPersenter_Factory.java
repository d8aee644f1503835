/*
 * Builds a MainActivityPersenter for Dagger. It calls the no-argument constructor, then runs the
 * supplied members injector on the new object before handing it out.
 */
package com.allenex.kaoqian.phone.views;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainActivityPersenter_Factory implements Factory<MainActivityPersenter> {
  private final MembersInjector<MainActivityPersenter> mainActivityPersenterMembersInjector;

  public MainActivityPersenter_Factory(
      MembersInjector<MainActivityPersenter> mainActivityPersenterMembersInjector) {
    // Java assert runs only when assertions are enabled, so in a normal build a null injector is
    // not rejected here.
    assert mainActivityPersenterMembersInjector != null;
    this.mainActivityPersenterMembersInjector = mainActivityPersenterMembersInjector;
  }

  @Override
  public MainActivityPersenter get() {
    // Each call builds a new presenter, and nothing in this class keeps it.
    return MembersInjectors.injectMembers(
        mainActivityPersenterMembersInjector, new MainActivityPersenter());
  }

  public static Factory<MainActivityPersenter> create(
      MembersInjector<MainActivityPersenter> mainActivityPersenterMembersInjector) {
    return new MainActivityPersenter_Factory(mainActivityPersenterMembersInjector);
  }
}
