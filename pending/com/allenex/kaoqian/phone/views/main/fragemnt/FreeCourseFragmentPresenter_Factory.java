/*
 * Builds FreeCourseFragmentPresenter instances for dependency injection. Each get() call creates a
 * new presenter with its no-argument constructor and runs the stored members injector on it before
 * returning it, so every caller receives its own injected instance.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FreeCourseFragmentPresenter_Factory implements Factory<FreeCourseFragmentPresenter> {
  /**
   * Fills the injectable members of each newly built presenter; it is set once in the constructor
   * and reused by every get() call.
   */
  private final MembersInjector<FreeCourseFragmentPresenter> freeCourseFragmentPresenterMembersInjector;

  public FreeCourseFragmentPresenter_Factory(MembersInjector<FreeCourseFragmentPresenter> freeCourseFragmentPresenterMembersInjector) {
    assert freeCourseFragmentPresenterMembersInjector != null;
    this.freeCourseFragmentPresenterMembersInjector = freeCourseFragmentPresenterMembersInjector;
  }

  @Override
  public FreeCourseFragmentPresenter get() {
    return MembersInjectors.injectMembers(freeCourseFragmentPresenterMembersInjector, new FreeCourseFragmentPresenter());
  }

  public static Factory<FreeCourseFragmentPresenter> create(MembersInjector<FreeCourseFragmentPresenter> freeCourseFragmentPresenterMembersInjector) {
    return new FreeCourseFragmentPresenter_Factory(freeCourseFragmentPresenterMembersInjector);
  }
}
