/*
 * Dagger factory that builds a new MallDetailPersenter on every get. It runs the given members
 * injector on the new presenter before returning it, so there is no shared instance.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MallDetailPersenter_Factory implements Factory<MallDetailPersenter> {
  private final MembersInjector<MallDetailPersenter> mallDetailPersenterMembersInjector;

  public MallDetailPersenter_Factory(
      MembersInjector<MallDetailPersenter> mallDetailPersenterMembersInjector) {
    assert mallDetailPersenterMembersInjector != null;
    this.mallDetailPersenterMembersInjector = mallDetailPersenterMembersInjector;
  }

  @Override
  public MallDetailPersenter get() {
    // Constructs directly, then injects members through the stored injector.
    return MembersInjectors.injectMembers(
        mallDetailPersenterMembersInjector, new MallDetailPersenter());
  }

  public static Factory<MallDetailPersenter> create(
      MembersInjector<MallDetailPersenter> mallDetailPersenterMembersInjector) {
    return new MallDetailPersenter_Factory(mallDetailPersenterMembersInjector);
  }
}
