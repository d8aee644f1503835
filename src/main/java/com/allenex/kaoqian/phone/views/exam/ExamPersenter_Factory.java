/*
 * Supplies exam home presenters. Each get call builds a new instance with the no-argument
 * constructor and passes it through the stored members injector, so injected members are filled in
 * before it is returned.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamPersenter_Factory implements Factory<ExamPersenter> {
  private final MembersInjector<ExamPersenter> examPersenterMembersInjector;

  public ExamPersenter_Factory(MembersInjector<ExamPersenter> examPersenterMembersInjector) {
    assert examPersenterMembersInjector != null;
    this.examPersenterMembersInjector = examPersenterMembersInjector;
  }

  @Override
  public ExamPersenter get() {
    return MembersInjectors.injectMembers(examPersenterMembersInjector, new ExamPersenter());
  }

  public static Factory<ExamPersenter> create(
      MembersInjector<ExamPersenter> examPersenterMembersInjector) {
    return new ExamPersenter_Factory(examPersenterMembersInjector);
  }
}
