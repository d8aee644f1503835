/*
 * Builds report presenters on request. Each get call creates a new instance with the no-argument
 * constructor and runs the stored members injector over it before returning it. create is a static
 * shortcut to the constructor, and the assert rejects a null injector only when assertions are
 * enabled.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamPaperReportPersenter_Factory implements Factory<ExamPaperReportPersenter> {
  private final MembersInjector<ExamPaperReportPersenter> examPaperReportPersenterMembersInjector;

  public ExamPaperReportPersenter_Factory(
      MembersInjector<ExamPaperReportPersenter> examPaperReportPersenterMembersInjector) {
    assert examPaperReportPersenterMembersInjector != null;
    this.examPaperReportPersenterMembersInjector = examPaperReportPersenterMembersInjector;
  }

  @Override
  public ExamPaperReportPersenter get() {
    return MembersInjectors.injectMembers(
        examPaperReportPersenterMembersInjector, new ExamPaperReportPersenter());
  }

  public static Factory<ExamPaperReportPersenter> create(
      MembersInjector<ExamPaperReportPersenter> examPaperReportPersenterMembersInjector) {
    return new ExamPaperReportPersenter_Factory(examPaperReportPersenterMembersInjector);
  }
}
