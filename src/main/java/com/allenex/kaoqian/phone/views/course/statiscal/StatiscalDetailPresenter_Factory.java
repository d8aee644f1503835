/*
 * Dagger factory for StatiscalDetailPresenter. Every get call constructs a new presenter with its
 * no-argument constructor, runs the stored members injector over it and returns that instance.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StatiscalDetailPresenter_Factory
    implements Factory<StatiscalDetailPresenter> {
  private final MembersInjector<StatiscalDetailPresenter>
      statiscalDetailPresenterMembersInjector;

  public StatiscalDetailPresenter_Factory(
      MembersInjector<StatiscalDetailPresenter>
          statiscalDetailPresenterMembersInjector) {
    // The non-null check is an assert and is active only when assertions are enabled. Otherwise a
    // null injector surfaces as a failure on the first get.
    assert statiscalDetailPresenterMembersInjector != null;
    this.statiscalDetailPresenterMembersInjector =
        statiscalDetailPresenterMembersInjector;
  }

  @Override
  public StatiscalDetailPresenter get() {
    return MembersInjectors.injectMembers(
        statiscalDetailPresenterMembersInjector, new StatiscalDetailPresenter());
  }

  public static Factory<StatiscalDetailPresenter> create(
      MembersInjector<StatiscalDetailPresenter>
          statiscalDetailPresenterMembersInjector) {
    return new StatiscalDetailPresenter_Factory(statiscalDetailPresenterMembersInjector);
  }
}
