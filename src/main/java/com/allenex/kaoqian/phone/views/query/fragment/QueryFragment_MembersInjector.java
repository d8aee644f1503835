/*
 * Gives a QueryFragment its QueryPresenter for Dagger. It hands the provider to the base
 * fragment's injector, which sets the mPresenter field declared on BaseMvpFragment.
 */
package com.allenex.kaoqian.phone.views.query.fragment;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryFragment_MembersInjector implements MembersInjector<QueryFragment> {
  private final Provider<QueryPresenter> mPresenterProvider;

  public QueryFragment_MembersInjector(Provider<QueryPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QueryFragment> create(Provider<QueryPresenter> mPresenterProvider) {
    return new QueryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QueryFragment instance) {
    // A null target fails at once with a clear message, instead of failing later inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
