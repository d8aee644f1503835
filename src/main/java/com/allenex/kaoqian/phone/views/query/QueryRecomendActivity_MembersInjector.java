/*
 * Fills the injected members of a QueryRecomendActivity. injectMembers rejects a null instance,
 * then passes the instance and the stored presenter provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryRecomendActivity_MembersInjector
    implements MembersInjector<QueryRecomendActivity> {
  private final Provider<QueryRecomendPersenter> mPresenterProvider;

  public QueryRecomendActivity_MembersInjector(
      Provider<QueryRecomendPersenter> mPresenterProvider) {
    // The assert is checked only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QueryRecomendActivity> create(
      Provider<QueryRecomendPersenter> mPresenterProvider) {
    return new QueryRecomendActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QueryRecomendActivity instance) {
    // A null instance raises a NullPointerException with an explicit message before any injection
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
