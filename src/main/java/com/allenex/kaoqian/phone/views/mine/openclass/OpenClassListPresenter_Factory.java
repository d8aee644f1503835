/*
 * Builds OpenClassListPresenter instances for Dagger. Each get call creates a new presenter, runs
 * the members injector on it and returns it, so callers never share an instance.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OpenClassListPresenter_Factory implements Factory<OpenClassListPresenter> {
  private final MembersInjector<OpenClassListPresenter> openClassListPresenterMembersInjector;

  public OpenClassListPresenter_Factory(
      MembersInjector<OpenClassListPresenter> openClassListPresenterMembersInjector) {
    // The assert only checks when assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert openClassListPresenterMembersInjector != null;
    this.openClassListPresenterMembersInjector = openClassListPresenterMembersInjector;
  }

  @Override
  public OpenClassListPresenter get() {
    // The presenter is first built with its constructor, and then its members are injected.
    return MembersInjectors.injectMembers(
        openClassListPresenterMembersInjector, new OpenClassListPresenter());
  }

  public static Factory<OpenClassListPresenter> create(
      MembersInjector<OpenClassListPresenter> openClassListPresenterMembersInjector) {
    return new OpenClassListPresenter_Factory(openClassListPresenterMembersInjector);
  }
}
