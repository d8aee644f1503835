/*
 * Produces CapturePresenter instances for Dagger. Every get constructs a new presenter and runs
 * the stored members injector on it before returning it, so callers never share an instance
 * through this factory.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CapturePresenter_Factory implements Factory<CapturePresenter> {
  private final MembersInjector<CapturePresenter> capturePresenterMembersInjector;

  public CapturePresenter_Factory(MembersInjector<CapturePresenter> capturePresenterMembersInjector) {
    assert capturePresenterMembersInjector != null;
    this.capturePresenterMembersInjector = capturePresenterMembersInjector;
  }

  @Override
  public CapturePresenter get() {
    // The presenter is built with its no-argument constructor, and injected fields are set only
    // after that constructor returns.
    return MembersInjectors.injectMembers(capturePresenterMembersInjector, new CapturePresenter());
  }

  public static Factory<CapturePresenter> create(MembersInjector<CapturePresenter> capturePresenterMembersInjector) {
    return new CapturePresenter_Factory(capturePresenterMembersInjector);
  }
}
