/*
 * Supplies AnswerPresenter instances to Dagger: each get() builds a new presenter through its
 * package-private constructor and runs the members injector on it before returning it. The
 * constructor's null check on the injector runs only when assertions are enabled.
 */
package com.allenex.kaoqian.phone.views.mine.answer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AnswerPresenter_Factory implements Factory<AnswerPresenter> {
  private final MembersInjector<AnswerPresenter> answerPresenterMembersInjector;

  public AnswerPresenter_Factory(MembersInjector<AnswerPresenter> answerPresenterMembersInjector) {
    assert answerPresenterMembersInjector != null;
    this.answerPresenterMembersInjector = answerPresenterMembersInjector;
  }

  @Override
  public AnswerPresenter get() {
    return MembersInjectors.injectMembers(
        answerPresenterMembersInjector, new AnswerPresenter());
  }

  public static Factory<AnswerPresenter> create(
      MembersInjector<AnswerPresenter> answerPresenterMembersInjector) {
    return new AnswerPresenter_Factory(answerPresenterMembersInjector);
  }
}
