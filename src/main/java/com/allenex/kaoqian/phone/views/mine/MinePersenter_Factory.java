/*
 * Dagger factory that builds a new MinePersenter on every get call and runs the supplied members
 * injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.mine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MinePersenter_Factory implements Factory<MinePersenter> {
  private final MembersInjector<MinePersenter> minePersenterMembersInjector;

  public MinePersenter_Factory(MembersInjector<MinePersenter> minePersenterMembersInjector) {
    assert minePersenterMembersInjector != null;
    this.minePersenterMembersInjector = minePersenterMembersInjector;
  }

  @Override
  public MinePersenter get() {
    // The object is constructed first and injected second, so injected members are still unset
    // while the constructor runs.
    return MembersInjectors.injectMembers(
        minePersenterMembersInjector, new MinePersenter());
  }

  public static Factory<MinePersenter> create(MembersInjector<MinePersenter> minePersenterMembersInjector) {
    return new MinePersenter_Factory(minePersenterMembersInjector);
  }
}
