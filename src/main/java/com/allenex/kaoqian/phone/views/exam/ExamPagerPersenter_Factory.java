/*
 * Builds ExamPagerPersenter instances for dependency injection: each get() creates a new presenter
 * with its no-argument constructor and then runs the members injector on it, so its injected
 * fields are filled before the caller receives it. create() is the static way to obtain the
 * factory.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamPagerPersenter_Factory implements Factory<ExamPagerPersenter> {
  private final MembersInjector<ExamPagerPersenter> examPagerPersenterMembersInjector;

  public ExamPagerPersenter_Factory(
      MembersInjector<ExamPagerPersenter> examPagerPersenterMembersInjector) {
    assert examPagerPersenterMembersInjector != null;
    this.examPagerPersenterMembersInjector = examPagerPersenterMembersInjector;
  }

  @Override
  public ExamPagerPersenter get() {
    return MembersInjectors.injectMembers(
        examPagerPersenterMembersInjector, new ExamPagerPersenter());
  }

  public static Factory<ExamPagerPersenter> create(
      MembersInjector<ExamPagerPersenter> examPagerPersenterMembersInjector) {
    return new ExamPagerPersenter_Factory(examPagerPersenterMembersInjector);
  }
}
