/*
 * Dagger factory that creates a new DayTestPresenter on each get and returns it after the stored
 * members injector has run on it. create wraps an injector in a new factory.
 */
package com.allenex.kaoqian.phone.views.daytest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DayTestPresenter_Factory
    implements Factory<DayTestPresenter> {
  private final MembersInjector<DayTestPresenter> dayTestPresenterMembersInjector;

  public DayTestPresenter_Factory(MembersInjector<DayTestPresenter> dayTestPresenterMembersInjector) {
    // This is enforced only when assertions are enabled.
    assert dayTestPresenterMembersInjector != null;
    this.dayTestPresenterMembersInjector = dayTestPresenterMembersInjector;
  }

  @Override
  public DayTestPresenter get() {
    return MembersInjectors.injectMembers(dayTestPresenterMembersInjector, new DayTestPresenter());
  }

  public static Factory<DayTestPresenter> create(MembersInjector<DayTestPresenter> dayTestPresenterMembersInjector) {
    return new DayTestPresenter_Factory(dayTestPresenterMembersInjector);
  }
}
