/*
 * Dagger members injector for the rating screen: it holds a presenter provider, and injectMembers
 * passes it to the base-activity injector, which fills the presenter field. create is a static
 * factory for the same constructor.
 */
package com.allenex.kaoqian.phone.views.query.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryJudgePersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryJudgeActivity_MembersInjector implements MembersInjector<QueryJudgeActivity> {
  private final Provider<QueryJudgePersenter> mPresenterProvider;

  public QueryJudgeActivity_MembersInjector(Provider<QueryJudgePersenter> mPresenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is stored
    // without a check.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QueryJudgeActivity> create(
      Provider<QueryJudgePersenter> mPresenterProvider) {
    return new QueryJudgeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QueryJudgeActivity instance) {
    // A null instance fails here with a clear message before any injection is tried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
