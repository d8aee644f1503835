/*
 * Produces ErrorsPresenter instances. Each get call builds a new presenter with the no-argument
 * constructor and runs the stored members injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ErrorsPresenter_Factory implements Factory<ErrorsPresenter> {
  private final MembersInjector<ErrorsPresenter> errorsPresenterMembersInjector;

  public ErrorsPresenter_Factory(MembersInjector<ErrorsPresenter> errorsPresenterMembersInjector) {
    assert errorsPresenterMembersInjector != null;
    this.errorsPresenterMembersInjector = errorsPresenterMembersInjector;
  }

  @Override
  public ErrorsPresenter get() {
    // A new instance is made on every call; nothing is cached between calls.
    return MembersInjectors.injectMembers(
        errorsPresenterMembersInjector, new ErrorsPresenter());
  }

  public static Factory<ErrorsPresenter> create(
      MembersInjector<ErrorsPresenter> errorsPresenterMembersInjector) {
    return new ErrorsPresenter_Factory(errorsPresenterMembersInjector);
  }
}
