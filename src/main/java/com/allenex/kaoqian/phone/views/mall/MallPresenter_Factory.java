/*
 * Supplies MallPresenter for Dagger: each get() builds a new presenter through its no-argument
 * constructor, then runs it through the members injector so injected members are filled in before
 * use.
 */
package com.allenex.kaoqian.phone.views.mall;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MallPresenter_Factory implements Factory<MallPresenter> {
  private final MembersInjector<MallPresenter> mallPresenterMembersInjector;

  public MallPresenter_Factory(MembersInjector<MallPresenter> mallPresenterMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert mallPresenterMembersInjector != null;
    this.mallPresenterMembersInjector = mallPresenterMembersInjector;
  }

  @Override
  public MallPresenter get() {
    return MembersInjectors.injectMembers(mallPresenterMembersInjector, new MallPresenter());
  }

  public static Factory<MallPresenter> create(
      MembersInjector<MallPresenter> mallPresenterMembersInjector) {
    return new MallPresenter_Factory(mallPresenterMembersInjector);
  }
}
