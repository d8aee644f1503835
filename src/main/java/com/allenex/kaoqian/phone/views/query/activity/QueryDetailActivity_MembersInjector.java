/*
 * Dagger members injector for QueryDetailActivity. It holds a QueryDetailPersenter provider, and
 * injectMembers passes the instance and the provider to the base activity's injectMPresenter. A
 * null instance throws NullPointerException. The constructor asserts a non-null provider only when
 * assertions are enabled, and create wraps that constructor.
 */
package com.allenex.kaoqian.phone.views.query.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;
import com.allenex.kaoqian.phone.views.query.activity.percenter.QueryDetailPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryDetailActivity_MembersInjector implements MembersInjector<QueryDetailActivity> {
  private final Provider<QueryDetailPersenter> mPresenterProvider;

  public QueryDetailActivity_MembersInjector(Provider<QueryDetailPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QueryDetailActivity> create(
      Provider<QueryDetailPersenter> mPresenterProvider) {
    return new QueryDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QueryDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
