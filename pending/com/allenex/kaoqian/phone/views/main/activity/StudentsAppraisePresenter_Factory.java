/*
 * Supplies StudentsAppraisePresenter instances: create wraps a members injector in this factory,
 * and each get call constructs a new presenter with the no-argument constructor. It then applies
 * the injector before returning, so each call yields a separately injected object.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StudentsAppraisePresenter_Factory implements Factory<StudentsAppraisePresenter> {
  private final MembersInjector<StudentsAppraisePresenter> studentsAppraisePresenterMembersInjector;

  public StudentsAppraisePresenter_Factory(
      MembersInjector<StudentsAppraisePresenter> studentsAppraisePresenterMembersInjector) {
    // Only enforced when assertions are enabled; otherwise a null injector is accepted here.
    assert studentsAppraisePresenterMembersInjector != null;
    this.studentsAppraisePresenterMembersInjector = studentsAppraisePresenterMembersInjector;
  }

  @Override
  public StudentsAppraisePresenter get() {
    return MembersInjectors.injectMembers(
        studentsAppraisePresenterMembersInjector, new StudentsAppraisePresenter());
  }

  public static Factory<StudentsAppraisePresenter> create(
      MembersInjector<StudentsAppraisePresenter> studentsAppraisePresenterMembersInjector) {
    return new StudentsAppraisePresenter_Factory(studentsAppraisePresenterMembersInjector);
  }
}
