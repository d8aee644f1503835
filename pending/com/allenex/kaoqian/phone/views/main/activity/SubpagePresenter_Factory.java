/*
 * Supplies SubpagePresenter instances: create wraps a members injector in this factory, and each
 * get call builds a new presenter and runs the injector on it before returning it. No instance is
 * cached, so repeated calls return distinct presenters.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SubpagePresenter_Factory implements Factory<SubpagePresenter> {
  private final MembersInjector<SubpagePresenter> subpagePresenterMembersInjector;

  public SubpagePresenter_Factory(
      MembersInjector<SubpagePresenter> subpagePresenterMembersInjector) {
    // Enforced only with assertions enabled.
    assert subpagePresenterMembersInjector != null;
    this.subpagePresenterMembersInjector = subpagePresenterMembersInjector;
  }

  @Override
  public SubpagePresenter get() {
    return MembersInjectors.injectMembers(subpagePresenterMembersInjector, new SubpagePresenter());
  }

  public static Factory<SubpagePresenter> create(
      MembersInjector<SubpagePresenter> subpagePresenterMembersInjector) {
    return new SubpagePresenter_Factory(subpagePresenterMembersInjector);
  }
}
